/*
 * Runs the cloud file manager screen. It logs in with credentials passed in the launching Intent,
 * loads the user's storage figures and root folder on worker threads, and hosts four fragment tabs
 * that list and act on cloud nodes. Each worker thread talks to CouldServlet and reports back
 * through the main-thread handler, whose message codes drive the UI updates. The order is login,
 * then loadUserInfo, then loadRootNode and loadChildNodes, and the views are built by initViews
 * only when the first msgReloginDone arrives. Fragments register callbacks through setFileOperator
 * and setSelectionController, then report selections back through the ShareListView and
 * ShareSelectionListener methods, which the bottom, share and top tool bars act on.
 */
package com.ralravo.solnevia.module_couldmanager.activitys;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;

import androidx.annotation.NonNull;

import com.ralravo.solnevia.module_couldmanager.BaseActivity;
import com.ralravo.solnevia.module_couldmanager.R;
import com.ralravo.solnevia.module_uitls.bean.CouldRootNode;
import com.ralravo.solnevia.module_uitls.bean.FolderStructure;
import com.ralravo.solnevia.module_uitls.bean.JsonDatas;
import com.ralravo.solnevia.module_uitls.bean.JsonResult;
import com.ralravo.solnevia.module_uitls.bean.ShareInfo;
import com.ralravo.solnevia.module_uitls.bean.UserInfo;
import com.ralravo.solnevia.module_uitls.fileuitl.FileUtil;
import com.ralravo.solnevia.module_uitls.httpuitl.CouldServlet;
import com.ralravo.solnevia.module_uitls.views.CustomDialog;
import com.ralravo.solnevia.module_uitls.views.LoadingCustomView04;

import app.share.callback.ShareBatchActions;
import app.share.callback.ShareDataCallback;
import app.share.callback.ShareListView;
import app.share.callback.ShareSelectionListener;
import app.cloud.fragment.DownloadFragment;
import app.cloud.fragment.DrawFeatureFragment;
import app.cloud.fragment.LayerFragment;
import app.cloud.fragment.ShareFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.litepal.LitePal;

/**
 * Registered with ARouter under this path; however it is started, onCreate reads the userName and
 * passWord extras from the launching Intent.
 */
@Route(path = "/could/MainActivity")
public class MainActivity extends BaseActivity implements View.OnClickListener, ShareListView, ShareSelectionListener {
    public LoadingCustomView04 progressView;
    public ShareDataCallback fileOperator;
    public ShareBatchActions selectionController;
    public FragmentManager fragmentManager;
    public LayoutInflater layoutInflater;
    public FragmentTabHost tabHost;
    public TextView usernameView;
    /**
     * tabFragments, tabIcons and tabTitles are parallel arrays indexed by tab position. Each title
     * is also that tab's tag, so setCurrentTabByTag and the tab-change listener find a tab by its
     * title, and all three arrays must keep the same length and order.
     */
    public Class[] tabFragments = {DrawFeatureFragment.class, LayerFragment.class, DownloadFragment.class, ShareFragment.class};
    public int[] tabIcons = {R.drawable.yunduanbiaohui, R.drawable.yunduantuceng, R.drawable.chuanshuliebiao, R.drawable.wodefenxiang};
    public String[] tabTitles = {"云端标绘", "云端图层", "传输列表", "我的分享"};
    /**
     * Set when a login reply contains "success". Zero means no login has succeeded yet, which
     * stops onResume from logging in again.
     */
    public long lastLoginTime = 0;
    public String loginResult;

    /**
     * True while the re-login started by onResume is in progress, so the next msgReloginDone
     * clears it instead of running initViews a second time.
     */
    public boolean reconnecting = false;
    //登录用户名和密码
    public static String userName = "";
    /**
     * Both credentials are static, so every instance of the activity shares them. onCreate
     * overwrites them from the Intent, and initViews treats an empty userName as a failed
     * connection.
     */
    public static String password = "";

    /**
     * Guid of the LSVPlot folder under the root, found or created by loadChildNodes when it lists
     * the root; it is static like rootGuid and layerGuid.
     */
    public static String plotGuid;

    //登录用户信息
    public UserInfo userInfo;
    /**
     * Copied from the fromDownload flag of onDatasAppended. When true, the download button hands
     * the selection to the transfer tab; when false, it saves the selected feature nodes to a
     * local JSON file.
     */
    public boolean selectMode = true;
    public static boolean firstLaunch = true;
    public ConstraintLayout bottomToolsLayout;
    public LinearLayout downloadButton;
    public LinearLayout shareButton;
    public LinearLayout deleteButton;
    public LinearLayout renameButton;
    public LinearLayout moveButton;

    public LinearLayout cancelShareButton;
    public LinearLayout otherSelectButton;
    public LinearLayout cancelSelectButton;
    public LinearLayout selectAllButton;
    public ConstraintLayout shareToolsLayout;
    public ConstraintLayout topToolsLayout;
    public LinearLayout topBackButton;
    public TextView topTitleView;
    public ImageView topImageButton;

    //用于勾选节点的临时集合
    public List<JsonDatas> selectedDatas;
    public List<JsonDatas> cachedDatas;

    public CustomDialog syncDialog;
    /**
     * Counts saveFeatureJson calls since the download button last reset it to zero, and is
     * compared with the selection size to decide when the sync dialog closes.
     */
    public int pendingSyncCount = 0;
    public String userGuid;
    /**
     * Guid of the user's root folder, set by loadRootNode either from the server reply or from the
     * folder it creates. createFolder returns an empty string on failure, so this can be empty.
     */
    public static String rootGuid;
    /**
     * Holds the children of the folder most recently listed by loadChildNodes; it is cleared and
     * refilled on the worker thread doing the listing.
     */
    public List<JsonDatas> nodeDatas;
    /**
     * Formatted size texts built by the msgStorage case, such as "1.5M". They are static, so they
     * keep their last values across instances.
     */
    public static String totalSpaceText;
    public static String usedSpaceText;
    /**
     * Values for Message.what. Each worker thread posts one of these, and handleMessage switches
     * on them on the main thread.
     */
    public final int msgLogin = 1;
    public final int msgStorage = 2;
    public final int msgFolderReady = 3;
    public final int msgRefreshNodes = 4;
    public final int msgShareSuccess = 5;
    public final int msgShareFailed = 6;
    public final int msgReloginDone = 7;
    public final int msgConnectError = 8;
    public final int msgRootNodes = 9;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult. requestTabChange
     * comes back from DataShareActivity and requestRefresh from ShareSaveActivity.
     */
    public final int requestScan = 1;
    public final int requestTabChange = 2;
    public final int requestRefresh = 3;
    /**
     * Time of the last back press that did not exit the screen; isDoubleClick measures the next
     * press against it.
     */
    public long lastBackPressTime = 0;
    /**
     * Local folder under external storage where saveFeatureJson writes the per-user feature file.
     */
    public final String appDataDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/SolneVia/AppData/";
    /**
     * Set when the download button is pressed in select mode, and downloadSelected acts only while
     * it is true. It is static, so all instances see it.
     */
    public static boolean downloadRequested= false;
    public static String layerGuid;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds the activity, the main thread. Worker threads post their results here, so
     * toasts, views and dialogs are only touched on that thread.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgLogin:
                    // The raw login reply is kept and checked for the substring "success" rather
                    // than parsed.
                    loginResult = msg.obj.toString();
                    if (loginResult.contains("success")) {
                        Toast.makeText(getApplicationContext(),"友情提示：快速双击后退键，即可退出云端",Toast.LENGTH_LONG).show();
                        // Recording the time here lets onResume log in again once 19 minutes have
                        // passed since this login.
                        lastLoginTime = System.currentTimeMillis();
                        //返回正确结果后加载用户信息
                        loadUserInfo();

                    } else {
                        Toast.makeText(getApplicationContext(), "登录失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case msgStorage:
                    // A non-null obj carries a text, usually an error message, which is shown in
                    // place of the used size. A null obj means the bundle holds byte counts.
                    // progressView stays null until initViews has run, hence the check in this
                    // branch.
                    if (msg.obj!=null) {
                        if (progressView!=null) {
                            progressView.setmProgressCurrentSize(msg.obj.toString());
                        }
                    }else {
                        Bundle bundle;
                        bundle= msg.getData();
                        long totalSpace=bundle.getLong("totalSpace");
                        long usedSpace=bundle.getLong("usedSpace");
                        totalSpaceText="";
                        usedSpaceText= "";
                        // Each size is divided by 1024 three times, and the largest unit whose
                        // value is at least one is chosen and formatted to one decimal place. For
                        // example, 1572864 bytes gives 1536 KB, 1.5 M and about 0.0015 G, so the
                        // text is "1.5M". A value of 512 bytes falls through to the byte branch
                        // and prints as "512.0B".
                        double usedSpacel1 = usedSpace;
                        double usedSpacel2=usedSpacel1/1024;
                        double usedSpacel3=usedSpacel2/1024;
                        double usedSpacel4=usedSpacel3/1024;
                        if(usedSpacel4>=1){
                            usedSpaceText  = new DecimalFormat("#.#").format(usedSpacel4) + "G";
                        }else if(usedSpacel3>=1){
                            usedSpaceText  = new DecimalFormat("#.#").format(usedSpacel3) + "M";
                        }else if(usedSpacel2>=1){
                            usedSpaceText  = new DecimalFormat("#.#").format(usedSpacel2) + "KB";
                        }else{
                            usedSpaceText  = usedSpacel1+"B";
                        }
                        // Total space goes through the same unit choice. 10737418240 bytes gives
                        // exactly 10 G and the text "10G", because the # pattern drops a zero
                        // decimal.
                        double totalSpacel1 = totalSpace;
                        double totalSpacel2=totalSpacel1/1024;
                        double totalSpacel3=totalSpacel2/1024;
                        double totalSpacel4=totalSpacel3/1024;
                        if(totalSpacel4>=1){
                            totalSpaceText = new DecimalFormat("#.#").format(totalSpacel4) + "G";
                        }else if(totalSpacel3>=1){
                            totalSpaceText = new DecimalFormat("#.#").format(totalSpacel3) + "M";
                        }else if(totalSpacel2>=1){
                            totalSpaceText = new DecimalFormat("#.#").format(totalSpacel2) + "KB";
                        }else{
                            totalSpaceText = totalSpacel1+"B";
                        }
                        // A negative size reaches the byte branch and its text starts with a minus
                        // sign; for example, -5 bytes gives "-5.0B". Any minus sign is therefore
                        // reported as a failure to read the space.
                        if (!usedSpaceText.contains("-")&&!totalSpaceText.contains("-")) {
                            progressView.setmProgressCurrentSize(usedSpaceText);
                            progressView.setmProgressMaxSize(totalSpaceText);
                            // The percentage is taken from the raw bytes: 1572864 used of
                            // 10737418240 total is about 0.0146. It is only set for a nonzero used
                            // size, and a zero percentage resets the bar to 0.
                            float percent=(float) ((usedSpacel1/totalSpacel1)*100);
                            if (usedSpace!=0){
                                progressView.setProgress(percent);
                            }
                            if (percent==0){
                                progressView.setProgress(0);
                            }
                        }else {
                            progressView.setmProgressCurrentSize("获取空间失败");
                            progressView.setmProgressMaxSize("");
                            progressView.setProgress(0);
                        }

                        // Makes the custom view redraw with the new texts and progress.
                        progressView.invalidate();
                    }
                    break;
                case msgRefreshNodes:
                    // Posted by loadChildNodes after it refills nodeDatas, and the registered
                    // callback is told through onLoadStart. No fragment may have registered yet,
                    // hence the null check.
                    if (fileOperator != null) {
                        fileOperator.onLoadStart();
                    }
                    break;
                case msgShareSuccess:
                    Bundle bundle = msg.getData();
                    // Only the share code is forwarded. DataShareActivity returns under
                    // requestTabChange, and onActivityResult may then switch tabs.
                    String shareCode = bundle.get("shareCode").toString();
                   fileOperator.onLoadFailed();
                    //开启分享成功的提示页面
                    Intent intent = new Intent(MainActivity.this,DataShareActivity.class);
                    intent.putExtra("shareCode",shareCode);
                    startActivityForResult(intent,requestTabChange);
                    break;
                case msgShareFailed:
                    // obj holds the server's result message, as posted by shareNodes.
                    fileOperator.onLoadFailed();
                    String errorMsg = msg.obj.toString();
                    Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    break;
                case msgReloginDone:
                    // The first msgReloginDone builds the views. One that follows the re-login
                    // from onResume only clears the flag, keeping the existing tabs and listeners.
                    if (!reconnecting) {
                        initViews();
                    } else {
                        reconnecting = false;
                    }
                    break;
                case msgConnectError:
                    Toast.makeText(MainActivity.this, "连接云端服务器失败，请退出后重试", Toast.LENGTH_SHORT).show();
                   break;
                case msgRootNodes:
                    // Posted by fetchChildNodes for one selected folder. Either branch leads to
                    // exactly one saveFeatureJson call per folder request, which keeps
                    // pendingSyncCount in step with the selection.
                    JsonResult nodeJson = (JsonResult) msg.obj;
                    if (nodeJson!=null) {
                        handleChildNodes(nodeJson);
                    } else {
                        saveFeatureJson(new ArrayList<>());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns true only when this back press comes within 500 ms of the last recorded one. A press
     * at 1000 ms and then one at 1300 ms returns true. Presses at 1000 ms and 1700 ms return false
     * and record 1700 as the new reference. The very first press only records its time.
     */
    private boolean isDoubleClick() {
        if (lastBackPressTime == 0) {
            lastBackPressTime = System.currentTimeMillis();
            return false;
        } else if (System.currentTimeMillis() - lastBackPressTime <= 500) {
            return true;
        } else {
            lastBackPressTime = System.currentTimeMillis();
            return false;
        }
    }

    /**
     * Fetches storage figures on a worker thread and posts one msgStorage message. Byte counts go
     * in the bundle when the result code ends in 1 and both values are present and numeric.
     * Otherwise a failure text goes in obj, and the handler shows it instead of sizes.
     */
    private void loadStorageInfo() {
        new Thread(new Runnable() {
            public void run() {
                JsonResult Json;
                try {
                    Json = CouldServlet.getStorageInfo();
                    String resultMsg = Json.getResultMsg();
                    String resultCode =Json.getResultCode().toString();

                    Message msg = new Message();
                    msg.what = msgStorage;
                    Bundle bundle = new Bundle();
                    // The success test checks only the last character of the result code, so "1"
                    // passes and so would "01".
                    if (resultCode.endsWith("1")){
                    String totalSpace = Json.getStorageinfo().getTotalSpace();
                    String usedSpace = Json.getStorageinfo().getUsedSpace();
                    try {
                        if (totalSpace==null || totalSpace.equals("")|| usedSpace==null || usedSpace.equals("")) {
                            msg.obj="获取空间信息失败";
                        }else {
                            // Long.parseLong accepts sizes beyond the int range; a non-numeric
                            // value throws NumberFormatException, reported as a failure below.
                            bundle.putLong("totalSpace",Long.parseLong(totalSpace));
                            bundle.putLong("usedSpace",Long.parseLong(usedSpace));
                        }
                    }catch (NullPointerException | NumberFormatException e){
                        msg.obj="获取空间信息失败";
                    }
                    }else {
                        msg.obj="获取空间信息失败";
                    }
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    // On an IOException, or a NullPointerException from a reply without a result
                    // code or storage info, no message is posted and the progress view keeps its
                    // previous texts.
                    e.printStackTrace();
                }catch (NullPointerException e){

                }
            }
        }).start();
    }

    //下载标绘时保存选中要素的json，类型为3的文件夹节点则获取子节点
    private void syncSelectedNodes() {
        // Runs on the main thread from the download button. Each selected node leads to exactly
        // one saveFeatureJson call, either now or when its child listing arrives, and the count
        // check in saveFeatureJson relies on that.
        for (int i=0;i<selectedDatas.size();i++) {
            JsonDatas node = selectedDatas.get(i);
            int nodeType=node.getNodeType();
            String guid = node.getGuid();
            // Type 3 nodes are folders whose children are fetched on a worker thread and saved
            // when msgRootNodes arrives; type 4 nodes are saved at once; other types only count.
            if (nodeType==3) {
                fetchChildNodes(guid);
            } else if (nodeType==4) {
                // The node is wrapped in its own one-element ArrayList, because saveFeatureJson
                // takes an ArrayList and drops entries from the list it is given.
                final List<JsonDatas> selectItem =new ArrayList<>();
                selectItem.add(node);
                saveFeatureJson((ArrayList<JsonDatas>) selectItem);
            } else {
                saveFeatureJson(new ArrayList<>());
            }
        }
    }

    /**
     * Saves the feature nodes among a folder's children. saveFeatureJson removes the non-feature
     * entries from the reply's own list as it goes.
     */
    private void handleChildNodes(JsonResult nodeJson) {
        ArrayList<JsonDatas> datas = (ArrayList<JsonDatas>) nodeJson.getDatas();
        saveFeatureJson(datas);
    }

    /**
     * Builds the indicator for one tab position from item_tab, setting the icon and title found at
     * that index of tabIcons and tabTitles.
     */
    private View createTabView(int position) {
        View tabView = layoutInflater.inflate(R.layout.item_tab, null);
        ImageView tabImage = tabView.findViewById(R.id.tab_item_image);
        tabImage.setImageResource(tabIcons[position]);
        TextView tabText = tabView.findViewById(R.id.tab_item_text);
        tabText.setText(tabTitles[position]);
        return tabView;
    }

    /**
     * Runs on a worker thread after a successful login. It stores userInfo and userGuid, posts
     * msgReloginDone, then posts the storage figures from the user record. After either catch it
     * calls loadRootNode on the same thread, so the root folder is still loaded when the user info
     * fails.
     */
    private void loadUserInfo() {
        new Thread(new Runnable() {
            public void run() {
                String resultMsg = "";
                try {
                    JsonResult json = CouldServlet.getUserInfo();
                    resultMsg = json.getResultMsg();
                    String resultCode = json.getResultCode();
                    //resultMsg预先设为空字符串，getUserInfo若为null，在空指针异常中处理
                    userInfo = json.getUserInfo();
                    // If the reply has no user, getGUID throws here before msgReloginDone is
                    // posted, so initViews does not run. The outer catch then posts resultMsg,
                    // which may be empty, as the storage text.
                    userGuid = userInfo.getGUID();
                    handler.sendEmptyMessage(msgReloginDone);
                    try {
                        String totalSpace = userInfo.getTotalSpace();
                        String usedSpace = userInfo.getUsedSpace();
                        // When total space is absent, no storage message is posted and the bar is
                        // left as it was.
                        if (totalSpace!=null && !totalSpace.equals("")) {
                            // usedSpace is parsed only when totalSpace is present, so a null or
                            // non-numeric usedSpace here throws NumberFormatException, which reports
                            // resultMsg as the storage text instead.
                            long totalspaceL=Long.parseLong(totalSpace);
                            long usedSpaceL=Long.parseLong(usedSpace);
                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putLong("totalSpace",totalspaceL);
                            bundle.putLong("usedSpace",usedSpaceL);
                            msg.setData(bundle);
                            msg.what = msgStorage;
                            handler.sendMessage(msg);

                        }
                    }catch (NullPointerException | NumberFormatException e){
                        Message msg = new Message();
                        msg.obj=resultMsg;
                        msg.what = msgStorage;
                        handler.sendMessage(msg);
                    }
                } catch (IOException e) {
                    // On a connection failure the views are still built and the connection error
                    // toast follows; both go through the handler in that order.
                    handler.sendEmptyMessage(msgReloginDone);
                    handler.sendEmptyMessage(msgConnectError);
                }catch (NullPointerException e){
                    Message msg = new Message();
                    msg.obj=resultMsg;
                    msg.what = msgStorage;
                    handler.sendMessage(msg);
                }
                // loadRootNode blocks on network calls, which is why it runs here on this worker
                // thread rather than from the handler.
                loadRootNode();
            }
        }).start();
    }

    /**
     * Runs on the caller's worker thread and blocks on each request. With a result code of exactly
     * "1", it takes the root guid from the reply, or creates the root folder when the reply has
     * none, and then lists the root's children. Any other outcome shows the connection error.
     */
    private void loadRootNode() {
        //加载根文件夹节点：服务器没有根节点时，在用户节点下新建名为LSVRoot、类型为1的根文件夹，然后加载根节点的子节点
        String resultCode="";
        JsonResult json = null;
        try {
            json = CouldServlet.queryRootNode();
            resultCode = json.getResultCode();
        } catch (IOException | NullPointerException e) {
            // Reaching this catch means there was no reply or it had no result code, so resultCode
            // keeps its empty value.
            handler.sendEmptyMessage(msgConnectError);
        }
        // resultCode starts empty, so an IOException from queryRootNode (or a reply that did not
        // parse) fails this test and no node access is attempted on a null json.
        if (resultCode.equals("1")) {
            CouldRootNode couldRootNode = json.getRootNode();
            if (couldRootNode==null) {
                FolderStructure Folder = new FolderStructure();
                String NodeName = "LSVRoot";
                Folder.setNodeName(NodeName);
                Folder.setParentGuid(userGuid);
                Folder.setNodeType("1");
                // createFolder returns an empty string when the request fails, and the listing
                // below then runs with that empty guid.
                rootGuid = createFolder(Folder);
                loadChildNodes(rootGuid);
            } else {
                rootGuid = json.getRootNode().getGuid();
                loadChildNodes(rootGuid);
              }
        }else {
            handler.sendEmptyMessage(msgConnectError);
        }
    }

    /**
     * Sets up every view reference, click listener and the tab host. It runs on the main thread
     * from the first msgReloginDone, so until then every view field is null, which the catch in
     * onBackPressed allows for.
     */
    @SuppressLint("NewApi")
    private void initViews() {
        usernameView = (TextView) findViewById(R.id.main_could_username);
        usernameView.setOnClickListener(this);
        usernameView.setText(userName);
        selectedDatas = new ArrayList<>();
        // An empty user name is reported as a connection error in a dismissable dialog, and setup
        // continues regardless.
        if (userName.equals("")) {
            CustomDialog alertDialog = new CustomDialog.Builder(this).setMessage("网络连接错误，请退出重试！").
                    setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        }
        progressView = (LoadingCustomView04) findViewById(R.id.loadingCustomView04);
        progressView.setOnClickListener(this);

        topImageButton = findViewById(R.id.imageButton5);
        topImageButton.setOnClickListener(this);
        bottomToolsLayout = findViewById(R.id.main_bottom_tools);
        downloadButton = findViewById(R.id.main_download);
        downloadButton.setOnClickListener(this);
        shareButton = findViewById(R.id.main_share);
        shareButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.main_delete);
        deleteButton.setOnClickListener(this);
        renameButton = findViewById(R.id.main_rename);
        renameButton.setOnClickListener(this);
        moveButton = findViewById(R.id.main_move);
        moveButton.setOnClickListener(this);
        //底部分享工具条，监听按钮
        shareToolsLayout = findViewById(R.id.main_share_tools);
        selectAllButton = findViewById(R.id.main_selectAll);
        selectAllButton.setOnClickListener(this);
        cancelSelectButton = findViewById(R.id.main_cancelSelect);
        cancelSelectButton.setOnClickListener(this);
        otherSelectButton = findViewById(R.id.main_otherSelect);
        otherSelectButton.setOnClickListener(this);
        cancelShareButton = findViewById(R.id.main_cancelShare);
        cancelShareButton.setOnClickListener(this);
        //顶部分工具条，监听按钮
        topToolsLayout = findViewById(R.id.main_top_tools);
        topBackButton = findViewById(R.id.main_top_back);
        topBackButton.setOnClickListener(this);
        topTitleView = findViewById(R.id.main_top_title);

        fragmentManager = getSupportFragmentManager();
        layoutInflater = LayoutInflater.from(this);
        tabHost = findViewById(R.id.tabhost);
        //setup()初始化，固定新建子窗口所需的内容。后面才能这个基础上添加新的子窗口
        tabHost.setup(this, fragmentManager, R.id.main_fragment_frame);
        //分页之间的分隔线设置成透明
        tabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);

        // Adds one tab per entry of tabFragments, using its title as the tab tag. The first tab's
        // highlight and the change listener are applied again on each pass, so after the loop tab
        // 0 is highlighted and one listener is in place.
        for (int i = 0; i < tabFragments.length; i++) {
            //为每个分页添加fragment内容
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(createTabView(i));
            tabHost.addTab(tabSpec, tabFragments[i], null);
            //设置分页背景色
            tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.bgBlue);
            tabHost.getTabWidget().getChildAt(0).setBackgroundColor(getResources().getColor(R.color.bgSelectBlue));
            tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                @Override
                public void onTabChanged(String tabId) {
                    //点击分页后触发
                    for (int i=0;i<tabTitles.length;i++) {
                        // Every tab is reset to the plain colour before the one whose title
                        // matches tabId is highlighted, so only that tab stays highlighted.
                        tabHost.getTabWidget().getChildAt(i).setBackgroundColor(getResources().getColor(R.color.bgBlue));
                        if (tabTitles[i].equals(tabId)) {
                            tabHost.getTabWidget().getChildAt(i).setBackgroundColor(getResources().getColor(R.color.bgSelectBlue));
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the static credentials on a worker thread and posts the reply as a msgLogin string. An
     * IOException posts msgConnectError instead, and nothing further is loaded.
     */
    private void login() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String result = CouldServlet.loginCould(userName, password);
                    Message msg = new Message();
                    msg.obj = result;
                    msg.what = msgLogin;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(msgConnectError);
                }
            }
        }).start();
    }

    /**
     * Creates a folder synchronously on the calling thread and returns its node id. It returns an
     * empty string when the request throws or returns nothing.
     */
    private String createFolder(FolderStructure customizedFolder) {
        JsonResult json = null;
        String guidJson = "";
        try {
            json = CouldServlet.newFolder(customizedFolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //获取新建文件夹节点的guid
        if (json != null) {
            guidJson = json.getNodeId();
        }
        return guidJson;
    }

    /**
     * Lists a folder's children synchronously, replaces nodeDatas with them and posts
     * msgRefreshNodes. A failed request leaves nodeDatas as it was and posts nothing.
     */
    private void loadChildNodes(String parentGuid) {
        JsonResult json = null;
        try {
            json = CouldServlet.queryChildNode(parentGuid, null, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (json != null) {
            if (nodeDatas.size()!=0) {
                nodeDatas.clear();
            }
            try {
                nodeDatas.addAll(json.getDatas());
                //查询根节点时，检查子文件夹层，获取或新建layer和plot文件夹的guid
                if (parentGuid.equals(rootGuid)) {
                    // Only a listing of the root looks for the LSVLayer and LSVPlot folders,
                    // matching names exactly. If several children share one of these names, the
                    // guid of the last one is kept.
                    boolean hasLayer = false;
                    boolean hasPlot = false;
                    for (JsonDatas node : nodeDatas) {
                        if (node.getNodeName().equals("LSVLayer")) {
                            layerGuid = node.getGuid();
                            hasLayer = true;
                        }
                        if (node.getNodeName().equals("LSVPlot")) {
                            plotGuid = node.getGuid();
                            hasPlot = true;
                        }
                    }
                    //检查是否存在plot和layer文件夹节点
                    if (!hasLayer) {
                       // Missing folders are created under the root, with type "1" for LSVLayer
                       // and "3" for LSVPlot. Type 3 is the same type that syncSelectedNodes
                       // treats as a folder to expand.
                       FolderStructure Folder=new FolderStructure();
                        String NodeName = "LSVLayer";
                       Folder.setNodeName(NodeName);
                       Folder.setParentGuid(rootGuid);
                       Folder.setNodeType("1");
                       layerGuid = createFolder(Folder);
                    }
                    if (!hasPlot) {
                       FolderStructure Folder=new FolderStructure();
                        String NodeName = "LSVPlot";
                            Folder.setNodeName(NodeName);
                            Folder.setParentGuid(rootGuid);
                           Folder.setNodeType("3");
                        plotGuid = createFolder(Folder);
                    }
                }
                // Posted only when the listing parsed. A NullPointerException from a missing data
                // list or node name skips it without notice.
                handler.sendEmptyMessage(msgRefreshNodes);

            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * Lists one folder's children on its own worker thread and hands the reply to the handler as
     * msgRootNodes. When several folders are selected at once the requests run in parallel, and
     * their replies arrive in any order.
     */
    private void fetchChildNodes(String parentGuid) {
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                msg.what = msgRootNodes;
                try {
                    JsonResult json = CouldServlet.queryChildNode(parentGuid, null, null);
                    msg.obj=json;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The message is sent even after an IOException, with a null obj, which the
                // msgRootNodes case counts as an empty folder.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Renames a node on a worker thread and then lists its parent folder again, even when the
     * rename request failed, so the list shows the server's current names.
     */
    private void renameNode(String guid, String newName, String parentGuid) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    CouldServlet.reNameFile(guid, newName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                loadChildNodes(parentGuid);
            }
        }).start();

    }

    /**
     * Shares the comma-separated guids on a worker thread. A result code ending in 1 posts
     * msgShareSuccess with the share code and password in the bundle. Any other code posts
     * msgShareFailed with the server message. An IOException or a malformed reply posts nothing.
     */
    private void shareNodes(@NonNull final String nodes, final @NonNull int password, final @NonNull int type, final @NonNull int index) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    JsonResult json = CouldServlet.shareNode(nodes, password, type, index);
                    String resultMsg = json.getResultMsg();
                    String resultCode = json.getResultCode().toString();
                    if (resultCode.endsWith("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("shareCode", json.getShareCode());
                        bundle.putString("sharePassword", json.getSharePassword());
                        Message message = new Message();
                        message.setData(bundle);
                        message.what = msgShareSuccess;
                        handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.obj = resultMsg;
                        message.what = msgShareFailed;
                        handler.sendMessage(message);
                    }
                } catch (IOException | NullPointerException e) {
                }
            }
        }).start();
    }

    //保存要素json时剔除非要素节点，全部保存完毕后提示完成
    private void saveFeatureJson(ArrayList<JsonDatas> selectDatas)  {
        // Counted first, so a call whose list holds no features still moves the count toward the
        // selection size.
        pendingSyncCount++;
        String succeedFiles = "";
        Iterator<JsonDatas> iterator = selectDatas.iterator();
        // Each feature is serialized alone as a one-element list, and the pieces are joined with
        // #lsv#, so two features A and B give jsonA#lsv#jsonB.
        while (iterator.hasNext()) {
            JsonDatas data = iterator.next();
            if (data.getNodeType()!= 4) {
                iterator.remove();
                continue;
            }
            ArrayList<JsonDatas> itemList = new ArrayList<>();
            itemList.add(data);
            String itemJson= FileUtil.arrayListToJson(itemList);
            if (succeedFiles.equals("")) {
                succeedFiles=itemJson;
            }else {
                succeedFiles=succeedFiles+"#lsv#"+itemJson;
            }
        }

        try {
            if (!succeedFiles.equals("")) {
                // The path joins appDataDir, the user name and featurejson.txt; for user abc that
                // is .../SolneVia/AppData/abcfeaturejson.txt. Nothing is written when no feature
                // was found.
                FileUtil.writeFile(appDataDir + userName + "featurejson.txt", succeedFiles, "#lsv#");
            }
        } catch (IOException e) {
            // Both callers run this method on the main thread, which the toasts here need.
            Toast.makeText(this, "记录本地要素失败", Toast.LENGTH_SHORT).show();
        }
        // pendingSyncCount rises once per saveFeatureJson call, that is once per selected node,
        // a folder counting when its child query ends. The dialog closes when that count reaches the
        // selection size, so with two folders selected it closes after both replies.
        if (pendingSyncCount >= selectedDatas.size()) {
            // The dialog exists here because the download button creates it whenever the selection
            // is non-empty, and an empty selection makes no calls to this method.
            if (syncDialog.isShowing()) {
                syncDialog.dismiss();
                Toast.makeText(this, "同步完成", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Fragment callback that hides the bottom tool bar if it is showing.
     */
    @Override
    public void onRefresh() {
        if (bottomToolsLayout.getVisibility() == View.VISIBLE) {
            bottomToolsLayout.setVisibility(View.GONE);
        }
    }

    //标题非空时显示顶部工具条并更新标题，否则隐藏顶部工具条
    @Override
    public void onShareDeleted(String title) {
        if (!title.equals("")) {
            if (topToolsLayout.getVisibility() == View.GONE) {
                topToolsLayout.setVisibility(View.VISIBLE);
            }
            topTitleView.setText(title);
        } else {
            if (topToolsLayout.getVisibility() == View.VISIBLE) {
                topToolsLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDatasAppended(List<JsonDatas> newDatas, boolean fromDownload) {
       // The fragment's list replaces selectedDatas rather than being added to it. The bottom bar
       // is made visible first and hidden again when the list is empty, so it shows only for a
       // non-empty selection.
       selectMode = fromDownload;
       selectedDatas.clear();
       selectedDatas.addAll(newDatas);
       if (bottomToolsLayout.getVisibility() == View.GONE) {
           bottomToolsLayout.setVisibility(View.VISIBLE);
       }
        if (newDatas.size() == 0) {
           if (bottomToolsLayout.getVisibility() == View.VISIBLE) {
               bottomToolsLayout.setVisibility(View.GONE);
           }
       }
    }

    //从选择的节点中去掉文件夹节点，其余的交给列表下载
    public void downloadSelected() {
        // Acts only after the download button has set downloadRequested in select mode. Folders of
        // type 1 and 3 are removed in place, and i steps back after each removal so the item that
        // shifts into index i is not skipped; for example, [folder, file, folder] leaves [file].
        if(downloadRequested && selectMode && selectedDatas!=null ) {
            boolean containsFolder = false;
            for (int i = 0; i < selectedDatas.size(); i++) {
                JsonDatas nodeDataItem = selectedDatas.get(i);
                if (nodeDataItem.getNodeType() == 1 || nodeDataItem.getNodeType() == 3) {
                    selectedDatas.remove(i);
                    i--;
                    containsFolder = true;
                }
            }
            if (containsFolder){
                Toast.makeText(this, "文件夹无法下载", Toast.LENGTH_SHORT).show();
            }
            // The filtered selectedDatas list itself is handed to the callback.
            fileOperator.onDatasLoaded(selectedDatas);
        }
    }

    /**
     * Forwards to onLoadStart of the registered callback, so fileOperator must already be set.
     */
    public void resetSelection() {
        fileOperator.onLoadStart();
    }

    /**
     * Registered by a fragment. Most tool bar actions and several handler cases call it, so it
     * must be set before they run.
     */
    public void setFileOperator(ShareDataCallback operator) {
        fileOperator = operator;
    }


    /**
     * Registered by the share list. The share tool bar buttons call selectAll, invertSelection,
     * clearSelection, deleteSelected and onEmptyAction on it.
     */
    public void setSelectionController(ShareBatchActions controller) {
        selectionController = controller;
    }

    //勾选复选框后触发
    @Override
    public void onSelectionChanged(List<ShareInfo> sharedFileList) {

        // The share tool bar is shown exactly when at least one shared item is checked.
        if (sharedFileList.size() != 0) {
            shareToolsLayout.setVisibility(View.VISIBLE);
        } else {
            shareToolsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestScan results carry result_type 1 with the decoded text, or 2 for a failed decode.
        // Any other type, a missing Intent or missing extras show nothing.
        if (requestCode == requestScan) {

            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.getInt("result_type") == 1) {
                    Toast.makeText(this, "解析结果:" + bundle.getString("result_string"), Toast.LENGTH_LONG).show();
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
            //成功分享后开启分享列表页
        } else if (requestCode == requestTabChange) {
            // On return from DataShareActivity with result code 0 and data, the tab at changeIndex
            // is selected, defaulting to the first tab. changeIndex must be 0 to 3 to index
            // tabTitles.
            if (resultCode==0){
                if (data!=null) {
                    int changeIndex = data.getIntExtra("changeIndex",0);
                    tabHost.onTabChanged(tabTitles[changeIndex]);
                    tabHost.setCurrentTabByTag(tabTitles[changeIndex]);
                }
            }
        }else if (requestCode == requestRefresh) {
            // When ShareSaveActivity returns result code 1 after a move, the list callback's
            // onLoadFailed runs.
            if (resultCode==1){
                fileOperator.onLoadFailed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within 500 ms finishes the activity. A single press instead hides the
        // bottom bar and tells the list callback to clear its data. The NullPointerException catch
        // covers presses that come before initViews or before a fragment has registered.
        if (isDoubleClick()) {
            finish();
        } else {
            try {
                if (bottomToolsLayout.getVisibility() == View.VISIBLE) {
                    bottomToolsLayout.setVisibility(View.GONE);
                }
                fileOperator.onDataCleared();
                fileOperator.onLoadFailed();
            }catch (NullPointerException e){

            }
        }
    }

    @Override
    public void onClick(View v) {
        //底部工具条、分享工具条和顶部工具条的点击事件
        int id = v.getId();
        // In select mode, downloadRequested is set and the transfer-list tab, index 2, is
        // selected. Otherwise the feature nodes are saved locally: pendingSyncCount is reset
        // first, and a progress dialog that cannot be dismissed by touching outside is shown only
        // for a non-empty selection.
        if (id == R.id.main_download) {
                if (selectMode){
                    downloadRequested = true;
                    tabHost.onTabChanged(tabTitles[2]);
                    tabHost.setCurrentTabByTag(tabTitles[2]);
                }else {
                    pendingSyncCount=0;
                    if (selectedDatas.size()>0) {
                        syncDialog = new CustomDialog.Builder(this).setMessage("正在下载标绘")
                                .setContentView(new ProgressBar(this)).create();
                        syncDialog.setCanceledOnTouchOutside(false);
                        syncDialog.show();
                    }
                    syncSelectedNodes();
                }

                // In both modes the bottom bar is hidden and the list callback's onLoadFailed is
                // called.
                bottomToolsLayout.setVisibility(View.GONE);
                fileOperator.onLoadFailed();
        } else if (id == R.id.main_share) {
               if (bottomToolsLayout.getVisibility()==View.VISIBLE){
                   bottomToolsLayout.setVisibility(View.GONE);
                   fileOperator.onLoadFailed();
               }
                // Guids are joined with commas, as in g1,g2,g3, and passed to shareNodes with the
                // fixed arguments 0, 1 and 2. An empty selection sends an empty string.
                String shareUrl = "";
                for (JsonDatas shareNode : selectedDatas) {
                    if (shareUrl.equals("")) {
                        shareUrl = shareUrl + shareNode.getGuid();
                    } else {
                        shareUrl = shareUrl + "," + shareNode.getGuid();
                    }
                }
                shareNodes(shareUrl, 0, 1, 2);
        } else if (id == R.id.main_delete) {
               // Deletion itself is left to the list callback's onRefreshDone; this activity only
               // hides the bar afterwards.
               fileOperator.onRefreshDone();
                if (bottomToolsLayout.getVisibility()==View.VISIBLE){
                    bottomToolsLayout.setVisibility(View.GONE);
                }
                fileOperator.onLoadFailed();
        } else if (id == R.id.main_rename) {
                // Expects at least one selected node, since get(0) on an empty list throws. With
                // several selected, only the first is offered, and its guid, parent guid and
                // current name go to the callback's onShareCreated.
                if (selectedDatas.size()>1){
                    Toast.makeText(this,"当前为多选状态，默认只修改第一项",Toast.LENGTH_SHORT).show();
                }
                    String guid = selectedDatas.get(0).getGuid();
                    String parentGuid = selectedDatas.get(0).getParentGuid();
                    String oldName = selectedDatas.get(0).getNodeName();
                    if (fileOperator != null) {
                        fileOperator.onShareCreated(guid, parentGuid, oldName);
                        bottomToolsLayout.setVisibility(View.GONE);
                        fileOperator.onLoadFailed();
                    }
        } else if (id == R.id.main_move) {
                // The comma-joined guids go to ShareSaveActivity with move set to true. It returns
                // under requestRefresh, which onActivityResult handles.
                if (selectedDatas.size() > 0) {
                    String referGuid = "";
                    for (JsonDatas filteredNode : selectedDatas) {
                        if (referGuid.equals("")) {
                            referGuid = referGuid + filteredNode.getGuid();
                        } else {
                            referGuid = referGuid + "," + filteredNode.getGuid();
                        }
                    }
                    Intent intentMove = new Intent(this, ShareSaveActivity.class);
                    intentMove.putExtra("guid", referGuid);
                    intentMove.putExtra("move", true);
                    startActivityForResult(intentMove, requestRefresh);
                    bottomToolsLayout.setVisibility(View.GONE);
                    fileOperator.onLoadFailed();
                } else {
                    Toast.makeText(this, "没有可移动项", Toast.LENGTH_SHORT).show();
                }
        } else if (id == R.id.loadingCustomView04 || id == R.id.imageButton5 || id == R.id.main_could_username) {
                //这几个控件点击后不做处理
        } else if (id == R.id.main_top_back) {
                // Makes the same resets as a single back press, but calls onLoadFailed before
                // onDataCleared.
                fileOperator.onLoadFailed();
                fileOperator.onDataCleared();
                if (bottomToolsLayout.getVisibility()==View.VISIBLE){
                    bottomToolsLayout.setVisibility(View.GONE);
                }
        } else if (id == R.id.main_selectAll) {
                // The share tool bar buttons delegate to the registered selection controller;
                // cancel and cancel-share also hide the bar before calling it.
                selectionController.selectAll();
        } else if (id == R.id.main_cancelSelect) {
                shareToolsLayout.setVisibility(View.GONE);
                selectionController.clearSelection();
                selectionController.onEmptyAction();
        } else if (id == R.id.main_cancelShare) {
                shareToolsLayout.setVisibility(View.GONE);
                selectionController.deleteSelected();
                selectionController.onEmptyAction();
        } else if (id == R.id.main_otherSelect) {
                selectionController.invertSelection();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // LitePal is initialized with the application context on every creation, before
        // super.onCreate.
        LitePal.initialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_could_mainactivity);
         try {
             // getStringExtra returns null for an absent extra, so the static credentials become
             // null rather than keeping their previous values.
             Intent intent = getIntent();
             userName = intent.getStringExtra("userName");
             password = intent.getStringExtra("passWord");
         }catch (Exception e){

         }
        // The lists are created before login starts, because loadChildNodes later fills nodeDatas
        // from a worker thread.
        nodeDatas = new ArrayList<>();
        cachedDatas = new ArrayList<>();
        login();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
}

    @Override
    public void onResume() {
        //登录后闲置超过19分钟则重新登录
        long currentTime = System.currentTimeMillis();
        // 19*60*1000 is 1,140,000 ms. After that long since the last successful login, resuming
        // logs in again with reconnecting set, so the views are not rebuilt, while user info,
        // storage and the root listing all reload. A lastLoginTime of zero, before any login has
        // succeeded, never triggers this.
        if (lastLoginTime !=0 && currentTime - lastLoginTime >= 19*60*1000){
            System.gc();
            reconnecting = true;
            login();
        }
        super.onResume();
    }

    @Override
    public void onLoadMore() {
        // Fragment callback that refreshes only the storage figures through loadStorageInfo; it
        // does not load more nodes.
        loadStorageInfo();
    }
}
