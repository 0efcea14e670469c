/*
 * Edits the map's layer list received from the caller: rows can be reordered, hidden or shown,
 * deleted or flown to, and new local or online layers can be added through GetSDTreeActivity.
 * onCreate turns three parallel extras lists into FeatureItem rows, each keeping its starting
 * index and a step counter that the move actions adjust. Tapping a row stores selectedPosition and
 * opens one shared dialog whose buttons all route to onClick, which acts on that stored position.
 * Leaving returns result 3 with the full list state plus the deleted paths, while flying to a
 * layer returns result 4 with that layer's path.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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

import com.ralravo.locaspacepro.uitls.adapter.BaseListAdapter;
import com.ralravo.locaspacepro.uitls.adapter.DividerItemDecoration;
import com.ralravo.locaspacepro.uitls.adapter.FeatureItem;
import com.ralravo.locaspacepro.uitls.adapter.ViewHolder;
import com.ralravo.locaspacepro.uitls.EventTracker;
import com.ralravo.locaspacepro.uitls.ScreenUtils;
import com.ralravo.locaspacepro.viewer.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LayerActivity extends Activity implements View.OnClickListener {
    private RecyclerView layerList;

    private BaseListAdapter adapter;

    /**
     * Rows in display order; position 0 is the top, where newly added layers are inserted.
     */
    private List<FeatureItem> layers;
    private ArrayList<String> layerNames;
    /**
     * Per-layer flags from the caller, read in onCreate, where a value of 1 makes a layer visible.
     */
    private ArrayList<Integer> hiddenFlags;
    private ArrayList<String> layerPaths;

    /**
     * Row last tapped; every dialog action reads it, so it is set before the dialog opens.
     */
    private int selectedPosition;

    /**
     * Built on the first row tap and reused for every later tap.
     */
    private AlertDialog menuDialog;
    boolean dialogShowing = false;

    private TextView nameText;
    private Button showHideButton, flyButton;

    /**
     * Sent back with result 3 or 4 and emptied after finish is called.
     */
    private ArrayList<String> deletedPaths = new ArrayList<>();//已删除的layer图层

    private void returnResult() {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // Builds four lists parallel to the current display order: path, visibility as 1 or 0,
        // accumulated step and original index.
        int i = layers.size();
        ArrayList<Integer> isHides = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<Integer> Steps = new ArrayList<>();//登记positiion和step
        ArrayList<Integer> Indexs = new ArrayList<>();
        for (int j = 0; j < i; j++
                ) {
            FeatureItem featureItem = layers.get(j);
            String path = featureItem.path;
            paths.add(path);
            boolean isHide = featureItem.visible;
            // Visible is written as 1, the same encoding onCreate reads from layer_isHides, so the
            // caller gets back flags in the form it sent.
            isHides.add(isHide ? 1 : 0);
            int position = featureItem.index;//获取layer的原始顺序
            //登记序号
            Steps.add(featureItem.step);
            // Example: a layer that began at index 2 and was moved up twice is reported with step
            // -2 and index 2, while its path sits at position 0 of paths if nothing else moved.
            Indexs.add(position);
        }
        //存入图层路径和显示状态
        bundle.putStringArrayList("paths", paths);
        bundle.putIntegerArrayList("isHides", isHides);
        //存入序号
        bundle.putIntegerArrayList("Steps", Steps);
        bundle.putIntegerArrayList("Indexs", Indexs);
        bundle.putStringArrayList("deleteList", deletedPaths);
        intent.putExtras(bundle);
        setResult(3, intent);//表名退出
        finish();

        deletedPaths.clear();
    }

    /******* 增加在线地图 *******/
    public void addOnLineMap(View view) {
        // 事件统计
        EventTracker.trackEvent("add_onlinelayer", this);
        // The names of the existing layers go to the picker and isOnLine selects its online mode;
        // the reply comes back through onActivityResult with request code 0.
        Intent intent = new Intent(this, GetSDTreeActivity.class);
        // 已存在的图层列表
        ArrayList<String> temp_names = new ArrayList<>();
        int len = this.layers.size();
        for (int index = 0; index < len; index++) {
            temp_names.add(layers.get(index).name);
        }
        intent.putStringArrayListExtra("layerName", temp_names);
        intent.putExtra("isOnLine", true);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a picker reply with result code 1 is handled; SDisHide defaults to true, so a reply
        // without that flag adds a hidden layer.
        if (requestCode == 0 && resultCode == 1) {
            //判断哪个Activity返回的
            String data_name = data.getStringExtra("SDname");
            //得到图层是否隐藏
            boolean isHide = data.getBooleanExtra("SDisHide", true);
            //得到图层路径
            String path = data.getStringExtra("SDpath");
            /* (data_name.equals("") || path.equals(""))判断是否修改了图层 */
            if (!data_name.equals("") && !path.equals("")) {
                //新建图层并添加到列表顶部
                FeatureItem featureItem = new FeatureItem();
                // The new row is visible when the picker did not mark it hidden.
                featureItem.name = data_name;
                featureItem.visible = !isHide;
                featureItem.path = path;
                featureItem.icon = this.getResources().getDrawable(R.drawable.layer);
                featureItem.step = 0;
                //得到原始的图层位置并登记
                featureItem.index = layers.size();
                // The new layer's index is the old count, so with three layers it is recorded as
                // index 3 while being shown at position 0.
                layers.add(0, featureItem);
            }
            //通知适配器数据更新
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through returnResult, so the caller always receives the edited list with
        // result 3.
        returnResult();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The existing layer names are passed so the picker knows which layers already exist;
            // unlike addOnLineMap, no isOnLine flag is sent.
            case R.id.add_locallayer:
                // 事件统计
                EventTracker.trackEvent("add_locallayer", this);
                //跳转到配置文件显示列表
                intent = new Intent(this, GetSDTreeActivity.class);
                // 已存在的图层列表
                ArrayList<String> temp_names = new ArrayList<>();
                int len = this.layers.size();
                for (int index = 0; index < len; index++) {
                    temp_names.add(layers.get(index).name);
                }
                intent.putStringArrayListExtra("layerName", temp_names);
                startActivityForResult(intent, 0);
                break;
            case R.id.line_back:
                returnResult();
                break;
            case R.id.btn_browse:
                addOnLineMap(v);
                break;
            case R.id.show_hide:
                // Flips the tapped layer's visibility; the dialog's button text is set again on
                // the next tap from this flag.
                FeatureItem featureItem = layers.get(selectedPosition);
                if (featureItem.visible)
                    featureItem.visible = false;
                else
                    featureItem.visible = true;
                // Only the changed row is rebound, which recolours its text to match the new
                // state.
                adapter.notifyItemChanged(selectedPosition);
                menuDialog.dismiss();
                dialogShowing = false;
                break;
            case R.id.last://将图层顺序下降 
                menuDialog.dismiss();
                // Moving up shifts the row one place toward position 0 and decrements its step;
                // the top row does not move. Example: a layer at position 2 goes to position 1
                // with step -1.
                if (selectedPosition > 0) {
                    FeatureItem upFeatureItem = layers.get(selectedPosition);
                    upFeatureItem.step--;//图层的Step标记－1
                    layers.remove(upFeatureItem);//remove该图层
                    layers.add(selectedPosition - 1, upFeatureItem);//添加该图层到/上/面
                    adapter.notifyDataSetChanged();
                }
                dialogShowing = false;
                break;
            case R.id.next://将图层顺序上升
                // Moving down shifts the row one place toward the end and increments its step; the
                // last row does not move.
                if (selectedPosition < layers.size() - 1) {
                    FeatureItem downFeatureItem = layers.get(selectedPosition);
                    downFeatureItem.step++;
                    layers.remove(downFeatureItem);
                    layers.add(selectedPosition + 1, downFeatureItem);
                    adapter.notifyDataSetChanged();
                }
                menuDialog.dismiss();
                dialogShowing = false;
                break;
            case R.id.flyToLocation:
                menuDialog.dismiss();
                // Result 4 returns the path of the layer to fly to, plus any paths deleted so far.
                intent = getIntent();//获取Intent对象
                intent.putExtra("layerFlytoPosition", layers.get(selectedPosition).path);
                intent.putStringArrayListExtra("deleteList", deletedPaths);
                setResult(4, intent);//返回定位结果
                finish();
                dialogShowing = false;
                deletedPaths.clear();
                break;
            case R.id.delete_file:
                menuDialog.dismiss();
                //删除图层
                String pathsMap = layers.get(selectedPosition).path;
                layers.remove(selectedPosition);
                adapter.notifyDataSetChanged();
                deletedPaths.add(pathsMap);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The no-title feature has to be requested before setContentView is called.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_manager);
        // 获取当前已经存在的图层数据
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        layers = new ArrayList<>();
        // Row i takes entry i from each of the three lists, so the hide-flag and path lists must
        // be at least as long as layer_names.
        layerNames = bundle.getStringArrayList("layer_names");
        hiddenFlags = bundle.getIntegerArrayList("layer_isHides");
        layerPaths = bundle.getStringArrayList("layer_paths");
        int itemCount = layerNames.size();

        for (int i = 0; i < itemCount; i++) {
            FeatureItem featureItem = new FeatureItem();
            featureItem.name = layerNames.get(i);
            featureItem.path = layerPaths.get(i);
            featureItem.icon = this.getResources().getDrawable(R.drawable.layer);
            featureItem.visible = hiddenFlags.get(i) == 1 ? true : false;
            featureItem.step = 0;
            //获取position并登记
            featureItem.index = i;
            new StringBuilder("图层路径：").append(layerPaths.get(i).toString());
            layers.add(featureItem);
        }
        layerList = (RecyclerView) findViewById(R.id.layer_manager_list);
        //使用默认的动画效果
        layerList.setItemAnimator(new DefaultItemAnimator());
        // The anonymous adapter supplies the row layout and binds each FeatureItem's name, icon
        // and text colour.
        adapter = new BaseListAdapter(this, layers) {

            @Override
            public int getLayoutId() {
                return R.layout.item;
            }
            //绑定对应的组件
            @Override
            protected void bindItem(ViewHolder holder, int position, Object item) {
                FeatureItem featureItem = (FeatureItem) item;
                // Two internal names are shown with display labels; any other name is shown as it
                // is.
                if (featureItem.name.equals("geimage")) {
                    holder.setText(R.id.text_name, "谷歌影像");
                } else if (featureItem.name.equals("marker")) {
                    holder.setText(R.id.text_name, "天地图道路标注");
                } else {
                    holder.setText(R.id.text_name, featureItem.name);
                }
                holder.setImageResource(R.id.image_type, R.drawable.layer);
                try {
                    // Visible layers whose path contains http or fttp are drawn in textblue, other
                    // visible ones in black, and hidden ones in gray.
                    if (featureItem.visible) {
                        if (featureItem.path.contains("fttp") || featureItem.path.contains("http")) {
                            holder.getTextView(R.id.text_name).setTextColor(LayerActivity.this.getResources().getColor(R.color.textblue));//字体颜色为蓝色
                        } else {
                            holder.getTextView(R.id.text_name).setTextColor(Color.BLACK);//字体颜色为黑色
                        }
                    } else {
                        holder.getTextView(R.id.text_name).setTextColor(Color.GRAY);//字体颜色为灰色
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        layerList.setAdapter(adapter);
        //添加自定义的点击事件
        adapter.itemClickListener = new BaseListAdapter.OnItemClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onItemClick(int position) {
                // Stores the tapped row for onClick; the dialog view and its button listeners are
                // built only on the first tap.
                dialogShowing = true;
                selectedPosition = position;
                if (menuDialog == null) {
                    // 创建菜单样式
                    LayoutInflater inflater = LayoutInflater.from(LayerActivity.this);
                    View diaView;
                    diaView = inflater.inflate(R.layout.data_dialog, null);
                    // 获取图层名称
                    nameText = (TextView) diaView.findViewById(R.id.name);

                    // '删除'、'上移'、'下移'三个按钮
                    diaView.findViewById(R.id.delete_file).setOnClickListener(LayerActivity.this);
                    diaView.findViewById(R.id.last).setOnClickListener(LayerActivity.this);
                    diaView.findViewById(R.id.next).setOnClickListener(LayerActivity.this);
                    // '隐藏' or '显示'
                    showHideButton = (Button) diaView.findViewById(R.id.show_hide);
                    flyButton = (Button) diaView.findViewById(R.id.flyToLocation);

                    showHideButton.setOnClickListener(LayerActivity.this);
                    flyButton.setOnClickListener(LayerActivity.this);
                    menuDialog = new AlertDialog.Builder(LayerActivity.this, R.style.dialog).create();
                    menuDialog.setView(diaView, 0, 0, 0, 0);
                    menuDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialogShowing = false;
                        }
                    });
                    menuDialog.setCanceledOnTouchOutside(true);
                }
                FeatureItem featureItem = layers.get(position);
                // Fly-to is disabled and greyed out while the layer is hidden, and the show/hide
                // button is labelled with the action it will take.
                if (featureItem.visible) {
                    showHideButton.setText("隐藏");

                    flyButton.setEnabled(true);
                    flyButton.setTextColor(Color.parseColor("#000000"));
                } else {
                    showHideButton.setText("显示");

                    flyButton.setEnabled(false);
                    flyButton.setTextColor(Color.parseColor("#cccccc"));
                }

                if (featureItem.name.equals("geimage")) {
                    nameText.setText("谷歌影像");
                } else if (featureItem.name.equals("marker")) {
                    nameText.setText("天地图道路标注");
                } else {
                    nameText.setText(featureItem.name);
                }
                menuDialog.show();

                // The width is applied after show, as 150 less than the screen width that
                // ScreenUtils reports.
                Window window = menuDialog.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = ScreenUtils.getScreenWidth(LayerActivity.this) - 150;
                window.setAttributes(layoutParams);

            }
        };
        //设置线性布局管理器
        layerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //添加RecyclerView的分割线
        layerList.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider_mileage));
        // The back arrow and both add buttons share onClick with the dialog buttons, told apart by
        // view id.
        findViewById(R.id.line_back).setOnClickListener(this);
        findViewById(R.id.add_locallayer).setOnClickListener(this);
        findViewById(R.id.btn_browse).setOnClickListener(this);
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

}
