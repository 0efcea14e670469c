/*
 * Lets the user review and edit the map layers handed in by the caller as parallel name, path and
 * visibility lists, with one FileEntry per layer shown in a RecyclerView. Tapping a row stores its
 * index in position and opens a shared dialog whose buttons read that index to toggle visibility,
 * remove the entry, move it up or down, or fly to it. New layers picked in GetSDTreeActivity come
 * back through onActivityResult and are inserted at the top. Closing returns the reordered layers
 * with result code 3, and fly-to returns the chosen path with result code 4; both also carry the
 * paths of removed layers.
 */
package com.ralravo.locaspacepro.viewer.activity.locallayers;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SolneVia.Globe.LSJLayers;
import com.ralravo.solnevia.module_couldmanager.BaseActivity;
import com.ralravo.locaspacepro.viewer.R;
import com.umeng.analytics.MobclickAgent;

import app.config.AppUtils;
import app.config.EventReporter;
import app.config.list.AttachmentAdapter;
import app.cloud.ui.ListDividerDecoration;
import app.config.model.FileEntry;
import app.config.list.ItemViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图层管理
 */
public class LayerActivity extends BaseActivity implements View.OnClickListener {


    public static final String SAVE_FEATURE_KEY = "isSaveFeature";

    /**
     * Parallel lists read from the launching intent in onCreate, where the same index names the
     * same layer; a layerHides value of 1 means visible.
     */
    public ArrayList<String> layerPaths;
    public ArrayList<String> layerNames;
    public ArrayList<Integer> layerHides;
    /**
     * Working list in on-screen order; it is handed to the adapter, and every edit here is
     * followed by a notify call so the RecyclerView redraws.
     */
    public List<FileEntry> layers;
    public AttachmentAdapter adapter;
    /**
     * Built on the first row tap and reused for every later tap.
     */
    public AlertDialog dialog;
    public Button showHideButton;//显示、隐藏按钮
    public Button flyButton;//飞到图层美哦按钮
    public TextView nameText;
    public RecyclerView recyclerView;
    /**
     * Index of the row last tapped; every dialog button case in onClick acts on this entry.
     */
    public int position;
    /**
     * Paths of layers removed in the dialog; sent back with both result codes and emptied after
     * finish is called.
     */
    public ArrayList<String> deleteList = new ArrayList<>();
    public LSJLayers lsLayers;//地球
    public String currentPath;

    /*****************************图层管理事件START************************************/
    //图层列表：图层展示，编辑

    private View createDialogView() {
        //提取布局文件
        View view = LayoutInflater.from(this).inflate(R.layout.data_dialog, null);
        // Kept as fields because each row tap rewrites the name, the show/hide label and the fly
        // button state before the dialog is shown.
        nameText = view.findViewById(R.id.name);

        View delete = view.findViewById(R.id.delete_file);
        delete.setOnClickListener(this);
        View lastView = view.findViewById(R.id.last);
        lastView.setOnClickListener(this);
        View nextView = view.findViewById(R.id.next);
        nextView.setOnClickListener(this);
        showHideButton = view.findViewById(R.id.show_hide);
        flyButton = view.findViewById(R.id.flyToLocation);

        showHideButton.setOnClickListener(this);
        flyButton.setOnClickListener(this);

        return view;
    }

    /**
     * Returns the names of plain files in filePath that end with suffixName, for example [a.lrc]
     * for a.lrc and b.png with suffix ".lrc". It returns null when the directory cannot be listed
     * and an empty list when nothing matches.
     */
    private ArrayList<String> listFilesBySuffix(String filePath, String suffixName) {
        //根据后缀名获取文件列表
        File[] files = listFiles2(filePath);
        ArrayList<String> fileNameList = new ArrayList<>();
        if (files == null) {
            return null;
        }
        for (int i = 0; i < files.length; i++) {
            String fileName = files[i].getName();
            if (files[i].isFile() && fileName.endsWith(suffixName)) {
                fileNameList.add(fileName);
            }
        }
        return fileNameList;
    }

    private void bindClickListeners() {
        findViewById(R.id.line_back).setOnClickListener(this);
        findViewById(R.id.add_locallayer).setOnClickListener(this);//添加本地图层
        findViewById(R.id.btn_browse).setOnClickListener(this);
    }


    /**
     * File.listFiles returns null when the path is not a directory or cannot be read, and that
     * null passes straight to the caller.
     */
    private File[] listFiles2(String filePath) {
        File catalogsUrl = new File(filePath);
        return catalogsUrl.listFiles();

    }

    //树形目录获取图源
    public void addOnLineMap(View view) {
        // Sends the current layer names plus isOnLine=true under request code 0, so the chosen
        // layer arrives in onActivityResult like a local one.
        EventReporter.reportEvent("add_onlinelayer", this);
        Intent intent = new Intent(LayerActivity.this, GetSDTreeActivity.class);
        ArrayList<String> name = new ArrayList<>();
        for (int i = 0; i < layers.size(); i++) {
            FileEntry entry = layers.get(i);
            name.add(entry.getName());
        }
        intent.putStringArrayListExtra("layerName", name);
        intent.putExtra("isOnLine", true);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 0 with result 1 adds a layer; any other result leaves the list untouched.
        if (requestCode == 0 && resultCode == 1) {
            String layerName = data.getStringExtra("SDname");
            boolean isHide = data.getBooleanExtra("SDisHide", true);
            String layerPath = data.getStringExtra("SDpath");
            // An empty name or path skips the insert, but the adapter is still notified.
            if (!layerName.equals("") && !layerPath.equals("")) {
                FileEntry entry = new FileEntry();
                entry.setName(layerName);
                entry.setVisible(!isHide);
                entry.setPath(layerPath);
                entry.setIcon(getResources().getDrawable(R.drawable.layer));
                entry.setStep(0);
                // The index is taken before the insert, so with three layers the new entry gets
                // index 3 while sitting at position 0.
                entry.setIndex(layers.size());
                // Inserted at the front so the new layer appears at the top of the list.
                layers.add(0, entry);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reuses the launching intent and writes four parallel lists in the current on-screen order,
     * plus deleteList. Despite its key, isHides carries 1 for visible and 0 for hidden, the same
     * encoding as layer_isHides in onCreate; Indexs keeps each layer's original slot and Steps its
     * net moves.
     */
    private void finishWithResult() {
        Intent data = getIntent();
        boolean tempBoolean;
        Bundle bd = new Bundle();
        int tempInt = layers.size();
        ArrayList<Integer> tempIsHide = new ArrayList<>();
        ArrayList<String> tempPaths = new ArrayList<>();
        ArrayList<Integer> tempSteps = new ArrayList<>();
        ArrayList<Integer> tempIndexs = new ArrayList<>();
        int tempStep, tempIndex, i;
        String path;
        FileEntry entry;
        for (i = 0; i < tempInt; i++) {
            entry = layers.get(i);
            path = entry.getPath();
            tempPaths.add(path);
            tempBoolean = entry.isVisible();
            tempIsHide.add(tempBoolean ? 1 : 0);
            tempIndex = entry.getIndex();
            tempStep = entry.getStep();
            tempSteps.add(tempStep);
            tempIndexs.add(tempIndex);
        }
        bd.putStringArrayList("paths", tempPaths);
        bd.putIntegerArrayList("isHides", tempIsHide);
        bd.putIntegerArrayList("Steps", tempSteps);
        bd.putIntegerArrayList("Indexs", tempIndexs);
        bd.putStringArrayList("deleteList", deleteList);
        data.putExtras(bd);
        // Result code 3 marks a normal close; the fly-to action uses 4 instead.
        setResult(3, data);
        finish();
        // finish does not leave the method, so this clear still runs after the result has been
        // set.
        deleteList.clear();

    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * Set true on a row tap, and set back to false when the dialog is cancelled and by the toggle,
     * move and fly actions.
     */
    public boolean dialogShowing = false;

    /*****************************图层管理事件END************************************/

    @Override
    public void onClick(View v) {
        // One handler serves both the activity's own buttons and the buttons inside the layer
        // dialog.
        switch (v.getId()) {
            case R.id.add_locallayer:
                EventReporter.reportEvent("add_locallayer", this);
                // Same picker as addOnLineMap but without the isOnLine flag; results come back
                // through the same request code 0.
                Intent intent = new Intent(LayerActivity.this, GetSDTreeActivity.class);
                ArrayList<String> layernames = new ArrayList<>();
                for (int i = 0; i < layers.size(); i++) {
                    FileEntry entry = layers.get(i);
                    layernames.add(entry.getName());
                }
                intent.putStringArrayListExtra("layerName", layernames);
                startActivityForResult(intent, 0);

                break;
            case R.id.line_back:
                finishWithResult();
                break;
            case R.id.show_hide:
                // Flips the tapped layer's visibility and redraws only that row.
                FileEntry entry2 = layers.get(position);
                if (entry2.isVisible()) {
                    entry2.setVisible(false);
                } else {
                    entry2.setVisible(true);
                }
                adapter.notifyItemChanged(position);
                dialog.dismiss();
                dialogShowing = false;
                break;
            case R.id.delete_file:
                dialog.dismiss();
                //暂时仅仅删除列表和arraylist中的内容不删除文件

                String deletePth = layers.get(position).getPath();
                layers.remove(position);
                deleteList.add(deletePth);
                adapter.notifyDataSetChanged();
                break;
            case R.id.last:
                dialog.dismiss();
                FileEntry entry0;
                // Row 0 cannot move up. Otherwise the entry swaps with the row above and its step
                // drops by one; for example, moving the entry at position 2 gives position 1 and a
                // step change from 0 to -1.
                if (position > 0) {
                    entry0 = layers.get(position);
                    entry0.setStep(entry0.getStep() - 1);
                    layers.remove(entry0);
                    layers.add(position - 1, entry0);
                    adapter.notifyDataSetChanged();
                }
                dialogShowing = false;
                break;
            case R.id.next:
                FileEntry entry1;
                // The last row cannot move down; a move adds one to the step, mirroring the
                // move-up case.
                if (position < layers.size() - 1) {
                    entry1 = layers.get(position);
                    entry1.setStep(entry1.getStep() + 1);
                    layers.remove(entry1);
                    layers.add(position + 1, entry1);
                    adapter.notifyDataSetChanged();
                }
                dialog.dismiss();
                dialogShowing = false;
                break;
            case R.id.flyToLocation:
                dialog.dismiss();
                // The fly button is disabled for hidden layers, so only a visible layer's path
                // reaches the caller under layerFlytoPosition.
                Intent intentFly = getIntent();
                intentFly.putExtra("layerFlytoPosition", layers.get(position).getPath());
                intentFly.putStringArrayListExtra("deleteList", deleteList);
                setResult(4, intentFly);
                finish();
                dialogShowing = false;
                deleteList.clear();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_manager);
        // The extras layer_names, layer_isHides and layer_paths must have matching lengths; the
        // loop length is taken from the names list.
        Bundle bundle = getIntent().getExtras();

        layers = new ArrayList<>();
        layerNames = bundle.getStringArrayList("layer_names");
        layerHides = bundle.getIntegerArrayList("layer_isHides");
        layerPaths = bundle.getStringArrayList("layer_paths");
        int length = layerNames.size();
        for (int i = 0; i < length; i++) {
            FileEntry entry = new FileEntry();
            entry.setName(layerNames.get(i));
            entry.setPath(layerPaths.get(i));
            entry.setIcon(getResources().getDrawable(R.drawable.layer));
            entry.setVisible(layerHides.get(i) == 1);
            entry.setStep(0);
            // Records the original slot, which reordering does not change, so the caller can map
            // the returned entries back.
            entry.setIndex(i);
            String path = "图层路径：" + layerPaths.get(i).toString();
            layers.add(entry);
        }

        recyclerView = findViewById(R.id.layer_manager_list);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Rows for "geimage" and "marker" show fixed labels. Text is blue for visible layers whose
        // path contains "http" or "fttp", black for other visible layers, and gray for hidden
        // ones.
        adapter = new AttachmentAdapter<FileEntry>(this, layers) {
            @Override
            public void convert(ItemViewHolder holder, int position, FileEntry fileItem) {
                if (fileItem.getName().equals("geimage")) {
                    holder.setText(R.id.text_name, "谷歌影像");

                } else if (fileItem.getName().equals("marker")) {
                    holder.setText(R.id.text_name, "天地图道路标注");
                } else {
                    holder.setText(R.id.text_name, fileItem.getName());
                }
                holder.setImageResource(R.id.image_type, R.drawable.layer);
                try {
                    if (fileItem.isVisible()) {
                        if (fileItem.getPath().contains("fttp") || fileItem.getPath().contains("http")) {
                            holder.getTextView(R.id.text_name).setTextColor(LayerActivity.this.getResources().getColor(R.color.textblue));
                        } else {
                            holder.getTextView(R.id.text_name).setTextColor(Color.BLACK);
                        }

                    } else {
                        holder.getTextView(R.id.text_name).setTextColor(Color.GRAY);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item;
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AttachmentAdapter.ItemClickListener() {
            //添加事件响应
            @Override
            public void onItemClick(View view, int position2) {
                dialogShowing = true;//点击肯定为显示状态
                position = position2;
                // createDialogView runs before the button fields are used below, which is what
                // makes them non-null on the first tap.
                if (null == dialog) {
                    View view2 = createDialogView();
                    dialog = new AlertDialog.Builder(LayerActivity.this, R.style.dialog).create();
                    dialog.setView(view2, 0, 0, 0, 0);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface arg0) {
                            dialogShowing = false;
                        }
                    });
                    dialog.setCanceledOnTouchOutside(true);
                }
                FileEntry entry2 = layers.get(position2);
                // Labels and the fly button state are refreshed on every show, because one dialog
                // serves all rows.
                if (entry2.isVisible()) {
                    showHideButton.setText("隐藏");
                    flyButton.setEnabled(true);
                    flyButton.setTextColor(Color.parseColor("#000000"));

                } else {
                    showHideButton.setText("显示");
                    flyButton.setEnabled(false);
                    flyButton.setTextColor(Color.parseColor("#cccccc"));
                }
                if (entry2.getName().equals("geimage")) {
                    nameText.setText("谷歌影像");
                } else if (entry2.getName().equals("marker")) {
                    nameText.setText("天地图道路标注");
                } else {
                    nameText.setText(entry2.getName());
                }

                dialog.show();
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                // The dialog is made 150 px narrower than the screen; for example, a 1080 px
                // screen gives a 930 px dialog.
                int width = AppUtils.getScreenWidth(LayerActivity.this);
                params.width = width - 150;
                window.setAttributes(params);

            }
        });
        //recyclerView初始化
        //设置RecyclerView布局
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new ListDividerDecoration(this,
                1, R.drawable.divider_mileage));
        bindClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking is paired in onResume and onPause so the analytics count time on
        // this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
