/*
 * Shows the cloud folder tree of plotted features in a swipeable list and keeps it in step with
 * the server through CouldServlet calls. Each server call runs on its own worker thread and
 * reports back to messageHandler with a message code. The handler then refills items and refreshes
 * the adapter on the UI thread. Folder navigation uses two parallel stacks: openShare pushes the
 * parent guid and the folder name, onDataCleared loads the guid at the top, and the next
 * successful load pops that guid. Features handed over in a one-shot cache file are offered in a
 * tree dialog for upload. Each upload reply is counted until all have arrived, and then the
 * current folder reloads.
 */
package app.cloud.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralravo.solnevia.module_couldmanager.R;
import com.ralravo.solnevia.module_couldmanager.activitys.MainActivity;
import com.ralravo.solnevia.module_couldmanager.activitys.ShareActivity;
import com.ralravo.solnevia.module_couldmanager.uitls.WrapContentLinearLayoutManager;
import com.ralravo.solnevia.module_uitls.bean.CouldData;
import com.ralravo.solnevia.module_uitls.bean.FeatureServerDB;
import com.ralravo.solnevia.module_uitls.bean.FolderStructure;
import com.ralravo.solnevia.module_uitls.bean.JsonDatas;
import com.ralravo.solnevia.module_uitls.bean.JsonResult;
import com.ralravo.solnevia.module_uitls.bean.MyNodeBean;
import com.ralravo.solnevia.module_uitls.fileuitl.FileUtil;
import com.ralravo.solnevia.module_uitls.httpuitl.CouldServlet;
import com.ralravo.solnevia.module_uitls.tree.MyTreeListViewAdapter;
import com.ralravo.solnevia.module_uitls.tree.Node;
import com.ralravo.solnevia.module_uitls.tree.TreeListViewAdapter;
import com.ralravo.solnevia.module_uitls.views.CustomDialog;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import app.cloud.ui.FileListAdapter;
import app.cloud.ui.ListDividerDecoration;
import app.geo.measure.DensityUtils;
import app.share.callback.ShareDataCallback;
import app.share.callback.ShareItemListener;
import app.share.callback.ShareListView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 主页面标绘文件的碎片类
 */

public class DrawFeatureFragment extends Fragment implements View.OnClickListener, ShareItemListener, ShareDataCallback {
    private View rootView;
    private ShareListView toolbarCallback;//和主Activity交互的回调对象
    private FileListAdapter listAdapter;
    SwipeMenuRecyclerView recyclerView;//recyclerView对象
    private SwipeMenuCreator swipeMenuCreator;//创建滑动菜单的对象
    private TextView layerTool1View, layerTool2View, layerTool3View, layerTool4View;//工具栏新图标和文本视图
    private FloatingActionButton uploadButton;
    /**
     * Starts out null, and that null is pushed in onCreateView as the bottom entry of
     * parentGuidStack; openShare overwrites it with the parent of each folder it opens.
     */
    private String parentGuid;//最近打开的文件夹的父目录guid
    String  plotGuid = "";//方案的guid号
    private final int typePointCode = 1;//标点的类型码
    private final int typeLineCode = 2;//标线的类型码
    private final int typeTrackCode = 3;//轨迹的类型码
    private final int typeAreaCode = 4;//标面的类型码
    /**
     * The four root rows of the upload tree take ids 1 to 4, so the first feature row gets id 5. A
     * row's index in its data list is its id minus this value minus the sizes of the groups added
     * before it.
     */
    private final int reservedCodeFive=5;//树形列表中第一个子节点的编号
    private final int reservedCodeSix = 6;
    private final int reservedCodeSeven = 7;
    private final int reservedCodeEight = 8;
    /**
     * The adapter is built on this same list object, so the handler clears and refills it in
     * place; it is assigned only in onCreateView, together with the listAdapter that holds it.
     */
    List<JsonDatas> items;//加载出来的项数据
    /**
     * toggleItem adds rows to it and removes them by guid, onRefreshDone deletes every entry on
     * the server, and onLoadFailed unticks the matching rows and empties it.
     */
    private List<JsonDatas> checkedItems;//当前被选中的项数据
    /**
     * Flipped on each sort click, so taps alternate, starting with an ascending sort.
     */
    private boolean ascendingOrder=true;//标志升序还是降序
    /**
     * The bottom entry is the initial parentGuid; openShare pushes entries above it, and message 1
     * pops one after a successful navigate-up load.
     */
    private List<String> parentGuidStack;//guid的栈结构，方便进入下一层返回上一层
    private List<String> folderNameStack;//文件名的栈结构，方便明确指定导航栏的文件夹名称
    /**
     * Empty while the plot root is shown; new folders and uploads then go under
     * MainActivity.plotGuid.
     */
    private String currentGuid="";//当前选中项的guid值
    ListView popListView;
    List<Node> selectedNodes;//上传弹出框当前选中的节点列表
    private ConstraintLayout searchBar;
    private EditText searchInput;
    private ImageView searchDeleteView;
    private View searchHelperView;
    /**
     * While true, loadChildren shows no loading dialog and a successful message 1 pops the guid
     * stack; message 7 clears it on failure.
     */
    private boolean loadingInProgress=false;//表示当前是否处在返回上一级浏览目录的状态
    /**
     * Named per user. When the file exists, onCreateView reads four feature lists from it and
     * deletes it.
     */
    private final String cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolneVia/AppData/" + MainActivity.userName + "json.txt";//标绘文件夹缓存的路径
    /**
     * Created on the first load that needs it and reused by later loads.
     */
    private CustomDialog loadingDialog;
    /**
     * Rows for the upload tree; each stays null when the cache had no entries of that kind or no
     * cache existed.
     */
    private List<JsonDatas> pointDatas, lineDatas, trackDatas, areaDatas;
    private ArrayList<FeatureServerDB> pointFeatures, lineFeatures, trackFeatures, areaFeatures;//根据图层类型划分图元

    private List<MyNodeBean> treeNodes=new ArrayList<>();//弹出框的树形列表节点
    private MyTreeListViewAdapter<MyNodeBean> treeAdapter;
    private CustomDialog uploadDialog;//显示上传两个选项【上传、取消】的弹出框
    private CustomDialog syncDialog;
    /**
     * Both counters go back to zero once message 5 has counted the last reply of a batch.
     */
    private int pendingCount = 0;//计数同步云端的数量
    private int finishedCount = 0;//计数同步结束的数量
    private int rootNodeCount = 0;//计数根目录数量
    private boolean expandDefault = false;//默认收起树形结构


    /**
     * 将服务端图元列表转换为节点数据列表
     */
    private static ArrayList<JsonDatas> convertToJsonDatas(ArrayList<FeatureServerDB> featureServerDBS) {
        ArrayList<JsonDatas> convertList = new ArrayList<>();

        // Each server feature becomes one row of node type 4, the same node type the upload
        // request sends.
        for (FeatureServerDB serverDB : featureServerDBS) {
            JsonDatas jsonDatas = new JsonDatas();
            jsonDatas.setNodeType(4);
            jsonDatas.setRemark(serverDB.getDescription());
            jsonDatas.setFeatureName(serverDB.getFeaturename());
            jsonDatas.setFeatureText(serverDB.getFeaturetext());
            //类型码2和3互换
            int featureType = Integer.parseInt(serverDB.getFeaturetype());
            // Server type 3 becomes 2 and 2 becomes 3, while 1, 4 and any other value pass
            // through; a server type "3" therefore yields featuretype 2.
            if (featureType == 3) {
                jsonDatas.setFeaturetype(2);
            } else if (featureType == 2) {
                jsonDatas.setFeaturetype(3);
            } else {
                jsonDatas.setFeaturetype(featureType);
            }
            jsonDatas.setFillcolor(serverDB.getFillcolor());
            jsonDatas.setFont(serverDB.getFont());
            // Font size, icon scale, line width and text scale are parsed with no fallback, so a
            // non-numeric value throws NumberFormatException out of this method and nothing is
            // returned.
            jsonDatas.setFontsize(Integer.parseInt(serverDB.getFontsize()));
            // Curly braces are removed, so a guid written with braces is stored bare.
            jsonDatas.setGuid(serverDB.getGuid().replace("{", "").replace("}", ""));
            jsonDatas.setIconscale(Integer.parseInt(serverDB.getIconscale()));
            jsonDatas.setIconurl(serverDB.getIconurl());
            // A line type that is not a number, or is null, becomes 1 instead of stopping the
            // conversion.
            try {
                jsonDatas.setLinetype(Integer.parseInt(serverDB.getLinetype()));
            } catch (NumberFormatException e) {
                jsonDatas.setLinetype(1);
            }
            jsonDatas.setLinewidth(Integer.parseInt(serverDB.getLinewidth()));
            // The row's display name is the feature name.
            jsonDatas.setNodeName(serverDB.getFeaturename());
            jsonDatas.setOutcolor(serverDB.getOutcolor());
            jsonDatas.setPoints(serverDB.getPoints());
            jsonDatas.setStateid(serverDB.getStateid());
            jsonDatas.setTextscale(Integer.parseInt(serverDB.getTextscale()));
            convertList.add(jsonDatas);
        }
        return convertList;
    }

    /**
     * 跟随节点加载视图
     */
    private void loadChildren(final String guid) {
        // A navigate-up load shows no dialog. Any other load creates the dialog once and asks the
        // handler to show it through message 8, because this method is also called from worker
        // threads in renameNode and deleteNode.
        if (!loadingInProgress) {
            if (loadingDialog == null) {
                loadingDialog = new CustomDialog.Builder(getActivity()).setMessage("正在加载，请稍后").setContentView(new ProgressBar(getActivity())).create();
            }
            if (!loadingDialog.isShowing()) {
                messageHandler.sendEmptyMessage(8);
            }
        }
        // The query runs on its own thread. Success ends in message 1 with the list, and a missing
        // reply, a null list or name, or an index error ends in message 7, which hides the dialog.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonResult result = null;
                try {
                    result = CouldServlet.queryChildNode(guid, null, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // result is still null when the request threw IOException.
                if (result != null) {
                    // One reload at a time rewrites the list: a tab's first load, its onResume
                    // load and the reload after a rename can arrive together.
                    synchronized (DrawFeatureFragment.this) {
                        // items is replaced on the UI thread by message 1, just before the adapter
                        // is told about the change.
                        try {
                            List<JsonDatas> datas = result.getDatas();
                            // Duplicate names are made distinct before display. For each entry the
                            // whole list is scanned; when its name occurs more than once, the last
                            // matching entry gets a time suffix, and later passes see that new
                            // name.
                            for(JsonDatas jsonData:datas){
                                //判断当前的节点名称是否在该层列表中有重复，如有重复，则在名称后加上前检索到时的时分秒
                                String currentNodeName = jsonData.getNodeName();
                                int repeatCount=0;
                                int lastIndex=0;
                                for(int j=0;j<datas.size();j++){
                                    if(currentNodeName.equals(datas.get(j).getNodeName())){
                                        repeatCount++;
                                        lastIndex=j;
                                    }
                                }
                                if(repeatCount>1){
                                    JsonDatas jDatas = datas.get(lastIndex);
                                    String nodeId = jDatas.getGuid();
                                    Calendar calendar = Calendar.getInstance(); //得到日历
                                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                                    int minute = calendar.get(Calendar.MINUTE);
                                    int seconds = calendar.get(Calendar.SECOND);
                                    // The fields are joined without zero padding, so at 9:05:07 a
                                    // second "Plan" becomes "Plan_957". With the names Plan, Plan,
                                    // the entry at index 1 is renamed, and the second pass finds
                                    // "Plan_957" only once and changes nothing.
                                    jDatas.setNodeName(currentNodeName+"_"+hour+minute+seconds);
                                    // Renamed here without a reload, which would rename again.
                                    sendRename(nodeId, currentNodeName+"_"+hour+minute+seconds);
                                }
                            }
                            messageHandler.sendMessage(messageHandler.obtainMessage(1, result.getDatas()));
                        } catch (NullPointerException nr) {
                            // Reached when the reply has no data list or a node has no name.
                            messageHandler.sendEmptyMessage(7);
                        } catch (ArrayIndexOutOfBoundsException as) {
                            messageHandler.sendEmptyMessage(7);
                        }
                    }
                } else {
                    messageHandler.sendEmptyMessage(7);
                }
            }
        }).start();
    }

    /**
     * 这个Handler专门用来更新UI界面
     */
    Handler messageHandler = new Handler() {
        // Message codes: 1 is a load with the list in obj, 2 is a folder creation, 3 a delete and
        // 4 a rename, each with its result in arg1. 5 is one upload reply in obj, 6 is a search
        // with the code in arg1, 7 is a failed load and 8 shows the loading dialog. A result of 1
        // means success.
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (msg.obj != null) {
                    // items is the list the adapter holds, so it is emptied and refilled rather
                    // than replaced.
                    if (items.size() != 0) {
                        items.clear();
                    }
                    items.addAll((List<JsonDatas>) msg.obj);
                }
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                // Only a navigate-up load pops the guid stack, and only after it succeeds. After
                // the pop, the top is the parent of the folder now shown.
                if (loadingInProgress) {
                    if (parentGuidStack != null) {
                        if (parentGuidStack.size() > 0) {
                            parentGuidStack.remove(parentGuidStack.size() - 1);
                            loadingInProgress = false;
                        }
                    }
                }
                // The toolbar title follows the top of the folder-name stack and is blank at the
                // root.
                if (folderNameStack.size() > 0) {
                    toolbarCallback.onShareDeleted(folderNameStack.get(folderNameStack.size()-1));
                } else {
                    toolbarCallback.onShareDeleted("");
                }
                listAdapter.notifyDataSetChanged();
            } else if (msg.what == 2) {
                //新建完文件夹后，重新加载当前目录
                if (msg.arg1 == 1) {//新建成功
                    // Reloads the folder the new folder was created in, which is the plot root
                    // when no folder is open.
                    if (currentGuid == null || currentGuid.equals("")) {
                        loadChildren(MainActivity.plotGuid);
                    } else {
                        loadChildren(currentGuid);
                    }
                    Toast.makeText(getActivity(), "创建成功", Toast.LENGTH_SHORT).show();
                    listAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), "创建失败", Toast.LENGTH_SHORT).show();
                }

            } else if (msg.what == 3) {
                // A successful delete only notifies the host and redraws here; deleteNode reloads
                // the list itself after sending this message.
                if (msg.arg1 != 1) {
                    Toast.makeText(getActivity(), "删除文件失败", Toast.LENGTH_SHORT).show();
                } else {
                    toolbarCallback.onLoadMore();
                    listAdapter.notifyDataSetChanged();
                }
            } else if (msg.what == 4) {
                // A successful rename needs nothing here. renameNode reloads afterwards, and a
                // duplicate renamed during a load already shows its new name.
                if (msg.arg1 != 1) {
                    Toast.makeText(getActivity(), "重命名失败", Toast.LENGTH_SHORT).show();
                }
            }else if (msg.what == 5) {
                // obj is the server's reply, null when the request failed
                JsonResult uploadResult = (JsonResult) msg.obj;
                // A null reply or any code other than "1" counts as a failure, but it still counts
                // toward finishedCount, so the sync dialog closes after failed uploads too.
                if (uploadResult == null || !"1".equals(uploadResult.getResultCode())) {
                    Toast.makeText(getActivity(), "上传失败", Toast.LENGTH_SHORT).show();
                }
                //总共需要同步的标记数
                if(++finishedCount >= pendingCount){
                    //表示同步完成
                    if (currentGuid == null || currentGuid.equals("")) {//如果现在还停留在首页，则根据首页的guid查询
                        loadChildren(MainActivity.plotGuid);
                    } else {
                        loadChildren(currentGuid);//否则，根据最近一次点击文件夹的guid查询
                    }
                    if (syncDialog != null) {
                        if (syncDialog.isShowing()) {
                            syncDialog.dismiss();
                        }
                    }
                    // Reset so the next upload batch counts from zero.
                    pendingCount = 0;
                    finishedCount = 0;
                }
            } else if (msg.what == 6) {
                // On success obj is the filtered list. Otherwise it is the server's message, or an
                // empty string when no reply came.
                if(msg.arg1==1){
                    items.clear();
                    items.addAll((List<JsonDatas>) msg.obj);
                    listAdapter.notifyDataSetChanged();
                }else{
                    String resultMsg = msg.obj.toString();
                    Toast.makeText(getActivity(),resultMsg, Toast.LENGTH_SHORT).show();
                }
            }else if(msg.what==7){
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                // A failed load ends a navigate up as well, so the next load neither hides its
                // dialog nor pops the guid stack.
                loadingInProgress = false;
            }else if(msg.what==8){
                // Shows the dialog on the UI thread for loads started from worker threads.
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            }
        }
    };

    /**
     * 删除指定的结点
     */
    final void deleteNode(final String guid, final String pguid) {
        // The removal runs off the UI thread. arg1 stays 0 when the reply code is empty and is set
        // to 0 when the call throws. Message 3 is sent in every case, and only a "1" reply reloads
        // the parent folder: code "1" for parent P sends arg1 1 and then lists P again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 3;
                String code = "";
                try {
                    JsonResult result = CouldServlet.removeNode(guid);
                    code = result.getResultCode().toString();
                    if (!code.equals("")) {
                        msg.arg1 = Integer.parseInt(code);
                    }
                } catch (IOException | NullPointerException e) {
                    msg.arg1 = 0;
                    e.printStackTrace();
                }
                //不论是否成功，都会自动更新界面
                messageHandler.sendMessage(msg);
                if (code.equals("1")) {
                    loadChildren(pguid);
                }
            }
        }).start();
    }

    /**
     * 显示重命名结点的弹出框
     */
    final void showRenameDialog(final String fullName, final String guid, final String parentGuid) {
        // ".zip" is removed and the rest is split on dots. "road.kml.zip" gives prefix "road" and
        // suffix "kml", while "road.zip" gives suffix "". Only the prefix appears in the prompt.
        String[] doubleName = fullName.replace(".zip", "").split("\\.");
        String prefix = doubleName[0];
        String afterfix = "";
        if (doubleName.length > 1) {
            afterfix = doubleName[1];
        }
        final String afterfixInput = afterfix;
        final EditText input = new EditText(getContext());
        input.setTextColor(Color.BLACK);
        input.setSingleLine(true);
        final CustomDialog dialog = new CustomDialog.Builder(getContext())
                .setMessage(prefix+"将会被修改为以下输入的内容")
                .setContentView(input).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String newName = input.getText().toString();
                        if (newName.equals("")) {
                            Toast.makeText(getContext(), "新名称不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            //判断原始文件是否为压缩文件
                            if (fullName.endsWith(".zip")) {
                                // For a zip the old inner suffix is put back: typing "lane" for
                                // "road.kml.zip" sends "lane.kml.zip", and for "road.zip" it sends
                                // "lane.zip". Other names are sent exactly as typed.
                                if (!afterfixInput.equals("")) {
                                    newName = newName +"."+ afterfixInput + ".zip";
                                } else {
                                    newName = newName + ".zip";
                                }
                            }
                            if (newName.equals("")) {
                                Toast.makeText(getContext(), "新名称不能为空", Toast.LENGTH_SHORT).show();
                            } else {
                                // parentGuid is the folder that is reloaded after the server
                                // accepts the call.
                                renameNode(guid, newName, parentGuid);
                            }
                        }
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 重命名结点
     */
    private void renameNode(final String guid, final String newName, final String parentGuid) {
        // The rename and the reload run in order on one worker thread, so the list is fetched
        // after the server has answered the rename.
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendRename(guid, newName);
                loadChildren(parentGuid);
            }
        }).start();
    }

    /**
     * Renames the node on the server and reports the result code as message 4. It blocks, so it
     * runs on a worker thread.
     */
    private void sendRename(final String guid, final String newName) {
        // arg1 stays 0 unless the server returns a non-empty numeric code.
        Message msg = new Message();
        msg.what = 4;
        try {
            JsonResult result = CouldServlet.reNameFile(guid, newName);
            String code = result.getResultCode();
            if (!code.equals("")) {
                msg.arg1 = Integer.parseInt(code);
            }
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            msg.arg1 = 0;
        }
        messageHandler.sendMessage(msg);
    }

    /**
     * Builds a new upload tree and dialog on each call. Four fixed roots come first, then the
     * cached points, lines, tracks and areas in that order. Each feature row's id is one more than
     * the number of rows before it, and its parent is its type code, which is also its root's id.
     * Choosing upload starts one thread per ticked feature row and shows a sync dialog, which
     * message 5 closes once every reply is in.
     */
    private void showUploadDialog() {
        // The tree list field is reused across calls, so rows from the last dialog are removed
        // first.
        if(treeNodes.size()>0){
            treeNodes.clear();
        }
        // The nodes ticked in an earlier dialog are not this dialog's.
        selectedNodes = null;
        View pop = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_could_upload1, null);
        popListView = (ListView) pop.findViewById(R.id.pop_listview);
        // Root ids 1 to 4 equal typePointCode to typeAreaCode, so feature rows attach to their
        // root through the type code.
        treeNodes.add(new MyNodeBean(1, 0, "标点", ""));
        treeNodes.add(new MyNodeBean(2, 0, "标线", ""));
        treeNodes.add(new MyNodeBean(3, 0, "轨迹", ""));
        treeNodes.add(new MyNodeBean(4, 0, "标面", ""));
        if(pointDatas!=null){
            for (JsonDatas jD : pointDatas) {
                // With the four roots already added, the first point gets id 5, which matches
                // reservedCodeFive.
                int initValue = treeNodes.size();
                MyNodeBean node = new MyNodeBean(initValue + 1, typePointCode, jD.getNodeName(), jD.getGuid());
                treeNodes.add(node);
            }
        }
        if(lineDatas!=null){
            for (JsonDatas jD : lineDatas) {
                int k = treeNodes.size();
                treeNodes.add(new MyNodeBean(k + 1, typeLineCode, jD.getNodeName(), jD.getGuid()));
            }
        }
        if(trackDatas!=null){
            for (JsonDatas jD : trackDatas) {
                int k = treeNodes.size();
                treeNodes.add(new MyNodeBean(k + 1, typeTrackCode, jD.getNodeName(), jD.getGuid()));
            }
        }
        if(areaDatas!=null){
            for (JsonDatas jD : areaDatas) {
                int k = treeNodes.size();
                treeNodes.add(new MyNodeBean(k + 1, typeAreaCode, jD.getNodeName(), jD.getGuid()));
            }
        }
        try {
            // Reflection errors from building the adapter are only printed, and the list view is
            // then given whatever treeAdapter already held.
            treeAdapter = new MyTreeListViewAdapter<>(popListView, getActivity(), treeNodes, 0, expandDefault);
            // Clicking a leaf row acts like ticking its box, and each change of ticks hands over
            // the adapter's current selection to selectedNodes.
            treeAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                @Override
                public void onClick(Node node, int position) {
                    //点击叶子节点时模拟点击其复选框

                    if (node.isLeaf()) {
                        // getChildAt uses the index among visible rows, so the first visible
                        // position is taken off the adapter position.
                        View viewInList = popListView.getChildAt(position - popListView.getFirstVisiblePosition());
                        View checkBox = viewInList.findViewById(R.id.id_treeNode_check);
                        checkBox.callOnClick();
                    }

                }

                @Override
                public void onCheckChange(Node node, int position, List<Node> selectedNodes) {
                    for (Node n : selectedNodes) {
                    }
                    if (DrawFeatureFragment.this.selectedNodes != null) {
                        DrawFeatureFragment.this.selectedNodes.clear();
                    }
                    DrawFeatureFragment.this.selectedNodes = selectedNodes;
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        popListView.setAdapter(treeAdapter);
        //每次动态生成
        uploadDialog = new CustomDialog.Builder(getActivity()).setTitle("选择上传文件").setContentView(pop).setPositiveButton("上传", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With nothing ticked, a hint is shown instead of uploading.
                if (selectedNodes != null && selectedNodes.size() != 0) {
                    //监听"上传"按钮
                    for (Node selectedNode : selectedNodes) {
                        int groupId = selectedNode.getpId();
                        int childId = selectedNode.getId();
                        // Root rows have parent 0 and carry no feature, so they are counted in
                        // rootNodeCount and skipped.
                        if (groupId == 0) {
                            rootNodeCount++;
                            continue;
                        }
                        // convertToJsonDatas maps the feature lists one to one onto the data
                        // lists, so these sizes equal the sizes of the groups that come earlier in
                        // the tree.
                        int pointCount = 0, lineCount = 0, trackCount = 0;
                        if (pointFeatures != null) {
                            pointCount = pointFeatures.size();
                        }
                        if (lineFeatures != null) {
                            lineCount = lineFeatures.size();
                        }
                        if (trackFeatures != null) {
                            trackCount = trackFeatures.size();
                        }
                        JsonDatas jsonData = null;
                        //根据子节点的编号找到节点的数据
                        switch(groupId){
                            // With 2 points and 3 lines, the lines have ids 7 to 9, so id 8 gives
                            // 8 - 5 - 2 = 1, the second line. Areas subtract tracks too, because
                            // tracks were added to the tree before areas.
                            case typePointCode:
                                jsonData = pointDatas.get(childId-reservedCodeFive);
                                break;
                            case typeLineCode:
                                jsonData = lineDatas.get(childId-reservedCodeFive-pointCount);
                                break;
                            case typeTrackCode:
                                jsonData = trackDatas.get(childId-reservedCodeFive-pointCount-lineCount);
                                break;
                            case typeAreaCode:
                                jsonData = areaDatas.get(childId-reservedCodeFive-pointCount-lineCount-trackCount);
                                break;
                        }
                        // Every increment happens inside this click handler, before any message 5
                        // can be handled on the UI thread, so the total is complete when replies
                        // are counted.
                        pendingCount++;
                        try {
                            final String pointName = jsonData.getNodeName();
                            final FolderStructure structure = new FolderStructure();
                            // When no folder is open, the feature goes under the plot root.
                            if (currentGuid.equals("")) {
                                structure.setParentGuid(MainActivity.plotGuid);//默认上传到首页
                            } else {
                                structure.setParentGuid(currentGuid);
                            }
                            structure.setNodeName(pointName);
                            // Type "4" matches the node type that convertToJsonDatas gives to
                            // features.
                            structure.setNodeType("4");

                            final CouldData couldData = new CouldData(jsonData.getGuid(), jsonData.getStateid(), jsonData.getFeatureName(), "", jsonData.getFeatureText(), jsonData.getFeaturetype() + "",
                                    jsonData.getPoints(), jsonData.getRemark(), jsonData.getIconurl(), jsonData.getAltitudemode() + "", jsonData.getFillcolor(), jsonData.getOutcolor(),
                                    jsonData.getLinewidth() + "", jsonData.getLinetype() + "", jsonData.getFontsize() + "", jsonData.getFont(), jsonData.getIconscale() + "", jsonData.getTextscale() + "", "true");
                            // Each upload has its own thread and sends one message 5; obj stays
                            // null when the call throws.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    msg.what = 5;
                                    try {
                                        JsonResult msgResult = CouldServlet.uploadCloudData(structure, couldData);
                                        msg.obj = msgResult;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    messageHandler.sendMessage(msg);
                                }
                            }).start();
                        } catch (NullPointerException ne) {

                        }

                    }
                    //上传之后，显示同步提示进度条
                    syncDialog = new CustomDialog.Builder(getActivity()).setContentView(new ProgressBar(getActivity(), null)).setMessage("正在同步中...").create();
                    // syncDialog is assigned before this handler returns, and message 5 is handled
                    // only afterwards, so the last reply finds the dialog to dismiss.
                    syncDialog.setCanceledOnTouchOutside(false);
                    syncDialog.show();
                }else{
                    Toast.makeText(getActivity(),"当前无需要上传的数据",Toast.LENGTH_SHORT).show();
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        }).create();
        // Only the two buttons close it.
        uploadDialog.setCanceledOnTouchOutside(false);
        uploadDialog.show();
    }

    @Override
    public void onAttach(Context context) {
        // The host Activity must implement ShareListView. Otherwise attaching throws
        // ClassCastException.
        toolbarCallback = (ShareListView) context;
        super.onAttach(context);
    }

    /**
     * Routes toolbar, search and upload clicks by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Sorts the shown rows in place and flips the flag, so the first tap sorts ascending and
        // the next tap descending.
        if (id == R.id.layer_tool1) {
            if(ascendingOrder){
                AscendingNameComparator ascendingNameComparator = new AscendingNameComparator();
                Collections.sort(items, ascendingNameComparator);
                ascendingOrder = false;
            }else{
                DescendingNameComparator descendingNameComparator = new DescendingNameComparator();
                Collections.sort(items, descendingNameComparator);
                ascendingOrder = true;
            }
            listAdapter.notifyDataSetChanged();
        } else if (id == R.id.layer_tool2) {
            final EditText input = new EditText(getContext());
            input.setTextColor(Color.BLACK);
            input.setSingleLine(true);
            final CustomDialog dialog = new CustomDialog.Builder(getContext())
                    .setMessage("请输入新建文件夹的名称")
                    .setContentView(input).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // An empty name falls back to the default folder name.
                            String newFolderName = input.getText().toString();
                            final FolderStructure structure = new FolderStructure();
                            if (newFolderName.equals("")) {
                                newFolderName = "新建文件夹";
                            }
                            structure.setNodeName(newFolderName);
                            if (currentGuid.equals("")) {
                                structure.setParentGuid(MainActivity.plotGuid);//默认上传到首页
                            } else {
                                structure.setParentGuid(currentGuid);
                            }
                            // Type "3" is a folder; openShare opens nodes of type 1 and 3 as
                            // folders.
                            structure.setNodeType("3");
                            // Creation runs off the UI thread and reports in message 2, whose
                            // success branch reloads the current folder.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    msg.what = 2;
                                    JsonResult result = null;
                                    int state = 0;
                                    try {
                                        result = CouldServlet.newFolder(structure);
                                        String newStateValue = result.getResultCode();
                                        state = Integer.parseInt(newStateValue);
                                        msg.arg1 = state;
                                    } catch (IOException | NullPointerException e) {
                                        msg.arg1 = 0;
                                        e.printStackTrace();
                                    }
                                    messageHandler.sendMessage(msg);
                                }
                            }).start();
                            listAdapter.notifyDataSetChanged();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    }).create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else if (id == R.id.layer_tool3) {
            MainActivity.firstLaunch = false;
            Intent intent = new Intent(getActivity(), ShareActivity.class);
            startActivity(intent);
        } else if (id == R.id.up_load_button) {
            MainActivity.firstLaunch = false;
            showUploadDialog();
        } else if (id == R.id.layer_tool4) {
            //弹出搜索栏
            if(searchBar.getVisibility()==View.GONE){
                // Opening the bar clears the last keyword; a bar that is already visible is left
                // as it is.
                searchInput.setText("");
                searchBar.setVisibility(View.VISIBLE);
            }
        } else if(id == R.id.feature_search_helper){
            //输入关键字，进行相应的查询
            final String keyword = searchInput.getText().toString();
            // An empty keyword is rejected before any request is made.
            if(!keyword.equals("")){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JsonResult result = null;
                        String resultCode;
                        try {
                            result = CouldServlet.searchNode(keyword, "", "", "1", "100", 2);
                            resultCode = result.getResultCode();
                        } catch (IOException | NullPointerException e) {
                            // On any failure the code is "0", so arg1 becomes 0 and message 6
                            // shows the message text instead of a list.
                            resultCode="0";
                        }
                        Message msg = new Message();
                        msg.what = 6;
                        msg.obj = result != null ? result.getResultMsg() : "";
                        if (result != null) {
                            if(resultCode.equals("1")){
                                // items is replaced on the UI thread by message 6, where the
                                // adapter reads it.
                                List<JsonDatas> found = new ArrayList<>();
                                for(JsonDatas jD: result.getDatas()){
                                    // The plot root folder itself is left out of the results.
                                    if(!jD.getGuid().equals(plotGuid))
                                    found.add(jD);
                                }
                                msg.obj = found;
                            }
                        }
                        msg.arg1 = Integer.parseInt(resultCode);
                        messageHandler.sendMessage(msg);
                    }
                }).start();
            }else{
                Toast.makeText(getActivity(),"搜索内容无效",Toast.LENGTH_SHORT).show();
            }
        }else if(id == R.id.feature_search_delete){
            //隐藏搜索栏
            if(searchBar.getVisibility() == View.VISIBLE){
                searchInput.setText("");
                searchBar.setVisibility(View.GONE);
            }
            //关闭搜索栏之后重新加载首页
            folderNameStack.clear();
            // Closing search returns to the root: the folder names are cleared, and the guid stack
            // is cut back to its bottom entry.
            while (parentGuidStack.size() > 1)
                parentGuidStack.remove(parentGuidStack.size() - 1);
            toolbarCallback.onShareDeleted("");
            currentGuid = "";
            loadChildren(MainActivity.plotGuid);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化我们的碎片视图
        rootView = inflater.inflate(R.layout.fragment_drawfeature, container, false);
        // The host is cast to MainActivity, so the fragment depends on that host.
        MainActivity mainActivity = (MainActivity) getActivity();
        items = new ArrayList<>();
        if(items.size()>0){
            items.clear();
        }
        parentGuidStack = new ArrayList<>();
        folderNameStack = new ArrayList<>();
        // parentGuid is still null here, so the bottom entry is null. onDataCleared never loads
        // it, because it only goes up while the stack holds more than one entry.
        parentGuidStack.add(parentGuid);//模拟栈的初始化过程
        checkedItems = new ArrayList<>();
        // The lists are made before the host asks for the first load, which fills them on a
        // worker thread.
        mainActivity.setFileOperator(this);
        mainActivity.resetSelection();
        layerTool1View = (TextView) rootView.findViewById(R.id.layer_tool1);
        layerTool1View.setOnClickListener(this);
        layerTool2View = (TextView) rootView.findViewById(R.id.layer_tool2);
        layerTool2View.setOnClickListener(this);
        layerTool3View = (TextView) rootView.findViewById(R.id.layer_tool3);
        layerTool3View.setOnClickListener(this);
        layerTool4View = (TextView) rootView.findViewById(R.id.layer_tool4);
        layerTool4View.setOnClickListener(this);
        /* 搜索相关的控件 */
        searchBar = (ConstraintLayout) rootView.findViewById(R.id.feature_search_tool);
        searchHelperView = rootView.findViewById(R.id.feature_search_helper);
        searchHelperView.setOnClickListener(this);
        searchInput = (EditText) rootView.findViewById(R.id.feature_search_key);
        searchDeleteView = (ImageView) rootView.findViewById(R.id.feature_search_delete);
        searchDeleteView.setOnClickListener(this);
        uploadButton = (FloatingActionButton) rootView.findViewById(R.id.up_load_button);
        uploadButton.setOnClickListener(this);
        recyclerView = (SwipeMenuRecyclerView) rootView.findViewById(R.id.main_draw_recycler);
        // Every row gets the same right-hand menu: rename at menu position 0, 85 dp wide, and
        // delete at position 1, 70 dp wide, both 50 dp tall. The click listener below branches on
        // these positions.
        swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                int width = DensityUtils.dpToPx(getContext(), 85.0F);
                int width2 = DensityUtils.dpToPx(getContext(), 70.0F);
                int height = DensityUtils.dpToPx(getContext(), 50.0F);
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                        .setBackgroundColor(getResources().getColor(R.color.renameGray))
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setText("重命名")
                        .setWidth(width)
                        .setHeight(height);
                rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。
                SwipeMenuItem addItem = new SwipeMenuItem(getContext())
                        .setBackgroundColor(getResources().getColor(R.color.deleteRed))
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setWidth(width2)
                        .setHeight(height);
                rightMenu.addMenuItem(addItem);
            }
        };
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // A row's selection is cleared before it is renamed or deleted, so checkedItems
                // does not keep the item.
                if (items.get(adapterPosition).getIsChecked()) {//如果当前项被选中，就触发该项checkbox的点击事件，取消当前项的选中事件
                    View currentView = recyclerView.getLayoutManager().findViewByPosition(adapterPosition);
                    View checkLinearLayout = currentView.findViewById(R.id.item_check_linear);
                    checkLinearLayout.callOnClick();
                }
                if (menuPosition == 0) {//表示此时触发了重命名操作
                    final String delGuid = items.get(adapterPosition).getGuid();
                    final String delParent = items.get(adapterPosition).getParentGuid();
                    String originalName = items.get(adapterPosition).getNodeName(); //用于提示用户输入重命名的名称
                    showRenameDialog(originalName, delGuid, delParent);
                } else if (menuPosition == 1) {
                    //标绘删除方法
                    deleteNode(items.get(adapterPosition).getGuid(), items.get(adapterPosition).getParentGuid());
                }
                recyclerView.smoothCloseMenu();
            }
        });
        // 创建recyclerView适配器
        recyclerView.removeAllViews();
        // The adapter shares items, so each in-place change made in the handler shows once a
        // notify call follows.
        listAdapter = new FileListAdapter(items,true);
        listAdapter.itemListener = DrawFeatureFragment.this;//设置监听对象为自己
        recyclerView.setAdapter(listAdapter);
        recyclerView.smoothOpenRightMenu(0);
        recyclerView.smoothOpenRightMenu(1);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setLongPressDragEnabled(false);
        recyclerView.addItemDecoration(new ListDividerDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.divider_bg));
        //每次刷新页面查看当前缓存中是否有草图缓存
        File f = new File(cachePath);
        if (f.exists()) {
            Gson tempGson = new Gson();
            String tempData = FileUtil.readeFile(cachePath);
            // The cache holds four JSON arrays joined by "#lsv#" in the order point, line, area,
            // track. A part written as "[]" leaves that group's lists null.
            String[] geoFeatureValues = tempData.split("#lsv#");
            Type dataType = new TypeToken<ArrayList<FeatureServerDB>>() {
            }.getType();
            if (!geoFeatureValues[0].equals("[]")) {
                pointFeatures = tempGson.fromJson(geoFeatureValues[0], dataType);
                pointDatas = convertToJsonDatas(pointFeatures);
            }
            if (!geoFeatureValues[1].equals("[]")) {
                lineFeatures = tempGson.fromJson(geoFeatureValues[1], dataType);
                lineDatas = convertToJsonDatas(lineFeatures);
            }
            if (!geoFeatureValues[2].equals("[]")) {
                areaFeatures = tempGson.fromJson(geoFeatureValues[2], dataType);
                areaDatas = convertToJsonDatas(areaFeatures);
            }
            if (!geoFeatureValues[3].equals("[]")) {
                trackFeatures = tempGson.fromJson(geoFeatureValues[3], dataType);
                trackDatas = convertToJsonDatas(trackFeatures);
            }
            // The file is read only once; the parsed lists stay in the fields for every later
            // upload dialog.
            f.delete();
        }
        //读取完缓存后删除缓存文件
        return rootView;
    }

    /**
     * Blanks the host's folder title when the view is torn down.
     */
    @Override
    public void onDestroyView() {
        toolbarCallback.onShareDeleted("");
        super.onDestroyView();
    }

    /**
     * Reloads what is on screen: the folder of the first row, or else the top of the guid stack
     * when a folder was pushed, or else the plot root. It then asks the host to refresh.
     */
    @Override
    public void onResume() {
        if(items.size()>0){
            loadChildren(items.get(0).getParentGuid());
        }else{
            if(parentGuidStack.size()>1){
                loadChildren(parentGuidStack.get(parentGuidStack.size()-1));//没有列表数据时按栈顶目录重新加载
            }else{
                loadChildren(MainActivity.plotGuid);
            }
        }
        toolbarCallback.onLoadMore();
        super.onResume();
    }

    /**
     * Goes up one folder. The top of the guid stack is the parent of the folder on screen, so it
     * becomes currentGuid and is loaded. The folder-name stack is popped at once, and the toolbar
     * shows the new top name or a blank.
     */
    @Override
    public final void onDataCleared() {
        // Set before loadChildren so that the load shows no dialog and pops the guid stack when it
        // succeeds.
        loadingInProgress = true;
        int parentGuidStackSize = parentGuidStack.size();
        if (parentGuidStack != null) {
            if (parentGuidStackSize > 1) {
                String testPGuid = parentGuidStack.get(parentGuidStackSize - 1);//获取栈顶元素，给pguid赋值，加载刷新listview
                //如果返回的父目录是首页，就隐藏搜索栏
                if(testPGuid.equals(MainActivity.plotGuid)){
                    // Returning to the plot root closes and clears an open search bar.
                    if(searchBar.getVisibility()==View.VISIBLE){
                        searchInput.setText("");
                        searchBar.setVisibility(View.GONE);
                    }
                }
                currentGuid = testPGuid;
                loadChildren(testPGuid);
                if (folderNameStack.size() > 1) {
                    folderNameStack.remove(folderNameStack.size() - 1);//每出栈一个元素，都更新toolbar上面的文件夹名称
                    toolbarCallback.onShareDeleted(folderNameStack.get(folderNameStack.size() - 1));
                } else {
                    if (folderNameStack.size() > 0) {
                        folderNameStack.remove(folderNameStack.size() - 1);
                        toolbarCallback.onShareDeleted("");
                    }
                }
            }else{
                // At the bottom of the stack nothing loads; only an open search bar is closed.
                if(searchBar.getVisibility()==View.VISIBLE){
                    searchInput.setText("");
                    searchBar.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void onDatasLoaded(List<JsonDatas> checkItems) {

    }

    @Override
    public final void toggleItem(int position) {
        // A position past the end is ignored.
        if(position<items.size()){
            JsonDatas checkedItem = items.get(position);
            checkedItem.setIsChecked(!checkedItem.getIsChecked());
            listAdapter.notifyItemChanged(position);

            if (checkedItem.getIsChecked()) {
                //放进给checkbox监听的数组中
                checkedItems.add(checkedItem);
            } else {
                // Removing while indexing backward checks every entry.
                for (int i = checkedItems.size() - 1; i >= 0; i--) {
                    // Every entry with the row's guid is removed, so a guid that was added twice
                    // leaves no copy behind.
                    if (checkedItems.get(i).getGuid().equals(items.get(position).getGuid())) {
                        checkedItems.remove(i);
                    }
                }
            }
            // The host receives the whole selection after each change.
            toolbarCallback.onDatasAppended(checkedItems,false);
            MainActivity.firstLaunch = false;
        }
    }

    /**
     * The host asks for a rename, and the dialog reloads parentId afterwards.
     */
    @Override
    public final void onShareCreated(String guid, String parentId, String originalName) {
        showRenameDialog(originalName, guid, parentId);
    }

    @Override
    public final void openShare(int position) {
        // A position past the end of items is swallowed by the catch below.
        try{
            int nodeType = items.get(position).getNodeType();
            // Node types 1 and 3 open as folders, become current and push their parent onto the
            // stacks. Any other type toggles the row's check box instead.
            if (nodeType == 1 || nodeType == 3) {
                currentGuid = items.get(position).getGuid();
                // A missing parent guid is taken as the plot root, so going back up from here
                // still has a guid to load.
                parentGuid = items.get(position).getParentGuid();
                if (parentGuid == null) {
                    parentGuid = MainActivity.plotGuid;
                }
                parentGuidStack.add(parentGuid);//推入栈顶(进入下一层)
                folderNameStack.add(items.get(position).getNodeName());
                loadChildren(currentGuid);
                toolbarCallback.onRefresh();
            } else {
                //模拟点击事件,并刷新当前条目
                View viewCurrent = recyclerView.getLayoutManager().findViewByPosition(position);
                View linearLayout = viewCurrent.findViewById(R.id.item_check_linear);
                linearLayout.callOnClick();
                listAdapter.notifyItemChanged(position);
            }
        }catch (IndexOutOfBoundsException indexEx){

        }

    }

    /**
     * Unticks every shown row whose guid is in the selection, redrawing each match, and then
     * empties the selection.
     */
    @Override
    public final void onLoadFailed() {
        for (int i = 0; i < items.size(); i++) {
            for (int j = 0; j < checkedItems.size(); j++) {
                if (items.get(i).getGuid().equals(checkedItems.get(j).getGuid())) {
                    items.get(i).setIsChecked(false);
                    listAdapter.notifyItemChanged(i);
                }
            }
        }
        checkedItems.clear();
    }

    /**
     * Deletes each selected node on its own thread; each success reloads that node's parent and
     * notifies the host through message 3.
     */
    @Override
    public final void onRefreshDone() {
        for (JsonDatas checkItem : checkedItems) {
            deleteNode(checkItem.getGuid(), checkItem.getParentGuid());
        }
    }

    @Override
    public final void onLoadStart() {
        // plotGuid is set to the host's plot folder (LSVPlot) when the tree is loaded, and search
        // results with this guid are hidden.
        plotGuid = MainActivity.plotGuid;
        // Nothing loads until the host has a plot guid.
        if (plotGuid != null) {
            loadChildren(plotGuid);
        }
    }
    /**
     * 名称降序排列
     */
    final class DescendingNameComparator implements Comparator{

        /**
         * Ranks names by their first character: Chinese 4, lowercase a to z 3, digits 1 to 9 2,
         * anything else 1. Index 0 holds p2, so order[0]-order[1] is rank(p2) minus rank(p1), and
         * the higher rank sorts first, putting a Chinese name before "abc". Equal ranks sort in
         * reverse code-point order, so "b" comes before "a". Two rank-1 names go through the
         * Chinese collator in ascending order.
         */
        @Override
        public int compare(Object o1, Object o2) {
            JsonDatas p1 = (JsonDatas) o1;
            JsonDatas p2 = (JsonDatas) o2;
            char[] chars=new char[2];
            String[] strs=new String[2];
            chars[0]=p2.getNodeName().charAt(0);
            chars[1]=p1.getNodeName().charAt(0);
            strs[0]=p2.getNodeName().substring(0,1);
            strs[1]=p1.getNodeName().substring(0,1);

            //chars数组存放的是名称的首字符
            //order数组表示中文4、字母3、数字2、其他1
            int [] order=new int [] {1,1};

            for(int i=0;i<2;i++){
                // The + in the pattern applied to a one-character string tests just that character
                // against the Chinese range.
                if(strs[i].matches("[\\u4e00-\\u9fbb]+")){
                    order[i]=4;
                }else{
                    if(chars[i]>='a'&&chars[i]<='z'){
                        order[i]=3;
                    }else if(chars[i]>='1'&&chars[i]<='9'){
                        order[i]=2;
                    }else{
                        order[i]=1;
                    }
                }
            }
            if(order[0]==1&&order[1]==1){
                //两者首字符都属于其他字符,按中文排序规则比较
                Comparator com = Collator.getInstance(Locale.CHINESE);
                return com.compare(p1.getNodeName(),p2.getNodeName());
            }else if(order[0]==order[1]){
                return p2.getNodeName().compareTo(p1.getNodeName());
            }else{
                return order[0]-order[1];
            }
        }
    }

    /**
     * 按名称升序排列
     */
    final class AscendingNameComparator implements Comparator{

        /**
         * Ranks Chinese 1, lowercase letters 2, digits 1 to 9 3 and others 4, and lower ranks sort
         * first, so a Chinese name comes before "abc" (1 - 2 = -1). Two Chinese names go through
         * the Chinese collator. Other equal ranks use String.compareTo, so "a1" precedes "b".
         * charAt(0) needs a non-empty name.
         */
        @Override
        public int compare(Object o1, Object o2) {
            JsonDatas p1 = (JsonDatas) o1;
            JsonDatas p2 = (JsonDatas) o2;
            char[] chars=new char[2];
            String[] strs=new String[2];
            chars[0]=p1.getNodeName().charAt(0);
            chars[1]=p2.getNodeName().charAt(0);
            strs[0]=p1.getNodeName().substring(0,1);
            strs[1]=p2.getNodeName().substring(0,1);

            //chars数组存放的是名称的首字符
            //order数组表示中文1、字母2、数字3、其他4
            int [] order=new int [] {1,1};

            for(int i=0;i<2;i++){
                if(strs[i].matches("[\\u4e00-\\u9fbb]+")){
                    order[i]=1;
                }else{
                    if(chars[i]>='a'&&chars[i]<='z'){
                        order[i]=2;
                    }else if(chars[i]>='1'&&chars[i]<='9'){
                        order[i]=3;
                    }else{
                        order[i]=4;
                    }
                }
            }
            // Rank 1 here means Chinese, so only Chinese pairs reach the collator.
            if(order[0]==1&&order[1]==1){
                //说明两者都是中文,按中文排序
                Comparator com = Collator.getInstance(Locale.CHINESE);
                return com.compare(p1.getNodeName(),p2.getNodeName());
            }else if(order[0]==order[1]){
                return p1.getNodeName().compareTo(p2.getNodeName());
            }else{
                return order[0]-order[1];
            }
        }
    }
}
