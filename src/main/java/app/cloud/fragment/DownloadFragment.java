/*
 * Shows a per-user download list and drives its downloads through the shared DownloadManager. Rows
 * come from the LitePal DownloadBean table when the view is first built and from batches passed to
 * onDatasLoaded. Each callback finds its row by comparing the item's
 * CouldServlet.downloadFile(guid, "", "") URL with the task string. dataList is the one list used
 * by the adapter, the callbacks and the local-file scan. Reset, invalid and cleanup results go
 * through messageHandler. On destroy every item is written back to the database, keyed by guid.
 */
package app.cloud.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralravo.solnevia.module_couldmanager.R;
import com.ralravo.solnevia.module_couldmanager.activitys.MainActivity;
import com.ralravo.solnevia.module_couldmanager.beans.DownloadBean;
import com.ralravo.solnevia.module_uitls.bean.JsonDatas;
import com.ralravo.solnevia.module_uitls.downloaduitl.DownloadManager;
import com.ralravo.solnevia.module_uitls.fileuitl.FileUtil;
import com.ralravo.solnevia.module_uitls.httpuitl.CouldServlet;
import com.ralravo.solnevia.module_uitls.interfaceuitl.DownloadListner;
import com.ralravo.solnevia.module_uitls.views.ButtonCircleProgressBar;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import app.cloud.ui.DownloadAdapter;
import app.cloud.ui.ListDividerDecoration;
import app.geo.measure.DensityUtils;
import app.share.callback.ItemSelectCallback;
import app.share.callback.ShareDataCallback;
import app.share.callback.ShareMenuListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import org.jetbrains.annotations.Nullable;

public class DownloadFragment extends Fragment implements ShareDataCallback, DownloadListner, ShareMenuListener, ItemSelectCallback {

    /**
     * Inflated only once; when the fragment's view is recreated, onCreateView returns this cached
     * view instead of inflating again.
     */
    public View rootView;//缓存布局

    //本地文件相关
    public String appDataDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolneVia/AppData/";
    /**
     * Per-user index file at localListPath; initViews creates it empty if it is missing, and
     * onItemSelected adds the paths of downloaded files to it.
     */
    public File localListFile;//文件的索引
    /**
     * Ends with a slash, so deleteLocalFiles and onItemSelected append a folder name directly;
     * DownloadManager.add is given the same folder without the trailing slash.
     */
    public String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolneVia/Download/";
    /**
     * The file name comes from MainActivity.userName as it is when the fragment instance is
     * constructed, e.g. user "u01" gives ".../SolneVia/AppData/u01.txt".
     */
    public final String localListPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolneVia/AppData/" +
            MainActivity.userName + ".txt";


    //列表相关
    public SwipeMenuCreator menuCreator;
    public SwipeMenuRecyclerView recyclerView;
    /**
     * Created by initViews or by onDatasLoaded, whichever runs first; the other keeps the existing
     * list so that earlier rows are not lost.
     */
    public List<JsonDatas> dataList;
    public DownloadAdapter adapter;
    public DownloadManager downloadManager;


    /**
     * Uses the no-argument Handler constructor, so messages are handled on the looper of the
     * thread that built the fragment; onReset, onUnUseable and scanLocalFiles post to it with the
     * codes declared below.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reset: msg.obj is the task URL from onReset, and the matching row is put back into
            // the paused state.
            if (msg.what == messageCodeReset) {
                String downloadUrl = msg.obj.toString();
                // There is no break, so every item whose URL matches is reset, not only the first.
                for (int i = 0; i < dataList.size(); i++) {
                    if (CouldServlet.downloadFile(dataList.get(i).getGuid(), "", "").equals(downloadUrl)) {
                        // The row of adapter position i is styled only while it is on screen.
                        View row = recyclerView.getLayoutManager().findViewByPosition(i);
                        if (row != null) {
                            ButtonCircleProgressBar progressBar = (ButtonCircleProgressBar) row.findViewById(R.id.item_download_button);
                            progressBar.setStatus(ButtonCircleProgressBar.Status.End);
                            progressBar.refreshDrawableState();
                            progressBar.setProgress(0);
                            TextView stateView = row.findViewById(R.id.item_download_state);
                            stateView.setText("暂停中");
                            stateView.setTextColor(getResources().getColor(R.color.textColorBlack));
                            TextView speedView = row.findViewById(R.id.item_download_speed);
                            speedView.setText("0kb/s");
                        }
                        // The flags are cleared even when the row is off screen, so the next bind
                        // of that position shows it as paused rather than downloading.
                        dataList.get(i).setIsDownload(false);
                        dataList.get(i).setIsFinished(false);
                        adapter.notifyDataSetChanged();

                        // The toast uses the node name without ".zip", e.g. "roads.zip" is shown
                        // as "roads".
                        String name = dataList.get(i).getNodeName().replace(".zip", "");
                        Toast.makeText(getContext(), name + "下载遇到问题，请重试", Toast.LENGTH_SHORT).show();

                    }
                }

            } else if (msg.what == messageCodeInvalid) {
                // onUnUseable has already removed the item from dataList; this branch only tells
                // the user and refreshes the adapter.
                Toast.makeText(getActivity(), "当前数据无效，已从下载列表移除", Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
            } else if (msg.what == messageCodeCleanup) {
                // Requires the host to be a MainActivity; this fragment is registered as the file
                // operator before downloadSelected is called.
                MainActivity fatherActivity = (MainActivity) getActivity();
                fatherActivity.setFileOperator(DownloadFragment.this);
                fatherActivity.downloadSelected();

                if (MainActivity.downloadRequested) {
                    MainActivity.downloadRequested = false;
                }

                // Holds the finished items whose local folder was not found, as built by
                // scanLocalFiles; an empty list leaves both the rows and the database unchanged.
                List<JsonDatas> invalidDatas = (List<JsonDatas>) msg.obj;
                if (invalidDatas.size() > 0) {
                    dataList.removeAll(invalidDatas);
                    adapter.notifyDataSetChanged();
                    //删除数据库中的数据
                    for (JsonDatas items : invalidDatas) {
                        // The rows are deleted from the database too, so restoreDownloads does not
                        // bring them back on the next start.
                        DataSupport.deleteAll(DownloadBean.class, "guid=?", items.getGuid());
                    }

                    Toast.makeText(getActivity(), "清理丢失本地文件的列表项", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * The handler reads these codes only when a message is handled, which is after construction
     * has assigned them.
     */
    public final int messageCodeReset = 1;
    public final int messageCodeInvalid = 2;
    public final int messageCodeCleanup = 3;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs only on first creation; initViews must come first because it creates dataList,
        // which restoreDownloads fills.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_download, container, false);
            initViews();
            restoreDownloads();
        }
        // Runs on every call, including when the cached rootView is reused.
        scanLocalFiles();
        return rootView;
    }

    //从数据库中初始化下载列表
    private void restoreDownloads() {
        // Each stored DownloadBean becomes a JsonDatas row and is registered with the manager
        // under its URL, but it is not started; the downloading flag is not restored from the
        // bean.
        downloadManager = DownloadManager.getInstance();
        List<DownloadBean> temp = DataSupport.findAll(DownloadBean.class);
        for (DownloadBean datas : temp) {
            JsonDatas jsonDatas = new JsonDatas();
            jsonDatas.setNodeName(datas.getNodeName());
            jsonDatas.setFeatureName(datas.getFeatureName());
            jsonDatas.setGuid(datas.getGuid());
            jsonDatas.setNodeType(datas.getNodeType());
            jsonDatas.setFinishedProgress(datas.getProgress());
            jsonDatas.setIsChecked(datas.isChecked());
            jsonDatas.setIsFinished(datas.isFinished());
            jsonDatas.setFeaturetype(datas.getFeatureType());
            dataList.add(jsonDatas);
            // This URL is the task key that every DownloadListner callback below compares against.
            downloadManager.add(getContext(), CouldServlet.downloadFile(datas.getGuid(), "", ""),
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolneVia/Download",
                    datas.getNodeName(), this);
        }
    }


    private void initViews() {
        localListFile = new File(localListPath);
        if (!localListFile.exists()) {
            try {
                // If creation fails, the IOException is only printed and setup continues without
                // the index file.
                localListFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        recyclerView = (SwipeMenuRecyclerView) rootView.findViewById(R.id.download_recycler);
        setupSwipeMenu();
    }

    @SuppressLint("NewApi")
    private void setupSwipeMenu() {
        menuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // A single red "delete" item, 70dp wide and 50dp high, goes on the right-hand
                // menu; the left menu gets no items.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                        .setBackgroundColor(getResources().getColor(R.color.deleteRed))
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setWidth(DensityUtils.dpToPx(getContext(), 70))
                        .setHeight(DensityUtils.dpToPx(getContext(), 50));
                swipeRightMenu.addMenuItem(deleteItem);
            }
        };
        recyclerView.setSwipeMenuCreator(menuCreator);
        setupRecyclerView();
    }

    @SuppressLint("NewApi")
    private void setupRecyclerView() {
        recyclerView.removeAllViews();
        // The adapter is given dataList and this fragment as both its finish and operation
        // listener, so menu clicks and count changes come back to onMenuClicked and
        // onCountChanged.
        adapter = new DownloadAdapter(dataList);
        adapter.setFinishListener(this);
        adapter.setOperationListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.smoothOpenRightMenu(1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setLongPressDragEnabled(false);
        recyclerView.addItemDecoration(new ListDividerDecoration(getContext(), 1, R.drawable.divider_bg));
        // Swipe delete works in this order: cancel the running task, remove the local folder,
        // remove the row, close the menu, notify the adapter, then delete the database row.
        recyclerView.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // The guid and URL are read before the row is removed, because adapterPosition no
                // longer points at this item after dataList.remove.
                String guid = dataList.get(adapterPosition).getGuid();
                String downloadUrl = CouldServlet.downloadFile(guid, "", "");
                //取消下载，再删除本地文件和下载列表项
                if (getDownloadManager(DownloadFragment.this).isDownloadingAlone(downloadUrl)) {
                    getDownloadManager(DownloadFragment.this).cancelAlone(downloadUrl);
                }
                deleteLocalFilesOf(DownloadFragment.this,dataList.get(adapterPosition));

                dataList.remove(adapterPosition);
                getRecyclerView(DownloadFragment.this).smoothCloseMenu();
                getAdapter(DownloadFragment.this).notifyItemRemoved(adapterPosition);
                DataSupport.deleteAll(DownloadBean.class, "guid=?", guid);
            }
        });
    }

    //扫描本地下载目录，找出本地文件已丢失的列表项并交给主线程清理
    private void scanLocalFiles() {
        // run() is called directly on the Runnable. The result posted with messageCodeCleanup is
        // the list of items to remove, not the list to keep.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Collects finished items whose folder, named after the part of the node name
                // before the first dot, exists, and items not finished; these are kept.
                List<JsonDatas> invalid = new ArrayList<>();
                File downloadFile = new File(getDownloadDir(DownloadFragment.this));
                // If the download folder is missing, this block is skipped, only unfinished items
                // are kept, and every finished item ends up in the removal list.
                if (downloadFile.exists() && downloadFile.isDirectory()) {
                    //查看本地和下载列表项文件是否有对应
                    for (File localFile : downloadFile.listFiles()) {
                        // Each local file is checked against every item, so an item can go into
                        // invalid more than once; removeAll later drops every copy.
                        for (JsonDatas items : (List<JsonDatas>) getDataList(DownloadFragment.this)) {
                            if (!items.getIsDownload() && items.getIsFinished()) {
                                if (localFile.isDirectory()) {
                                    String[] nameField = items.getNodeName().split("\\.");
                                    if (nameField.length > 0) {
                                        // The match uses only the part before the first dot, e.g.
                                        // node "roads.lrp" matches folder "roads", and plain files
                                        // never match.
                                        if (nameField[0].equals(localFile.getName())) {
                                            invalid.add(items);
                                        }
                                    }
                                }
                                continue;
                            }
                            //下载中和暂停的项保留
                            if (!items.getIsFinished()) {
                                invalid.add(items);
                            }
                        }
                    }
                }
                //下载中和暂停的项保留
                for (JsonDatas items : (List<JsonDatas>) getDataList(DownloadFragment.this)) {
                    if (!items.getIsFinished()) {
                        invalid.add(items);
                    }
                }
                List<JsonDatas> result = new ArrayList<>();
                result.addAll(getDataList(DownloadFragment.this));
                // What is left are finished items with no matching folder, e.g. "lakes.shp" when
                // no "lakes" folder exists; these are sent for removal.
                result.removeAll(invalid);
                Message msg = new Message();
                msg.obj = result;
                msg.what = messageCodeCleanup;
                getMessageHandler(DownloadFragment.this).sendMessage(msg);
            }
        }).run();
    }

    //清理本地文件
    private void deleteLocalFiles(JsonDatas itemData){
        // The target folder is the node name up to its first dot under downloadDir, e.g.
        // "roads.zip" gives ".../Download/roads".
        String[] nameField = itemData.getNodeName().split("\\.");
        if (nameField.length > 0) {
            String simpleName = nameField[0];
            File localFile = new File(downloadDir + simpleName);
            if (localFile.exists()) {
                if (localFile.isDirectory()) {
                    File[] children = localFile.listFiles();
                    // Only the folder's direct children are deleted, then the folder itself; the
                    // results of delete are ignored.
                    for (File child:children) {
                        child.delete();
                    }
                }
                localFile.delete();
            }
        }

    }

    /**
     * These static accessors give the anonymous listener and Runnable classes access to this
     * fragment's fields through an explicit fragment reference.
     */
    public static String getDownloadDir(DownloadFragment fragment) {
        return fragment.downloadDir;
    }

    public static List getDataList(DownloadFragment fragment) {
        return fragment.dataList;
    }

    public static Handler getMessageHandler(DownloadFragment fragment) {
        return fragment.messageHandler;
    }

    public static SwipeMenuRecyclerView getRecyclerView(DownloadFragment fragment) {
        return fragment.recyclerView;
    }

    public static DownloadAdapter getAdapter(DownloadFragment fragment) {
        return fragment.adapter;
    }

    public static DownloadManager getDownloadManager(DownloadFragment fragment) {
        return fragment.downloadManager;
    }

    public static void deleteLocalFilesOf(DownloadFragment fragment,JsonDatas itemData){
        fragment.deleteLocalFiles(itemData);
    }


    @Override
    public void onCancel(String task) {
        // Shows one toast with the feature name for each item whose URL equals the cancelled task.
        for (int i = 0; i < dataList.size(); i++) {
            if (CouldServlet.downloadFile(dataList.get(i).getGuid(), "", "").equals(task)) {
                Toast.makeText(getActivity(), dataList.get(i).getFeatureName() + "下载已取消", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onProgress(Float progress, String task) {
        // progress is scaled by 100 and truncated, e.g. 0.456f becomes 45. The value is stored in
        // the item even when the row is off screen.
        for (int i = 0; i < dataList.size(); i++) {
            if (CouldServlet.downloadFile(dataList.get(i).getGuid(), "", "").equals(task)) {
                View row = recyclerView.getLayoutManager().findViewByPosition(i);
                if (row != null) {
                    ButtonCircleProgressBar buttonCircleProgressBar = (ButtonCircleProgressBar) row.findViewById(R.id.item_download_button);
                    buttonCircleProgressBar.setProgress((int) (progress * 100));
                }
                dataList.get(i).setFinishedProgress((int) (progress * 100));
            }
        }
    }

    @Override
    public void onSpeed(String task, int speed) {
        for (int i = 0; i < dataList.size(); i++) {
            if (CouldServlet.downloadFile(dataList.get(i).getGuid(), "", "").equals(task)) {
                View row = recyclerView.getLayoutManager().findViewByPosition(i);
                if (row != null) {
                    TextView view = row.findViewById(R.id.item_download_speed);
                    view.setText(speed + "kb/s");
                }
            }
        }
    }

    @Override
    public void onFinished(String filePath) {
        for (int i = 0; i < dataList.size(); i++) {
            if (CouldServlet.downloadFile(dataList.get(i).getGuid(), "", "").equals(filePath)) {
                View row = recyclerView.getLayoutManager().findViewByPosition(i);
                if (row != null) {
                    ButtonCircleProgressBar progressBar = (ButtonCircleProgressBar) row.findViewById(R.id.item_download_button);
                    progressBar.setStatus(ButtonCircleProgressBar.Status.Starting);
                    progressBar.refreshDrawableState();
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.GONE);

                    TextView finishView = row.findViewById(R.id.item_download_finish);
                    finishView.setVisibility(View.VISIBLE);
                    // For tasks ending in one of these four suffixes, the finish view is made
                    // unclickable and greyed out.
                    if (filePath.endsWith(".lrc") || filePath.endsWith(".lrp") || filePath.endsWith(".lgd") || filePath.endsWith(".shp")) {
                        finishView.setClickable(false);
                        finishView.setBackgroundColor(getResources().getColor(R.color.textColorGray));
                    }

                    TextView stateView = row.findViewById(R.id.item_download_state);
                    stateView.setText("完成");
                    stateView.setTextColor(getResources().getColor(R.color.textColorBlack));
                    TextView speedView = row.findViewById(R.id.item_download_speed);
                    speedView.setText("0kb/s");
                }
                // The finished state is stored in the item, so an off-screen row is drawn as
                // finished when it is next bound.
                dataList.get(i).setIsDownload(false);
                dataList.get(i).setIsFinished(true);
                adapter.notifyDataSetChanged();

                String name = dataList.get(i).getNodeName().replace(".zip", "");
                Toast.makeText(getContext(), name + "下载完成", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onUnUseable(String task) {
        for (int i = 0; i < dataList.size(); i++) {
            if (CouldServlet.downloadFile(dataList.get(i).getGuid(), "", "").equals(task)) {
                dataList.remove(i);
                messageHandler.sendEmptyMessage(messageCodeInvalid);
                return;
            }
        }
    }

    @Override
    public void onReset(String downloadUrl) {
        Message msg = new Message();
        msg.what = messageCodeReset;
        msg.obj = downloadUrl;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void onMenuClicked(int position) {
        //更改样式
        View row = recyclerView.getLayoutManager().findViewByPosition(position);
        if (row != null) {
            TextView stateView = row.findViewById(R.id.item_download_state);
            stateView.setTextColor(getResources().getColor(R.color.bgSelectBlue));
            ButtonCircleProgressBar progressBar = (ButtonCircleProgressBar) row.
                    findViewById(R.id.item_download_button);
            progressBar.setEnabled(false);
        }

        dataList.get(position).setIsDownload(true);
        //开始下载
        downloadManager.downloadAlone(CouldServlet.downloadFile(dataList.get(position).getGuid(), "", ""));
    }

    @Override
    public void onCountChanged(int size) {
        //更改样式
        View row = recyclerView.getLayoutManager().findViewByPosition(size);
        if (row != null) {
            TextView stateView = row.findViewById(R.id.item_download_state);
            stateView.setTextColor(getResources().getColor(R.color.textColorBlack));
        }

        downloadManager.pauseAlone(CouldServlet.downloadFile(dataList.get(size).getGuid(), "", ""));
        dataList.get(size).setIsDownload(false);
    }


    @Override
    public void onItemSelected(int position) {
        String nodeName = dataList.get(position).getNodeName();
        String[] nameFilds = nodeName.split("\\.");
        try {
            String targetPath = downloadDir + nameFilds[0] + File.separator + nameFilds[0] + "." + nameFilds[1];
            String suffix = nameFilds[1];
            if (suffix.equals("lrp") || suffix.equals("lrc") || suffix.equals("lgd") || suffix.equals("shp")) {
                FileUtil.writeFile(localListPath, targetPath, ",");
                Toast.makeText(getActivity(), "添加到本地成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "该类型目前不支持添加到本地", Toast.LENGTH_SHORT).show();
            }
        } catch (IndexOutOfBoundsException | IOException e) {
        }
    }


    /**
     * These five overrides are required by the implemented callback interfaces and do nothing in
     * this fragment.
     */
    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onRefreshDone() {

    }

    @Override
    public void onShareCreated(String nodeName, String success, String fail) {

    }

    @Override
    public void onDataCleared() {

    }

    @Override
    public void onDestroy() {
        for (JsonDatas items : dataList) {
            DownloadBean temp = DataSupport.where("guid=?", items.getGuid()).findFirst(DownloadBean.class);
            if (temp != null) {
                temp.setFeatureName(items.getFeatureName());
                temp.setNodeName(items.getNodeName());
                temp.setChecked(items.getIsChecked());
                temp.setFinished(items.getIsFinished());
                temp.setProgress(items.getFinishedProgress());
            } else {
                temp = new DownloadBean();
                temp.setGuid(items.getGuid());
                temp.setFeatureName(items.getFeatureName());
                temp.setNodeName(items.getNodeName());
                temp.setNodeType(items.getNodeType());
                temp.setFeatureType(items.getFeaturetype());
                temp.setChecked(items.getIsChecked());
                temp.setFinished(items.getIsFinished());
                temp.setProgress(items.getFinishedProgress());
            }
            // LitePal's save inserts a new row for a fresh bean and updates the existing row for a
            // bean that was loaded from the database.
            temp.save();
        }
        super.onDestroy();
    }

    @Override
    public void onPauseTask(String task) {
        for (int i = 0; i < dataList.size(); i++) {
            if (CouldServlet.downloadFile(dataList.get(i).getGuid(), "", "").equals(task)) {
                Toast.makeText(getContext(), dataList.get(i).getFeatureName() + "暂停下载", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //接受保存下载列表数据
    @Override
    public void onDatasLoaded(List<JsonDatas> datas) {
        if (datas != null && datas.size() != 0) {
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            if (downloadManager == null) {
                downloadManager = DownloadManager.getInstance();
            }
            // Every incoming guid is queued, including those already in the list, so that re-sent
            // items are checked and reported below.
            List<String> queuedGuids = new ArrayList<>();
            for (JsonDatas items : datas) {
                queuedGuids.add(items.getGuid());
                boolean isRepeatSource = false;
                // When a guid is already present, the existing row is kept and the incoming copy
                // is dropped, so the flags of the existing row decide the check below.
                for (JsonDatas localData : dataList) {
                    if (items.getGuid().equals(localData.getGuid())) {
                        isRepeatSource = true;
                    }
                }
                if (!isRepeatSource) {
                    dataList.add(items);
                }
            }
            for (JsonDatas items : dataList) {
                // Only the rows of the queued guids are started; a paused row stays paused.
                if (!queuedGuids.contains(items.getGuid())) {
                    continue;
                }
                // An item that is already downloading or finished is not added to the manager
                // again.
                if (items.getIsDownload() || items.getIsFinished()) {
                    // Shown once for each queued item already downloading or finished.
                    Toast.makeText(getActivity(), "当前文件已存在", Toast.LENGTH_SHORT).show();
                    continue;
                }
                // The item is marked as downloading before it is added and started, so a repeat
                // call in the same batch sees the flag.
                items.setIsDownload(true);
                downloadManager.add(getContext(), CouldServlet.downloadFile(items.getGuid(), "", ""),
                        Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolneVia/Download",
                        items.getNodeName(), this);
                downloadManager.downloadAlone(CouldServlet.downloadFile(items.getGuid(), "", ""));
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
