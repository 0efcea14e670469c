/*
 * Browses a tree of remote nodes in a swipeable list. The user can open folders, step back,
 * search, sort by name, tick, create, rename and delete items, and grant the camera permission
 * before ShareActivity starts. Each server call runs on a new worker thread and reports to the
 * handler with a message code, and arg1 holds the result code, with 1 meaning success. The handler
 * then refreshes the list, dismisses the loading dialog, pops the navigation stack after a back
 * step and sends breadcrumb text to the host. items, checkedItems, currentGuid, navGuids, navNames
 * and loading are shared between these paths.
 */
package com.ralravo.solnevia.module_couldmanager.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravo.solnevia.module_couldmanager.R;
import com.ralravo.solnevia.module_couldmanager.activitys.MainActivity;
import com.ralravo.solnevia.module_couldmanager.activitys.ShareActivity;
import com.ralravo.solnevia.module_couldmanager.adapters.DividerItemDecoration;
import com.ralravo.solnevia.module_couldmanager.adapters.DrawFeatureAdapter;
import com.ralravo.solnevia.module_couldmanager.callbacks.CheckedItemsListener;
import com.ralravo.solnevia.module_couldmanager.callbacks.FeatureBrowseListener;
import com.ralravo.solnevia.module_couldmanager.callbacks.FeatureToolbarCallback;
import com.ralravo.solnevia.module_couldmanager.uitls.DensityUtil;
import com.ralravo.solnevia.module_couldmanager.uitls.WrapContentLinearLayoutManager;
import com.ralravo.solnevia.module_uitls.bean.FolderStructure;
import com.ralravo.solnevia.module_uitls.bean.JsonDatas;
import com.ralravo.solnevia.module_uitls.bean.JsonResult;
import com.ralravo.solnevia.module_uitls.httpuitl.CouldServlet;
import com.ralravo.solnevia.module_uitls.views.CustomDialog;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Toolbar and search clicks arrive through onClick. Item taps, renames, back steps and tick
 * changes arrive through the browse and checked-item callbacks, which onCreateView hooks up by
 * setting this fragment as the adapter's listener.
 */
public class LayerFragment extends Fragment implements View.OnClickListener, FeatureBrowseListener, CheckedItemsListener {
    /**
     * Set to MainActivity.rootGuid in onConnectSuccess. The search thread drops any result whose
     * guid equals it, so the root layer node itself is not listed among search hits.
     */
    String layerGuid = "";     // 图层父节点
    private View rootView;
    private TextView toolSortButton; // 排序按钮
    private TextView toolCreateFolderButton;   // 新建文件夹按钮
    private TextView toolPermissionButton; // 授权按钮
    private TextView toolSearchButton; // 搜索按钮

    private ConstraintLayout searchToolLayout; // 搜索栏的根布局
    private View searchHelperView; // 搜索辅助按钮控件
    private EditText searchKeyInput; // 搜索关键字输入控件
    private ImageView searchDeleteView; // 取消搜索控件

    SwipeMenuRecyclerView recyclerView; // 滑动删除控件
    private SwipeMenuCreator swipeMenuCreator;
    private DrawFeatureAdapter adapter;
    /**
     * The list the adapter shows. It is cleared and refilled in place rather than replaced, and
     * each change is followed by an adapter notify call.
     */
    List<JsonDatas> items;
    /**
     * Stack of guids to return to. The bottom entry is parentGuid as it stood in onCreateView,
     * which is null on a fresh fragment. openItem pushes the parent of each folder it enters,
     * navigateBack loads the top entry, and the handler pops that entry once the reload sends
     * msgRefresh. Example: root → X → Y gives [null, root, X]; one back step loads X and leaves
     * [null, root].
     */
    private List<String> navGuids; // 层级导航返回时使用,保存层级对应的guid值
    /**
     * Names of the folders entered, kept in step with navGuids. The last name is the breadcrumb
     * text, and an empty list shows an empty breadcrumb.
     */
    private List<String> navNames; // 层级导航返回时使用,保存层级的名称
    /**
     * Guid of the folder on display, or of the last tapped item. Null stands for the root, and
     * folder creation uses MainActivity.rootGuid when it is null.
     */
    private String currentGuid;  // 当前节点
    /**
     * Parent guid of the last folder opened through openItem, or MainActivity.rootGuid when that
     * folder had none. It also seeds navGuids in onCreateView.
     */
    private String parentGuid;
    /**
     * Rows the user has ticked, in tick order and matched back to rows by guid. deleteChecked
     * walks this list and clearSelection empties it.
     */
    private List<JsonDatas> checkedItems; // 当前选中的文件/文件夹列表
    private FeatureToolbarCallback host; // 由Activity实现的回调接口
    /**
     * Tells onClick which comparator the next sort click uses. It flips on every click.
     */
    private boolean sortAscending = true;  // 排序状态标识，true-升序； false-降序
    /**
     * True from navigateBack until the next msgRefresh. While it is set, loadNodes shows no
     * loading dialog, and the handler pops the top of navGuids and then resets the flag.
     */
    private boolean loading = false; // 后退刷新标识
    private CustomDialog loadingDialog; // 加载提示框
    // 监听消息处理
    private final int msgRefresh = 1;
    /**
     * These codes and msgRefresh above select the handler branch. For create, delete, rename and
     * search, arg1 holds the server result code parsed to an int. 1 counts as success; 0 (also set
     * after an IOException) or any other value counts as failure.
     */
    private final int msgCreateFolder = 2;
    private final int msgDelete = 3;
    private final int msgRename = 4;
    private final int msgSearchResult = 5;
    private final int msgDismissDialog = 6;

    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that constructs
     * the fragment. Worker threads reach the views only through messages and runnables sent here,
     * and these run one at a time in the order they were queued.
     */
    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == msgRefresh) {  // 重置adapter，关闭提示框
                if (LayerFragment.this.loadingDialog != null && LayerFragment.this.loadingDialog.isShowing()) {
                    LayerFragment.this.loadingDialog.dismiss();
                }
                // The back step is finished. The navGuids entry that navigateBack just loaded is
                // dropped here, after the reload, and the flag is cleared so the next plain load
                // shows the dialog again.
                if (loading) {   // 后退刷新，不改变之前已保存的上一级ID
                    if(LayerFragment.this.navGuids.size()>0){
                        LayerFragment.this.navGuids.remove(LayerFragment.this.navGuids.size() - 1);
                    }
                    loading = false;
                }
                if (LayerFragment.this.navNames.size() > 0) { // 刷新面包屑
                    host.updateBreadcrumb(navNames.get(LayerFragment.this.navNames.size() - 1));
                } else {
                    host.updateBreadcrumb("");
                }
                LayerFragment.this.adapter.notifyDataSetChanged();
            } else if (msg.what == msgCreateFolder) { // 查询当前层级的文件列表
                new StringBuilder("新建完文件夹开始查询当前父目录下的文件=").append(currentGuid);
                // On success the folder on display is reloaded so the new folder appears; that is
                // the root when currentGuid is null or empty. On failure the list stays as it was.
                if (msg.arg1 == 1) {
                    if (currentGuid != null && !currentGuid.equals("")) {
                        loadNodes(currentGuid);
                    } else {
                        loadNodes(MainActivity.rootGuid);
                    }
                    Toast.makeText(getActivity(), "创建文件夹成功", Toast.LENGTH_SHORT).show();
                    LayerFragment.this.adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), "创建文件夹失败", Toast.LENGTH_SHORT).show();
                }

            } else if (msg.what == msgDelete) {
                // On a successful delete the handler only asks the host to refresh its state.
                // deleteNode posts the reload of the parent folder separately, after this message.
                if (msg.arg1 != 1) {
                    Toast.makeText(getActivity(), "删除文件失败", Toast.LENGTH_SHORT).show();
                } else {
                    host.refreshState();
                    LayerFragment.this.adapter.notifyDataSetChanged();
                }
            } else if (msg.what == msgRename) {
                // A successful rename shows nothing here. renameNode posts a reload of the parent
                // whether or not the call succeeded.
                if (msg.arg1 != 1) {
                    Toast.makeText(getActivity(), "重命名失败", Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == msgSearchResult) {
                // On success the search thread has already refilled items, so only the adapter is
                // notified. On failure obj carries the server's result message or a fixed fallback
                // text.
                if (msg.arg1 == 1) {
                    LayerFragment.this.adapter.notifyDataSetChanged();
                } else {
                    String errorStr = msg.obj.toString();
                    Toast.makeText(getActivity(), errorStr, Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == msgDismissDialog) {
                // Sent when reading the query result fails. It closes the dialog without touching
                // items, the loading flag or navGuids.
                if (LayerFragment.this.loadingDialog != null && LayerFragment.this.loadingDialog.isShowing()) {
                    LayerFragment.this.loadingDialog.dismiss();
                }
            }
        }
    };


    /**
     * @param guid 图层父节点id
     */
    private void loadNodes(String guid) {
        // Fetches the children of guid on a worker thread and swaps them into items. The dialog is
        // built on first use and reused by every later load.
        if (!loading) {  // 除了后退刷新，不弹出提示框！
            if (loadingDialog == null) {
                loadingDialog = new CustomDialog.Builder(getActivity())
                        .setMessage("正在加载，请稍后")
                        .setContentView(new ProgressBar(getActivity())).create();
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
        // A null guid starts no query and sends no message.
        if (guid != null) {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    JsonResult jsonResult = null;
                    try{
                        jsonResult = CouldServlet.queryChildNode(guid,null,null);
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(msgRefresh);
                    }
                    // When the query throws, jsonResult stays null and only msgRefresh is sent to
                    // the handler.
                    if (jsonResult != null) {
                        // The shared items list is cleared and refilled on the main thread, just
                        // before the handler notifies the adapter through msgRefresh.
                        try{
                            final List<JsonDatas> itemList = jsonResult.getDatas();
                            // Renames duplicates. For each item the whole list is scanned,
                            // counting nodes with the same name and remembering the index of the
                            // last match. When the count is above one, that last node gets "_"
                            // plus the hour, minute and second joined without padding. Example:
                            // two nodes named "a" at 09:05:07; the first pass renames the second
                            // node to "a_957", so the second pass counts one and leaves it alone.
                            for (JsonDatas jsonDatas : itemList) {
                                String name = jsonDatas.getNodeName();
                                int ipCount = 0;
                                int index = 0;
                                for (int j = 0; j < itemList.size(); j++) {
                                    if (name.equals(itemList.get(j).getNodeName())) {
                                        ipCount += 1;
                                        index = j;
                                    }
                                }
                                if (ipCount > 1) {
                                    JsonDatas repeatItem = itemList.get(index);
                                    String jsonGuid = repeatItem.getGuid();
                                    String jsonParentGuid = repeatItem.getParentGuid();
                                    Calendar calendar = Calendar.getInstance();
                                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                                    int minute = calendar.get(Calendar.MINUTE);
                                    int second = calendar.get(Calendar.SECOND);
                                    repeatItem.setNodeName(name + "_" + hour + minute + second); // 先修改集合中的数据，再在服务端重命名
                                    // Each rename runs on its own thread. Once the server answers,
                                    // it posts another loadNodes for the same parent, so a list
                                    // with duplicates is loaded more than once.
                                    renameNode(jsonGuid, name + "_" + hour + minute + second, jsonParentGuid);
                                }
                            }
                            handler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    if (items.size() != 0) {
                                        items.clear();
                                    }
                                    items.addAll(itemList);
                                }
                            });
                            handler.sendEmptyMessage(msgRefresh);
                        } catch (NullPointerException e) {
                            // A null node name or a null data list ends up here. The dialog is
                            // dismissed, but items and the navigation state are left as they were.
                            handler.sendEmptyMessage(msgDismissDialog);
                        } catch (ArrayIndexOutOfBoundsException e2){
                            handler.sendEmptyMessage(msgDismissDialog);
                        }

                    }
                }
            }).start();
        }
    }

    /**
     * @param id     删除文件的guid
     * @param parent 所在父目录，用于加载父目录的节点列表
     */
    final void deleteNode(final String id, final String parent) {
        // The worker sends msgDelete first. Only when the server code is "1" does it clear
        // currentGuid if the deleted node is the open one, and post a reload of parent. The
        // handler's refreshState therefore runs before that reload.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                Message msg = new Message();
                msg.what = msgDelete;
                // Stays "" when removeNode throws, which skips the reload. An empty code from the
                // server also leaves arg1 at its default 0, so the failure toast shows.
                String resultCode = "";
                try {
                    JsonResult jsonResult = CouldServlet.removeNode(id);
                    resultCode = jsonResult.getResultCode().toString();
                    if (!resultCode.equals("")) {
                        msg.arg1 = Integer.parseInt(resultCode);
                    }
                } catch (IOException e) {
                    msg.arg1 = 0;
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
                if (resultCode.equals("1")) {
                    // Deleting the node held in currentGuid resets it to null, so a later folder
                    // creation or resume no longer targets the removed guid.
                    if (id.equals(LayerFragment.this.currentGuid)) {
                        currentGuid = null;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            loadNodes(parent);
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * @param fileName 节点的名称，用于显示在对话框中
     * @param id       节点的guid
     * @param parent   所在父节点id
     */
    final void showRenameDialog(String fileName, String id, String parent) {
        // Strips every ".zip", splits the rest on dots and shows the first part. The second part
        // is kept so a zip name can be rebuilt. Example: "roads.shp.zip" shows "roads", and typing
        // "lanes" renames it to "lanes.shp.zip". Parts after the second are dropped. A name
        // without ".zip" becomes the typed text alone, so "notes.txt" with "log" typed becomes
        // "log".
        String fileName2 = fileName.replace(".zip", "");
        String[] fileNames = fileName2.split("\\.");
        String showName, addName = "";
        if (fileNames.length > 1) {
            showName = fileNames[0];
            addName = fileNames[1];
        } else {
            showName = fileNames[0];
        }
        // The input starts empty rather than holding the old name.
        final EditText inputFileName = new EditText(getContext());
        inputFileName.setTextColor(Color.BLACK);
        inputFileName.setSingleLine(true);
        final String finalAddName = addName;
        final CustomDialog dialog = new CustomDialog.Builder(getContext())
                .setMessage(showName + "将会被修改为以下输入的内容")
                .setContentView(inputFileName)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        String newName = inputFileName.getText().toString();
                        if (newName.equals("")) {
                            Toast.makeText(getContext(), "新名称不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            // Only names ending in ".zip" get their suffix back. When addName is
                            // not empty it goes between the typed text and ".zip".
                            if (fileName.endsWith(".zip")) {
                                if (!finalAddName.equals("")) {
                                    newName = newName + "." + finalAddName + ".zip";
                                } else {
                                    newName = newName + ".zip";
                                }
                            }
                            if (newName.equals("")) {
                                Toast.makeText(getContext(), "新名称不能为空", Toast.LENGTH_SHORT).show();
                            } else {
                                renameNode(id, newName, parent);
                            }
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * @param id         重命名的guid
     * @param newName    新名称
     * @param parentGuid 所在父节点id
     */
    private void renameNode(final String id, final String newName, final String parentGuid) {
        // Sends msgRename with the parsed code, which is 0 when the call throws or the code is
        // empty. It then posts loadNodes for parentGuid whatever the outcome, so the list shows
        // the names the server now holds.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                Message msg = new Message();
                msg.what = msgRename;
                try {
                    JsonResult jsonResult = CouldServlet.reNameFile(id, newName);
                    String resultCode = jsonResult.getResultCode();
                    if (!resultCode.equals("")) {
                        msg.arg1 = Integer.parseInt(resultCode);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    msg.arg1 = 0; // 失败提示由handler在主线程显示
                }
                handler.sendMessage(msg);
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        loadNodes(parentGuid);
                    }
                });
            }
        }).start();
    }

    /**
     * 监听器的所有回调接口
     **/

    // 清除选中内容
    @Override
    public final void clearSelection() {
        new StringBuilder("走了工具栏监听,当前选中列表mCheckFile的大小是=").append(checkedItems.size());
        // Matches every row against every checked entry by guid, unticks each matching row and
        // redraws it, then empties checkedItems. A checked entry with no row left in items is
        // simply dropped.
        for (int i = 0; i < items.size(); i++) {
            for (int j = 0; j < checkedItems.size(); j++) {
                if (items.get(i).getGuid().equals(checkedItems.get(j).getGuid())) {
                    items.get(i).setIsChecked(false);
                    adapter.notifyItemChanged(i);
                }
            }
        }
        checkedItems.clear();
    }

    // 打开图层
    @Override
    public final void openItem(int position) {
        // A position past the end of items throws IndexOutOfBoundsException, which is swallowed
        // here, so a stale tap opens nothing.
        try{
            // currentGuid takes the tapped item's guid before the type test, so it is set for
            // files as well as folders.
            currentGuid = items.get(position).getGuid();
            int type = items.get(position).getNodeType();
            // Node types 1 and 3 are opened as folders, and folder creation sends type "1". Any
            // other type is ticked by firing the row's check view click instead of being opened.
            if (type != 1 && type != 3) {
                View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
                View checkableView = itemView.findViewById(R.id.item_check_linear);
                checkableView.callOnClick();
                adapter.notifyItemChanged(position);
            } else {
                parentGuid = items.get(position).getParentGuid();
                // A node without a parent guid is treated as a child of the root.
                if (parentGuid == null) {
                    parentGuid = MainActivity.rootGuid;
                }
                navGuids.add(parentGuid); // 进入下级节点，当前节点的父节点ID保存起来
                navNames.add(items.get(position).getNodeName());// 进入下级节点，当前节点的名称保存起来
                // Runs with loading false, so the dialog shows and the handler does not pop
                // navGuids on refresh.
                loadNodes(currentGuid);
                host.onEnterFolder();
            }
        } catch (IndexOutOfBoundsException e ) {

        }


    }

    // 重命名
    @Override
    public final void onRename(String id, String parentGuid, String fileName) {
        showRenameDialog(fileName, id, parentGuid);
    }

    // 后退刷新
    @Override
    public final void navigateBack() {
        // Marks the coming load as a back step, so the dialog is skipped and the handler pops the
        // entry being loaded.
        loading = true;
        int length = navGuids.size();
        // With more than one entry, the top guid is loaded and stays on the stack until msgRefresh
        // pops it. With one entry or none, the root is loaded and currentGuid reset. Example: from
        // [null, root] the top entry "root" is loaded; from [null] the root is loaded directly.
        if (navGuids != null && length > 1) {
            String id = navGuids.get(length - 1);
            currentGuid = id;
            loadNodes(id);
            if(id.equals(MainActivity.rootGuid)&&searchToolLayout.getVisibility()==View.VISIBLE){ // 取消搜索
                searchKeyInput.setText("");
                searchToolLayout.setVisibility(View.GONE);
            }

        } else {
            if(searchToolLayout.getVisibility()==View.VISIBLE){ // 取消搜索
                searchKeyInput.setText("");
                searchToolLayout.setVisibility(View.GONE);
            }
            currentGuid = null;
            loadNodes(MainActivity.rootGuid);
        }

        // navNames is popped here at once, unlike navGuids. The breadcrumb then shows the new last
        // name, or nothing once the list is empty.
        if(navNames.size()>1){
            navNames.remove(navNames.size() - 1);
            host.updateBreadcrumb(navNames.get(navNames.size() - 1));
        }else if(navNames.size()>0){
            navNames.remove(navNames.size() - 1);
            host.updateBreadcrumb("");
        }
    }

    // 列表项被勾选
    @Override
    public final void toggleItemChecked(int position) {
        // Positions outside items are ignored. The flag is flipped on the row itself, then the row
        // is added to checkedItems or entries with its guid are removed. The host receives the
        // checkedItems list itself, and the static MainActivity.stateChanged is raised.
        if(position<items.size()){
            JsonDatas item = items.get(position);
            item.setIsChecked(!item.getIsChecked());
            adapter.notifyItemChanged(position);
            boolean checked = item.getIsChecked();
            if (checked) {
                checkedItems.add(item);
            } else {
                    for (int i = 0; i < checkedItems.size(); i++) {
                        if(checkedItems.get(i).getGuid().equals(items.get(position).getGuid())){
                            checkedItems.remove(i);
                        }
                    }
            }
            new StringBuilder("当前选中的文件数量是=").append(checkedItems.size());
            host.updateCheckedItems(checkedItems, true);
            MainActivity.stateChanged = true;
        }

    }

    // 数据加载完成
    @Override
    public final void onItemsLoaded(List<JsonDatas> list) {

    }

    // 连接成功
    @Override
    public final void onConnectSuccess() {
        // Starts browsing at the root once connected. Nothing loads while MainActivity.rootGuid is
        // null.
        layerGuid = MainActivity.rootGuid;
        if (layerGuid != null) {
            loadNodes(layerGuid);
            new StringBuilder("走了当前的connectSuccess方法，获取到的layer=").append(layerGuid);
        }

    }

    // 删除选中的文件或文件夹
    @Override
    public final void deleteChecked() {
        // Starts one delete thread per checked item, and each successful delete reloads its own
        // parent. checkedItems itself is not emptied here.
        for (JsonDatas item : checkedItems) {
            deleteNode(item.getGuid(), item.getParentGuid());
        }
    }


    @Override
    public void onAttach(Context context) {
        // The cast requires the host activity to implement FeatureToolbarCallback, or attaching
        // throws ClassCastException. Every later call on host depends on this field.
        this.host = (FeatureToolbarCallback) context;
        super.onAttach(context);
    }

    RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public final void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // 102 is the request code used by the permission button in onClick and checked again
            // in permissionListener. resume() continues the permission request and cancel()
            // abandons it.
            if (requestCode == 102) {
                AlertDialog.newBuilder(LayerFragment.this.getActivity())
                        .setTitle("友情提醒")
                        .setMessage("你已拒绝过相机权限，没有相机权限无法调用相机，是否赋予权限！")
                        .setPositiveButton("给你权限", new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                rationale.resume();
                            }
                        })
                        .setNegativeButton("就是不给", new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                rationale.cancel();
                            }
                        })
                        .show();
            }
        }
    };
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // When the permission is granted, MainActivity.stateChanged is raised and
            // ShareActivity is started.
            if (requestCode == 102) {
                MainActivity.stateChanged = true;
                Intent intent = new Intent(LayerFragment.this.getActivity(), ShareActivity.class);
                startActivity(intent);
            }

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 102) {
                // If the user refused for good, the library's settings dialog is shown under
                // request code 400. Otherwise a toast explains that the camera cannot be used.
                if (AndPermission.hasAlwaysDeniedPermission(LayerFragment.this.getActivity(), deniedPermissions)) {
                    AndPermission.defaultSettingDialog(LayerFragment.this.getActivity(), 400).show();
                } else {
                    Toast.makeText(LayerFragment.this.getActivity(), "对不起没有对应权限，无法调用相机", Toast.LENGTH_SHORT).show();
                }
            }

        }
    };

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.layer_tool1) { // 排序
            // The first click sorts ascending, and every click flips the direction. The raw
            // comparators cast their operands to JsonDatas and sort items in place before the
            // adapter redraws.
            if (sortAscending) {
                Comparator comparator1 = new AscendingNameComparator();
                Collections.sort(items, comparator1);
                sortAscending = false;
            } else {
                Comparator comparator = new DescendingNameComparator();
                Collections.sort(items, comparator);
                sortAscending = true;
            }
            adapter.notifyDataSetChanged();
        } else if (viewId == R.id.layer_tool2) { // 新建文件夹
            final EditText inputFileName = new EditText(getContext());
            inputFileName.setTextColor(Color.BLACK);
            inputFileName.setSingleLine(true);
            final CustomDialog dialog = new CustomDialog.Builder(getContext())
                    .setMessage("请输入新建文件夹的名称").setContentView(inputFileName)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            String folderName = inputFileName.getText().toString();
                            // An empty name falls back to a default folder name.
                            if (folderName.equals("")) {
                                folderName = "新建文件夹";
                            }
                            final FolderStructure folder = new FolderStructure();
                            folder.setNodeName(folderName);
                            // The new folder goes under the open folder, or under the root when
                            // currentGuid is null. Node type "1" is one of the types openItem
                            // opens as a folder.
                            folder.setParentGuid(currentGuid == null ? MainActivity.rootGuid : currentGuid);
                            folder.setNodeType("1");
                            new Thread(new Runnable() {
                                @Override
                                public final void run() {
                                    JsonResult jsonResult = null;
                                    Message msg = new Message();
                                    msg.what = msgCreateFolder;
                                    try {
                                        // Sends msgCreateFolder with the parsed code (0 on
                                        // IOException). On success the handler reloads the open
                                        // folder.
                                        jsonResult = CouldServlet.newFolder(folder);
                                        String resultCode = jsonResult.getResultCode();
                                        if (!resultCode.equals("")) {
                                            msg.arg1 = Integer.parseInt(resultCode);
                                        }
                                    } catch (IOException e) {
                                        msg.arg1 = 0;
                                        e.printStackTrace();
                                    }
                                    if (jsonResult != null) {
                                        jsonResult.getNodeId();
                                    }
                                    handler.sendMessage(msg);
                                }
                            }).start();
                            // Runs at once on the main thread, before the server answers. The new
                            // folder shows up only after the reload the handler starts.
                            adapter.notifyDataSetChanged();

                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

        } else if (viewId == R.id.layer_tool3) { // 授权
            // Asks for the camera permission under request code 102. rationaleListener handles a
            // repeat request after a refusal, and permissionListener handles the outcome.
            AndPermission.with(this)
                    .requestCode(102)
                    .permission(Permission.CAMERA)
                    .rationale(rationaleListener)
                    .callback(permissionListener)
                    .start();
        } else if (viewId == R.id.layer_tool4) { // 搜索
            // Opening search clears any old key. A search bar that is already visible is left as
            // it is.
            if (searchToolLayout.getVisibility() == View.GONE) {
                searchKeyInput.setText("");
                searchToolLayout.setVisibility(View.VISIBLE);
            }
        } else if (viewId == R.id.layer_search_helper) { // 搜索确定
            final String key = searchKeyInput.getText().toString();
            // An empty key only shows a toast. Otherwise the search thread clears and refills
            // items itself before the handler notifies the adapter. The fixed arguments after the
            // key are passed to searchNode unchanged.
            if (!key.equals("")) {
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        JsonResult result = null;
                        String resultCode = "0";
                        try {
                            result = CouldServlet.searchNode(key, "", "", "1", "100", 1);
                            resultCode = result.getResultCode();
                        } catch (IOException e) {
                            resultCode = "0";
                        }
                        Message msg = new Message();
                        msg.what = msgSearchResult;
                        // The server's result message when it answered, else the fallback text
                        // shown by the failure toast.
                        msg.obj = result != null ? result.getResultMsg() : "搜索失败";
                        // Only a "1" code replaces items. On any other code the old list stays on
                        // screen.
                        if (result != null && resultCode.equals("1")) {
                            items.clear();
                            List<JsonDatas> searchItems = result.getDatas();
                            for (JsonDatas data : searchItems) {
                                if(!data.getGuid().equals(layerGuid)){ // 搜索过滤掉当前图层节点
                                    items.add(data);
                                }
                            }
                        }
                        msg.arg1 = Integer.parseInt(resultCode);
                        handler.sendMessage(msg);
                    }
                }).start();
            } else {
                Toast.makeText(getActivity(), "搜索内容无效", Toast.LENGTH_SHORT).show();
            }

        } else if (viewId == R.id.layer_search_delete) {
            // Closing search clears the key, hides the bar, empties navNames and the breadcrumb,
            // and reloads the root. navGuids and currentGuid are not reset here.
            if (searchToolLayout.getVisibility() == View.VISIBLE) {
                searchKeyInput.setText("");
                searchToolLayout.setVisibility(View.GONE);
            }
            navNames.clear();
            host.updateBreadcrumb("");
            loadNodes(MainActivity.rootGuid);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_layer, container, false);
        // Registers with MainActivity so breadcrumb taps can call back into this fragment. The
        // cast requires the activity to be a MainActivity.
        MainActivity activity = (MainActivity) getActivity();
        activity.layerFragment = this;  // 给面包屑点击使用
        activity.showBreadcrumbTip(); // 提示点击面包屑回位
        items = new ArrayList<>();
        if (items.size() > 0) {
            items.clear();
        }
        navGuids = new ArrayList<>();
        navNames = new ArrayList<>();
        // Seeds navGuids with parentGuid. That is null on a new fragment, or the last opened
        // folder's parent when the view is rebuilt. navigateBack treats a single entry as the
        // bottom of the stack.
        navGuids.add(parentGuid);
        checkedItems = new ArrayList<>();
        toolSortButton = (TextView) rootView.findViewById(R.id.layer_tool1);
        toolSortButton.setOnClickListener(this);
        toolCreateFolderButton = (TextView) rootView.findViewById(R.id.layer_tool2);
        toolCreateFolderButton.setOnClickListener(this);
        toolPermissionButton = (TextView) rootView.findViewById(R.id.layer_tool3);
        toolPermissionButton.setOnClickListener(this);
        toolSearchButton = (TextView) rootView.findViewById(R.id.layer_tool4);
        toolSearchButton.setOnClickListener(this);
        searchToolLayout = (ConstraintLayout) rootView.findViewById(R.id.layer_search_tool);
        searchHelperView = (View) rootView.findViewById(R.id.layer_search_helper);
        searchHelperView.setOnClickListener(this);
        searchKeyInput = (EditText) rootView.findViewById(R.id.layer_search_key);
        searchDeleteView = (ImageView) rootView.findViewById(R.id.layer_search_delete);
        searchDeleteView.setOnClickListener(this);
        recyclerView = (SwipeMenuRecyclerView) rootView.findViewById(R.id.main_draw_recycler);
        // Every row gets two right-hand menu items: rename at index 0 and delete at index 1, the
        // order onItemClick relies on. A colour int of -1 is opaque white, and the sizes are given
        // in dp and converted to pixels through DensityUtil.
        swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public final void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                rightMenu.addMenuItem((
                        (SwipeMenuItem) ((SwipeMenuItem) (new SwipeMenuItem(LayerFragment.this.getContext()))
                                .setBackgroundColor(LayerFragment.this.getResources().getColor(R.color.renameGray)))
                                .setTextColor(-1))
                                .setTextSize(16)
                                .setText("重命名")
                                .setWidth(DensityUtil.dip2px(LayerFragment.this.getContext(), 85.0F))
                                .setHeight(DensityUtil.dip2px(LayerFragment.this.getContext(), 50.0F))
                );
                rightMenu.addMenuItem((
                        (SwipeMenuItem) (new SwipeMenuItem(LayerFragment.this.getContext())
                                .setBackgroundColor(LayerFragment.this.getResources().getColor(R.color.deleteRed)))
                                .setText("删除")
                                .setTextColor(-1))
                                .setTextSize(16)
                                .setWidth(DensityUtil.dip2px(LayerFragment.this.getContext(), 70.0F))
                                .setHeight(DensityUtil.dip2px(LayerFragment.this.getContext(), 50.0F)));
            }
        };
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public final void onItemClick(Closeable menuBridge, final int position, int menuPosition, int direction) {
                // For a ticked row, the check view's click is fired before the rename or delete,
                // going through the same path as a tap on the tick.
                if (items.get(position).getIsChecked()) { // 勾选
                    View view = recyclerView.getLayoutManager().findViewByPosition(position);
                    View checkView = view.findViewById(R.id.item_check_linear);
                    checkView.callOnClick();
                }
                if (menuPosition == 0) { // 重命名
                    final String fileId = items.get(position).getGuid();
                    final String parentId = items.get(position).getParentGuid();
                    String fileName = items.get(position).getNodeName();
                    showRenameDialog(fileName, fileId, parentId);
                } else if (menuPosition == 1) { // 删除
                    final String fileId = items.get(position).getGuid();
                    final String parentId = items.get(position).getParentGuid();
                    deleteNode(fileId, parentId);
                }
                // The menu is closed after whichever item was chosen.
                recyclerView.smoothCloseMenu();
            }
        });
        recyclerView.removeAllViews();
        // The adapter is built over the same items list that the fragment mutates.
        adapter = new DrawFeatureAdapter(items, false);
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        recyclerView.smoothOpenRightMenu(0);
        recyclerView.smoothOpenRightMenu(1);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setLongPressDragEnabled(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.divider_bg));
        return rootView;
    }


    @Override
    public void onDestroyView() {
        // Empties the lists and currentGuid and blanks the breadcrumb before the view goes away,
        // so a rebuilt view starts from the root. parentGuid and layerGuid are kept.
        navGuids.clear();
        items.clear();
        navNames.clear();
        checkedItems.clear();
        currentGuid = null;
        host.updateBreadcrumb("");
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Chooses what to reload. That is the parent of the first shown item when the list is not
        // empty, else currentGuid, else the top of navGuids when it has more than one entry, else
        // the root. An empty currentGuid loads nothing. Example: a fresh view with navGuids [null]
        // and no items loads the root. host.refreshState then restores the host's state.
        if (items.size() > 0) {
            loadNodes(items.get(0).getParentGuid());
        } else {
            if (currentGuid != null) {
                if (!currentGuid.equals("")) {
                    loadNodes(currentGuid);
                }
            } else {
                if (navGuids.size() > 1) {
                    loadNodes(navGuids.get(navGuids.size() - 1));
                } else {
                    loadNodes(MainActivity.rootGuid);
                }
            }
        }
        host.refreshState();  // 状态恢复
        super.onResume();
    }


    /* 数组排序开始 */
    // 文件名升序
    class AscendingNameComparator implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {
            // Orders names by the group of their first character: CJK ideographs U+4E00 to U+9FBB
            // first, then lowercase a–z, then digits 1–9, then everything else, including
            // uppercase letters and '0'. Example: "水系", "abc", "3d", "Zone" sort in that order.
            // Names must be non-empty, since charAt(0) throws on an empty name.
            JsonDatas s1 = (JsonDatas) o1;
            JsonDatas s2 = (JsonDatas) o2;
            char logogram0 = s1.getNodeName().charAt(0);
            char logogram1 = s2.getNodeName().charAt(0);
            char[] logogramArray = {logogram0, logogram1};
            String chinese0 = s1.getNodeName().substring(0, 1);
            String chinese1 = s2.getNodeName().substring(0, 1);
            String[] chineseArray = {chinese0, chinese1};
            int[] charCode = {1, 1};
            for (int i = 0; i < 2; i++) {
                if (chineseArray[i].matches("[\\u4e00-\\u9fbb]+")) {
                    charCode[i] = 1;
                } else if (logogramArray[i] >= 'a' && logogramArray[i] <= 'z') {
                    charCode[i] = 2;
                } else if (logogramArray[i] >= '1' && logogramArray[i] <= '9') {
                    charCode[i] = 3;
                } else {
                    charCode[i] = 4;
                }
            }
            // Two names that both start with CJK go to the Chinese-locale collator. Two names in
            // another shared group compare by code points. Across groups the group numbers are
            // subtracted.
            if (charCode[0] == 1 && charCode[1] == 1) {
                return Collator.getInstance(Locale.CHINESE).compare(s1.getNodeName(), s2.getNodeName());
            } else {
                if (charCode[0] == charCode[1]) {
                    return s1.getNodeName().compareTo(s2.getNodeName());
                } else {
                    return charCode[0] - charCode[1];
                }
            }
        }
    }

    // 文件名降序
    class DescendingNameComparator implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {
            // Reads the operands in swapped order, s2 first, and inverts the group numbers: CJK 4,
            // lowercase 3, digits 2, anything else 1. As in the ascending comparator, names must
            // be non-empty.
            JsonDatas s1 = (JsonDatas) o1;
            JsonDatas s2 = (JsonDatas) o2;
            char logogram0 = s2.getNodeName().charAt(0);
            char logogram1 = s1.getNodeName().charAt(0);
            char[] logogramArray = {logogram0, logogram1};
            String chinese0 = s2.getNodeName().substring(0, 1);
            String chinese1 = s1.getNodeName().substring(0, 1);
            String[] chineseArray = {chinese0, chinese1};
            int[] charCode = {1, 1};
            for (int i = 0; i < 2; i++) {
                if (chineseArray[i].matches("[\\u4e00-\\u9fbb]+")) {
                    charCode[i] = 4;
                } else if (logogramArray[i] >= 'a' && logogramArray[i] <= 'z') {
                    charCode[i] = 3;
                } else if (logogramArray[i] >= '1' && logogramArray[i] <= '9') {
                    charCode[i] = 2;
                } else {
                    charCode[i] = 1;
                }
            }
            // Group 1 here means both names start outside the three ranges. Such pairs go to the
            // Chinese-locale collator with s1 before s2.
            if (charCode[0] == 1 && charCode[1] == 1) {
                return Collator.getInstance(Locale.CHINESE).compare(s1.getNodeName(), s2.getNodeName());
            } else {
                if (charCode[0] == charCode[1]) {
                    // Within any other shared group s2 is compared with s1, which reverses
                    // code-point order. Across groups charCode[0] belongs to s2.
                    return s2.getNodeName().compareTo(s1.getNodeName());
                } else {
                    return charCode[0] - charCode[1];
                }
            }
        }
    }
    /* 数组排序结束 */

}
