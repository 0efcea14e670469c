/*
 * Shows the contents of a received share and lets the user browse into it, tick items and pass
 * them on for saving. onCreate takes the share's first-level list and share code from the intent,
 * filters it by node type according to MainActivity.firstLaunch, and binds it to the list. Opening
 * an entry pushes its parent GUID onto history, and refreshNewData fetches the children on a
 * worker thread. messageHandler then refills datas on the UI thread, pops history after a back
 * step, and redraws. Ticked items collect in selectedDatas, and reSaveShare hands their GUIDs to
 * ShareSaveActivity, whose result decides whether this screen closes.
 */
package com.ralravo.solnevia.module_couldmanager.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralravo.solnevia.module_couldmanager.BaseActivity;
import com.ralravo.solnevia.module_couldmanager.R;
import com.ralravo.solnevia.module_uitls.bean.JsonDatas;
import com.ralravo.solnevia.module_uitls.bean.JsonResult;
import com.ralravo.solnevia.module_uitls.httpuitl.CouldServlet;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import app.cloud.ui.FileListAdapter;
import app.cloud.ui.ListDividerDecoration;
import app.share.callback.ShareItemListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareInfoActivity extends BaseActivity implements View.OnClickListener,
        ShareItemListener {
    //初始化组件
    public TextView resaveView; //再存入文本
    public TextView cancelView; //取消文本
    public RelativeLayout backView; //返回键
    public SwipeMenuRecyclerView recyclerView;//列表
    public List<JsonDatas> datas; //展示的内容
    public List<JsonDatas> selectedDatas; //已选择的内容
    public String shareCode; //分享码
    public List<String> history; //历史记录
    public String rootGuid; //第一次进入的root节点
    public String currentGuid; //当前列表的父节点
    public SwipeMenuCreator menuCreator;
    public FileListAdapter adapter;
    public boolean backNavigation = false; //是否是后退按钮
    public String blankText;
    public final int resultCanceled = 0; //不操作了
    public final int resultOk = 1; //保存完成或取消保存
    public final int saveRequestCode = 2; //请求重新存
    public String lastGuid = "";

    /**
     * 描述：将选中的分享数据交给保存页面选择保存位置
     */
    private void reSaveShare() {
        // Joins the selected GUIDs with commas and no trailing separator; for selected items with
        // GUIDs a and b the loop yields "a,b". An empty selection leaves "", so the toast branch
        // runs.
        String guids = "";
        for (JsonDatas item : selectedDatas) {
            if (guids.equals(""))
                guids += item.getGuid();
            else
                guids += "," + item.getGuid();
        }
        if (!guids.equals("")) {
            Intent intent = new Intent(ShareInfoActivity.this,
                    ShareSaveActivity.class);
            //参数为选中节点的GUID，以逗号分隔
            intent.putExtra("guid", guids);
            // ShareSaveActivity answers with 0 when the user backs out past its top level, and
            // with 1 after cancelling or after any save attempt; onActivityResult maps these to
            // staying or closing.
            startActivityForResult(intent, saveRequestCode);
        } else {
            Toast.makeText(ShareInfoActivity.this, "当前没有选中项",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 描述：获取当前节点下的下级节点
     *
     * @param guid
     */
    private void refreshNewData(String guid) {
        // Runs on a worker thread because CouldServlet calls do network I/O. The fetched list is
        // handed to messageHandler, which rewrites datas and tells the adapter on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonResult jsonResult = null;
                try {
                    // The child query is used only once the user has gone at least one level down
                    // and the target is not the share's root parent; going back to rootGuid
                    // reloads the share's first level through getShareContent instead.
                    if (history.size() > 0 && !guid.equals(rootGuid)) {
                        jsonResult = CouldServlet.queryChildNode(guid, shareCode, null);
                        // A result code other than "1" counts as a failed child query, and the
                        // view falls back to the share's first level rather than staying empty.
                        if (!jsonResult.getResultCode().equals("1")) {
                            //查询失败时重新获取分享的根数据
                            jsonResult = CouldServlet.getShareContent(shareCode, "");
                        }
                    } else {
                        //回到第一次显示的数据
                        jsonResult = CouldServlet.getShareContent(shareCode, "");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                // If either call threw, jsonResult is still null and no message is posted, so both
                // the list and history stay unchanged; a back step that fails this way does not
                // pop history.
                if (jsonResult != null) {
                    // What 1 makes the handler store the list, pop history when backNavigation is
                    // set and then redraw the list.
                    messageHandler.obtainMessage(1, jsonResult.getDatas()).sendToTarget();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_cancel) {
            finish();
        } else if (v.getId() == R.id.save_resave) {
            reSaveShare();
        } else if (v.getId() == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 0 keeps this page open so the user can change the selection; result 1, sent both
        // on cancel and after a save attempt, closes it as well.
        if (requestCode == saveRequestCode && resultCode == resultCanceled) {
            //未保存，停留在当前页面
        } else if (requestCode == saveRequestCode && resultCode == resultOk) {
            //保存页面已结束，关闭当前页面
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Marks the coming reload as a back step, so messageHandler pops history only once the
        // data has arrived.
        backNavigation = true;
        //返回键只负责返回后退，分享数据只能再保存或者取消操作
        try {
            // history's last entry is the GUID of the list the user came from. Trace: at the first
            // level (parent R), opening folder A makes history [R]; back loads R and the handler
            // empties history; another back finds history empty, get(-1) throws and the activity
            // finishes.
            int index = history.size() - 1;
            String previousGuid = history.get(index);
            //重新设置当前页面
            refreshNewData(previousGuid);
        } catch (IndexOutOfBoundsException e) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_save);

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("datas");
        // The list arrives as a Serializable under "mList" inside the "datas" bundle, together
        // with the share code; it must hold at least one entry because rootGuid is read from its
        // first element.
        datas = (List<JsonDatas>) bundle.getSerializable("mList");

        // rootGuid is taken before filtering, so it is the parent of the first-level entries even
        // if this entry is filtered out afterwards.
        rootGuid = datas.get(0).getParentGuid();
        shareCode = bundle.getString("shareCode");

        //过滤掉不需要显示的数据
        refreshData();
        //初始化组件
        initComponent();
    }

    /**
     * 描述：初始化当前展示的数据
     */
    private void refreshData() {
        // firstLaunch picks which node types are shown: when true, types 3 and 4 are dropped,
        // otherwise types 1 and 2; messageHandler applies the same rule to every later page.
        if (MainActivity.firstLaunch)
            for (Iterator<JsonDatas> iterator = datas.iterator(); iterator.hasNext(); ) {
                JsonDatas item = iterator.next();
                if (item.getNodeType() == 3 || item.getNodeType() == 4)
                    iterator.remove();
            }
        else
            for (Iterator<JsonDatas> iterator = datas.iterator(); iterator.hasNext(); ) {
                JsonDatas item = iterator.next();
                if (item.getNodeType() == 1 || item.getNodeType() == 2)
                    iterator.remove();
            }
        // finish() only schedules the close, so onCreate still goes on to initComponent with the
        // empty list.
        if (datas.size() == 0) {
            Toast.makeText(getApplicationContext(), "无当前获取类型的分享数据,请切换其他类型扫描",
                    Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * 描述：初始化组件
     */
    private void initComponent() {
        selectedDatas = new ArrayList<>();
        history = new ArrayList<>();
        backView = findViewById(R.id.back);
        backView.setOnClickListener(this);

        cancelView = findViewById(R.id.save_cancel);
        cancelView.setOnClickListener(this);

        resaveView = findViewById(R.id.save_resave);
        resaveView.setOnClickListener(this);

        recyclerView = findViewById(R.id.save_recycler);
        initInnerRecyclerView();
    }

    /**
     * 描述：初始化内部的list
     */
    private void initInnerRecyclerView() {
        // The adapter below keeps a reference to datas, which messageHandler clears and refills in
        // place, so later pages need only a notify call rather than a new adapter.
        recyclerView.removeAllViews();
        //添加适配器
        adapter = new FileListAdapter(datas, false);
        // Item clicks and check toggles come back through this activity's openShare and
        // toggleItem.
        adapter.setItemListener(this);
        recyclerView.setAdapter(adapter);
        //盛装界面
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //禁用长按拖动
        recyclerView.setLongPressDragEnabled(false);
        //设置分割线
        recyclerView.addItemDecoration(new ListDividerDecoration(this,
                LinearLayoutManager.VERTICAL, R.drawable.divider_bg));
    }

    @Override
    public void openShare(int viewPosition) { //点击条目
        backNavigation = false;
        int nodeType = datas.get(viewPosition).getNodeType();
        // Only node types 1 and 3 can be entered; clicks on other types change nothing.
        if (nodeType == 1 || nodeType == 3) {
            // The clicked item's parent is the GUID of the page now on screen, which is what a
            // later back step must reload.
            String previousGuid = datas.get(viewPosition).getParentGuid();
            //存入历史
            history.add(previousGuid);
            //再设置读取新数据
            currentGuid = datas.get(viewPosition).getGuid();
            refreshNewData(currentGuid);
        }
    }

    @Override
    public void toggleItem(int position) {
        //切换选中状态并记录选中的数据
        boolean checked = datas.get(position).getIsChecked();
        String currentGuid = datas.get(position).getGuid();
        datas.get(position).setIsChecked(!checked);
        // A newly checked item is appended; an unchecked one is removed from selectedDatas by GUID
        // match, so the list keeps selection order for reSaveShare.
        if (!checked) {
            selectedDatas.add(datas.get(position));
        } else {
            for (int i = 0; i < selectedDatas.size(); i++) {
                if (selectedDatas.get(i).getGuid().equals(currentGuid)) {
                    selectedDatas.remove(i);
                }
            }
        }
        adapter.notifyItemChanged(position);
    }


    //使用handler来更新数据
    public Handler messageHandler = new Handler() {
        // Bound to the looper of the thread that constructs the activity, the UI thread, so it may
        // change datas, history and the adapter that the worker thread leaves alone.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                //获取子级数据成功，
                //存入数据，只保留当前获取类型的节点
                datas.clear();
                // msg.obj is the JsonDatas list posted by refreshNewData; a null list leaves the
                // page empty.
                List<JsonDatas> mList = (List<JsonDatas>) msg.obj;
                if (mList != null)
                    for (JsonDatas item : mList) {
                        int nodeType = item.getNodeType();
                        if (MainActivity.firstLaunch ? (nodeType != 3 && nodeType != 4)
                                : (nodeType != 1 && nodeType != 2))
                            datas.add(item);
                    }
                // history is popped only here, after the data for the previous level has arrived,
                // so it stays in step with what is shown.
                if (backNavigation && history.size() > 0) {
                    //是后退，需要删除最后一个元素
                    int index = history.size() - 1;
                    history.remove(index);
                }
                //刷新适配器
                adapter.notifyDataSetChanged();
            }
        }
    };
}
