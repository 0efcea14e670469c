/*
 * Shows the saved markers as a list of at most 500 rows per page, where the user can page, fly to
 * a marker, or edit or delete it. onCreate reads the name and guid rows from SQLiteDoFeature into
 * queryResults, and loadMarkers turns them into allFeatures. pageList holds the rows shown on the
 * current page, and the adapter is bound to that list. A long press opens a dialog and records the
 * row in selectedIndex, which the edit and delete actions then use. Leaving by back sends an
 * "isSaveFeature" broadcast if markers were deleted, while tapping a visible marker broadcasts its
 * guid and closes the screen.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ralravo.locaspacepro.uitls.viewother.ClearEditText;
import com.ralravo.locaspacepro.viewer.R;
import com.ralravo.locaspacepro.viewer.fragment.MarkerFeatureActicity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 标记管理：可以删除标记，隐藏，显示标记
 */
public class MarkerManagerActivity extends Activity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private RelativeLayout toggleLayout;
    private ImageView toggleArrow;

    /**
     * Row index within pageList, not within allFeatures. It is set by the long press and read by
     * the edit and delete actions.
     */
    private int selectedIndex; //选中项

    BaseListAdapter adapter;
    private Button searchButton;
    private ClearEditText searchEdit;

    private AlertDialog dialog;
    private View dialogView;
    private TextView nameView;

    ArrayList<FeatureItem> allFeatures;

    /**
     * Rows share their index with allFeatures, so a delete removes the entry at the same absolute
     * position from both lists.
     */
    List<Map<String, String>> queryResults = null; //搜索到的结果

    private boolean listExpanded = false; //记忆标注列表的展开

    private boolean searching = false;
    /**
     * One-based page number. Page n covers allFeatures indexes from 500*(n-1) up to 500*n.
     */
    private int pageIndex = 1;//默认  数据列表只显示500条，可上下翻阅
    /**
     * A copy of the current page of allFeatures, or allFeatures itself when there are fewer than
     * 500 items. The adapter is bound to this list object, so a page change refills it.
     */
    List<FeatureItem> pageList;

    private boolean operated = false; //对标记进行了删除
    boolean hasChanged = false; //标记是否有显示与隐藏的操作

    /**
     * True while the long-press dialog is open. It stops a plain item click from flying to a
     * marker during that time.
     */
    boolean editing = false;


    /**
     * Refills pageList with allFeatures indexes from start to end, not including the end.
     */
    private void fillPage(int start, int end) {
        // The range is copied before pageList is cleared because pageList may be allFeatures
        // itself. Clearing first would empty the source that the sublist reads from.
        List<FeatureItem> page = new ArrayList<FeatureItem>(allFeatures.subList(start, end));
        pageList.clear();
        pageList.addAll(page);
    }

    /**
     * Sends the broadcast only when a delete or a visibility change took place. Otherwise nothing
     * is sent.
     */
    private void sendFeatureChangedBroadcast() {
        boolean changed = false;
        Intent intent = new Intent();
        intent.setAction("isSaveFeature");
        if (operated || hasChanged) {
            intent.putExtra("isOperated", true);
            changed = true;
        }
        if (changed) {
            sendBroadcast(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the on-screen back button: it reports changes, returns result code 10
        // and closes.
        sendFeatureChangedBroadcast();
        setResult(10);
        finish();
    }

    @Override
    public void onClick(View v) {
        // One listener serves the header buttons and the edit and delete buttons inside the
        // long-press dialog.
        switch (v.getId()) {
            case R.id.line_back:
                sendFeatureChangedBroadcast();
                setResult(10);
                finish();
                break;
            case R.id.bt_list:
                // Flips the list between shown and hidden and swaps the arrow icon to match.
                if (listExpanded) {
                    recyclerView.setVisibility(View.GONE);
                    toggleArrow.setImageResource(R.drawable.ic_expander_minimized);
                    listExpanded = false;
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    toggleArrow.setImageResource(R.drawable.ic_expander_maximized);
                    listExpanded = true;
                }
                break;
            case R.id.delete: //删除对话框
                // Deletes the marker from the database and from both in-memory lists, then
                // rebuilds the current page.
                dialog.dismiss();
                operated = true;
                SQLiteDoFeature db = new SQLiteDoFeature(this);
                db.delete(pageList.get(selectedIndex).guid, "marker");
                allFeatures.remove(pageList.get(selectedIndex));
                // Converts the page-relative row to an absolute index. For example, page 2, row 3
                // gives 500*1+3 = 503.
                int ind = 500 * (pageIndex - 1) + selectedIndex;
                queryResults.remove(ind);
                int size = allFeatures.size();
                // If enough items remain to fill this page, the page is refilled to 500 rows,
                // pulling the first row of the next page up. Otherwise it runs to the last item.
                if (size >= pageIndex * 500) {
                    fillPage((pageIndex - 1) * 500, pageIndex * 500);
                } else {
                    fillPage((pageIndex - 1) * 500, size);
                }

                // The adapter is told that a row was removed, and that a row came in at the end
                // when the page was refilled from the next page.
                adapter.notifyItemRemoved(selectedIndex);
                if (pageList.size() == 500) {
                    adapter.notifyItemInserted(499);
                }
                editing = false;
                break;
            case R.id.btn_search:
                // Toggles the search box and relabels the button. Opening search also shows the
                // list if it was collapsed.
                if (searching) {
                    searchButton.setText("搜索");
                    searchEdit.setVisibility(View.GONE);
                    searching = false;
                } else {
                    searchButton.setText("列表");
                    searchEdit.setVisibility(View.VISIBLE);
                    if (!listExpanded) {
                        recyclerView.setVisibility(View.VISIBLE);
                        toggleArrow.setImageResource(R.drawable.ic_expander_maximized);

                    }
                    searching = true;
                }
                break;
            case R.id.lastPage: //上一页
                // Earlier pages always have 500 items, so the previous page is refilled as a full
                // range.
                if (pageIndex > 1) {
                    pageIndex--;
                    fillPage((pageIndex - 1) * 500, pageIndex * 500);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.nextPage://下一页
                // Moves on only when the current page is full. For example, with 1200 items, page
                // 1 becomes 500..1000 and page 2 becomes 1000..1200. From page 3, 1200 < 1500, so
                // nothing happens.
                int size1 = allFeatures.size();
                if (size1 >= pageIndex * 500) {
                    if (size1 >= (pageIndex + 1) * 500) {
                        fillPage(pageIndex * 500, (pageIndex + 1) * 500);

                    } else {
                        fillPage(pageIndex * 500, size1); //下一页不足500条 直接取到 最后一条
                    }
                    pageIndex++;
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.edit: { //编辑

                // Looks up the full record by guid and opens the feature editor with its name and
                // guid, then closes this screen.
                SQLiteDoFeature db1 = new SQLiteDoFeature(this);
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(this, MarkerFeatureActicity.class);
                FeatureServerDB featureServerDB = db1.queryByGui(pageList.get(selectedIndex).guid, "marker");
                intent.putExtra("name", featureServerDB.getFeaturename());
                intent.putExtra("guid", featureServerDB.getGuid());
                intent.putExtra("featureType", "0");
                intent.putExtra("isdel", true);
                intent.putExtra("Id", 0);
                startActivity(intent);
                finish();
                break;
            }

        }
    }

    /**
     * Rebuilds allFeatures from queryResults. Visibility is read by a second query by guid.
     * On any exception the loop stops, and the items read so far are
     * kept.
     */
    final void loadMarkers() {
        allFeatures = new ArrayList<FeatureItem>();
        try {
            for (int i = 0; i < queryResults.size(); i++) {
                SQLiteDoFeature db = new SQLiteDoFeature(this);
                FeatureItem item = new FeatureItem();
                item.name = queryResults.get(i).get("featurename");
                item.guid = queryResults.get(i).get("guid");
                item.iconUrl = queryResults.get(i).get("iconurl");
                // Visibility comes from a second lookup per row. Any value other than "true",
                // ignoring case, gives false.
                item.visible = Boolean.parseBoolean(db.queryByGui(queryResults.get(i).get("guid"), "marker").getVisibility());
                allFeatures.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the status bar translucent on API 19 and later.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SQLiteDoFeature sqLiteDoFeature = new SQLiteDoFeature(this);
        // Marker rows are read before the views are built, because loadMarkers depends on them.
        queryResults = sqLiteDoFeature.queryNameAndGuids("marker");


        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title-bar request just above must come before this call, since Android rejects
        // window features once content has been set.
        setContentView(R.layout.marker_manager_activity);
        recyclerView = (RecyclerView) findViewById(R.id.marker_list);
        toggleLayout = (RelativeLayout) findViewById(R.id.bt_list);
        toggleArrow = (ImageView) findViewById(R.id.left_bt);
        searchButton = (Button) findViewById(R.id.btn_search);
        searchEdit = (ClearEditText) findViewById(R.id.clear_edit);
        findViewById(R.id.line_back).setOnClickListener(this);
        findViewById(R.id.lastPage).setOnClickListener(this);
        findViewById(R.id.nextPage).setOnClickListener(this);
        toggleLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(new MarkerSearchWatcher(this));
        loadMarkers();
        // A large list shows only its first 500 items as a copy. A smaller list is bound directly,
        // so changes to allFeatures appear in the adapter's list.
        if (allFeatures.size() >= 500) {
            pageList = new ArrayList<FeatureItem>(allFeatures.subList(0, 500));
        } else {
            pageList = allFeatures;
        }
        adapter = new MarkerListAdapter(this, this, pageList);
        recyclerView.setAdapter(adapter);
        recyclerView.setSelected(false);
        //item项点击事件
        adapter.onItemClickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Records the tap with the event tracker even when the row is hidden or the dialog
                // is open.
                EventTracker.record("my_marker_fly", MarkerManagerActivity.this);
                // Only visible markers can be flown to. The broadcast carries the guid and
                // featureType 0, and the screen closes.
                if (pageList.get(i).visible) {
                    if (!editing) {
                        Intent intent = new Intent();
                        intent.setAction("isSaveFeature");
                        intent.putExtra("isMarkerManager", true);
                        String guid = pageList.get(i).guid;
                        intent.putExtra("featureType", 0);//标记 的featureType 为 0
                        intent.putExtra("guid", guid);//传递所选中的标记点的guid

                        sendBroadcast(intent);
                        finish();
                    }

                }
            }
        };
        //长按事件
        adapter.onItemLongClickListener = new BaseListAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int i) {
                // Builds a new dialog on each long press, filled with the marker name.
                editing = true;
                dialogView = LayoutInflater.from(MarkerManagerActivity.this).inflate(R.layout.marker_dialog, null);
                nameView = (TextView) dialogView.findViewById(R.id.name);
                dialogView.findViewById(R.id.edit).setOnClickListener(MarkerManagerActivity.this);
                dialogView.findViewById(R.id.delete).setOnClickListener(MarkerManagerActivity.this);
                View view = dialogView;
                nameView.setText(pageList.get(i).name);
                AlertDialog.Builder builder = new AlertDialog.Builder(MarkerManagerActivity.this, R.style.dialog);
                dialog = builder.create();
                dialog.setView(view, 0, 0, 0, 0);
                dialog.show();
                // Remembers the pressed row so the dialog's edit and delete buttons act on it.
                selectedIndex = i;
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        editing = false;
                    }
                });
                // Touching outside the dialog cancels it, which runs the cancel listener and
                // clears editing.
                dialog.setCanceledOnTouchOutside(true);
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // The dialog is sized to the screen width minus 150 pixels.
                lp.width = ScreenUtils.getScreenWidth(MarkerManagerActivity.this) - 150;//设置宽度

                dialogWindow.setAttributes(lp);

            }
        };

        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Draws a divider drawable between the rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider_mileage));

    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the paused page to the analytics agent, paired with the call in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the resumed page to the analytics agent, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

}
