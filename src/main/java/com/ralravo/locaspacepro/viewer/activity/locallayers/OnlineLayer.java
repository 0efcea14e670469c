/*
 * Shows the online source files under LocalStorageDirs.LRC_DIR as a two-level tree: each
 * subdirectory is a root node and each .lrc file inside it is a child node. .jpg and .png files
 * found alongside become node icons, matched to nodes by name. onCreate runs initFields,
 * readExistingLayers, loadNodes, matchImages and initTreeAdapter in that order, because each step
 * uses lists filled by the one before. Tapping a leaf that matches an already open layer shows a
 * toast; any other leaf returns its path under "addOnlineLayer" with result code 1.
 */
package com.ralravo.locaspacepro.viewer.activity.locallayers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ralravo.solnevia.module_uitls.bean.MyNodeBean;
import com.ralravo.solnevia.module_uitls.tree.MyTreeListViewAdapter;
import com.ralravo.solnevia.module_uitls.tree.Node;
import com.ralravo.solnevia.module_uitls.tree.TreeListViewAdapter;
import com.ralravo.solnevia.module_couldmanager.BaseActivity;
import com.ralravo.locaspacepro.uitls.viewother.MyWidget;
import com.ralravo.locaspacepro.viewer.R;

import app.config.LocalStorageDirs;
import app.config.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 树形目录选择图源
 */
public class OnlineLayer extends BaseActivity implements View.OnClickListener {

    public final String localRootPath = LocalStorageDirs.LRC_DIR;
    /**
     * Offset from a root's list index to its node id, since root ids start at 1.
     */
    public final int rootLevel = 1;
    public View backButton;
    // 根目录下的文件夹节点
    public List<MyNodeBean> rootNodes;
    public List<MyNodeBean> nodes;
    public ListView treeList;
    public List<String> existingLayers;
    public MyTreeListViewAdapter<MyNodeBean> treeAdapter;

    // 图层图标，文件夹图标
    public List<String> imagePaths;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_layer);

        initFields();
        readExistingLayers();
        loadNodes();
        matchImages();
        initTreeAdapter();
    }


    /**
     * 匹配节点对应的图标
     */
    private void matchImages() {
        // Compares every node with every collected image by the extension-less names AppUtils
        // derives; if several images match, the last one wins.
        for (MyNodeBean n : nodes) {
            String name = AppUtils.stripExtension(n.getName());
            for (String image : imagePaths) {
                String imageName = AppUtils.stripExtension(AppUtils.getLastPathSegment(image));
                if (name.equals(imageName)) {
                    n.setImage(image);
                }
            }
        }
    }


    /**
     * 加载图层节点
     */
    private void loadChildNodes() {
        // Roots go into nodes first, so nodes.size() already counts them when child ids are
        // assigned.
        nodes.addAll(rootNodes);

        int size = rootNodes.size();
        for (int i = 0; i < size; i++) {
            String bname = rootNodes.get(i).getName();
            File f = new File(localRootPath + "/" + bname);
            if (f.isDirectory()) {
                File[] files = f.listFiles();
                for (File file : files) {
                    // A child's id is the node count plus one at insert time; for example, with
                    // roots A(1) and B(2), the first .lrc in A gets id 3 and parent 1.
                    int id = nodes.size();
                    String name = file.getName();
                    if (!file.isDirectory() && name.endsWith(".lrc")) {
                        String filename = file.getName();
                        int parentId = i + rootLevel; // 父节点为第 i 个根目录节点
                        nodes.add(new MyNodeBean(++id, parentId, filename, ""));
                    } else if (name.endsWith(".jpg") || name.endsWith(".png")) {
                        String image = file.getAbsolutePath();
                        imagePaths.add(image);
                    }
                }
            }
        }
    }

    /**
     * 加载根目录节点
     */
    private void loadRootNodes() {
        // If the root directory cannot be listed, the tree stays empty.
        File[] files = new File(localRootPath).listFiles();
        if (files == null)
            return;
        for (File f : files) {
            if (f.isDirectory()) {
                int size = rootNodes.size();
                // Roots get ids 1, 2, 3 and so on in listing order; parent 0 marks the top level.
                rootNodes.add(new MyNodeBean(size + 1, 0, f.getName(), ""));
            }
        }
    }

    /**
     * 初始化节点树形适配器
     */
    private void initTreeAdapter() {
        try {
            treeAdapter = new MyTreeListViewAdapter<MyNodeBean>(treeList, this, nodes,
                    0, true);
            treeAdapter
                    .setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {

                        @Override
                        public void onClick(Node node, int position) {
                            if (node.isLeaf()) {
                                String item = node.getName();
                                if (isLayerExists(item)) {
                                    MyWidget.showToast(
                                            OnlineLayer.this,
                                            "当前图源已存在，请勿重复添加", 2000L);
                                    return;
                                }
                                // Built from the root directory, the parent folder name and the
                                // file name; the intent only carries this path back to the caller
                                // via setResult.
                                String path = localRootPath
                                        + node.getParent().getName()
                                        + "/" + node.getName();
                                Intent intent = new Intent(OnlineLayer.this,
                                        LayerManager.class);
                                intent.putExtra("addOnlineLayer", path);
                                OnlineLayer.this.setResult(1, intent);
                                OnlineLayer.this.finish();
                            }
                        }

                        @Override
                        public void onCheckChange(Node node, int position,
                                                  List<Node> checkedNodes) {
                        }
                    });
        } catch (IllegalAccessException e) {
        }
        treeList.setAdapter(treeAdapter);
    }

    /**
     * 读取已经打开的图层列表
     */
    private void readExistingLayers() {
        Intent intent = getIntent();
        existingLayers = intent.getStringArrayListExtra("exitsLayer");
    }

    private void loadNodes() {
        loadRootNodes();
        loadChildNodes();
    }

    /**
     * 初始化成员变量
     */
    private void initFields() {
        nodes = new ArrayList<MyNodeBean>();
        rootNodes = new ArrayList<MyNodeBean>();
        treeList = (ListView) findViewById(R.id.activity_online_layer_list);
        backButton = findViewById(R.id.activity_online_layer_back);
        backButton.setOnClickListener(this);
        imagePaths = new ArrayList<String>();
    }

    /**
     * 判断图层名称是否已经存在
     *
     * @param name 待增图层名称
     * @return 是|否
     */
    private boolean isLayerExists(String name) {
        boolean result = false;
        // Uses a suffix test, so an open layer whose path ends in "geimage.lrc" blocks a file
        // named "geimage.lrc" and also one named "image.lrc".
        for (String layer : existingLayers) {
            if (layer.endsWith(name)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; every other id falls through to default.
        switch (v.getId()) {
            case R.id.activity_online_layer_back:
                finish();
                break;

            default:
                break;
        }
    }
}
