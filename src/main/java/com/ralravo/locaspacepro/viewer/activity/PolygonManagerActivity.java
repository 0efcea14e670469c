/*
 * Lists the saved polygon features so the user can page through them 500 at a time, filter them by
 * name, show or hide them, and open a dialog to edit or delete one. onCreate loads name and guid
 * records from the local feature database, builds allItems from them, and copies the current page
 * into pageItems, which backs the RecyclerView adapter. Search text, paging, deletion and
 * visibility toggles all rebuild pageItems and notify the adapter. When the screen closes, a
 * broadcast tells the caller whether anything was deleted or hidden, so the map can reload.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landelix.FeatureServerDB;
import com.landelix.SQLiteDoFeature;
import com.ralravo.locaspacepro.uitls.EventTracker;
import com.ralravo.locaspacepro.uitls.ScreenUtils;
import com.ralravo.locaspacepro.uitls.adapter.BaseListAdapter;
import com.ralravo.locaspacepro.uitls.adapter.DividerItemDecoration;
import com.ralravo.locaspacepro.uitls.adapter.FeatureItem;
import com.ralravo.locaspacepro.uitls.adapter.ViewHolder;
import com.ralravo.locaspacepro.uitls.viewother.ClearEditText;
import com.ralravo.locaspacepro.viewer.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * All list and dialog clicks go through the single onClick switch. The index fields currentPage,
 * selectedIndex and the 500-row page size must stay consistent across that switch and the adapter
 * callbacks.
 */
public class PolygonManagerActivity extends Activity implements View.OnClickListener {

    /**
     * Rows of the current page only. Positions reported by the adapter index into this list, not
     * into allItems.
     */
    List<FeatureItem> pageItems;
    // 截取的全部数据
    ArrayList<FeatureItem> allItems;
    // 分页页码
    private int currentPage = 1;
    // 是否显示列表
    private boolean listExpanded = false;
    // 按搜索条件查询的全部要素
    List<Map<String, String>> featureRecords = null;
    /**
     * Set by showItemDetail each time a dialog view is inflated, then filled by actionDialog.
     */
    private TextView nameText;

    private RelativeLayout listToggleLayout;
    // 列表显示按钮的背景
    private ImageView expanderIcon;

    // 查询按钮
    private Button searchButton;

    // 搜索输入框
    private ClearEditText searchEdit;

    // 是否显示搜索框
    private boolean searchVisible = false;

    // 点击的位置
    private int selectedIndex;

    private RecyclerView recyclerView;

    private View dialogView;

    /**
     * Recreated on every long press. The edit and delete branches dismiss whichever dialog was
     * shown last.
     */
    private AlertDialog actionDialog;

    // 是否删除
    private boolean itemDeleted = false;

    /**
     * Built over pageItems, so pages are swapped by clearing and refilling that same list and then
     * notifying the adapter.
     */
    BaseListAdapter adapter;

    // 是否显示或隐藏
    boolean visibilityChanged = false;

    // 表示对话框是否弹出
    boolean dialogOpen = false;

    /**
     * Leaves the same way as the back button in the layout: broadcast any changes, set result code
     * 10, and finish.
     */
    @Override
    public void onBackPressed() {
        sendOperatedBroadcast();
        setResult(10);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_back:
                sendOperatedBroadcast();
                setResult(10);
                this.finish();
                break;

            case R.id.bt_list: {// 点击左边箭头显示和隐藏列表
                if (listExpanded) {
                    recyclerView.setVisibility(View.GONE);
                    expanderIcon
                            .setImageResource(R.drawable.ic_expander_minimized);
                    listExpanded = false;
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    expanderIcon
                            .setImageResource(R.drawable.ic_expander_maximized);
                    listExpanded = true;
                }
                break;
            }

            // Deletes the row picked in the long-press dialog, first from the database and then
            // from the in-memory lists.
            case R.id.delete:
                actionDialog.dismiss();
                itemDeleted = true;
                SQLiteDoFeature _sqLiteDoFeature = new SQLiteDoFeature(this);
                _sqLiteDoFeature.delete(pageItems.get(selectedIndex).guid, "polygon");
                // The row must be removed from allItems before the page is rebuilt below,
                // because pageItems holds a copy of the current page of allItems and is refilled
                // from it after any structural change to it.
                allItems.remove(pageItems.get(selectedIndex));
                // featureRecords is in the same order as allItems, so the page-local position is
                // turned into an overall index. Example: page 2, row 3 gives (2-1)*500+3 = 503.
                int totalIndex = (currentPage - 1) * 500 + selectedIndex;
                featureRecords.remove(totalIndex);
                int allItemsSize = allItems.size();
                pageItems.clear();
                // Refills the current page from allItems after removal. A full page takes a
                // 500-row slice, and the last page takes whatever remains.
                if (allItemsSize >= currentPage * 500) {
                    pageItems.addAll(allItems.subList((currentPage - 1) * 500, currentPage * 500));
                } else {
                    pageItems.addAll(allItems.subList((currentPage - 1) * 500, allItemsSize));
                }
                // Removing one row from a full page pulls the first row of the next page into the
                // last slot, so that slot is reported as inserted.
                adapter.notifyItemRemoved(selectedIndex);
                if (pageItems.size() == 500) {
                    adapter.notifyItemInserted(499);
                }
                // Clears the flag so that plain taps on list rows fly to features again.
                dialogOpen= false;
                break;
            // The button label flips between the two modes, and the text box appears or hides with
            // it. Opening search also forces the list visible so filter results can be seen.
            case R.id.btn_search: {
                if (searchVisible) { // 搜索文本框
                    searchButton.setText("搜索");
                    searchEdit.setVisibility(View.GONE);
                    searchVisible = false;
                } else {
                    searchButton.setText("列表");
                    searchEdit.setVisibility(View.VISIBLE);
                    // Only the view and icon are changed here. listExpanded keeps its old value,
                    // so the next arrow tap reads it as collapsed or expanded accordingly.
                    if (!listExpanded) {
                        recyclerView.setVisibility(View.VISIBLE);
                        expanderIcon
                                .setImageResource(R.drawable.ic_expander_maximized);
                    }
                    searchVisible = true;
                }
                break;
            }

            // Steps back one page. Every earlier page is full, so the slice always holds exactly
            // 500 rows.
            case R.id.lastPage:
                if (currentPage > 1) {
                    currentPage--;
                    pageItems.clear();
                    pageItems.addAll(allItems.subList((currentPage - 1) * 500, currentPage * 500));
                    adapter.notifyDataSetChanged();
                }
                break;
            // Moves forward only if the current page is full. Example: 1200 rows on page 2 gives
            // 1000 to 1200 (200 rows), and the page becomes 3. With 1000 rows on page 2, the next
            // page is an empty slice.
            case R.id.nextPage: {
                int allItemsCount = allItems.size();
                if (allItemsCount >= currentPage * 500) {
                    if (allItemsCount >= (currentPage + 1) * 500) {
                        pageItems.clear();
                        pageItems.addAll(allItems.subList(currentPage * 500, (currentPage + 1) * 500));
                    } else {
                        pageItems.clear();
                        pageItems.addAll(allItems.subList(currentPage * 500, allItemsCount));
                    }
                    currentPage++;
                    adapter.notifyDataSetChanged();
                }
            }
            break;
            // Looks up the selected polygon by guid, starts FeatureActivity with its name and guid
            // and type "2", then closes this screen.
            case R.id.edit:
                SQLiteDoFeature sqLiteDoFeature_ = new SQLiteDoFeature(this);
                actionDialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(this, FeatureActivity.class);
                FeatureServerDB featureServerDB =
                        sqLiteDoFeature_.queryByGui(pageItems.get(selectedIndex).guid, "polygon");
                intent.putExtra("name", featureServerDB.getFeaturename());
                intent.putExtra("guid", featureServerDB.getGuid());
                intent.putExtra("featureType", "2");
                intent.putExtra("isdel", true);
                this.startActivityForResult(intent, 0);
                this.finish();
                break;
        }
    }

    /*
     * 创建长按详情对话框的视图
     */
    View showItemDetail() {
        // Inflates a fresh dialog layout each time and wires its edit and delete buttons to this
        // activity's onClick.
        dialogView = LayoutInflater.from(PolygonManagerActivity.this).inflate(
                R.layout.marker_dialog, null);
        nameText = (TextView) dialogView.findViewById(R.id.name);
        dialogView.findViewById(R.id.edit).setOnClickListener(this);
        dialogView.findViewById(R.id.delete).setOnClickListener(this);
        return dialogView;
    }

    /**
     * Loads the data before the views are set up, because the adapter is built from the records
     * read here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 读取矢量要素名称、guid信息
        SQLiteDoFeature sqLiteDoFeature = new SQLiteDoFeature(this);
        featureRecords = sqLiteDoFeature.queryNameAndGuids("polygon");
        // On KitKat and later, the status bar is made translucent. The title bar is removed before
        // setContentView, as Android requires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.polygon_manager_activity);

        recyclerView = (RecyclerView) this.findViewById(R.id.polygon_list);
        listToggleLayout = (RelativeLayout) this.findViewById(R.id.bt_list);
        expanderIcon = (ImageView) this.findViewById(R.id.left_bt);
        searchButton = (Button) this.findViewById(R.id.btn_search);
        searchEdit = (ClearEditText) this.findViewById(R.id.clear_edit);
        this.findViewById(R.id.line_back).setOnClickListener(this);
        this.findViewById(R.id.lastPage).setOnClickListener(this);
        this.findViewById(R.id.nextPage).setOnClickListener(this);

        listToggleLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // Each text change reruns the name query with the typed text and starts again at page 1.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                SQLiteDoFeature sqLiteDoFeature_ = new SQLiteDoFeature(
                        PolygonManagerActivity.this);
                featureRecords = sqLiteDoFeature_.queryNameAndGuids(s.toString(), "polygon");
                currentPage = 1;
                // If the query returns null, loadFeatures is skipped and the previous allItems is
                // shown again.
                if (null != featureRecords) {
                    loadFeatures();
                }
                if (allItems.size() >= 500) {
                    pageItems.clear();
                    pageItems.addAll(allItems.subList(0, 500));
                } else {
                    pageItems.clear();
                    pageItems.addAll(allItems);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        loadFeatures();
        // Show at most the first page of 500 rows. pageItems is its own list holding a copy of
        // the current page, so it stays valid when allItems changes.
        if (allItems.size() >= 500) {
            pageItems = new ArrayList<>(allItems.subList(0, 500));
        } else {
            pageItems = new ArrayList<>(allItems);
        }

        // Row binding: it shows the name, the polygon icon and a visibility button whose state is
        // stored in the database.
        adapter = new BaseListAdapter(this, pageItems) {
            @Override
            protected int getLayoutId() {
                return R.layout.feature_manager_item;
            }

            @Override
            protected void bindView(ViewHolder holder, final int position, Object item) {
                final FeatureItem featureItem = (FeatureItem) item;
                // Names longer than 12 characters are shortened. The tail from index 12 on is
                // replaced with "***", so "abcdefghijklmno" is shown as "abcdefghijkl***".
                if (featureItem.name.length() > 12) {
                    holder.setText(R.id.item_name, (featureItem.name.replace(
                            featureItem.name.substring(12, featureItem.name.length()), "***")));
                } else {
                    holder.setText(R.id.item_name, featureItem.name);
                }
                holder.setImageResource(R.id.item_img, R.drawable.polygondrawable);
                // Flips the polygon's visibility flag in the database as the string "true" or
                // "false", updates the row in memory and redraws it. visibilityChanged makes the
                // closing broadcast fire.
                holder.setOnClickListener(R.id.feature_visible_button, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (featureItem.visible) {
                            visibilityChanged = true;
                            String guid = featureItem.guid;
                            SQLiteDoFeature sqliteDriver = new SQLiteDoFeature(PolygonManagerActivity.this);
                            FeatureServerDB featureServerDB = sqliteDriver
                                    .queryByGui(guid, "polygon");
                            featureServerDB.setVisibility("false");
                            sqliteDriver.updateLine(featureServerDB, "polygon");
                            featureItem.visible = false;
                            adapter.notifyItemChanged(position);
                            dialogOpen = false;
                        } else { // 设为可见
                            visibilityChanged = true;
                            String guid = featureItem.guid;
                            SQLiteDoFeature sqliteDriver = new SQLiteDoFeature(PolygonManagerActivity.this);
                            FeatureServerDB featureServerDB = sqliteDriver
                                    .queryByGui(guid, "polygon");
                            featureServerDB.setVisibility("true");
                            sqliteDriver.updateLine(featureServerDB, "polygon");
                            featureItem.visible = true;
                            adapter.notifyItemChanged(position);
                            dialogOpen = false;
                        }
                    }
                });


                // Black text with the "show" icon marks a visible row. Gray text with the "hide"
                // icon marks a hidden one. Any exception is only printed.
                try {// 设置图标和文本颜色
                    FeatureItem featureItem1 = pageItems.get(position);
                    if (featureItem1.visible) {
                        holder.getView(R.id.item_name).setTextColor(Color.BLACK);
                        holder.getImageView().setImageResource(R.drawable.login_show_psw);
                    } else {
                        holder.getView(R.id.item_name).setTextColor(Color.GRAY);
                        holder.getImageView().setImageResource(R.drawable.login_hide_psw);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        recyclerView.setAdapter(adapter);
        recyclerView.setSelected(false);

        // A tap flies to the polygon: it broadcasts its guid with featureType 2 and closes the
        // screen.
        adapter.onItemClickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                EventTracker.onEvent("my_polygon_fly", PolygonManagerActivity.this);
                // Taps are ignored for hidden features, and while the long-press dialog is open.
                if (pageItems.get(position).visible && (!dialogOpen)) {
                    Intent intent = new Intent();
                    intent.setAction("isSaveFeature");
                    intent.putExtra("isMarkerManager", true);
                    String guid = pageItems.get(position).guid;
                    intent.putExtra("featureType", 2);
                    intent.putExtra("guid", guid);
                    sendBroadcast(intent);
                    PolygonManagerActivity.this.finish();
                }
            }
        };
        // Sets dialogOpen before showing the dialog, so a tap fired by the same gesture does not
        // fly to the feature.
        adapter.onItemLongClickListener = new BaseListAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                dialogOpen = true;
                actionDialog(position);
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                R.drawable.divider_mileage));
    }

    /**
     * Rebuilds allItems from featureRecords in the same order. Each record's visibility is read by
     * querying on its feature name and taking the first row returned, so that query must return at
     * least one row.
     */
    final void loadFeatures() {
        Resources resources = this.getResources();

        allItems = new ArrayList<>();
        int size = featureRecords.size();
        for (int i = 0; i < size; i++) {
            SQLiteDoFeature sqLiteDoFeature = new SQLiteDoFeature(this);
            FeatureItem featureItem = new FeatureItem();
            featureItem.icon = resources.getDrawable(R.drawable.linedrawable);
            featureItem.name = featureRecords.get(i).get("featurename");
            featureItem.guid = featureRecords.get(i).get("guid");
            List<FeatureServerDB> records= sqLiteDoFeature.query(featureRecords.get(i).get("featurename"),
                    "polygon");
            FeatureServerDB featureServerDB = records.get(0);
            featureItem.visible =
                    Boolean.parseBoolean(featureServerDB.getVisibility());
            allItems.add(featureItem);
        }
    }


    /**
     * activity关闭的时候，给开始要素管理界面发送广播
     */
    private void sendOperatedBroadcast() {
        // The broadcast is sent only when something was deleted or made visible or hidden. If
        // nothing changed, the caller receives nothing.
        Intent intent = new Intent();
        boolean isOperated = false;
        intent.setAction("isSaveFeature");
        if (itemDeleted) {
            intent.putExtra("isOperated", true);
            isOperated = true;
        } else if (visibilityChanged) {
            intent.putExtra("isOperated", true);
            isOperated = true;
        }
        if (isOperated) {
            sendBroadcast(intent);
        }
    }

    // 列表长按弹出对话框
    private void actionDialog(int position) {
        // Shows the edit and delete dialog for the long-pressed row.
        View view = showItemDetail();

        nameText.setText(pageItems.get(position).name);
        actionDialog = new AlertDialog.Builder(PolygonManagerActivity.this, R.style.dialog).create();
        actionDialog.setView(view, 0, 0, 0, 0);
        actionDialog.show();
        // Stored so the edit and delete branches of onClick know which pageItems row the dialog
        // refers to.
        selectedIndex = position;
        // Backing out or tapping outside the dialog cancels it, which clears dialogOpen. Edit and
        // delete dismiss it themselves instead.
        actionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialogOpen = false;
            }
        });
        actionDialog.setCanceledOnTouchOutside(true);
        Window window = actionDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog is 150 pixels narrower than the screen. For example, a 1080-pixel-wide screen
        // gives 930.
        int size = ScreenUtils.getScreenWidth(PolygonManagerActivity.this) - 150;
        params.width = size;
        window.setAttributes(params);
    }
    /**
     * The analytics agent's pause and resume calls are paired with the activity lifecycle so that
     * it can time sessions.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
