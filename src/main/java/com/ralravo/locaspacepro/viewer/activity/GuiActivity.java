/*
 * Shows the stored gui entries in a list and lets the user either pick one or, after pressing the
 * edit button, tick entries and delete them from the database. The activity keeps selectedPaths in
 * step with the GuiAdapter's own selectedKeys list: each tap or select-all first changes the
 * adapter, then mirrors that change in selectedPaths. loadItems builds a fresh adapter over a
 * newly queried list, so every reload drops the adapter's selection state and render mode. Each
 * exit reports through a result code: 0 with the picked path, 10 for leaving without a choice, and
 * 15 with the names of the deleted entries.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landelix.SQLiteDoFeature;
import com.ralravo.locaspacepro.uitls.adapter.GuiItem;
import com.ralravo.locaspacepro.viewer.MyApplication;
import com.ralravo.locaspacepro.viewer.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Gui选择与加载 ListView列表
 */
public class GuiActivity extends Activity {
    /**** 列表组件 ****/
    private ListView listView;
    /**
     * Set together with selectMode by the edit button; while true, row taps also add or remove
     * paths in selectedPaths.
     */
    private Boolean multiSelect = false;
    private Button selectAllButton;
    /**
     * Tracks whether the select-all button currently reads 取消; a row tap recomputes it by
     * comparing the size of selectedPaths with the item count.
     */
    private boolean allSelected = false;
    private Button editButton;
    /**
     * Backing list, shared by reference with the current adapter; each loadItems call replaces it
     * with a new query result.
     */
    private ArrayList<GuiItem> items;
    private Button deleteButton;
    /**
     * Paths of ticked entries; it is only created when edit mode is entered, so it exists only
     * after the edit button has been pressed once.
     */
    private ArrayList<String> selectedPaths;
    /**
     * Chooses what a row tap does: when true the row's tick is toggled, when false its path is
     * returned to the caller.
     */
    private boolean selectMode = false;
    private LinearLayout backLayout;
    /**
     * Flipped by the edit button to decide whether the next press enters or leaves edit mode.
     */
    private boolean editActive = false;
    private RelativeLayout toolbarLayout;

    /*** 设置适配器,将数据填入listview ****/
    private void loadItems(){
        /*** 只获取gui的数据 连接数据库 ****/
        SQLiteDoFeature doFeature = new SQLiteDoFeature(this);
        // A null query result is replaced with an empty list, so the adapter and the size checks
        // below never see null.
        items = doFeature.queryGuis("gui");
        if (items == null) {
            items = new ArrayList<GuiItem>();
        }
        // A new adapter each time means selectionShown starts false again, and rows keep the
        // layout's own icon until applyMode is called.
        GuiAdapter itemAdapter = new GuiAdapter(items);
        listView.setAdapter(itemAdapter);
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Result code 10 marks an exit without a choice, the same code the back arrow sends.
        setResult(10);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        /**** 沉浸式 ****/
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The title feature has to be requested before setContentView, otherwise the framework
        // rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gui_menu);
        /***** 连接组件 ****/
        listView = (ListView) this.findViewById(R.id.gui_list);
        deleteButton = (Button) findViewById(R.id.delete);
        backLayout = (LinearLayout) findViewById(R.id.line_back);
        editButton = (Button) findViewById(R.id.btn_editor);
        toolbarLayout = (RelativeLayout) findViewById(R.id.table1);
        /***** 加载菜单设置管理 ****/
        editButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // Entering edit mode: reload the list, then clear every tick so rows start
                // unticked and selectedPaths starts empty.
                if (!editActive) {
                    editActive = true;
                    selectMode = true;
                    loadItems();
                    multiSelect = true;
                    editButton.setText("取消");
                    toolbarLayout.setVisibility(View.VISIBLE);
                    selectedPaths = new ArrayList<String>();
                    GuiAdapter itemAdapter = (GuiAdapter) listView.getAdapter();
                    // The clear mode never reads the position, so 0 is passed.
                    itemAdapter.applyMode(0, GuiAdapter.SELECT_MODE_CLEAR);
                    itemAdapter.notifyDataSetChanged();
                } else {
                    // Leaving edit mode: the reload gives a fresh adapter, which drops all ticks,
                    // and the select-all button is reset to its starting text.
                    multiSelect = false;
                    selectMode = false;
                    editActive = false;
                    loadItems();
                    editButton.setText("编辑");
                    toolbarLayout.setVisibility(View.GONE);
                    allSelected = false;
                    selectAllButton.setText("全选");
                }
            }
        });
        /***** 返回箭头 ****/
        backLayout.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                setResult(10);
                finish();
            }
        });
        /***** 菜单上的全选 ****/
        selectAllButton = (Button) findViewById(R.id.all_selected);
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // Example: with three entries, the adapter marks all three as checked, and
                // selectedPaths ends up holding exactly those three paths.
                if (allSelected == false) {
                    GuiAdapter itemAdapter = (GuiAdapter) listView.getAdapter();
                    // 这里直接调用一下进入全选的功能，然后填入所有gui的路径
                    itemAdapter.applyMode(0, GuiAdapter.SELECT_MODE_ALL);
                    itemAdapter.notifyDataSetChanged();
                    int size = items.size();
                    // The list is emptied first so earlier picks are not held twice.
                    selectedPaths.clear();
                    for (int i = 0; i < size; i++) selectedPaths.add(items.get(i).path.toString());
                    // 修改全选按钮文本 改为取消
                    selectAllButton.setText("取消");
                    allSelected = true;
                } else {
                    GuiAdapter itemAdapter = (GuiAdapter) listView.getAdapter();
                    itemAdapter.applyMode(0, GuiAdapter.SELECT_MODE_CLEAR);
                    itemAdapter.notifyDataSetChanged();
                    // Calling removeAll with the list itself empties it, matching the adapter's
                    // cleared keys.
                    selectedPaths.removeAll(selectedPaths);
                    // 修改全选按钮文本 改为全选
                    selectAllButton.setText("全选");
                    allSelected = false;
                }
            }
        });
        /***** 删除 ****/
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // Slot i receives the name of the entry whose path equals selectedPaths[i]; a path
                // with no matching entry leaves null in that slot.
                String guidguis[] = new String[selectedPaths.size()];
                SQLiteDoFeature doFeature = new SQLiteDoFeature(GuiActivity.this);
                /*** 通过id删除数据库内容 ****/
                for(int i=0; i<selectedPaths.size();i++){
                    String temppath = selectedPaths.get(i);
                    for(int j=0; j<items.size(); j++){
                        if(temppath.equals(items.get(j).path.toString())){
                            guidguis[i] = items.get(j).name;
                        }
                    }
                    // Each row is deleted by path with the "gui" argument; the collected names are
                    // only used for the result sent back below.
                    doFeature.delete(selectedPaths.get(i),"gui");
                }
                toolbarLayout.setVisibility(View.GONE);
                selectMode = false;
                loadItems();
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                // Result code 15 hands the deleted names back under the key guiguid before the
                // activity closes.
                bundle.putStringArray("guiguid",guidguis);
                intent.putExtras(bundle);
                setResult(15,intent);
                finish();
            }
        });
        /*** 加载列表 ****/
        loadItems();
        /*** 加载gui文件 ****/
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> an, View v, int pos, long id) {
                // In selection mode a tap toggles that row in the adapter first, then mirrors the
                // toggle in selectedPaths.
                if (selectMode) {
                    if (allSelected) {
                        allSelected = false;
                    }
                    GuiItem itemObj = (GuiItem) an.getItemAtPosition(pos);
                    GuiAdapter itemAdapter = (GuiAdapter) listView.getAdapter();
                    itemAdapter.applyMode(pos, GuiAdapter.SELECT_MODE_CHANGE);
                    itemAdapter.notifyDataSetChanged();
                    if (multiSelect) {
                        if (selectedPaths.contains(itemObj.path)) {
                            selectedPaths.remove(itemObj.path);
                            //trim the array to new size
                            selectedPaths.trimToSize();
                        } else {
                            selectedPaths.add(itemObj.path);
                        }
                        // Example: with four entries, ticking the fourth makes the sizes equal, so
                        // the button turns to 取消 and allSelected becomes true; unticking any one
                        // turns it back to 全选.
                        if (selectedPaths.size() == items.size()) {
                            selectAllButton.setText("取消");
                            allSelected = true;
                        } else {
                            selectAllButton.setText("全选");
                            allSelected = false;
                        }
                    }
                } else {
                    // Outside selection mode, the tapped entry's path is returned under msg with
                    // result code 0.
                    Intent intent = getIntent();
                    intent.putExtra("msg", items.get(pos).path);
                    setResult(0, intent);
                    finish();
                }
            }
        });
    }
    @Override
    public void onPause() {
        super.onPause();
        // The analytics pause and resume calls are paired with the activity lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Renders each entry with a check icon and keeps its own selectedKeys list of ticked paths;
     * the current mode decides how getView draws the icon.
     */
    final class GuiAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * Stays false until applyMode first runs, so before that getView leaves the check icon as
         * inflated or recycled.
         */
        boolean selectionShown = false;
        int mode = SELECT_MODE_CHANGE;
        public ArrayList<String> selectedKeys = null;

        public GuiAdapter(ArrayList<GuiItem> feature) {
            selectedKeys = new ArrayList<String>();
            this.items = feature;
            this.inflater = LayoutInflater.from(GuiActivity.this);
        }

        public static final int SELECT_MODE_ALL = 0x00;

        public static final int SELECT_MODE_CHANGE = 0x01;
        public static final int SELECT_MODE_CLEAR = 0x02;

        /**
         * Records the mode for getView, then updates the items' checked flags and selectedKeys;
         * only SELECT_MODE_CHANGE reads pos.
         */
        public final void applyMode(int pos, int mode) {
            this.selectionShown = true;
            this.mode = mode;
            GuiItem guiItem = null;
            switch (mode) {
                case SELECT_MODE_ALL:
                    //select all
                    final int size = items.size();
                    selectedKeys.clear();
                    for (int i = 0; i < size; i++) {
                        // Keys are emptied first, so each path is stored once.
                        selectedKeys.add(items.get(i).path);
                        items.get(i).checked = true;
                    }
                    break;
                case SELECT_MODE_CHANGE:
                    //select single item
                    guiItem = items.get(pos);
                    // Toggle: a path already in selectedKeys is unchecked and removed, otherwise
                    // it is checked and added.
                    if (selectedKeys.contains(guiItem.path)) {
                        guiItem.checked = false;
                        selectedKeys.remove(guiItem.path);
                        //trim the array to new size
                        selectedKeys.trimToSize();
                    } else {
                        guiItem.checked = true;
                        selectedKeys.add(guiItem.path);
                        //trim the array to new size
                        selectedKeys.trimToSize();
                    }
                    break;
                case SELECT_MODE_CLEAR:
                    //clear whole list
                    selectedKeys.removeAll(selectedKeys);
                    final int size2 = items.size();
                    for (int j = 0; j < size2; j++) {
                        items.get(j).checked = false;
                    }
                    break;
            }
        }

        @Override
        public final int getCount() {
            // A null list counts as zero rows.
            return this.items != null ? items.size() : 0;
        }

        private ArrayList<GuiItem> items;

        @Override
        public final Object getItem(int pos) {
            return items.get(pos);
        }

        @Override
        public final long getItemId(int pos) {
            // The row position doubles as the id, so ids follow the current order of the list.
            return pos;
        }

        @Override
        public final View getView(int pos, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered; the holder caches its two
            // child views in the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.gui_list_view_item, null);
                holder = new ViewHolder();
                holder.titleText = (TextView) convertView.findViewById(R.id.Gui_List_View_ItemText);
                holder.checkImage = (ImageView) convertView.findViewById(R.id.Gui_List_View_ItemImage);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            /************** 改变图片背景 **************/
            if (selectionShown) {
                // ALL and CLEAR draw every row ticked or unticked regardless of its checked flag;
                // only CHANGE reads each item's own flag.
                switch (mode) {
                    case SELECT_MODE_ALL:
                        holder.checkImage.setBackgroundResource(R.drawable.checbox_select);
                        break;
                    case SELECT_MODE_CHANGE:
                        if (items.get(pos).checked)
                            holder.checkImage.setBackgroundResource(R.drawable.checbox_select);
                        else
                            holder.checkImage.setBackgroundResource(R.drawable.cart_ico_ckb);
                        break;
                    case SELECT_MODE_CLEAR:
                        holder.checkImage.setBackgroundResource(R.drawable.cart_ico_ckb);
                        break;
                }
            }
            holder.titleText.setText(items.get(pos).name);
            return convertView;
        }
    }

    /**
     * Cached child views of one list row, stored as that row's tag.
     */
    static final class ViewHolder {
        public ImageView checkImage;
        public TextView titleText;
    }
}
