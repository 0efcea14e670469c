/*
 * Shows the download list in a swipe-to-delete RecyclerView and drives each row's transfer through
 * the DownloadManager singleton. On first view creation it restores rows saved with LitePal and
 * registers them with the manager, then compares finished rows with folders in the download
 * directory and drops rows whose files are gone. New items come in through onDataLoaded, which
 * merges them by guid and starts any row that is neither downloading nor finished. The progress,
 * speed, finish, pause, cancel, reset and unusable callbacks find their row by rebuilding its URL
 * from the guid. dataList is shared by the adapter, the callbacks and the handler, and onDestroy
 * writes it back to LitePal.
 */
package com.ralravo.solnevia.module_couldmanager.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravo.solnevia.module_couldmanager.R;
import com.ralravo.solnevia.module_couldmanager.activitys.MainActivity;
import com.ralravo.solnevia.module_couldmanager.adapters.DividerItemDecoration;
import com.ralravo.solnevia.module_couldmanager.adapters.DownloadListAdapter;
import com.ralravo.solnevia.module_couldmanager.beans.DownloadBean;
import com.ralravo.solnevia.module_couldmanager.callbacks.DownloadDataListener;
import com.ralravo.solnevia.module_couldmanager.callbacks.FeatureBrowseListener;
import com.ralravo.solnevia.module_couldmanager.callbacks.ItemOperationListener;
import com.ralravo.solnevia.module_couldmanager.uitls.DensityUtil;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DownloadFragment extends Fragment implements FeatureBrowseListener, ItemOperationListener, DownloadDataListener, DownloadListner {

    private View rootView;
    SwipeMenuRecyclerView recyclerView;
    DownloadListAdapter adapter;
    List<JsonDatas> dataList;
    private SwipeMenuCreator menuCreator;
    DownloadManager downloadManager;
    private File localFile;
    private String appDataDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolneVia/AppData/";
    /**
     * The trailing separator matters because folder names are appended directly; a row named
     * roads.zip maps to the folder downloadDir + "roads".
     */
    String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolneVia/Download/";

    /**
     * The three what-codes the handler switches on; they must stay distinct.
     */
    private final int msgReset = 1;

    private final int msgUnusable = 2;

    private final int msgRefresh = 3;

    /**
     * Text file that addToLocal appends to; onCreateView creates it empty if it is missing.
     */
    private final String localListPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolneVia/AppData/" + MainActivity.localListName + ".txt";


    /**
     * 初始化下载管理器
     */
    private void e() {

        // Rebuilds one row per saved DownloadBean and registers its URL with the manager. Nothing
        // here calls downloadAlone, so restored rows are registered but not started. dataList must
        // already exist, which is why onCreateView calls this after creating it.
        downloadManager = DownloadManager.getInstance();
        List<DownloadBean> downloadBeans = DataSupport.findAll(DownloadBean.class);
        for (DownloadBean downloadBean : downloadBeans) {
            JsonDatas jsonDatas = new JsonDatas();
            jsonDatas.setNodeName(downloadBean.getNodeName());
            jsonDatas.setFeatureName(downloadBean.getFeatureName());
            jsonDatas.setGuid(downloadBean.getGuid());
            jsonDatas.setNodeType(downloadBean.getNodeType());
            jsonDatas.setFinishedProgress(downloadBean.getProgress());
            jsonDatas.setIsChecked(downloadBean.isChecked());
            jsonDatas.setIsFinished(downloadBean.isFinished());
            jsonDatas.setFeaturetype(downloadBean.getFeatureType());
            // Rows keep findAll's order, and adapter positions are dataList indices.
            dataList.add(jsonDatas);
            //将任务添加到组件管理列表中
            downloadManager.add(getContext(), CouldServlet.downloadFile(downloadBean.getGuid(), "", ""),
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolneVia/Download",
                    downloadBean.getNodeName(), this);
        }

    }

    /**
     * 单独开始下载
     */
    @Override
    public void startDownload(int position) {
        //改变文字视图颜色
        View row = recyclerView.getLayoutManager().findViewByPosition(position);
        // findViewByPosition gives null for rows not currently laid out. Off-screen rows skip the
        // visual change but are still flagged and started.
        if (row != null) {
            ((TextView) row.findViewById(R.id.item_download_state)).setTextColor(getResources().getColor(R.color.bgSelectBlue));
            //改变进度条状态
            ((ButtonCircleProgressBar) row.findViewById(R.id.item_download_button)).setEnabled(false);
        }
        //标示当前是否正在下载
        dataList.get(position).setIsDownload(true);
        //开始下载
        downloadManager.downloadAlone(CouldServlet.downloadFile(dataList.get(position).getGuid(), "", ""));
    }


    /**
     * 暂停下载
     */
    @Override
    public void pauseDownload(int position) {
        //改变文字颜色显示
        ((TextView) recyclerView.getChildAt(position).findViewById(R.id.item_download_state)).setTextColor(getResources().getColor(R.color.textColorBlack));
        //终止下载任务
        downloadManager.pauseAlone(CouldServlet.downloadFile(dataList.get(position).getGuid(), "", ""));
        // Clearing the flag makes the row eligible again: if it is unfinished, the next
        // onDataLoaded pass will restart it.
        dataList.get(position).setIsDownload(false);

    }

    /**
     * 添加到本地，支持lrp,lrc,lgd,shp等文件类型
     */
    @Override
    public void addToLocal(int position) {
        String nodeName = dataList.get(position).getNodeName();
        // Splits on a literal dot. For example, "map.lrp" gives ["map", "lrp"], and "a.b.lrp"
        // gives "b" as names[1], so that name counts as unsupported.
        String[] names = nodeName.split("\\.");
        // A name with no dot has no names[1]. The ArrayIndexOutOfBoundsException that follows is
        // an IndexOutOfBoundsException, so it is caught and nothing is shown.
        try {

            // For "map.lrp" this becomes downloadDir + "map/map.lrp", the file inside the folder
            // named after the base name.
            String addLrpFilePath = downloadDir + names[0] + File.separator + names[0] + "." + names[1];

            // The extension comparison is case-sensitive.
            if (names[1].equals("lrp") || names[1].equals("lrc") || names[1].equals("lgd") || names[1].equals("shp")) {
                // Passes the full path and a comma to FileUtil.writeFile for the local list file.
                FileUtil.writeFile(localListPath, addLrpFilePath, ",");
                Toast.makeText(getActivity(), "添加到本地成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "该类型目前不支持添加到本地", Toast.LENGTH_SHORT).show();
            }

        } catch (IndexOutOfBoundsException e) {

        } catch (IOException e) {

        }

    }

    /**
     * The browse callbacks from FeatureBrowseListener are accepted but do nothing in this
     * fragment.
     */
    @Override
    public void onBrowseStart() {

    }

    @Override
    public void onBrowseItem(String guid, String name, String typeDesc) {

    }

    @Override
    public void onBrowseEnd() {

    }

    @Override
    public void onBrowseCancel() {

    }

    @Override
    public void onBrowseRefresh() {

    }

    /**
     * RecyclerView源数据的一些处理
     */
    @Override
    public void onDataLoaded(List<JsonDatas> datas) {


        //去除重复项
        if (datas != null && datas.size() != 0) {
            // Merges by guid. Because dataList grows inside the loop, two incoming items with the
            // same guid also collapse to the first one.
            for (JsonDatas data : datas) {
                boolean isExists = false;

                for (JsonDatas jsonData : dataList) {
                    // Every incoming item needs a non-null guid, since equals is called on it.
                    if (data.getGuid().equals(jsonData.getGuid())) {
                        isExists = true;
                    }
                }

                //数据不存在
                if (!isExists) {
                    dataList.add(data);
                }

            }

            // Walks the whole list, not just the new items. Each row already downloading or
            // finished triggers its own toast, so one call can show several toasts.
            for (JsonDatas dataList1 : dataList) {

                // Only rows that are neither downloading nor finished are registered and started.
                // The flag is set first so a later pass does not start them twice.
                if (!dataList1.getIsDownload() && !dataList1.getIsFinished()) {
                    //标示当前是否正在下载
                    dataList1.setIsDownload(true);
                    //将任务添加到组件管理列表中
                    downloadManager.add(getContext(), CouldServlet.downloadFile(dataList1.getGuid(), "", ""),
                            Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolneVia/Download",
                            dataList1.getNodeName(), this);
                    //开始下载
                    downloadManager.downloadAlone(CouldServlet.downloadFile(dataList1.getGuid(), "", ""));
                } else {
                    Toast.makeText(getActivity(), "当前文件已存在", Toast.LENGTH_SHORT).show();
                }


            }


        }

        // adapter is only assigned in onCreateView, so before that the list changes without a
        // refresh.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {


            // rootView is cached, so this block runs once per fragment instance. Later calls reuse
            // the views and dataList, while the folder scan below runs on every call.
            rootView = inflater.inflate(R.layout.fragment_download, container, false);

            localFile = new File(localListPath);
            if (!localFile.exists()) {
                try {
                    // createNewFile throws IOException if the AppData folders don't exist. The
                    // exception is printed and the list file stays absent.
                    localFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            // Must be created before the adapter and e() use it.
            dataList = new ArrayList<>();

            recyclerView = (SwipeMenuRecyclerView) rootView.findViewById(R.id.download_recycler);


            menuCreator = new SwipeMenuCreator() {

                @Override
                public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

                    // Every row gets one right-side delete item of 70 by 50 dp.
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                            .setBackgroundColor(getResources().getColor(R.color.deleteRed))

                            .setText("删除")
                            .setTextColor(Color.WHITE)
                            .setTextSize(16)
                            .setWidth(DensityUtil.dpToPx(getContext(), 70))
                            .setHeight(DensityUtil.dpToPx(getContext(), 50));
                    rightMenu.addMenuItem(deleteItem);

                }

            };

            recyclerView.setSwipeMenuCreator(menuCreator);


            recyclerView.removeAllViews();

            // The adapter holds this same list instance, so changes to dataList followed by a
            // notify call update the rows.
            adapter = new DownloadListAdapter(dataList);

            adapter.itemOperationListener = this;
            adapter.featureBrowseListener = this;
            recyclerView.setAdapter(adapter);

            recyclerView.smoothOpenRightMenu(1);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
            recyclerView.setLongPressDragEnabled(false);
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.divider_bg));
            recyclerView.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
                @Override
                public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                    // adapterPosition indexes dataList directly.
                    String guid = dataList.get(adapterPosition).getGuid();

                    // Every download URL is rebuilt this way from the guid with two empty
                    // arguments. The manager callbacks are matched against the same form.
                    String url = CouldServlet.downloadFile(guid, "", "");
                    //取消下载任务

                    if (downloadManager.isDownloadingAlone(url)) {
                        // Only an active transfer is cancelled; paused or finished rows skip this.
                        downloadManager.cancelAlone(url);
                    }
                    //删除本地下载文件
                    JsonDatas jDList = dataList.get(adapterPosition);
                    String[] deleteFileName = jDList.getNodeName().split("\\.");
                    if (deleteFileName.length > 0) {
                        // The folder to delete is named by the text before the first dot;
                        // "roads.zip" maps to downloadDir + "roads".
                        String fileName = deleteFileName[0];
                        File delFile = new File(downloadDir + fileName);
                        if (delFile.exists()) {
                            if (delFile.isDirectory()) {
                                File[] newlist = delFile.listFiles();
                                // Direct children are deleted first because File.delete removes a
                                // directory only when it is empty.
                                for (File dF : newlist) {
                                    dF.delete();
                                }
                            }
                            delFile.delete();
                        }
                    }

                    // Removing the row from dataList before deleting its record keeps onDestroy
                    // from saving it back.
                    dataList.remove(adapterPosition);
                    recyclerView.smoothCloseMenu();
                    adapter.notifyItemRemoved(adapterPosition);

                    DataSupport.deleteAll(DownloadBean.class, "guid=?", guid);


                }
            });


            // Restores saved rows into the list the adapter already holds.
            e();

        }

        //初始化已經下载完成的数据列表
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Because the Thread's run() is called directly rather than start(), this body
                // runs on the thread calling onCreateView. The refresh message is queued before
                // the view is returned.
                List<JsonDatas> localFeatureList = new ArrayList<>();
                File rootFile = new File(downloadDir);
                // If the download folder is missing or empty, nothing is kept. Every row then
                // lands in jsonDatas, and msgRefresh removes them all from the list and from
                // LitePal.
                if (rootFile.exists() && rootFile.isDirectory()) {
                    File[] childFiles = rootFile.listFiles();
                    for (File file : childFiles) {
                        for (JsonDatas jsonData : dataList) {
                            // A finished row is kept only if a folder named after its base name
                            // exists, and a row still downloading or not finished is always kept; the rest are
                            // treated as having lost their files.
                            if (!jsonData.getIsDownload() && jsonData.getIsFinished()) {
                                if (file.isDirectory()) {

                                    // A finished row named "roads.zip" is kept only if a child
                                    // folder named exactly "roads" exists.
                                    String[] arryName = jsonData.getNodeName().split("\\.");
                                    if (arryName.length > 0) {
                                        if (arryName[0].equals(file.getName())) {
                                            localFeatureList.add(jsonData);
                                        }
                                    }
                                }
                            } else if (jsonData.getIsDownload() || !jsonData.getIsFinished()) {
                                // A downloading or unfinished row is added once per child file, which is
                                // harmless because removeAll removes every equal element.
                                localFeatureList.add(jsonData);
                            }
                        }

                    }
                }
                List<JsonDatas> jsonDatas = new ArrayList<>();
                jsonDatas.addAll(dataList);
                // What is left is the set of rows to drop. removeAll compares with
                // JsonDatas.equals.
                jsonDatas.removeAll(localFeatureList);
                Message message = new Message();
                message.obj = jsonDatas;
                message.what = msgRefresh;
                // The dropped rows travel to the handler as msg.obj under msgRefresh.
                handler.sendMessage(message);

            }
        }).run();

        return rootView;
    }


    /**
     * 下载进度刷新
     */
    @Override
    public void onProgress(Float progresses, String url) {

        // The fraction is scaled and truncated; 0.425f becomes 42.
        for (int i = 0; i < dataList.size(); i++) {
            if (CouldServlet.downloadFile(dataList.get(i).getGuid(), "", "").equals(url)) {
                // Rows without a laid-out view only get their stored progress updated.
                View row = recyclerView.getLayoutManager().findViewByPosition(i);
                if (row != null) {
                    ((ButtonCircleProgressBar) row.findViewById(R.id.item_download_button)).setProgress((int) (progresses * 100));
                }
                // onDestroy saves this value as the bean's progress.
                dataList.get(i).setFinishedProgress((int) (progresses * 100));

            }
        }


    }


    /**
     * 下载取消
     */
    @Override
    public void onCancel(String url) {

        // The cancel callback only shows a toast; the row and its flags are left unchanged.
        for (int i = 0; i < dataList.size(); i++) {
            if (CouldServlet.downloadFile(dataList.get(i).getGuid(), "", "").equals(url)) {
                Toast.makeText(getActivity(), dataList.get(i).getFeatureName() + "下载已取消", Toast.LENGTH_SHORT).show();

            }
        }

    }

    /**
     * 暂停当前下载任务
     */
    @Override
    public void onPauseTask(String url) {

        for (int i = 0; i < dataList.size(); i++) {
            if (CouldServlet.downloadFile(dataList.get(i).getGuid(), "", "").equals(url)) {
                Toast.makeText(getContext(), dataList.get(i).getFeatureName() + "暂停下载", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 当前下载任务已经完成
     */
    @Override
    public void onFinished(String url) {

        // The loop does not stop at a match, so every row with the same URL is updated.
        for (int i = 0; i < dataList.size(); i++) {
            if (CouldServlet.downloadFile(dataList.get(i).getGuid(), "", "").equals(url)) {
                //初始化view显示
                ((ButtonCircleProgressBar) recyclerView.getChildAt(i).findViewById(R.id.item_download_button)).setStatus(ButtonCircleProgressBar.Status.Starting);
                ((ButtonCircleProgressBar) recyclerView.getChildAt(i).findViewById(R.id.item_download_button)).refreshDrawableState();
                //其他状态重置为初始化值
                ((ButtonCircleProgressBar) recyclerView.getChildAt(i).findViewById(R.id.item_download_button)).setProgress(0);
                //隐藏按钮
                ((ButtonCircleProgressBar) recyclerView.getChildAt(i).findViewById(R.id.item_download_button)).setVisibility(View.GONE);
                //显示完成文本框
                ((TextView) recyclerView.getChildAt(i).findViewById(R.id.item_download_finish)).setVisibility(View.VISIBLE);

                // The check is on the URL suffix, not the node name. For these types the finish
                // label is made non-clickable and gray.
                if (url.endsWith(".lrc") || url.endsWith(".lrp") || url.endsWith(".lgd") || url.endsWith(".shp")) {
                    ((TextView) recyclerView.getChildAt(i).findViewById(R.id.item_download_finish)).setClickable(false);
                    ((TextView) recyclerView.getChildAt(i).findViewById(R.id.item_download_finish)).setBackgroundColor(getResources().getColor(R.color.textColorGray));

                }


                //文本颜色更改
                ((TextView) recyclerView.getChildAt(i).findViewById(R.id.item_download_state)).setText("完成");
                ((TextView) recyclerView.getChildAt(i).findViewById(R.id.item_download_state)).setTextColor(getResources().getColor(R.color.textColorBlack));
                ((TextView) recyclerView.getChildAt(i).findViewById(R.id.item_download_speed)).setText("0kb/s");
                //标示当前不在下载
                dataList.get(i).setIsDownload(false);
                //bean 下载是否完成
                dataList.get(i).setIsFinished(true);
                // Once both flags are set, onDataLoaded and the folder scan treat the row as
                // finished.
                adapter.notifyDataSetChanged();
                //弹出下载完成气泡
                String name = dataList.get(i).getNodeName().replace(".zip", "");
                Toast.makeText(getContext(), name + "下载完成", Toast.LENGTH_SHORT).show();

            }
        }


    }

    /**
     * 下载重置
     */

    @Override
    public void onReset(String url) {

        // The reset work is handed to the handler, which runs on the Looper the handler was
        // created with.
        Message message = new Message();
        message.obj = url;
        message.what = msgReset;
        handler.sendMessage(message);


    }

    /**
     * 数据无用
     */
    @Override
    public void onUnUseable(String url) {

        for (int i = 0; i < dataList.size(); i++) {
            if (CouldServlet.downloadFile(dataList.get(i).getGuid(), "", "").equals(url)) {
                // break stops at the first match, so the removal never shifts an index the loop
                // would still use.
                dataList.remove(i);
                handler.sendEmptyMessage(msgUnusable);
                break;
            }
        }


    }

    @Override
    public void onSpeed(String url, int speed) {
        for (int i = 0; i < dataList.size(); i++) {
            if (CouldServlet.downloadFile(dataList.get(i).getGuid(), "", "").equals(url)) {
                ((TextView) recyclerView.getChildAt(i).findViewById(R.id.item_download_speed)).setText(speed + "kb/s");
            }
        }
    }

    @Override
    public void onDestroy() {

        //将内存中的下载列表存储到LitePal中
        for (JsonDatas jsonData : dataList) {
            // Looks up each row by guid. An existing record is updated, but its nodeType and
            // featureType are left as they are. A missing record is built with every field, and
            // save inserts or updates it.
            DownloadBean findFirst = DataSupport.where("guid=?", jsonData.getGuid()).findFirst(DownloadBean.class);
            if (findFirst != null) {
                findFirst.setFeatureName(jsonData.getFeatureName());
                findFirst.setNodeName(jsonData.getNodeName());
                findFirst.setChecked(jsonData.getIsChecked());
                findFirst.setFinished(jsonData.getIsFinished());
                findFirst.setProgress(jsonData.getFinishedProgress());
            } else {
                findFirst = new DownloadBean();
                findFirst.setGuid(jsonData.getGuid());
                findFirst.setFeatureName(jsonData.getFeatureName());
                findFirst.setNodeName(jsonData.getNodeName());
                findFirst.setNodeType(jsonData.getNodeType());
                findFirst.setFeatureType(jsonData.getFeaturetype());
                findFirst.setChecked(jsonData.getIsChecked());
                findFirst.setFinished(jsonData.getIsFinished());
                findFirst.setProgress(jsonData.getFinishedProgress());
            }

            findFirst.save();
        }


        // Saving happens before super.onDestroy, while dataList is still populated.
        super.onDestroy();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            //重置操作
            if (msg.what == msgReset) {
                // A reset puts the matching row back to paused and unfinished, with progress and
                // speed zeroed.
                String url = msg.obj.toString();
                for (int i = 0; i < dataList.size(); i++) {
                    if (CouldServlet.downloadFile(dataList.get(i).getGuid(), "", "").equals(url)) {

                        ButtonCircleProgressBar progressBar = (ButtonCircleProgressBar) recyclerView.getChildAt(i).findViewById(R.id.item_download_button);
                        //初始化状态
                        progressBar.setStatus(ButtonCircleProgressBar.Status.End);

                        progressBar.refreshDrawableState();

                        progressBar.setProgress(0);
                        ((TextView) recyclerView.getChildAt(i).findViewById(R.id.item_download_state)).setText("暂停中");
                        ((TextView) recyclerView.getChildAt(i).findViewById(R.id.item_download_state)).setTextColor(getResources().getColor(R.color.textColorBlack));
                        ((TextView) recyclerView.getChildAt(i).findViewById(R.id.item_download_speed)).setText("0kb/s");
                        dataList.get(i).setIsDownload(false);
                        // With both flags false, the row becomes eligible for restart in the next
                        // onDataLoaded pass.
                        dataList.get(i).setIsFinished(false);
                        adapter.notifyDataSetChanged();

                        String name = dataList.get(i).getNodeName().replace(".zip", "");
                        Toast.makeText(getContext(), name + "下载遇到问题，请重试", Toast.LENGTH_SHORT).show();

                    }
                }

            }
            //无用数据
            else if (msg.what == msgUnusable) {

                // onUnUseable has already removed the row, so this only refreshes the list and
                // tells the user.
                Toast.makeText(getActivity(), "当前数据无效，已从下载列表移除", Toast.LENGTH_SHORT).show();

                adapter.notifyDataSetChanged();

            } else if (msg.what == msgRefresh) {

                ((MainActivity) getActivity()).downloadFragment = DownloadFragment.this;
                ((MainActivity) getActivity()).onDownloadFragmentReady();

                // The refresh flag is cleared once this fragment has reported itself ready to
                // MainActivity.
                if (MainActivity.needRefresh) {

                    MainActivity.needRefresh = false;
                }

                List<JsonDatas> jsonDatas = (List<JsonDatas>) msg.obj;
                if (jsonDatas.size() > 0) {

                    // Rows whose local folders are gone are dropped both from the list and from
                    // their LitePal records, keyed by guid.
                    dataList.removeAll(jsonDatas);
                    adapter.notifyDataSetChanged();

                    for (JsonDatas jsonData : jsonDatas) {
                        DataSupport.deleteAll(DownloadBean.class, "guid=?", jsonData.getGuid());
                    }

                    Toast.makeText(getActivity(), "清理丢失本地文件的列表项", Toast.LENGTH_SHORT).show();
                }
            }


        }
    };
}
