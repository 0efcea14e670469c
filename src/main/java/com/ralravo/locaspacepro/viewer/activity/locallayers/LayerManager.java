/*
 * Shows map layers and terrains in two swipeable, draggable lists and passes changes on to a
 * MapStateListener. onCreate opens the "mbtiles" preferences and finds the views. It then copies
 * the layer and terrain beans from the launching intent's "datas" bundle into the static lists,
 * and attaches swipe menus, adapters and floating buttons, in that order. Taps, drags and
 * swipe-menu actions edit a list, refresh its adapter and call the presenter with a flag that is
 * true for layers and false for terrains. Picker screens return files through onActivityResult. An
 * mbtiles file is turned into an .lrc descriptor recorded in the preferences, and the layer delete
 * action later reads that record back.
 */
package com.ralravo.locaspacepro.viewer.activity.locallayers;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.azhon.suspensionfab.SuspensionFab;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralravo.solnevia.module_uitls.bean.LayerTerrainBean;
import com.ralravo.solnevia.module_uitls.fileuitl.FileUtil;
import com.ralravo.solnevia.module_couldmanager.BaseActivity;
import com.ralravo.locaspacepro.uitls.viewother.MyWidget;
import com.ralravo.locaspacepro.viewer.MyApplication;
import com.ralravo.locaspacepro.viewer.R;
import com.ralravo.locaspacepro.viewer.activity.MainActivity;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

import app.fab.menu.FabClickListener;
import app.fab.menu.FabConfig;
import app.fab.menu.FabItem;
import app.fab.menu.anim.FabAnimator;
import app.config.AppUtils;
import app.config.LocalStorageDirs;
import app.map.core.config.adapter.LayerAdapter;
import app.geo.measure.DensityUtils;
import app.map.listener.MapStateListener;
import app.map.listener.SettingListener;
import app.map.listener.ViewListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LayerManager extends BaseActivity implements View.OnClickListener, FabClickListener, SettingListener {
    /**
     * Request and result codes for the picker screens. layerRequestCode, terrainRequestCode and
     * fileRequestCode all equal 1, so a layer pick and a terrain pick cannot be told apart by
     * code. layerMode decides where the result goes.
     */
    public final int layerRequestCode = 1;
    public final int onlineRequestCode = 2;
    public final int terrainRequestCode = 1;
    public final int fileRequestCode = 1;

    public TextView layerText, onlineText;
    public ImageView localLayerIcon, onlineLayerIcon;
    public SwipeMenuCreator layerMenuCreator, terrainMenuCreator;
    public View topView;
    /**
     * Static, so these lists, adapters and recyclers are shared by every instance. initViews
     * replaces the lists with new empty ones on each onCreate.
     */
    public static LinkedList<LayerTerrainBean> layers, terrains;
    public static LayerAdapter layerAdapter, terrainAdapter;
    public static SwipeMenuRecyclerView layerRecycler, terrainRecycler;
    /**
     * Set just before a picker or the properties screen is opened. It tells onActivityResult and
     * the SettingListener callbacks whether to act on layers (true) or terrains (false).
     */
    public boolean layerMode = true;//标识当前的适配器
    /**
     * Position of the entry whose properties screen was opened. onTextChanged, onProgressChanged
     * and onEnabledChanged apply their change to this index in the list chosen by layerMode.
     */
    public int selectedIndex = 0;//选中的item在图层或地形的index
    public MapStateListener presenter;//对presenter的引用，用于回调view对图层以及地形的状态改变
    public FloatingActionButton floatingButton;

    public ImageView terrainIcon;
    public TextView localLabel;
    /**
     * Store opened in onCreate. addLayerFromIntent writes two keys per mbtiles file, lrc path to
     * UUID and UUID to mbtiles path, and the layer delete action reads them back.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    /**
     * Must run before loadLayers and the menu and list setup. It creates the empty lists those
     * steps fill and finds the recyclers they configure.
     */
    private void initViews() {
        initTextViews();

        topView = findViewById(R.id.top_view);
        topView.setOnClickListener(this);

        layerRecycler = findViewById(R.id.layer_manager_layer_recycler);
        terrainRecycler = findViewById(R.id.layer_manager_terrain_recycler);
        layers = new LinkedList<>();
        terrains = new LinkedList<>();
        // The presenter starts as a fresh MainActivity instance; setPresenter can replace it.
        presenter = new MainActivity();

    }

    private void initTextViews() {
        layerText = findViewById(R.id.layer_layer_text);
        layerText.setOnClickListener(this);

        localLayerIcon = findViewById(R.id.layer_local_layer);
        localLayerIcon.setOnClickListener(this);

        onlineText = findViewById(R.id.layer_online_text);
        onlineText.setOnClickListener(this);

        onlineLayerIcon = findViewById(R.id.layer_online_layer);
        onlineLayerIcon.setOnClickListener(this);

        floatingButton = findViewById(R.id.layer_floating);
        floatingButton.setOnClickListener(this);

    }

    /**
     * Reads the "datas" bundle from the launching intent, so the bundle and both serialized lists
     * must be present. Walking each list from its end and calling addFirst keeps the original
     * order: [A,B,C] gives [C], then [B,C], then [A,B,C]. Each bean is flagged as layer or terrain
     * while it is copied.
     */
    private void loadLayers() {
        //layers
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("datas");
        List<LayerTerrainBean> l = (List<LayerTerrainBean>) bundle.getSerializable("layers");
        for (int i = l.size() - 1; i >= 0; i--) {
            LayerTerrainBean layer = l.get(i);
            layer.setLayer(true);
            layers.addFirst(layer);
        }

        //terrain
        List<LayerTerrainBean> t = (List<LayerTerrainBean>) bundle.getSerializable("terrains");
        int size = t.size();
        List<LayerTerrainBean> terrainList = new LinkedList<>();
        for (int i = size - 1; i >= 0; i--) {
            LayerTerrainBean layer = t.get(i);
            layer.setLayer(false);
            terrains.addFirst(layer);
        }
    }

    /**
     * Builds the layer adapter and wires row callbacks. A row click flips that entry's visibility
     * and reports the new value. onIndexChanged reports the chosen index and closes the screen. A
     * long-press drag reorders the list.
     */
    private void initLayerList(final LinkedList<LayerTerrainBean> list) {
        layerRecycler.removeAllViews();
        layerAdapter = new LayerAdapter(list);
        layerAdapter.setViewListener(new ViewListener() {

            @Override
            public void onViewClicked(View childView, int childIndex) {
                // The value is read before it is flipped, so the presenter gets the new state,
                // !isVisible. Example: a visible row becomes hidden and onModeChanged receives
                // false.
                boolean isVisible = layers.get(childIndex).isVisible();//如果是true，那么点击后设置为false
                layers.get(childIndex).setVisible(!isVisible);
                layerAdapter.notifyItemChanged(childIndex);
                presenter.onModeChanged(!isVisible, childIndex, true);
            }

            @Override
            public void onIndexChanged(int newIndex) {
                presenter.onItemToggled(newIndex, true);
                LayerManager.this.finish();
            }
        });
        layerRecycler.setAdapter(layerAdapter);
        layerRecycler.smoothOpenRightMenu(0);
        layerRecycler.smoothOpenRightMenu(1);
        layerRecycler.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(), RecyclerView.VERTICAL, false));
        layerRecycler.setLongPressDragEnabled(true);

        layerRecycler.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(int fromPosition, int toPosition) {
                // The library calls onItemMove for each step of a drag. Swapping one pair per call
                // moves the dragged item step by step, and the presenter sees each swap as a
                // (from, to) pair.
                Collections.swap(layers, fromPosition, toPosition);
                layerAdapter.notifyItemMoved(fromPosition, toPosition);
                presenter.onRangeChanged(fromPosition, toPosition, true);
                return true;
            }

            @Override
            public void onItemDismiss(int position) {

            }
        });
    }

    /**
     * Same wiring as initLayerList, but it works on the terrain list and passes false to each
     * presenter call, so the map side can tell terrains from layers.
     */
    private void initTerrainList(final LinkedList<LayerTerrainBean> list) {
        terrainRecycler.removeAllViews();
        terrainAdapter = new LayerAdapter(list);
        terrainAdapter.setViewListener(new ViewListener() {

            @Override
            public void onViewClicked(View childView, int childIndex) {
                boolean isVisible = terrains.get(childIndex).isVisible();//如果是true，那么点击后设置为false
                terrains.get(childIndex).setVisible(!isVisible);
                terrainAdapter.notifyItemChanged(childIndex);
                presenter.onModeChanged(!isVisible, childIndex, false);
            }

            @Override
            public void onIndexChanged(int newIndex) {
                presenter.onItemToggled(newIndex, false);
                LayerManager.this.finish();
            }
        });
        terrainRecycler.setAdapter(terrainAdapter);
        terrainRecycler.smoothOpenRightMenu(0);
        terrainRecycler.smoothOpenRightMenu(1);
        terrainRecycler.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(),
                RecyclerView.VERTICAL, false));
        terrainRecycler.setLongPressDragEnabled(true);
        terrainRecycler.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(int fromPosition, int toPosition) {
                Collections.swap(terrains, fromPosition, toPosition);
                terrainAdapter.notifyItemMoved(fromPosition, toPosition);
                presenter.onRangeChanged(fromPosition, toPosition, false);
                return true;

            }

            @Override
            public void onItemDismiss(int position) {

            }

        });
    }

    /**
     * Adds two right-side swipe items to each layer row: properties at menu position 0 and delete
     * at position 1. The click listener branches on those two positions, so the item order here
     * must match it.
     */
    private void initLayerMenu() {
        layerMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem existItem = new SwipeMenuItem(MyApplication.getAppContext())
                        .setBackgroundColor(Color.parseColor("#cfcfcf"))
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setText("属性")
                        .setWidth(DensityUtils.dpToPx(MyApplication.getAppContext(), 60F))
                        .setHeight(DensityUtils.dpToPx(MyApplication.getAppContext(), 50F));
                rightMenu.addMenuItem(existItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(MyApplication.getAppContext())
                        .setBackgroundColor(Color.RED)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setWidth(DensityUtils.dpToPx(MyApplication.getAppContext(), 60F))
                        .setHeight(DensityUtils.dpToPx(MyApplication.getAppContext(), 50F));
                rightMenu.addMenuItem(deleteItem);

            }
        };

        layerRecycler.setSwipeMenuCreator(layerMenuCreator);
        layerRecycler.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // Delete. The entry name is a file path. The preferences map that path to a UUID
                // and the UUID to the mbtiles path. The file and its journal are removed only when
                // both lookups succeed, which is true only for entries that addLayerFromIntent
                // built from an mbtiles file.
                if (menuPosition == 1) {
                    String filePath = layers.get(adapterPosition).getName();//文件路径
                    String UUID = getPreferences(LayerManager.this).getString(filePath, "");
                    String pathCheck = getPreferences(LayerManager.this).getString(UUID, "");
                    // SQLite keeps a journal next to the database. Example: "/x/a.mbtiles" gives
                    // "/x/a.mbtiles-journal".
                    String journalCheck = pathCheck.replace(".mbtiles",".mbtiles-journal");
                    if (!pathCheck.equals("")){
                        FileUtil.deleteFile(filePath);
                        FileUtil.deleteFile(journalCheck);
                        // Both keys are removed so that a later entry with the same path finds no
                        // stale UUID.
                        getPreferencesEditor(LayerManager.this).remove(UUID);
                        getPreferencesEditor(LayerManager.this).remove(filePath);
                        getPreferencesEditor(LayerManager.this).apply();
                    }
                    // The row is dropped from the list before the presenter is told, so the
                    // presenter receives the index the entry had before removal.
                    layers.remove(adapterPosition);
                    presenter.onItemSelected(adapterPosition, true);
                    layerAdapter.notifyItemRemoved(adapterPosition);
                    // After notifyItemRemoved, the row that moved up into adapterPosition is
                    // rebound as well.
                    layerAdapter.notifyItemChanged(adapterPosition);
                } else if (menuPosition == 0) {
                    layerMode = true;
                    selectedIndex = adapterPosition;
                    Intent intent = new Intent(LayerManager.this, LayerInfo.class);
                    intent.putExtra("layerData", layers.get(adapterPosition));
                    LayerManager.this.startActivity(intent);

                }
                layerRecycler.smoothCloseMenu();
            }
        });

        layerRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    /**
     * Matches initLayerMenu for terrain rows. The difference is in the delete branch, which
     * protects the built-in terrain.
     */
    private void initTerrainMenu() {
        terrainMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem existItem = new SwipeMenuItem(MyApplication.getAppContext())
                        .setBackgroundColor(Color.parseColor("#cfcfcf"))
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setText("属性")
                        .setWidth(DensityUtils.dpToPx(MyApplication.getAppContext(), 60F))
                        .setHeight(DensityUtils.dpToPx(MyApplication.getAppContext(), 50F));
                rightMenu.addMenuItem(existItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(MyApplication.getAppContext())
                        .setBackgroundColor(Color.RED)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setWidth(DensityUtils.dpToPx(MyApplication.getAppContext(), 60F))
                        .setHeight(DensityUtils.dpToPx(MyApplication.getAppContext(), 50F));
                rightMenu.addMenuItem(deleteItem);

            }
        };

        terrainRecycler.setSwipeMenuCreator(terrainMenuCreator);
        terrainRecycler.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                if (menuPosition == 1) {
                    LayerTerrainBean buttonMessage = terrains.get(adapterPosition);
                    // addLayerFromIntent renames the built-in terrain to ROOT_DIR +
                    // "geterrian.lrc", so any name containing "geterrian" is refused here and a
                    // toast explains that the default terrain cannot be deleted.
                    if (!buttonMessage.getName().contains("geterrian")) {
                        terrains.remove(adapterPosition);
                        presenter.onItemSelected(adapterPosition, false);
                        terrainAdapter.notifyItemRemoved(adapterPosition);
                        terrainAdapter.notifyItemChanged(adapterPosition);
                    } else {
                        Toast.makeText(LayerManager.this, "默认谷歌地形无法删除", Toast.LENGTH_SHORT).show();
                    }
                } else if (menuPosition == 0) {
                    layerMode = false;
                    selectedIndex = adapterPosition;
                    Intent intent = new Intent(LayerManager.this, LayerInfo.class);
                    intent.putExtra("layerData", terrains.get(adapterPosition));
                    LayerManager.this.startActivity(intent);

                }
                terrainRecycler.smoothCloseMenu();
            }
        });

        terrainRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });

    }

    public SuspensionFab suspensionFab;

    /**
     * 初始化悬浮按钮
     * 设置 FAB 动画管理器
     */
    private void initFloatingButton() {
        suspensionFab = findViewById(R.id.layer_manager_floating);
        FabItem fabItemIndy = new FabItem.Builder()
                .setBackgroundColor(R.color.bgBlue)
                .setIcon(getResources().getDrawable(R.mipmap.ic_launcher_round))
                .setFabSize(1)
                .setElevation(10)
                .setTag(1)
                .build();
        FabItem fabItemDefault = new FabItem.Builder()
                .setBackgroundColor(R.color.bgBlue)
                .setIcon(getResources().getDrawable(R.drawable.locallayer))
                .setFabSize(1)
                .setElevation(10)
                .setTag(2)
                .build();

        FabItem fabItemCurrent = new FabItem.Builder()
                .setBackgroundColor(R.color.bgBlue)
                .setIcon(getResources().getDrawable(R.drawable.localterrain))
                .setFabSize(1)
                .setElevation(10)
                .setTag(3)
                .build();

        suspensionFab.addFab(fabItemIndy, fabItemDefault, fabItemCurrent);
        // The animator's expand, item and collapse hooks are all left empty, so the menu opens and
        // closes without added animation.
        suspensionFab.setAnimationManager(new FabAnimator(suspensionFab) {
            @Override
            public void onExpand(FloatingActionButton fab, FabConfig config) {

            }

            @Override
            public void onItemAnimate(FloatingActionButton fab, FabConfig config, boolean isMain) {

            }

            @Override
            public void onCollapse(FloatingActionButton fab, FabConfig config) {

            }
        });
        suspensionFab.setFabClickListener(this);

    }

    /**
     * INVISIBLE keeps the buttons' layout space. onClick reads layerText's visibility as the open
     * or closed state of this button group.
     */
    private void setButtonsVisible(boolean visible) {
        layerText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        localLayerIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        onlineText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        onlineLayerIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onTextChanged(String text) {
        if (layerMode) {
            layers.remove(selectedIndex);
            layerAdapter.notifyItemRemoved(selectedIndex);
            layerAdapter.notifyItemChanged(selectedIndex);
            layerRecycler.smoothCloseMenu();
        } else {
            terrains.remove(selectedIndex);
            terrainAdapter.notifyItemRemoved(selectedIndex);
            terrainAdapter.notifyItemChanged(selectedIndex);
            terrainRecycler.smoothCloseMenu();
        }
        // Each SettingListener callback replaces the presenter with a new MainActivity before
        // calling it, so a presenter set through setPresenter is not kept past these calls.
        presenter = new MainActivity();
        presenter.onItemSelected(selectedIndex, layerMode);
    }

    public void setPresenter(MapStateListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onProgressChanged(float percent) {
        presenter = new MainActivity();
        presenter.onZoomChanged(percent, selectedIndex, layerMode);
    }

    @Override
    public void onEnabledChanged(boolean isEnable) {
        if (layerMode) {
            layers.get(selectedIndex).setVisible(isEnable);
            layerAdapter.notifyItemChanged(selectedIndex);
        } else {
            terrains.get(selectedIndex).setVisible(isEnable);
            terrainAdapter.notifyItemChanged(selectedIndex);
        }
        presenter = new MainActivity();
        presenter.onModeChanged(isEnable, selectedIndex, layerMode);
    }

    @Override
    public void onFabClick(FloatingActionButton button, Object tag) {
        ArrayList<String> layerName = new ArrayList<>();
        switch ((int)tag) {
            case 1:
                MyWidget.showToast(this,"添加在线图源",2000);
                layerMode = true;
                Intent onlineLayerIntent = new Intent(this, OnlineLayer.class);
                onlineLayerIntent.putExtra("exitsLayer",layerName);
                startActivityForResult(onlineLayerIntent,onlineRequestCode);
                break;
            case 2:
                MyWidget.showToast(this,"添加本地图层",2000);
                layerMode = true;
                for (LayerTerrainBean bean : layers) {
                    layerName.add(bean.getName());
                }
                Intent intent = new Intent(this, GetSDTreeActivity.class);
                intent.putExtra("isLayerGo",layerMode);
                intent.putStringArrayListExtra("layerName",layerName);
                startActivityForResult(intent, layerRequestCode);
                break;
            case 3:
                MyWidget.showToast(this,"添加本地地形",2000);
                layerMode = false;
                for (LayerTerrainBean bean : terrains) {
                    layerName.add(bean.getName());
                }
                Intent terrainIntent = new Intent(this, GetSDTreeActivity.class);
                terrainIntent.putExtra("isLayerGo",layerMode);
                terrainIntent.putStringArrayListExtra("layerName",layerName);
                startActivityForResult(terrainIntent, terrainRequestCode);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // The result code must be 1 in both branches. A terrain pick also uses request code 1, so
        // it arrives through the first branch, and layerMode, set when the picker opened, sends it
        // to the terrain list.
        if (requestCode == layerRequestCode && resultCode == fileRequestCode) {
            addLayerFromIntent(data);
        } else if (requestCode == onlineRequestCode && resultCode == fileRequestCode) {
            addLayerFromIntent(data);
        }
    }

    /**
     * Turns a picker result into a new list entry. It reads the hidden flag, name and path. An
     * mbtiles path is first replaced by a generated .lrc descriptor. A name already in the terrain
     * list is skipped. The new entry goes to the front of the layer or terrain list and the
     * presenter is told.
     */
    private void addLayerFromIntent(Intent data) {
        // The picker sends a hidden flag, so visibility is its inverse. A missing flag defaults to
        // false, which makes the entry visible.
        boolean visibility = !data.getBooleanExtra("SDisHide", false);
        String filename = data.getStringExtra("SDname");
        String filepath = data.getStringExtra("SDpath");
        // A data URI, if present, overrides the path from the "SDpath" extra.
        if (data.getData() != null){
            filepath = data.getData().getPath();
        }
        // A null path means the result came from the online source screen. Its path is read from
        // "addOnlineLayer", and the display name is the last segment of that path.
        if(filepath == null){//添加在线图源的
            filepath = data.getStringExtra("addOnlineLayer");
            filename = AppUtils.getLastPathSegment(filepath);
        }


        if (filepath.endsWith(".mbtiles"))
        {// 如果是mbtiles类型的图层
            String mbtilesPath = filepath;
            SQLiteDatabase sqds ;
            Cursor cursor = null;
            Cursor nameCursor = null;

            try {
                // Opens the tiles database read-only and reads two metadata rows: "bounds" as a
                // comma-separated left,bottom,right,top string, and "name".
                sqds = SQLiteDatabase.openDatabase(mbtilesPath, null, SQLiteDatabase.OPEN_READONLY);
                cursor  = sqds.rawQuery("select value from metadata where name= ? ", new String[]{"bounds"});//查询mbtiles数据库的表metadata
                nameCursor = sqds.rawQuery("select value from metadata where name= ? ", new String[]{"name"});

                File checkSizeFile = new File(mbtilesPath);
                double fileSize = 0.0;
                try {
                    fileSize = checkSizeFile.length();
                }catch (Exception e){
                    e.printStackTrace();
                }

                String fname = "";
                if(nameCursor.moveToNext()){
                    fname = nameCursor.getString(0);
                }

                if(cursor.moveToNext()){
                    // Example: "150.6126,-27.6984,152.6126,-25.6984" gives left 150.6126, bottom
                    // -27.6984, right 152.6126, top -25.6984. Index 1 is bottom and index 2 is
                    // right.
                    String stringBBOX = cursor.getString(0);//150.6126,-27.6984,152.6126,-25.6984
                    String [] splitIndex = stringBBOX.split(",");
                    double mbtilesLeft = Double.parseDouble(splitIndex[0]);
                    double mbtilesRight = Double.parseDouble(splitIndex[2]);
                    double mbtilesBottom = Double.parseDouble(splitIndex[1]);
                    double mbtilesTop = Double.parseDouble(splitIndex[3]);

                    // Large files get their bounds widened: by 2 degrees above 1024 MiB and by 1
                    // degree above 700 MiB. Each side is widened only while it stays inside about
                    // ±179 longitude and ±86 or ±87 latitude. Example: a file of 1610612736 bytes
                    // is 1536 MiB, and 1536/1024 = 1.5 > 1, so the bounds above become 148.6126,
                    // -29.6984, 154.6126, -23.6984.
                    if(fileSize!=0.0){
                        double fileSizeM =  fileSize/1024.0/1024.0;
                        if(fileSizeM/1024.0>1){
                            if(mbtilesLeft>=-177){
                                mbtilesLeft = mbtilesLeft-2;
                            }
                            if (mbtilesRight<=177){
                                mbtilesRight = mbtilesRight+2;
                            }
                            if(mbtilesTop<=85){
                                mbtilesTop = mbtilesTop+2;
                            }
                            if(mbtilesBottom>=-85){
                                mbtilesBottom = mbtilesBottom-2;
                            }
                        }else if(fileSizeM>700){
                            if(mbtilesLeft>=-178){
                                mbtilesLeft = mbtilesLeft-1;
                            }
                            if (mbtilesRight<=178){
                                mbtilesRight = mbtilesRight+1;
                            }
                            if(mbtilesTop<=85){
                                mbtilesTop = mbtilesTop+1;
                            }
                            if(mbtilesBottom>=-85){
                                mbtilesBottom = mbtilesBottom-1;
                            }
                        }
                    }


                    if(splitIndex.length>3){
                        // A new UUID ties together the tile URL template, the descriptor and the
                        // preferences entries. The template holds three %d slots for the tile
                        // coordinates.
                        String mbtUUID = AppUtils.newUuid();
                        String lrcTemplate = "http://127.0.0.1:8080/"+mbtUUID+"/%d/%d/%d.png";
                        String fileNameCheck = FileUtil.getFileNameWithoutExtension(mbtilesPath);
                        String lrcInformation = fileNameCheck;
                        // If the file name without its extension contains "?", the "name" value
                        // from the metadata is used for the descriptor's file name instead.
                        if(fileNameCheck.contains("?")){
                            lrcInformation = fname;
                        }
                        File lrcFile = FileUtil.writeLocalLrc(new File(LocalStorageDirs.RESOURCE_DIR).getPath(), lrcTemplate,
                                lrcInformation +".mbtiles.lrc",String.valueOf(mbtilesLeft),String.valueOf(mbtilesRight),String.valueOf(mbtilesBottom),String.valueOf(mbtilesTop));
                        // Stores UUID to mbtiles path and descriptor path to UUID. The layer
                        // delete action follows these keys in reverse order.
                        preferencesEditor.putString(mbtUUID,mbtilesPath);
                        preferencesEditor.putString(lrcFile.getAbsolutePath(),mbtUUID);
                        preferencesEditor.apply();
                        // From here on the entry refers to the .lrc descriptor, not the .mbtiles
                        // file.
                        filepath = lrcFile.getAbsolutePath();
                    }
                }
            } catch (SQLException e) {
                // A failure to open or query the database shows a toast and adds nothing.
                MyWidget.showToast(this,"当前不支持从SD卡中添加mbtiles文件",2000);
                return;
            }
        }

        LayerTerrainBean data1 = new LayerTerrainBean();
        data1.setVisible(visibility);

        // Duplicate names are checked only against the terrain list, whichever mode is active.
        for (LayerTerrainBean blockData : terrains) {//地形
            if (blockData.getName().equals(filename)) {
                return;
            }
        }
        // The built-in terrain's display name is mapped to a fixed descriptor path under ROOT_DIR.
        // The terrain delete action checks for that path.
        if (filename.equals("谷歌地形.lrc")) {
            data1.setName(LocalStorageDirs.ROOT_DIR + "geterrian.lrc");
        } else {
            data1.setName(filepath);
        }

        if (layerMode) {//true：图层，false：地形
            // In layer mode, a display name containing the word for terrain still goes to the
            // terrain list and is reported with false.
            if (filename.contains("地形")) {
                terrains.addFirst(data1);
                // This branch reports data1.getName(), which may be the mapped built-in path. The
                // other branches report filepath.
                presenter.onLayerChanged(false,data1.getName(),visibility);
                terrainAdapter.notifyDataSetChanged();
            } else {
                {
                    layers.addFirst(data1);
                    presenter.onLayerChanged(true,filepath,visibility);
                    layerAdapter.notifyDataSetChanged();
                }
            }
        } else {
            terrains.addFirst(data1);
            presenter.onLayerChanged(false,filepath,visibility);
            terrainAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

        ArrayList<String> layerName = new ArrayList<>();
        switch (v.getId()) {
            case R.id.top_view:
                finish();
                break;
            case R.id.layer_layer_text:
            case R.id.layer_local_layer:
                MyWidget.showToast(this,"添加本地图层",2000);
                layerMode = true;
                for (LayerTerrainBean bean : layers) {
                    layerName.add(bean.getName());
                }
                Intent intent = new Intent(this, GetSDTreeActivity.class);
                intent.putExtra("isLayerGo",layerMode);
                intent.putStringArrayListExtra("layerName",layerName);
                startActivityForResult(intent, layerRequestCode);
                break;
            case R.id.layer_online_text:
            case R.id.layer_online_layer:
                MyWidget.showToast(this,"添加在线图源",2000);
                layerMode = true;
                Intent onlineLayerIntent = new Intent(this, OnlineLayer.class);
                onlineLayerIntent.putExtra("exitsLayer",layerName);
                startActivityForResult(onlineLayerIntent,onlineRequestCode);
                break;
            case R.id.layer_floating:
                // Opening rotates the button from 0 to -155 and back to -135 degrees, passing its
                // final angle and settling. Closing goes from -135 through 20 to 0. Both take 500
                // ms.
                if (layerText.getVisibility() == View.INVISIBLE) {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(floatingButton, "rotation", 0F, -155F, -135F);
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                    setButtonsVisible(true);
                } else {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(floatingButton, "rotation", -135F, 20F, 0F);
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                    setButtonsVisible(false);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layermanager);
        // Gives a LayerInfo instance this activity as its controller, which lets the properties
        // screen reach the SettingListener callbacks.
        LayerInfo layerInfo = new LayerInfo();
        layerInfo.setLayerController(this);
        // The preferences must be opened before any add or delete action, because both use
        // preferences and preferencesEditor.
        preferences = getSharedPreferences("mbtiles", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        // Order matters: the views and empty lists come first, then the intent data, then the
        // swipe menus and adapters that use both recyclers and lists.
        initViews();
        loadLayers();
        initLayerMenu();
        initTerrainMenu();
        initLayerList(layers);
        initTerrainList(terrains);
        initFloatingButton();
    }

    /**
     * Static helpers that read or set fields of the given instance, for callers holding a
     * LayerManager reference.
     */
    public static SharedPreferences getPreferences(LayerManager layerManager) {
        return layerManager.preferences;
    }

    public static SharedPreferences.Editor getPreferencesEditor(LayerManager layerManager) {
        return layerManager.preferencesEditor;
    }

    public static MapStateListener getPresenter(LayerManager layerManager) {
        return layerManager.presenter;
    }

    /**
     * Returns the value just assigned, so the caller gets back the mode it passed in.
     */
    public static boolean setLayerMode(LayerManager layerManager,boolean mode) {
        return layerManager.layerMode = mode;
    }

    public static int setSelectedIndex(LayerManager layerManager, int adapterPosition) {
        return layerManager.selectedIndex = adapterPosition;
    }

}
