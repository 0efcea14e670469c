/*
 * Shows the stored polyline features from the local SQLite feature store as a paged list, 500 rows
 * per page, with name search, per-row visibility toggles and a long-press dialog to edit or
 * delete. Data flows from the name/guid rows in featureNameGuids, through loadFeatures into
 * allFeatures, then into the pageFeatures window that the adapter displays. A tap on a visible row
 * broadcasts its guid and closes the screen. Leaving through back broadcasts a change notice only
 * if a row was deleted or its visibility was toggled.
 */
package com.ralravo.locaspacepro.viewer.activity.localfeatures;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landelix.FeatureServerDB;
import com.landelix.SQLiteDoFeature;
import com.ralravo.solnevia.module_couldmanager.BaseActivity;
import com.ralravo.locaspacepro.uitls.viewother.ClearEditText;
import com.ralravo.locaspacepro.viewer.R;
import com.umeng.analytics.MobclickAgent;

import app.config.AppUtils;
import app.config.EventReporter;
import app.cloud.ui.ListDividerDecoration;
import app.config.list.AttachmentAdapter;
import app.config.list.ItemViewHolder;
import app.config.model.FileEntry;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LineManagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Broadcast action used both for the change notice on leaving and for the request to show a
     * tapped feature.
     */
    public static final String ACTION_SAVE_FEATURE = "isSaveFeature";

    /**
     * Rows per page; page p covers allFeatures indices (p-1)*500 up to p*500.
     */
    public static final int PAGE_SIZE = 500;

    /**
     * One-based page number; the search listener resets it to 1 on every text change.
     */
    public int currentPage = 1;

    public boolean listExpanded = false;

    public RecyclerView recyclerView;

    public RelativeLayout listButtonLayout;

    public ImageView expandIcon;

    /**
     * Rows the adapter shows; depending on the path it is allFeatures itself, a subList view of
     * it, or a copy of its first page.
     */
    public List<FileEntry> pageFeatures;

    /**
     * One FileEntry per row of featureNameGuids, in the same order.
     */
    public ArrayList<FileEntry> allFeatures;

    public AttachmentAdapter adapter;

    /**
     * Rows returned by the store's name/guid query, read through the keys "featurename" and
     * "guid".
     */
    public List<Map<String, String>> featureNameGuids = null;

    public boolean searchVisible = false;

    /**
     * Set by a delete; read by notifyResultIfModified.
     */
    public boolean modified = false;

    /**
     * Set by a visibility toggle; read by notifyResultIfModified.
     */
    public boolean operated = false;

    public ClearEditText searchEdit;

    public Button searchButton;

    public AlertDialog dialog;

    /**
     * Position within the current page, not within allFeatures, captured on long press for the
     * edit and delete handlers.
     */
    public int selectedIndex;

    /**
     * Suppresses the fly-to action of a plain tap while a long-press dialog is in play; cleared by
     * cancel, delete or a visibility toggle.
     */
    public boolean longPressed=false;

    public TextView nameText;

    public View dialogView;


    /**
     * Must run after setContentView, because every lookup here reads the inflated layout.
     */
    private void bindViews(){
        recyclerView = findViewById(R.id.polyline_list);
        listButtonLayout = findViewById(R.id.bt_list);
        expandIcon = findViewById(R.id.left_bt);
        searchButton = findViewById(R.id.btn_search);
        searchEdit = findViewById(R.id.clear_edit);

        findViewById(R.id.line_back).setOnClickListener(this);
        findViewById(R.id.lastPage).setOnClickListener(this);
        findViewById(R.id.nextPage).setOnClickListener(this);
        listButtonLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        //搜索栏文字监听事件
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //匹配有关键词的图层
                SQLiteDoFeature slite = new SQLiteDoFeature(LineManagerActivity.this);
                // Every keystroke re-queries the store with the full current text, so the list
                // always reflects the whole search string rather than only the last edit.
                featureNameGuids = slite.queryNameAndGuids(s.toString(),"polyline");
                // On a null result the previous allFeatures is kept, and the code below re-pages
                // it from page 1.
                if (featureNameGuids!=null){
                    loadFeatures();
                }

                //动态更新数据
                currentPage = 1;
                // For example, 730 matches give a first page of rows 0 to 499, while 40 matches
                // give all 40.
                if (allFeatures.size()>=PAGE_SIZE){
                    // pageFeatures is replaced here by a separate copy of the first page.
                    pageFeatures = new ArrayList<>(allFeatures.subList(0,PAGE_SIZE));
                }else {
                    pageFeatures = new ArrayList<>(allFeatures);
                }

                adapter.items = pageFeatures;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }



    /**
     * 从数据库读取航迹数据
     */
    private void loadFeatures() {
        // Rebuilds allFeatures from scratch, so callers must set featureNameGuids first.
        Resources res = getResources();

        allFeatures = new ArrayList<>();
        for (int i = 0; i < featureNameGuids.size(); i++) {
            SQLiteDoFeature doFeature = new SQLiteDoFeature(this);

            FileEntry fileNet = new FileEntry();
            fileNet.setIcon(res.getDrawable(R.drawable.linedrawable));
            fileNet.setName(featureNameGuids.get(i).get("featurename"));
            fileNet.setGuid(featureNameGuids.get(i).get("guid"));

            // Visibility comes from the first stored record with this name; if none is found, the
            // entry keeps the FileEntry default.
            List<FeatureServerDB> featureServerList = doFeature.query(featureNameGuids.get(i).get("featurename"), "polyline");
            if (featureServerList.size() > 0) {
                fileNet.setVisible(Boolean.parseBoolean(featureServerList.get(0).getVisibility()));
            }
            allFeatures.add(fileNet);
        }

    }

    //加载航迹弹窗
    private View createDialogView() {
        // A fresh view is inflated on each long press, and nameText is rebound to it, so the
        // caller must call this before setting the title.
        dialogView = LayoutInflater.from(this).inflate(R.layout.marker_dialog, null);
        nameText = dialogView.findViewById(R.id.name);
        dialogView.findViewById(R.id.edit).setOnClickListener(this);
        dialogView.findViewById(R.id.delete).setOnClickListener(this);

        return dialogView;

    }

    //航迹信息转变时，发送标识数据到广播中
    private void notifyResultIfModified() {
        // Sends nothing unless at least one delete or visibility toggle happened during this
        // visit.
        Intent intent = new Intent();
        intent.setAction(ACTION_SAVE_FEATURE);
        boolean notify = false;
        if (modified || operated) {
            notify = true;
            intent.putExtra("isOperated", true);

        }
        if (notify) {
            sendBroadcast(intent);
        }

    }

    /**
     * Hardware back takes the same exit path as the on-screen back button, result code 10
     * included.
     */
    @Override
    public void onBackPressed() {
        this.notifyResultIfModified();
        setResult(10);
        finish();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.line_back:
                this.notifyResultIfModified();
                setResult(10);
                finish();
                break;
            case R.id.bt_list:
                // Flips list visibility and the expander icon together, keyed on listExpanded.
                if (listExpanded) {
                    recyclerView.setVisibility(View.GONE);
                    expandIcon.setImageResource(R.drawable.ic_expander_minimized);
                    listExpanded = false;
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    expandIcon.setImageResource(R.drawable.ic_expander_maximized);
                    listExpanded = true;
                }
                break;
            case R.id.btn_search:
                if (searchVisible) {
                    searchButton.setText("搜索");
                    searchEdit.setVisibility(View.GONE);
                    searchVisible = false;
                } else {
                    searchButton.setText("列表");
                    searchEdit.setVisibility(View.VISIBLE);
                    // Opening search also reveals a collapsed list so that matches are visible.
                    if (!listExpanded){
                        recyclerView.setVisibility(View.VISIBLE);
                        expandIcon.setImageResource(R.drawable.ic_expander_maximized);
                    }
                    searchVisible = true;
                }
                break;
            case R.id.lastPage:
                // Going back from page 3 sets currentPage to 2 and shows indices 500 to 999.
                if (currentPage > 1) {
                    currentPage--;
                    pageFeatures = allFeatures.subList((currentPage - 1) * PAGE_SIZE, currentPage * PAGE_SIZE);
                    adapter.items = pageFeatures;
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.nextPage:
                // Forward paging with 1200 rows: from page 1, 1200 >= 1000 gives indices 500 to
                // 999; from page 2, 1200 < 1500 gives 1000 to 1199; from page 3, 1200 < 1500 fails
                // the outer test, so nothing changes.
                if (allFeatures.size() >= currentPage * PAGE_SIZE) {
                    if (allFeatures.size() >= (currentPage + 1) * PAGE_SIZE) {
                        pageFeatures = allFeatures.subList((currentPage) * PAGE_SIZE, (currentPage + 1) * PAGE_SIZE);
                    } else {
                        pageFeatures = allFeatures.subList((currentPage) * PAGE_SIZE, allFeatures.size());
                    }
                    currentPage++;
                    adapter.items = pageFeatures;
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.edit:
                SQLiteDoFeature slite = new SQLiteDoFeature(LineManagerActivity.this);
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(LineManagerActivity.this, FeatureActivity.class);
                // Re-reads the full record by guid so that the editor receives current stored
                // values rather than the list entry.
                FeatureServerDB featureServerDB = slite.queryByGui(pageFeatures.get(selectedIndex).getGuid(), "polyline");

                intent.putExtra("name", featureServerDB.getFeaturename());
                intent.putExtra("guid", featureServerDB.getGuid());
                intent.putExtra("featureType", "1");
                intent.putExtra("isdel", true);
                intent.putExtra("visibility", featureServerDB.getVisibility());
                Bundle featureBundle = new Bundle();
                featureBundle.putSerializable("featureDB", featureServerDB);
                intent.putExtra("featureBundle", featureBundle);

                // This screen finishes right after launching the editor, so the editor's result is
                // never handled here.
                startActivityForResult(intent, 0);
                finish();
                break;
            case R.id.delete:
                dialog.dismiss();
                modified = true;

                //将删除的数据从数据库中删除,并设置其visible属性为false
                SQLiteDoFeature myDb = new SQLiteDoFeature(this);
                // Removes the record from the store first; the in-memory lists are brought in line
                // below.
                myDb.delete(pageFeatures.get(selectedIndex).getGuid(), "polyline");

                // Removal matches the entry object held by pageFeatures, which is the same object
                // held in allFeatures.
                allFeatures.remove(pageFeatures.get(selectedIndex));

                // Maps the page position to the absolute row, e.g. page 2, position 3 gives 503.
                int pIndex = (currentPage-1)*PAGE_SIZE+selectedIndex;
                featureNameGuids.get(pIndex).put("visibility", "false");

                // The page window is rebuilt because the earlier subList view of allFeatures must
                // not be used after the removal changed its structure.
                if (allFeatures.size()>=currentPage*PAGE_SIZE){
                    pageFeatures = allFeatures.subList((currentPage-1)*PAGE_SIZE,currentPage*PAGE_SIZE);
                }else {
                    pageFeatures = allFeatures.subList((currentPage-1)*PAGE_SIZE,allFeatures.size());
                }


                adapter.items = pageFeatures;
                adapter.notifyItemRemoved(selectedIndex);
                // A full page took in the next page's first entry at its end.
                if (pageFeatures.size() == PAGE_SIZE) {
                    adapter.notifyItemInserted(PAGE_SIZE - 1);
                }
                longPressed=false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //航迹列表数据
        featureNameGuids = new SQLiteDoFeature(LineManagerActivity.this).queryNameAndGuids("polyline");

        if (Build.VERSION.SDK_INT >= 19) {
            //设置透明状态栏
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.line_manager_activity);

        // bindViews and loadFeatures run in this order after featureNameGuids is queried above,
        // and the adapter is created after both, because it reads pageFeatures and recyclerView.
        bindViews();

        loadFeatures();

        // On first load pageFeatures is a view of allFeatures (or allFeatures itself), so the
        // toggle and delete handlers see the same entry objects.
        if (allFeatures.size() >= PAGE_SIZE) {
            pageFeatures = allFeatures.subList(0, PAGE_SIZE);
        } else {
            pageFeatures = allFeatures;
        }

        adapter = new AttachmentAdapter<FileEntry>(this, pageFeatures) {
            @Override
            public void convert(ItemViewHolder holder, final int position, final FileEntry item) {
                // Names over 12 characters replace their tail with "***", e.g. "abcdefghijklmnop"
                // has tail "mnop" and shows as "abcdefghijkl***"; replace swaps every occurrence
                // of that tail string.
                if (item.getName().length() > 12) {
                    String subname = item.getName().substring(12, item.getName().length());
                    String replacename = item.getName().replace(subname, "***");
                    holder.setText(R.id.item_name, replacename);
                } else {
                    holder.setText(R.id.item_name, item.getName());
                }
                holder.setImageResource(R.id.item_img, R.drawable.linedrawable);

                holder.setOnClickListener(R.id.feature_visible_button, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each branch writes the flipped visibility to the store and to the
                        // in-memory entry, then redraws only that row.
                        if (item.isVisible()) {
                            operated = true;
                            String guid = item.getGuid();
                            SQLiteDoFeature rlite = new SQLiteDoFeature(LineManagerActivity.this);
                            FeatureServerDB data = rlite.queryByGui(guid, "polyline");
                            data.setVisibility("false");
                            rlite.updateLine(data, "polyline");
                            item.setVisible(false);
                            adapter.notifyItemChanged(pageFeatures.indexOf(item));
                            longPressed = false;

                        } else {
                            operated = true;
                            String guid = item.getGuid();
                            SQLiteDoFeature rlite = new SQLiteDoFeature(LineManagerActivity.this);
                            FeatureServerDB data = rlite.queryByGui(guid, "polyline");
                            data.setVisibility("true");
                            rlite.updateLine(data, "polyline");
                            item.setVisible(true);
                            adapter.notifyItemChanged(pageFeatures.indexOf(item));
                            longPressed = false;
                        }
                    }
                });


                try {
                    // Colour and eye icon follow the entry at this position: black with the
                    // visible icon, otherwise grey with the hidden icon.
                    if (pageFeatures.get(position).isVisible()) {
                        holder.getTextView(R.id.item_name).setTextColor(Color.BLACK);
                        holder.getImageView(R.id.feature_visible_image).setImageResource(R.drawable.new_visible);
                    } else {
                        holder.getTextView(R.id.item_name).setTextColor(Color.GRAY);
                        holder.getImageView(R.id.feature_visible_image).setImageResource(R.drawable.new_unvisible);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.feature_manager_item;
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setSelected(false);

        // 添加列表点击事件函数
        adapter.setOnItemClickListener(new AttachmentAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                EventReporter.reportEvent("my_line_fly",LineManagerActivity.this);

                // Only a visible row acts on tap, and not right after a long press; the receiver
                // gets the guid with feature type 1 inside a "featureDetial" bundle.
                if (pageFeatures.get(position).isVisible() && !longPressed) {
                    Intent intent = new Intent();
                    intent.setAction(ACTION_SAVE_FEATURE);
                    Bundle featureDetial = new Bundle();
                    featureDetial.putBoolean("isMarkerManager", true);
                    String guid = pageFeatures.get(position).getGuid();
                    featureDetial.putInt("featureType", 1);
                    featureDetial.putString("guid", guid);
                    intent.putExtra("featureDetial", featureDetial);
                    sendBroadcast(intent);
                    finish();
                }

            }
        });

        //添加列表长按事件
        adapter.setOnItemLongClickListener(new AttachmentAdapter.ItemLongClickListener() {
            @Override
            public void onItemLongClick(View v, final int position) {
                // Set before the dialog appears so that the tap event from the same gesture does
                // not trigger fly-to.
                longPressed = true;
                View view = createDialogView();
                nameText.setText(pageFeatures.get(position).getName());//弹窗的标题设置成图标名字

                //1.创建一个AlertDialog构建器
                dialog = new AlertDialog.Builder(LineManagerActivity.this, R.style.dialog).create();

                //2.设置AlertDialog的内容 (相当于设置AlertDialog的内容)
                dialog.setView(view, 0, 0, 0, 0);
                dialog.show();
                // Recorded after show(); the edit and delete buttons can only be pressed once the
                // dialog is up, so they read this value.
                selectedIndex = position;

                //添加取消监听器
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // Dismissing by back or an outside touch re-enables plain taps.
                        longPressed = false;
                    }
                });

                dialog.setCanceledOnTouchOutside(true);
                //设置一些参数
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                int screeWdith = AppUtils.getScreenWidth(LineManagerActivity.this);
                // Dialog width is the screen width in pixels minus 150, e.g. 1080 gives 930.
                lp.width = screeWdith - 150;

                dialogWindow.setAttributes(lp);

            }
        });

        //设置列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider_mileage));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded to the analytics agent in pairs so that it can time the
        // session on this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
