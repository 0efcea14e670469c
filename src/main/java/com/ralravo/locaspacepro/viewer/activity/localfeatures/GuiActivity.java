/*
 * Shows the rows that SQLiteDoFeature returns for the "gui" table in a list. The user can either
 * tap one to return its key, or enter an edit mode to select several rows and delete them. Each
 * loadGuis call re-queries the table and installs a fresh GuiListAdapter, so adapter selection
 * state lasts only until the next reload. The activity keeps its own selectedGuids list of keys
 * alongside the adapter's selectedIds and each item's checked flag, and the listeners update all
 * of them together. Results go back as code 10 on back, RESULT_PICKED with the key in "msg" on a
 * plain tap, and 15 with the deleted names under "guiguid" after a delete.
 */
package com.ralravo.locaspacepro.viewer.activity.localfeatures;

import android.content.Intent;
import android.os.Build;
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
import com.ralravo.solnevia.module_couldmanager.BaseActivity;
import com.ralravo.locaspacepro.viewer.MyApplication;
import com.ralravo.locaspacepro.viewer.R;
import com.umeng.analytics.MobclickAgent;

import app.config.base.model.gui.GuiItem;

import java.util.ArrayList;

/**
 * 该活动为图层列表信息界面，关联按钮事件，实现图层列表信息的查看、删除，设置为当前工作图层等功能
 */
public class GuiActivity extends BaseActivity {

    /**
     * Result code returned when a row is tapped outside select mode; the tapped row's key goes
     * under the "msg" extra.
     */
    public final static int RESULT_PICKED = 0;
    //多选模式
    public Boolean multiSelect = Boolean.FALSE;

    /**
     * Set after the all-select button selects every row, or after single taps make selectedGuids
     * as long as guiItems; it decides whether the all-select button selects or clears.
     */
    public boolean allChecked = false   ;
    /**
     *  Viewer 面板选择模块中的图层列表
     */
    public ListView guiList;

    /**
     * 列表中的图层Item
     */
    public ArrayList<GuiItem> guiItems;

    /**
     * 选择的图层Guids
     */
    public ArrayList<String> selectedGuids;

    //删除按钮
    public Button deleteButton;

    //返回按钮
    public LinearLayout backLayout;

    //编辑按钮
    public Button editorButton;

    //底部按钮栏
    public RelativeLayout bottomBar;
    /**
     * When true, row taps toggle selection instead of returning a key; the edit button sets it and
     * both cancel and delete clear it.
     */
    public boolean selectMode = false;
    public Button allSelectedButton;

    /**
     * Decides which branch of the edit button's toggle runs next; the button label switches
     * between 取消 and 编辑 with it.
     */
    public boolean editing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        // The translucent status bar flag is only added on KitKat and later, where that flag
        // exists.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // requestWindowFeature has to run before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gui_menu);
        //获取图层列表内容组件
        guiList = (ListView) findViewById(R.id.gui_list);
        //获取删除按钮组件ID
        deleteButton = (Button) findViewById(R.id.delete);
        //获取返回按钮组件ID
        backLayout = (LinearLayout) findViewById(R.id.line_back);
        //编辑按钮
        editorButton = (Button) findViewById(R.id.btn_editor);
        //底部菜单
        bottomBar = (RelativeLayout) findViewById(R.id.table1);

        editorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Entering edit mode runs loadGuis first because it installs a new adapter. The
               // adapter fetched afterwards is the one reset with action 2, so every row shows an
               // empty checkbox.
               if(editing == false){
                   editing = true;
                   selectMode = true;
                   loadGuis();
                   multiSelect = true;

                   editorButton.setText("取消");
                   bottomBar.setVisibility(View.VISIBLE);
                   // selectedGuids is created only here, so the all-select, row-tap and delete
                   // handlers rely on edit mode having been entered first.
                   selectedGuids = new ArrayList<String>();

                   GuiListAdapter adapter = (GuiListAdapter) guiList.getAdapter();
                   //设置加载状态
                   adapter.applySelection(0,true, 2);
                   //重新加载适配器
                   adapter.notifyDataSetChanged();


               }else {
                   // Leaving edit mode reloads the list into a fresh adapter whose checkVisible is
                   // false, so getView stops setting checkbox backgrounds. allChecked is reset so
                   // the next edit session starts from the select-all state.
                   multiSelect = false;
                   selectMode = false;
                   editing = false;
                   loadGuis();


                   editorButton.setText("编辑");
                   bottomBar.setVisibility(View.GONE);
                   //多选选择状态
                   allChecked  =false;
                   allSelectedButton.setText("全选");
               }
            }
        });
        //返回按钮点击事件，关闭此活动
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 10 tells the caller the screen closed without a pick or a delete, the same
                // code the back key sends.
                setResult(10);
                finish();
            }
        });

        allSelectedButton = (Button) findViewById(R.id.all_selected);
        allSelectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  if(allChecked == false){

                      // Action 0 marks every item checked in the adapter. selectedGuids is then
                      // rebuilt from guiItems with the same keys, so both lists end up holding
                      // every row.
                      GuiListAdapter adapter = (GuiListAdapter) guiList.getAdapter();
                      //全选模式
                      adapter.applySelection(0,true, 0);
                      //重新加载适配器
                      adapter.notifyDataSetChanged();

                      //全选图层
                      selectedGuids.clear();
                      for (int i = 0; i < guiItems.size(); i++) {
                          // Keys replace whatever selectedGuids held before.
                          selectedGuids.add(guiItems.get(i).getKey().toString());
                      }

                      allSelectedButton.setText("取消");
                      allChecked = true;
                  }else {

                      // Action 2 unchecks every item and empties the adapter's ids; removeAll
                      // called on the list itself likewise empties selectedGuids.
                      GuiListAdapter adapter = (GuiListAdapter) guiList.getAdapter();
                      //取消全选
                      adapter.applySelection(0,true, 2);
                      //重新加载适配器
                      adapter.notifyDataSetChanged();

                      selectedGuids.removeAll(selectedGuids);

                      allSelectedButton.setText("全选");
                      allChecked = false;
                  }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // gui_guids is filled, at the index of each selected key, with the matching item's
                // name. For selectedGuids [k1, k3] and items A, B, C with keys k1, k2, k3, it
                // becomes [A, C]; a key with no match leaves a null at its index.
                String[] gui_guids = new String[selectedGuids.size()];
                SQLiteDoFeature doFeature = new SQLiteDoFeature(GuiActivity.this);
                for (int i = 0;i<selectedGuids.size();i++){
                        String guid = selectedGuids.get(i);
                        for (int j = 0; j < guiItems.size(); j++){
                            if(guid.equals(guiItems.get(j).getKey().toString())){
                                gui_guids[i] = guiItems.get(j).getName();
                            }
                        }
                        // Each selected key is passed to SQLiteDoFeature.delete together with the
                        // "gui" table name, one call per key.
                        doFeature.delete(selectedGuids.get(i), "gui");
                }
                bottomBar.setVisibility(View.GONE);
                selectMode =false;
                // The list is reloaded before finish, and result code 15 carries the names of the
                // deleted rows under "guiguid" in the launching intent.
                loadGuis();

                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putStringArray("guiguid",gui_guids);
                intent.putExtras(bundle);
                setResult(15,intent);

                finish();
            }
        });

        loadGuis();

        /**
         * 点击List列表中的图层是设置为当前的工作图层
         */

        guiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In select mode a tap toggles the row instead of returning it. allChecked is
                // cleared first and recomputed below while multiSelect is on.
                if(selectMode){


                 if(allChecked == true){
                     allChecked = false;
                 }

                  GuiItem selectedItem = (GuiItem)parent.getItemAtPosition(position);
                  //获取图层列表
                    GuiListAdapter adapter = (GuiListAdapter) guiList.getAdapter();
                  //设置加载状态
                    adapter.applySelection(position,true, 1);
                  //重新加载适配器
                    adapter.notifyDataSetChanged();

                    // The adapter has already toggled its own ids and the item's checked flag with
                    // action 1; the same key is toggled here in selectedGuids. With three rows all
                    // selected, one tap removes a key, 2 != 3, so the button reads 全选 again;
                    // tapping that row back gives 3 == 3 and the button reads 取消.
                    if(multiSelect){
                        if(selectedGuids.contains(selectedItem.getKey())){
                            selectedGuids.remove(selectedItem.getKey());
                            selectedGuids.trimToSize();
                        }else{
                            selectedGuids.add(selectedItem.getKey());
                        }

                        if(selectedGuids.size()==guiItems.size()){
                            allSelectedButton.setText("取消");
                            allChecked = true;
                        }else{
                            allSelectedButton.setText("全选");
                            allChecked = false;
                        }
                    }
                }else{
                    // Outside select mode the tapped row's key is put into the launching intent as
                    // "msg" and returned with RESULT_PICKED.
                    Intent intent = getIntent();

                    //返回所选图层的标识
                    intent.putExtra("msg",guiItems.get(position).getKey());

                    setResult(RESULT_PICKED, intent);

                    finish();
                }
            }
        });

    }

    /**
     * Re-reads the "gui" rows on every call and replaces both guiItems and the list adapter. A
     * null query result becomes an empty list, so the adapter and handlers get a list even when
     * the query finds nothing.
     */
    private void loadGuis(){
        //图层列表--Item组件化
        GuiListAdapter adapter;

        //获取Sqlite查询结果
        SQLiteDoFeature doFeature = new SQLiteDoFeature(GuiActivity.this);
        guiItems = doFeature.queryGuis("gui");
        if (guiItems == null) {
            guiItems = new ArrayList<GuiItem>();
        }
        //设置图层列表适配器
        adapter = new GuiListAdapter(guiItems);
        //设置图层列表适配器
        guiList.setAdapter(adapter);
        //通知适配器刷新
        adapter.notifyDataSetChanged();
    }

    /**
     * 图层列表信息适配器扩展
     */
    public class GuiListAdapter extends BaseAdapter {

        public LayoutInflater inflater;

        /**
         * 图层Item列表
         */
        public ArrayList<GuiItem> items;

        //默认隐藏选择按钮
        public boolean checkVisible = false;

        //默认单项切换模式
        public int selectAction = 1;

        /**
         * Keys this adapter treats as selected, kept apart from the activity's selectedGuids and
         * lost when loadGuis builds a new adapter.
         */
        public ArrayList<String> selectedIds = null;
        /**
         * 构造函数
         *
         * @param items : 图层Item列表
         */
        public GuiListAdapter(ArrayList<GuiItem> items) {
            selectedIds = new ArrayList<String>();
            //图层列表信息
            this.items = items;
            //加载布局信息的适配器
            inflater = LayoutInflater.from(GuiActivity.this);
        }

        /**
         * Sets checkbox visibility and the render mode getView uses, then updates state. Action 0
         * checks every item and fills selectedIds with all keys; action 1 toggles only the item at
         * pos, and only while visible is true; action 2 unchecks every item and empties
         * selectedIds. pos is read only by action 1 and must then be a valid index.
         */
        public void applySelection(int pos,boolean visible,int action){
            checkVisible = visible;
            selectAction = action;
            switch (action){
                case 0:
                    // Replaces the selection with every key.
                    selectedIds.clear();
                    for (int i = 0; i < items.size(); i++) {
                        selectedIds.add(items.get(i).getKey());
                        items.get(i).setChecked(true);
                    }
                    break;
                case 1:
                    if(checkVisible){
                        GuiItem selectedItem = items.get(pos);
                        if(selectedIds.contains(selectedItem.getKey())){
                            selectedItem.setChecked(false);
                            selectedIds.remove(selectedItem.getKey());
                            selectedIds.trimToSize();
                        } else {
                            selectedItem.setChecked(true);
                            selectedIds.add(selectedItem.getKey());
                            selectedIds.trimToSize();
                        }
                    }
                    break;
                case 2:
                    selectedIds.removeAll(selectedIds);
                    for(int i = 0;i<items.size();i++){
                        items.get(i).setChecked(false);
                    }
                    break;

            }
        }

        @Override
        public int getCount() {
            // Returns zero when the list is null.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused through the GuiViewHolder kept in its tag, so inflate and
            // findViewById run only for newly created rows.
            GuiViewHolder holder;
            //Item所在布局信息
            if (convertView == null) {
                //加载Item布局信息并设置缓存
                convertView = inflater.inflate(R.layout.gui_list_view_item, null);
                //设置Item为缓存布局对象
                convertView.setTag(holder = new GuiViewHolder());
                //获取Item内容文本组件
                holder.text = (TextView) convertView.findViewById(R.id.Gui_List_View_ItemText);
                //获取Item图标组件
                holder.icon = (ImageView) convertView.findViewById(R.id.Gui_List_View_ItemImage);
            } else {
                holder = (GuiViewHolder) convertView.getTag();
            }

            // Checkbox backgrounds are set only while checkVisible is true. Mode 0 paints every
            // row checked and mode 2 every row unchecked without reading the items, while mode 1
            // follows each item's checked flag.
            if(checkVisible){

                switch (selectAction){
                    case 0:
                        holder.icon.setBackgroundResource(R.drawable.checbox_select);
                        break;
                    case 1:
                        if(items.get(position).isChecked()){
                            holder.icon.setBackgroundResource(R.drawable.checbox_select);
                        }else{
                            holder.icon.setBackgroundResource(R.drawable.cart_ico_ckb);
                        }
                        break;
                    case 2:
                        holder.icon.setBackgroundResource(R.drawable.cart_ico_ckb);
                        break;
                }
            }

            holder.text.setText(items.get(position).getName());
            return convertView;
        }
    }

    /**
     * Cached child views of one row, stored as that row view's tag.
     */
    public static class GuiViewHolder {
        public TextView text;
        public ImageView icon;
    }

    @Override
    public void onBackPressed() {
        // The back key reports the same code 10 as the back layout does.
        setResult(10);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
