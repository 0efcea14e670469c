/*
 * Shows the saved polyline features as a paged, searchable list of 500 rows per page, where each
 * row can be shown or hidden, opened on the map, edited or deleted. onCreate loads name and guid
 * rows into queryResult, and loadFeatures turns them into FeatureItem objects in allItems;
 * pageItems holds the current page and is the list the adapter draws. Search text reloads
 * queryResult and resets to page 1. Visibility toggles and deletes go straight to the SQLite store
 * and set the operated or changed flags. On leaving, broadcastIfChanged uses those flags to decide
 * whether to tell listeners that features changed. A long press opens a dialog whose edit and
 * delete buttons come back through onClick, using the row saved in selectedIndex.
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
import com.ralravo.locaspacepro.uitls.list.BaseListAdapter;
import com.ralravo.locaspacepro.uitls.list.DividerItemDecoration;
import com.ralravo.locaspacepro.uitls.list.FeatureItem;
import com.ralravo.locaspacepro.uitls.list.ViewHolder;
import com.ralravo.locaspacepro.uitls.viewother.ClearEditText;
import com.ralravo.locaspacepro.viewer.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LineManagerActivity extends Activity implements View.OnClickListener {
    /**
     * Built over pageItems, so every change to the page list must be followed by a notify call on
     * this adapter.
     */
    BaseListAdapter adapter;
    /**
     * Holds only the current page, at most 500 items, copied out of allItems. It is cleared and
     * refilled in place because the adapter keeps this same list object.
     */
    List<FeatureItem> pageItems;
    /**
     * Holds every item from the last query, in the order of queryResult, until a delete removes
     * entries.
     */
    ArrayList<FeatureItem> allItems;
    /**
     * Page numbers start at 1. Page n covers allItems indices (n-1)*500 up to n*500.
     */
    private int pageNum = 1;
    private RecyclerView lineList;

    private RelativeLayout listToggle;
    private boolean listExpanded = false;
    private ImageView expandIcon;
    private Button searchButton;

    /**
     * Each map holds one row's "featurename" and "guid" values and is read by loadFeatures. It is
     * replaced by every search.
     */
    List<Map<String, String>> queryResult = null;
    private ClearEditText searchEdit;
    private boolean searchMode = false;
    /**
     * changed is set by a delete and operated by a visibility toggle. Either one makes
     * broadcastIfChanged send its intent.
     */
    private boolean changed = false;
    boolean operated = false;
    /**
     * Set while the long-press dialog is up, so that a plain item click does not fly to the
     * feature at the same time.
     */
    boolean dialogShowing = false;

    /**
     * Rebuilds allItems from queryResult, so queryResult must not be null when this is called.
     */
    final void loadFeatures() {
        Resources res = getResources();
        allItems = new ArrayList<>();
        for (int i = 0; i < queryResult.size(); i++) {
            // A new database helper is made for each row, and each row runs its own query for the
            // feature's visibility.
            SQLiteDoFeature sqLiteDoFeature = new SQLiteDoFeature(this);
            FeatureItem item = new FeatureItem();
            item.icon = res.getDrawable(R.drawable.linedrawable);
            item.name = queryResult.get(i).get("featurename");
            item.guid = queryResult.get(i).get("guid");

            // Visibility is read from the first polyline record with the same name. If no record
            // is found, the item keeps the default visible value of FeatureItem.
            List<FeatureServerDB> qLine = sqLiteDoFeature.query(queryResult.get(i).get("featurename"), "polyline");
            if (qLine.size() > 0) {
                // parseBoolean gives true only for "true" in any letter case. A null or any other
                // string gives false.
                item.visible = Boolean.parseBoolean(qLine.get(0).getVisibility());
            }
            allItems.add(item);
        }
    }

    /**
     * Sends the "isSaveFeature" broadcast with isOperated set to true only when a delete or a
     * visibility toggle happened in this session. Otherwise nothing is sent.
     */
    private void broadcastIfChanged() {
        Intent it = new Intent();
        it.setAction("isSaveFeature");
        boolean fireIntent = false;
        if (changed || operated) {
            it.putExtra("isOperated", true);
            fireIntent = true;
        }
        if (fireIntent) {
            sendBroadcast(it);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {
        // Back has the same effect as the back button: broadcast if needed, return result code 10,
        // and close.
        broadcastIfChanged();
        setResult(10);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_back:
                broadcastIfChanged();
                setResult(10);
                finish();
                break;
            case R.id.bt_list:
                // Toggles whether the list is shown, and swaps the expander icon to match the new
                // state.
                if (listExpanded) {
                    lineList.setVisibility(View.GONE);
                    expandIcon.setImageResource(R.drawable.ic_expander_minimized);
                    listExpanded = false;
                } else {
                    lineList.setVisibility(View.VISIBLE);
                    expandIcon.setImageResource(R.drawable.ic_expander_maximized);
                    listExpanded = true;
                }
                break;
            case R.id.delete:
                // selectedIndex was stored by the long-press listener and is a position within
                // pageItems, not within allItems.
                actionDialog.dismiss();
                changed = true;
                // 删除该 Feature
                SQLiteDoFeature sqLiteDoFeature = new SQLiteDoFeature(LineManagerActivity.this);
                sqLiteDoFeature.delete(pageItems.get(selectedIndex).guid, "polyline");
                allItems.remove(pageItems.get(selectedIndex));
                //更新全部feature的visibility字段
                int pos = (pageNum - 1) * 500 + selectedIndex;
                queryResult.get(pos).put("visibility", "false");
                // Despite its name, this holds the total number of items left, and it decides
                // whether the refilled page is full or stops at the end of the list.
                int pageSize = allItems.size();
                int oldCount = pageItems.size();
                pageItems.clear();
                // For example, with 1200 items on page 1, deleting one leaves 1199 items, and the
                // page is refilled with items 0 to 499. The page keeps 500 rows because item 500
                // moved up, so a row is also reported as inserted at index 499. With 300 items,
                // only the removal is reported.
                if (pageSize >= pageNum * 500) {
                    pageItems.addAll(allItems.subList((pageNum - 1) * 500, pageNum * 500));
                } else {
                    pageItems.addAll(allItems.subList((pageNum - 1) * 500, pageSize));
                }
                adapter.notifyItemRemoved(selectedIndex);
                if (pageItems.size() == oldCount) {
                    adapter.notifyItemInserted(oldCount - 1);
                }
                dialogShowing = false;
                break;
            case R.id.btn_search:
                // Entering search mode also makes the list visible, but listExpanded is not
                // changed, so the next list toggle reads the old state.
                if (searchMode) {
                    searchButton.setText("搜索");
                    searchEdit.setVisibility(View.GONE);
                    searchMode = false;
                } else {
                    searchButton.setText("列表");
                    searchEdit.setVisibility(View.VISIBLE);
                    if (!(listExpanded)) {
                        lineList.setVisibility(View.VISIBLE);
                        expandIcon.setImageResource(R.drawable.ic_expander_maximized);
                    }
                    searchMode = true;
                }
                break;
            case R.id.lastPage:
                // Stepping back takes a full block of 500, which holds because every page before
                // the last one is full.
                if (pageNum > 1) {
                    pageNum--;
                    pageItems.clear();
                    pageItems.addAll(allItems.subList((pageNum - 1) * 500, pageNum * 500));
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.nextPage:
                int size = allItems.size();
                // Moves forward only when the current page is full. For example, with 1200 items,
                // page 1 leads to items 500 to 999 on page 2, page 2 leads to items 1000 to 1199
                // on page 3, and page 3 stays where it is.
                if (size >= pageNum * 500) {
                    pageItems.clear();
                    if (size >= (pageNum + 1) * 500) {
                        pageItems.addAll(allItems.subList(pageNum * 500, (pageNum + 1) * 500));
                    } else {
                        pageItems.addAll(allItems.subList(pageNum * 500, size));
                    }
                    pageNum++;
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.edit://编辑
                SQLiteDoFeature sqLiteEditFeature = new SQLiteDoFeature(LineManagerActivity.this);
                actionDialog.dismiss();
                Intent i = new Intent();
                i.setClass(LineManagerActivity.this, FeatureActivity.class);
                // Reads the stored record again by guid so that the editor gets the saved name and
                // visibility, not the values cached in the list.
                FeatureServerDB featureServerDBEdit = sqLiteEditFeature.queryByGui(pageItems.get(selectedIndex).guid, "polyline");
                i.putExtra("name", featureServerDBEdit.getFeaturename());
                i.putExtra("guid", featureServerDBEdit.getGuid());
                // Here featureType is passed as the string "1", while the item-click broadcast
                // passes it as the int 1.
                i.putExtra("featureType", "1");
                i.putExtra("isdel", true);
                i.putExtra("visibility", featureServerDBEdit.getVisibility());
                LineManagerActivity.this.startActivityForResult(i, 0);
                // This activity closes right after starting the editor, so the empty
                // onActivityResult gets no chance to act.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SQLiteDoFeature sqLiteDoFeature = new SQLiteDoFeature(LineManagerActivity.this);
        // The first load gets every polyline, with no keyword, before the views are set up.
        queryResult = sqLiteDoFeature.queryNameAndGuids("polyline");
        // A translucent status bar is only requested on API 19 and later.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The title feature must be requested before setContentView, or the window rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.line_manager_activity);
        lineList = findViewById(R.id.polyline_list);
        listToggle = findViewById(R.id.bt_list);
        expandIcon = findViewById(R.id.left_bt);
        searchButton = findViewById(R.id.btn_search);
        searchEdit = findViewById(R.id.clear_edit);
        findViewById(R.id.line_back).setOnClickListener(this);
        findViewById(R.id.lastPage).setOnClickListener(this);
        findViewById(R.id.nextPage).setOnClickListener(this);
        listToggle.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start,
                                                int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start,
                                            int before, int count) {
                SQLiteDoFeature sqLiteDoFeature = new SQLiteDoFeature(LineManagerActivity.this);
                // 通过查询关键字获得过滤后的数据
                queryResult = sqLiteDoFeature.queryNameAndGuids(s.toString(), "polyline");
                if (queryResult != null) {
                    loadFeatures();
                }
                pageNum = 1;
                if (allItems.size() >= 500) {
                    pageItems.clear();
                    pageItems.addAll(allItems.subList(0, 500));
                } else {
                    pageItems.clear();
                    pageItems.addAll(allItems);
                }
                // 更新适配器
                adapter.notifyDataSetChanged();
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }
        });
        loadFeatures();
        int size = allItems.size();
        if (size >= 500) {
            // The first page is a copy of at most 500 items from allItems.
            pageItems = new ArrayList<>(allItems.subList(0, 500));
        } else {
            pageItems = new ArrayList<>(allItems);
        }
        adapter = new BaseListAdapter(LineManagerActivity.this, pageItems) {
            @Override
            protected int getLayoutRes() {
                return R.layout.feature_manager_item;
            }

            @Override
            protected void bindViewHolder(ViewHolder holder, final int position, Object model) {

                final FeatureItem item = (FeatureItem) model;
                // Names longer than 12 characters have their tail replaced by "***". For example,
                // "ABCDEFGHIJKLMNOP" becomes "ABCDEFGHIJKL***".
                if (item.name.length() > 12) {
                    holder.setText(R.id.item_name, item.name.replace(item.name.substring(12, item.name.length()), "***"));
                } else {
                    holder.setText(R.id.item_name, item.name);
                }
                holder.setImageResource(R.id.item_img, R.drawable.linedrawable);

                holder.setOnClickListener(R.id.feature_visible_button, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the stored visibility in the database and on the item, then
                        // redraws only that row. The row is found by indexOf because the bound
                        // position may be out of date.
                        if (item.visible) { // 获取当前item是否是可见的
                            operated = true;
                            String guid = item.guid;
                            SQLiteDoFeature sqLiteDoFeature = new SQLiteDoFeature(LineManagerActivity.this);
                            FeatureServerDB qLnie = sqLiteDoFeature.queryByGui(guid, "polyline");
                            qLnie.setVisibility("false");
                            sqLiteDoFeature.updateLine(qLnie, "polyline");
                            item.visible = false;
                            adapter.notifyItemChanged(pageItems.indexOf(item));
                            dialogShowing = false;
                        } else {
                            operated = true;
                            String guid = item.guid;
                            SQLiteDoFeature sqLiteDoFeature = new SQLiteDoFeature(LineManagerActivity.this);
                            FeatureServerDB qLine = sqLiteDoFeature.queryByGui(guid, "polyline");
                            qLine.setVisibility("true");
                            sqLiteDoFeature.updateLine(qLine, "polyline");
                            item.visible = true;
                            adapter.notifyItemChanged(pageItems.indexOf(item));
                            dialogShowing = false;
                        }
                    }
                });
                try {
                    // Visible rows get black text and the open-eye icon, and hidden rows get gray
                    // text and the closed-eye icon. Any error while getting these views is printed
                    // and the row is left as it was.
                    if (pageItems.get(position).visible) {
                        holder.getTextView(R.id.item_name).setTextColor(Color.BLACK);
                        holder.getImageView().setImageResource(R.drawable.login_show_psw);
                    } else {
                        holder.getTextView(R.id.item_name).setTextColor(Color.GRAY);
                        holder.getImageView().setImageResource(R.drawable.login_hide_psw);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        lineList.setAdapter(adapter);// 为 RecyclerView 设置适配器
        lineList.setSelected(false);

        // Item短单击事件
        adapter.onItemClickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                EventTracker.track("my_line_fly", LineManagerActivity.this);
                // A click only works on a visible feature when no dialog is up. It broadcasts the
                // feature's guid so the map can show that feature, and then closes this screen.
                if (pageItems.get(position).visible && !dialogShowing) {
                    Intent it = new Intent();
                    it.setAction("isSaveFeature");
                    it.putExtra("isMarkerManager", true);
                    final String guid = pageItems.get(position).guid;//获取当前点击的Item的guid
                    it.putExtra("featureType", 1);
                    it.putExtra("guid", guid);
                    sendBroadcast(it);
                    finish();
                }
            }
        };

        // Item长按点击事件
        adapter.onItemLongClickListener = new BaseListAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(final int position) {
                // The dialog is built again on every long press, and its edit and delete buttons
                // are routed to this activity's onClick.
                dialogShowing = true;
                dialogView = LayoutInflater.from(LineManagerActivity.this).inflate(R.layout.marker_dialog, null);
                nameText = dialogView.findViewById(R.id.name);
                dialogView.findViewById(R.id.edit).setOnClickListener(LineManagerActivity.this);
                dialogView.findViewById(R.id.delete).setOnClickListener(LineManagerActivity.this);
                nameText.setText(pageItems.get(position).name);
                actionDialog = new AlertDialog.Builder(LineManagerActivity.this, R.style.dialog).create();
                actionDialog.setView(dialogView, 0, 0, 0, 0);
                actionDialog.show();
                selectedIndex = position;
                // Cancelling the dialog, for example by touching outside it, clears dialogShowing,
                // which allows item clicks again.
                actionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialogShowing = false;
                    }
                });
                actionDialog.setCanceledOnTouchOutside(true);
                Window dialogWindow = actionDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // The dialog is made 150 pixels narrower than the screen.
                lp.width = ScreenUtils.getScreenWidth(LineManagerActivity.this) - 150;
                dialogWindow.setAttributes(lp);
            }
        };
        lineList.setLayoutManager(new LinearLayoutManager(LineManagerActivity.this, LinearLayoutManager.VERTICAL, false));
        lineList.addItemDecoration(new DividerItemDecoration(LineManagerActivity.this, R.drawable.divider_mileage));
    }

    /**
     * Position within pageItems of the last long-pressed row, read by the edit and delete cases of
     * onClick.
     */
    private int selectedIndex;
    private TextView nameText;

    private View dialogView;

    private AlertDialog actionDialog;

    @Override
    public void onPause() {
        super.onPause();
        // The analytics agent's pause and resume calls mark the start and end of each session on
        // this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
