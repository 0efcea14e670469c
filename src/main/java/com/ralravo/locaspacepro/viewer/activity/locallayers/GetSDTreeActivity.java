/*
 * Lets the user walk the folders below a start folder and pick one file whose extension marks it
 * as loadable. onCreate reads the loaded names and the start folder from the intent, builds the
 * path bar and list in code, and opens the start folder. open refills entries and the adapter's
 * labels in the same order, so a tapped row's position indexes entries directly. Tapping a folder
 * opens it. Tapping a file either toasts that it is a duplicate or returns it and finishes. Back
 * climbs one level at a time until the start folder is reached.
 */
package com.ralravo.locaspacepro.viewer.activity.locallayers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralravo.locaspacepro.uitls.viewother.MyWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.LocalStorageDirs;

/**
 * 从 SD 卡的目录树中选择图层或地形文件。选中文件后以结果码 1 返回 SDname（文件名）、SDpath（完整路径）和
 * SDisHide（是否隐藏，新加入的都显示）。isOnLine 为 true 时从在线图源目录开始；layerName 是已加载的名称，
 * 已加载的文件不再加入。
 */
public class GetSDTreeActivity extends Activity implements AdapterView.OnItemClickListener {

    // 可以作为图层或地形加载的文件
    public static final List<String> LAYER_EXTENSIONS = Arrays.asList(".lgd", ".lrp", ".shp", ".lrc", ".mbtiles");

    /**
     * The start folder. Back closes the screen once currentDir equals it, so the walk never climbs
     * above it.
     */
    public File rootDir;
    public File currentDir;
    /**
     * Files behind the list rows, kept in step with the adapter's labels: entry i is the row at
     * position i.
     */
    public List<File> entries = new ArrayList<>();
    /**
     * Bare names or absolute paths of what is already loaded. A missing extra becomes an empty
     * list, so nothing is refused.
     */
    public ArrayList<String> existingNames;
    public TextView pathText;
    public ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        existingNames = intent.getStringArrayListExtra("layerName");
        if (existingNames == null) {
            existingNames = new ArrayList<>();
        }
        // With isOnLine true the walk starts in the online source folder, otherwise in the root
        // folder. A missing extra counts as false.
        rootDir = new File(intent.getBooleanExtra("isOnLine", false) ? LocalStorageDirs.LRC_DIR : LocalStorageDirs.ROOT_DIR);
        rootDir.mkdirs();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        pathText = new TextView(this);
        pathText.setTextColor(Color.WHITE);
        pathText.setBackgroundColor(0xFF1565C0);
        pathText.setGravity(Gravity.CENTER_VERTICAL);
        pathText.setPadding(24, 24, 24, 24);
        layout.addView(pathText);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Height 0 with weight 1 lets the list take all the height left under the path bar.
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        open(rootDir);
    }

    /**
     * 列出目录中的子目录和可加载的文件，目录在前
     */
    public void open(File dir) {
        currentDir = dir;
        entries.clear();
        List<String> labels = new ArrayList<>();
        // listFiles gives null when the folder can't be read. That leaves the list empty but still
        // shows the path.
        File[] files = dir.listFiles();
        if (files != null) {
            // Folders sort before files, then by name ignoring case, e.g. [maps], [Tiles], a.shp,
            // B.lrc.
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            for (File file : files) {
                if (file.isDirectory()) {
                    entries.add(file);
                    // Brackets mark folder rows; files show their bare name.
                    labels.add("[" + file.getName() + "]");
                } else if (isLayerFile(file.getName())) {
                    entries.add(file);
                    labels.add(file.getName());
                }
            }
        }
        pathText.setText(dir.getAbsolutePath());
        adapter.clear();
        adapter.addAll(labels);
        adapter.notifyDataSetChanged();
    }

    public static boolean isLayerFile(String name) {
        // Lower-casing first makes the match case-blind, so A.MBTILES counts like a.mbtiles.
        String lower = name.toLowerCase();
        for (String extension : LAYER_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = entries.get(position);
        if (file.isDirectory()) {
            open(file);
            return;
        }
        // A file is refused if the loaded list holds either its bare name or its full path.
        if (existingNames.contains(file.getName()) || existingNames.contains(file.getAbsolutePath())) {
            MyWidget.showToast(this, "当前图层已存在，请勿重复添加", 2000L);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("SDname", file.getName());
        intent.putExtra("SDpath", file.getAbsolutePath());
        intent.putExtra("SDisHide", false);
        // The caller receives result code 1, not RESULT_OK, together with the three extras.
        setResult(1, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // 返回上一级目录，在起始目录时关闭
        if (!currentDir.equals(rootDir) && currentDir.getParentFile() != null) {
            open(currentDir.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
