/*
 * Manages a list of terrain layers passed in through the intent extras "names", "isHides" and
 * "paths", shown in a RecyclerView. Tapping a row stores its position in selectedIndex and opens a
 * reusable action dialog; its buttons act on that position to toggle visibility, delete, move the
 * layer up or down, or fly to it. Adding a layer opens GetSDTreeActivity, and the picked layer is
 * inserted at the top. Back returns result 2 with parallel per-layer lists plus the deleted paths.
 * Fly-to returns result 5 with the layer's path and the deleted paths.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralravo.locaspacepro.uitls.EventTracker;
import com.ralravo.locaspacepro.uitls.ScreenUtils;
import com.ralravo.locaspacepro.uitls.list.BaseListAdapter;
import com.ralravo.locaspacepro.uitls.list.DividerItemDecoration;
import com.ralravo.locaspacepro.uitls.list.FeatureItem;
import com.ralravo.locaspacepro.uitls.list.ViewHolder;
import com.ralravo.locaspacepro.viewer.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TerrianActivity extends Activity implements View.OnClickListener {

    /**
     * List order is display order, with position 0 at the top. Each item's index is the position
     * it had when loaded or added, and step is the net number of single moves made on it in this
     * session.
     */
    ArrayList<FeatureItem> terrainItems;
    private RecyclerView listView;
    private BaseListAdapter adapter;
    private ArrayList<String> layerNames;
    /**
     * Set by the row click and read by every dialog button, so it must be set before any action
     * runs.
     */
    int selectedIndex;
    /**
     * Set true when a row opens the dialog; set false when a move, toggle or fly-to finishes or
     * the dialog is cancelled.
     */
    boolean selectionActive = false;
    AlertDialog actionDialog;
    TextView nameText;
    Button showHideButton;
    Button flyToButton;
    /**
     * Static, so it outlives the instance. It is 1 while the file picker is open and reset to 0
     * when a layer comes back or this activity is destroyed.
     */
    public static int addingLayer = 0;
    /**
     * Paths of layers removed in this session. Both exit paths send it back and then clear it.
     */
    private ArrayList<String> deletedPaths = new ArrayList<String>();

    /**
     * Builds four lists aligned by list position. For example, with three layers, entry 1 of
     * "paths", "isHides", "Steps" and "Indexs" all describe the second row. Visibility is encoded
     * as 1 or 0, the same encoding onCreate reads.
     */
    private void saveAndExit(){
        // Reuses the launching intent, so its original extras go back together with the new ones.
        final Intent resultIntent = getIntent();
        final Bundle layerData = new Bundle();
        final int size = terrainItems.size();
        final ArrayList<Integer> isHides = new ArrayList<Integer>();
        final ArrayList<String> paths = new ArrayList<String>();
        final ArrayList<Integer> Steps = new ArrayList<Integer>();
        final ArrayList<Integer> Indexs = new ArrayList<Integer>();

        for (int i = 0; i < size; i++) {
            final FeatureItem item = terrainItems.get(i);
            paths.add(item.path);
            isHides.add(item.visible ? 1 : 0);
            Steps.add(item.step);
            Indexs.add(item.index);
        }


        layerData.putStringArrayList("paths", paths);
        layerData.putIntegerArrayList("isHides", isHides);
        layerData.putIntegerArrayList("Steps", Steps);
        layerData.putIntegerArrayList("Indexs", Indexs);
        layerData.putStringArrayList("deleteList",deletedPaths);
        resultIntent.putExtras(layerData);
        setResult(2, resultIntent);
        finish();
        deletedPaths.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,final Intent data) {
        // Request 0 is the file picker started below; result code 1 means a layer was chosen.
        if(requestCode == 0 && resultCode == 1){
            addingLayer = 0;
            final String layerName = data.getStringExtra("SDname");
            // A missing visibility extra makes the new layer visible.
            boolean isHide = data.getBooleanExtra("SDisHide", true);
            String path = data.getStringExtra("SDpath");
            // An empty name or path adds nothing, but the list is still refreshed.
            if(!layerName.equals("") && !path.equals("")) {
                FeatureItem layerItem = new FeatureItem();
                layerItem.name = layerName;
                layerItem.visible = isHide;
                layerItem.path = path;
                layerItem.icon = getResources().getDrawable(R.drawable.terrains);
                layerItem.step = 0;
                // The index is taken before insertion, so with 3 existing layers the new one gets
                // index 3.
                layerItem.index = terrainItems.size();

                // New layers go to the top of the list.
                terrainItems.add(0,layerItem);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        saveAndExit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_back:
                saveAndExit();
                break;
            case R.id.flyToLocation:
                actionDialog.dismiss();
                final Intent resultIntent = getIntent();
                // Uses the path of the tapped row; the caller gets result 5 rather than the 2 from
                // saveAndExit.
                resultIntent.putExtra("terrainFlytoPosition", terrainItems.get(selectedIndex).path);
                resultIntent.putStringArrayListExtra("deleteList", deletedPaths);
                setResult(5, resultIntent);

                finish();
                selectionActive = false;
                deletedPaths.clear();
                break;
            case R.id.show_hide:
                // Flips visibility; notifyItemChanged repaints that one row so its text colour
                // switches between black and grey.
                FeatureItem item = terrainItems.get(selectedIndex);
                if (item.visible) {
                    item.visible = false;
                } else {
                    item.visible = true;
                }
                adapter.notifyItemChanged(selectedIndex);
                actionDialog.dismiss();
                selectionActive = false;
                break;

            case R.id.delete_file:
                actionDialog.dismiss();
                String path = terrainItems.get(selectedIndex).path;
                // Removing shifts every later position, so the whole data set is refreshed rather
                // than one item.
                terrainItems.remove(selectedIndex);
                deletedPaths.add(path);
                adapter.notifyDataSetChanged();
                break;
            case R.id.last: {
                actionDialog.dismiss();
                // Moving up is skipped for the top row. Otherwise the item leaves its slot and is
                // reinserted one position higher with step reduced by one. For example, the row at
                // 2 moves to 1 with step -1.
                if (selectedIndex > 0) {
                    FeatureItem movedItem = terrainItems
                            .get(selectedIndex);
                    movedItem.step -= 1;
                    terrainItems.remove(movedItem);
                    terrainItems.add(selectedIndex - 1, movedItem);
                    adapter.notifyDataSetChanged();
                }
                selectionActive = false;
                break;
            }
            case R.id.next: {
                actionDialog.dismiss();
                // The mirror case: the bottom row cannot move down, and each move down adds one to
                // step.
                if (selectedIndex < terrainItems.size() - 1) {
                    FeatureItem movedItem = terrainItems
                            .get(selectedIndex);
                    movedItem.step += 1;
                    terrainItems.remove(movedItem);
                    terrainItems.add(selectedIndex + 1, movedItem);
                    adapter.notifyDataSetChanged();
                }
                selectionActive = false;
                break;
            }
            case R.id.add_locallayer:
                EventTracker.onEvent("add_localterrian", this);
                addingLayer = 1;
                final Intent intent = new Intent(TerrianActivity.this,GetSDTreeActivity.class);
                // The names of the current layers go to the picker under "layerName".
                final ArrayList<String> alreadyNames = new ArrayList<String>();
                for (int i = 0; i < terrainItems.size(); i++) {
                    alreadyNames.add(terrainItems.get(i).name);
                }
                intent.putStringArrayListExtra("layerName", alreadyNames);
                startActivityForResult(intent, 0);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        // The title feature is requested before super.onCreate and setContentView, as window
        // features must be.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= 19){
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.terrian_manager);


        final Bundle inforBundle = getIntent().getExtras();

        terrainItems = new ArrayList<FeatureItem>();
        // "names", "isHides" and "paths" are read as parallel lists; element i of each describes
        // the same layer, and the loop runs to the length of "names".
        layerNames = inforBundle.getStringArrayList("names");
        final ArrayList<Integer> isHides = inforBundle.getIntegerArrayList("isHides");
        final ArrayList<String> paths = inforBundle.getStringArrayList("paths");

        final int layerNum = layerNames.size();
        for (int i = 0; i < layerNum; i++) {
            final FeatureItem item = new FeatureItem();
            item.name = layerNames.get(i);
            item.path = paths.get(i);
            item.step = 0;
            item.index = i;
            item.icon = getResources().getDrawable(
                    R.drawable.terrains);
            // 1 means visible, matching the encoding saveAndExit writes back.
            item.visible = isHides.get(i) == 1;
            terrainItems.add(item);
        }

        findViewById(R.id.line_back).setOnClickListener(this);
        findViewById(R.id.btn_browse).setOnClickListener(this);
        findViewById(R.id.add_locallayer).setOnClickListener(this);


        listView = (RecyclerView) findViewById(R.id.terrian_manager_list);
        listView.setItemAnimator(new DefaultItemAnimator());
        adapter = new BaseListAdapter(this, terrainItems) {

            @Override
            protected int getLayoutId() {
                return R.layout.item;
            }


            @Override
            protected void bindItem(ViewHolder holder, int position,Object object) {
                final FeatureItem item = (FeatureItem) object;
                // Any name containing "geterrian" is shown as 谷歌地形 rather than its raw name; the
                // dialog title uses the same rule.
                if (item.name.contains("geterrian")){
                    holder.setText(R.id.text_name,"谷歌地形");
                }
                else {
                    holder.setText(R.id.text_name, item.name);
                }
                holder.setImageResource(R.id.image_type, R.drawable.terrain1);
                try {
                    // Visible layers are drawn in black and hidden ones in grey.
                    if (item.visible)
                        holder.getTextView(R.id.text_name).setTextColor(
                                Color.BLACK);
                    else
                        holder.getTextView(R.id.text_name).setTextColor(
                                Color.GRAY);

                } catch (final Exception e) {
                    e.printStackTrace();
                }

            }

        };
        listView.setAdapter(adapter);
        adapter.onItemClickListener = new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectionActive = true;
                selectedIndex = position;
                // The dialog and its button wiring are built once, on the first tap, and then
                // reused; each later tap only refreshes the labels below.
                if(actionDialog == null){
                    final View v1 = LayoutInflater.from(TerrianActivity.this).inflate(R.layout.data_dialog,null);
                    nameText = (TextView) v1.findViewById(R.id.name);
                    v1.findViewById(R.id.delete_file).setOnClickListener(TerrianActivity.this);
                    v1.findViewById(R.id.last).setOnClickListener(TerrianActivity.this);
                    v1.findViewById(R.id.next).setOnClickListener(TerrianActivity.this);
                    showHideButton = (Button) v1.findViewById(R.id.show_hide);
                    showHideButton.setOnClickListener(TerrianActivity.this);
                    flyToButton = (Button) v1.findViewById(R.id.flyToLocation);
                    flyToButton.setOnClickListener(TerrianActivity.this);
                    actionDialog = new AlertDialog.Builder(TerrianActivity.this,R.style.dialog).create();
                    actionDialog.setView(v1,0,0,0,0);
                    actionDialog.show();
                    actionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            selectionActive = false;
                        }
                    });
                    actionDialog.setCanceledOnTouchOutside(true);
                }
                FeatureItem item = terrainItems.get(position);
                // Fly-to is enabled only for visible layers, and its greyed text marks the
                // disabled state.
                if (item.visible){
                    showHideButton.setText("隐藏");
                    flyToButton.setEnabled(true);
                    flyToButton.setTextColor(Color.parseColor("#000000"));
                }
                else{
                    showHideButton.setText("显示");
                    flyToButton.setEnabled(false);
                    flyToButton.setTextColor(Color.parseColor("#cccccc"));
                }
                if (item.name.contains("geterrian")){
                    nameText.setText("谷歌地形");
                }
                else {
                    nameText.setText(item.name);
                }

                actionDialog.show();
                // The width is set after show, once the dialog window exists: 150 narrower than
                // the screen, so a width of 1080 gives 930.
                final Window window = actionDialog.getWindow();
                final WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = ScreenUtils.getScreenWidth(TerrianActivity.this) - 150;
                window.setAttributes(lp);
            }

        };

        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listView.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider_mileage));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static flag in case the picker never reported back before this screen went
        // away.
        addingLayer = 0;
    }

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
