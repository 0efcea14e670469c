/*
 * Lets the user pick a folder in their own cloud space as the target for shared items, then copies
 * or moves the items there. onCreate reads the comma-separated share GUIDs and the move flag from
 * the intent, sets the root from MainActivity, and loads the root's children. Browsing keeps
 * pathGuids as a stack of the pages entered: openShare pushes, onBackPressed reloads the top
 * entry, and messageHandler pops it once the data arrives. Confirm sends the single selected node,
 * or the current page, to move2Node on a worker thread, and the handler shows the server message
 * and closes with result 1.
 */
package com.ralravo.solnevia.module_couldmanager.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralravo.solnevia.module_couldmanager.BaseActivity;
import com.ralravo.solnevia.module_couldmanager.MyApplication;
import com.ralravo.solnevia.module_couldmanager.R;
import com.ralravo.solnevia.module_uitls.bean.JsonDatas;
import com.ralravo.solnevia.module_uitls.bean.JsonResult;
import com.ralravo.solnevia.module_uitls.httpuitl.CouldServlet;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import app.cloud.ui.FileListAdapter;
import app.cloud.ui.ListDividerDecoration;
import app.share.callback.ShareItemListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ShareSaveActivity extends BaseActivity implements ShareItemListener,
        View.OnClickListener {
    public SwipeMenuRecyclerView recyclerView;
    public FileListAdapter adapter;
    public List<JsonDatas> datas; //展示的数据
    public List<String> pathGuids;//当前的路径表,顺序为'上级目录...当前父级目录......全路径'
    public List<String> selectedGuids;//当前选中的节点们
    public String rootGuid; //根节点GUID
    public String currentGuid; //当前父节点GUID
    public boolean backPressed = false;
    public String shareGuid;//分享数据GUID,以逗号分隔
    public boolean moveMode = false; //是移动还是复制
    public final int refreshWhat = 1; //通知适配器改变更新
    public final int resultWhat = 2; //提示结果并关闭页面

    public TextView titleView, cancelView, confirmView;
    public RelativeLayout backView;

    /**
     * 描述：初始化列表
     */
    private void initListView() {
        // The adapter keeps a reference to datas, which messageHandler refills in place, so a
        // later page only needs notifyDataSetChanged.
        recyclerView.removeAllViews();
        //添加适配器
        adapter = new FileListAdapter(datas, false);
        adapter.setItemListener(this);
        recyclerView.setAdapter(adapter);
        //盛装界面
        recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext(),
                LinearLayoutManager.VERTICAL, false));
        //禁用长按拖动
        recyclerView.setLongPressDragEnabled(false);
        //设置分割线
        recyclerView.addItemDecoration(new ListDividerDecoration(getApplicationContext(),
                LinearLayoutManager.VERTICAL, R.drawable.divider_bg));
    }

    /**
     * 描述：初始化组件
     */
    private void initComponent() {
        backView = findViewById(R.id.back);
        backView.setOnClickListener(this);

        titleView = findViewById(R.id.save_title_text);
        titleView.setText("请选择保存位置");

        cancelView = findViewById(R.id.save_cancel);
        cancelView.setText("取消");
        cancelView.setTextColor(getResources().getColor(R.color.black));
        cancelView.setBackgroundColor(getResources().getColor(R.color.titleBgHint));
        cancelView.setOnClickListener(this);

        confirmView = findViewById(R.id.save_resave);
        confirmView.setText("确定");
        confirmView.setTextColor(getResources().getColor(R.color.white));
        confirmView.setBackgroundColor(getResources().getColor(R.color.bgBlue));
        confirmView.setOnClickListener(this);

        recyclerView = findViewById(R.id.save_recycler);
        // datas must exist before querySubData posts its result, and rootGuid must be set before
        // onCreate passes it to querySubData.
        datas = new ArrayList<>();

        //添加路径表数据
        if (MainActivity.firstLaunch)
            rootGuid = MainActivity.layerGuid;
        else
            rootGuid = MainActivity.plotGuid;
        selectedGuids = new ArrayList<>();
        pathGuids = new LinkedList<>();
        //存入根目录
        pathGuids.add(rootGuid);
    }

    /**
     * 描述：获取子级数据
     */
    private void querySubData(String parentGuid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonResult jsonResult = null;
                try {
                    // No share code is passed here, unlike ShareInfoActivity, because this lists
                    // the user's own nodes rather than the share.
                    jsonResult = CouldServlet.queryChildNode(parentGuid, null, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // On an IOException jsonResult stays null, no message is posted, and the shown
                // page and pathGuids stay unchanged.
                if (jsonResult != null) {
                    //存入数据
                    List<JsonDatas> newDatas = new ArrayList<>();
                    List<JsonDatas> mList = jsonResult.getDatas();
                    if (mList != null)
                        //只取文件夹形式的分区
                        for (JsonDatas item : mList) {
                            // Only node types 1 and 3 are kept, so only these can be chosen or
                            // opened as save targets.
                            if (item.getNodeType() == 1 || item.getNodeType() == 3)
                                newDatas.add(item);
                        }

                    messageHandler.sendMessage(messageHandler.obtainMessage(refreshWhat, newDatas));
                }
            }
        }).start();
    }

    /**
     * 描述：开启子线程，将分享数据移动或复制到选中的节点
     *
     * @param shareGuid
     * @param selectedGuid
     */
    private void move2Node(final @NonNull String shareGuid, final @NonNull String selectedGuid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Empty GUID strings end the thread with no call and no message, so the page stays
                // open.
                if (shareGuid.equals("") || selectedGuid.equals(""))
                    return;
                JsonResult jsonResult = null;
                try {
                    // moveMode comes from the "move" extra and defaults to false, so without that
                    // extra the share is copied through addShareData.
                    if (moveMode) {
                        //移动
                        jsonResult = CouldServlet.moveNode(shareGuid, selectedGuid);
                    } else {
                        //复制
                        jsonResult = CouldServlet.addShareData(shareGuid, selectedGuid);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Message message = new Message();
                // A null result, left by an IOException, still posts a result message with a fixed
                // network-failure text, so the page closes either way.
                if (jsonResult != null)
                    message.obj = jsonResult.getResultMsg();
                else
                    message.obj = "网络连接失败";
                message.what = resultWhat;
                messageHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 描述：监听按钮点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_cancel) {
            // Result 1 is the code ShareInfoActivity treats as done, so cancelling here closes
            // that page too.
            setResult(1); //不想执行任何操作，直接取消即可
            finish();
        } else if (v.getId() == R.id.save_resave) {
            // The first selected GUID is the target, and toggleItem disables confirm whenever more
            // than one is selected. With nothing selected, the target is the root at the top level
            // or when pathGuids is empty, and otherwise currentGuid, the page being shown.
            if (selectedGuids.size() != 0) move2Node(shareGuid, selectedGuids.get(0).toString());
            else {
                if (pathGuids != null && pathGuids.size() > 0) {
                    if (pathGuids.size() == 1)
                        move2Node(shareGuid, rootGuid);
                    else
                        move2Node(shareGuid, currentGuid);
                } else
                    move2Node(shareGuid, rootGuid);
            }
        } else if (v.getId() == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_save);

        Intent intent = getIntent();
        shareGuid = intent.getStringExtra("guid");
        moveMode = intent.getBooleanExtra("move", false);

        // initComponent must run first because it sets rootGuid and datas; the list is bound right
        // after, and the fetched data reaches the handler only after onCreate returns.
        initComponent();
        querySubData(rootGuid);
        initListView();
    }

    @Override
    public void onBackPressed() {
        backPressed = true;

        try {
            // Trace: pathGuids [R] plus opening A (parent R) gives [R, R]; back reloads R and the
            // handler pops it, giving [R] and currentGuid R. The next back removes R and shows the
            // toast, and a third back finds the list empty and returns result 0, which keeps
            // ShareInfoActivity open.
            if (pathGuids.size() > 1) {
                // The selection is cleared because the selected node belongs to the page being
                // left.
                selectedGuids.clear();
                querySubData(pathGuids.get(pathGuids.size() - 1));
            } else if (pathGuids.size() == 1) {
                pathGuids.remove(0);
                Toast.makeText(this, "当前已是最上级，再按一次后退，回到选择转存文件页面",
                        Toast.LENGTH_SHORT).show();
            } else {
                setResult(0);
                finish();
            }
        } catch (IndexOutOfBoundsException e) {
            setResult(0);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        datas.clear();
        pathGuids.clear();
        rootGuid = "";
        super.onDestroy();
    }

    @Override
    public void openShare(int viewPosition) { //点击条目
        // A selection on the page being left is dropped before descending.
        if (selectedGuids.size() != 0)
            selectedGuids.clear();
        //进入子级，将父节点存入数组中。再设置读取新数据
        String parentGuid = datas.get(viewPosition).getParentGuid();
        // After the user has backed out past the root entry, the root is pushed again so the stack
        // has a base.
        if (pathGuids.size() == 0)
            pathGuids.add(rootGuid);
        // The clicked item's parent is the page now on screen, the one a back step must reload.
        pathGuids.add(parentGuid);
        currentGuid = datas.get(viewPosition).getGuid();
        backPressed = false;
        querySubData(currentGuid);
    }

    @Override
    public void toggleItem(int position) {
        JsonDatas item = datas.get(position);
        // shareGuid is the comma-joined list of shared GUIDs, so this substring test refuses any
        // node whose GUID appears in it as a target.
        if (shareGuid.contains(item.getGuid())) {
            Toast.makeText(ShareSaveActivity.this, "我们拒绝怼自己", Toast.LENGTH_SHORT).show();
        } else {
            //选择了非自身的移动位置
            try {
                item.setIsChecked(!item.getIsChecked());
                adapter.notifyItemChanged(position);
            } catch (Exception e) {

            }
            String currentGuid = item.getGuid();
            if (selectedGuids.size() == 0) {
                selectedGuids.add(currentGuid);
            } else {
                // A GUID already selected is removed and any other is added, so each tap toggles
                // it. Example: tapping X then Y gives [X, Y] and disables confirm; tapping Y again
                // gives [X] and enables it.
                boolean isReplace = false;
                List<String> removeList = new ArrayList<>();
                for (String selectedGuid : selectedGuids) {
                    if (selectedGuid.equals(currentGuid)) {
                        removeList.add(selectedGuids.get(selectedGuids.indexOf(selectedGuid)));
                        isReplace = true;
                    }
                }
                selectedGuids.removeAll(removeList);
                if (!isReplace) {
                    selectedGuids.add(currentGuid);
                }
            }
            if (selectedGuids.size() > 1) {
                //只能选择一个保存位置
                confirmView.setEnabled(false);
                confirmView.setBackgroundColor(getResources().getColor(R.color.titleBgHint));
                confirmView.setTextColor(Color.BLACK);
            } else {
                confirmView.setEnabled(true);
                confirmView.setBackgroundColor(getResources().getColor(R.color.bgBlue));
                confirmView.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * 描述：使用handler来更新数据
     */
    public Handler messageHandler;

    {
        // Created in an instance initializer, so it is bound to the thread that constructs the
        // activity, the UI thread, and can change datas, pathGuids and the views.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == refreshWhat) {
                    //获取子级数据成功，
                    datas.clear();
                    datas.addAll((List<JsonDatas>) msg.obj);
                    // The stack is popped only after the previous page's data arrives; the popped
                    // GUID becomes currentGuid, the page now shown.
                    if (backPressed && pathGuids.size() > 0) {
                        //是后退，需要删除最后一个元素
                        int index = pathGuids.size() - 1;
                        currentGuid = pathGuids.remove(index);
                    }
                    //刷新适配器
                    adapter.notifyDataSetChanged();
                } else if (msg.what == resultWhat) {
                    Toast.makeText(ShareSaveActivity.this, msg.obj.toString(),
                            Toast.LENGTH_SHORT).show();
                    // Result 1 is sent whatever the server said, so ShareInfoActivity closes after
                    // any save attempt.
                    setResult(1);
                    finish();
                }
            }
        };
    }
}
