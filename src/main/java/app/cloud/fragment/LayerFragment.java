/*
 * Shows one level of a remote folder tree in a swipeable list and runs create, rename, delete,
 * search and sort against the server through CouldServlet. Each server call runs on its own worker
 * thread and reports back through the handler, which updates items and the adapter on the main
 * thread. Navigation uses two stacks. parentGuids holds parent ids for going back and starts with
 * one seed entry; nodeNames holds folder names for the host's title. openShare pushes both,
 * onDataCleared pops nodeNames, and the msgRefresh that follows pops parentGuids. Selected rows
 * collect in checkedItems, and the host activity acts on them through the callback interfaces.
 */
package app.cloud.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralravo.solnevia.module_couldmanager.R;
import com.ralravo.solnevia.module_couldmanager.activitys.MainActivity;
import com.ralravo.solnevia.module_couldmanager.activitys.ShareActivity;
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

import app.cloud.ui.FileListAdapter;
import app.cloud.ui.ListDividerDecoration;
import app.geo.measure.DensityUtils;
import app.share.callback.ShareDataCallback;
import app.share.callback.ShareItemListener;
import app.share.callback.ShareListView;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Serves as the list adapter's item listener (toggleItem, openShare) and as the host's data
 * callback, so the activity drives the first load, back navigation and bulk deletes through this
 * fragment.
 */
public class LayerFragment extends Fragment implements View.OnClickListener, ShareItemListener, ShareDataCallback {
    /**
     * The adapter holds this same list, so it is always emptied and refilled in place, never
     * reassigned after initViews.
     */
    public List<JsonDatas> items;
    /**
     * Back stack of parent ids. Entry 0 is the seed taken from currentParentGuid, and
     * onDataCleared loads an entry only while the size is above 1.
     */
    public List<String> parentGuids;
    /**
     * Names of the opened folders, one per level below the root. The top one is sent to the host
     * as the title through onShareDeleted, and an empty string means the root.
     */
    public List<String> nodeNames;
    /**
     * Id of the folder being shown. Null means the root layer MainActivity.layerGuid, which is
     * where new folders and reloads then go.
     */
    public String currentGuid;
    /**
     * Rows the user has ticked, matched by guid when they are removed or unticked.
     */
    public List<JsonDatas> checkedItems;
    public ImageView searchDeleteButton;
    public EditText searchKey;
    public ConstraintLayout searchBar;
    public FileListAdapter adapter;
    public TextView tool1Button;
    public TextView tool2Button;
    public TextView tool3Button;
    public TextView tool4Button;
    public View searchHelperButton;
    public ShareListView host;
    public String currentParentGuid;
    public View rootView;
    public List<JsonDatas> pendingItems;
    public SwipeMenuRecyclerView recyclerView;
    public SwipeMenuCreator swipeMenuCreator;
    /**
     * Set in onLoadStart. Search results with this guid are dropped so the root never shows up as
     * a hit.
     */
    public String rootGuid = "";
    public CustomDialog progressDialog;
    /**
     * Codes for the what field of handler messages, one per kind of worker result.
     */
    public final int msgRefresh = 1;
    public final int msgCreateFolder = 2;
    public final int msgDelete = 3;
    public final int msgRename = 4;
    public final int msgSearch = 5;
    public final int msgDismissDialog = 6;
    /**
     * Picks the comparator for the next tool1 click and flips on every click, so clicks alternate
     * between the two orders.
     */
    public boolean sortAscending = true;
    /**
     * True from onDataCleared until the resulting msgRefresh or msgDismissDialog. While it is set,
     * loadChildNodes shows no dialog and msgRefresh pops parentGuids.
     */
    public boolean isLoading = false;
    public LayerFragment() {
        // Required empty public constructor
    }


    /**
     * A Handler built without a Looper binds to the thread that constructs the fragment, which is
     * the main thread in normal fragment use, so every worker result is applied there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == msgRefresh) {
                // A null obj leaves the list unchanged but still runs the dialog, back-stack and
                // title steps below.
                if (msg.obj != null) {
                    if (items.size() != 0)
                        items.clear();
                    items.addAll((List<JsonDatas>) msg.obj);
                }
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // During back navigation, drops the parent id of the level just reached, so the
                // next back step goes one level higher.
                if (isLoading) {
                    if (parentGuids.size() > 0)
                        parentGuids.remove(parentGuids.size() - 1);
                    isLoading = false;
                }
                // Resends the title after each load: the open folder's name, or an empty string at
                // the root.
                if (nodeNames.size() > 0)
                    host.onShareDeleted(nodeNames.get(nodeNames.size() - 1));
                else
                    host.onShareDeleted("");
                adapter.notifyDataSetChanged();
            } else if (msg.what == msgCreateFolder) {
                // arg1 is the parsed server result code, and 1 is success. The reload targets the
                // folder shown, or the root when currentGuid is null or empty.
                if (msg.arg1 == 1) {
                    if (currentGuid != null && !currentGuid.equals("")) {
                        loadChildNodes(currentGuid);
                    }
                    else
                        loadChildNodes(MainActivity.layerGuid);
                    Toast.makeText(getActivity(), "创建文件夹成功", Toast.LENGTH_SHORT).show();
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), "创建文件夹失败", Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == msgDelete) {
                // On success the list itself is reloaded by deleteNode's worker. Here only the
                // host is notified through onLoadMore.
                if (msg.arg1 != 1) {
                    Toast.makeText(getActivity(), "删除文件失败", Toast.LENGTH_SHORT).show();
                } else {
                    host.onLoadMore();
                    adapter.notifyDataSetChanged();
                }
            } else if (msg.what == msgRename) {
                // Only a failure is shown. renameNode reloads the list itself after the call.
                if (msg.arg1 != 1) {
                    Toast.makeText(getActivity(), "重命名失败", Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == msgSearch) {
               // On success obj carries the results, on failure the server's result message,
               // which is shown as-is.
               if (msg.arg1 == 1) {
                   items.clear();
                   items.addAll((List<JsonDatas>) msg.obj);
                   adapter.notifyDataSetChanged();
               } else {
                   String domain = msg.obj.toString();
                   Toast.makeText(getActivity(), domain, Toast.LENGTH_SHORT).show();
               }
            }
            else if (msg.what == msgDismissDialog) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // A failed load ends a back navigation as well, so the next load neither skips
                // its dialog nor pops parentGuids.
                isLoading = false;
            }
        }
    };
    //权限监听
    public RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
            // Request code 102 is the camera request started by the tool3 button. The dialog's
            // buttons resume or cancel that pending request.
            if (requestCode == 102) {
                AlertDialog.newBuilder(getActivity())
                        .setTitle("友情提醒")
                        .setMessage("你已拒绝过相机权限，沒有相机权限无法调用相机，是否赋予权限！")
                        .setPositiveButton("给你权限", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                rationale.resume();
                            }
                        })
                        .setNegativeButton("就是不给", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                rationale.cancel();
                            }
                        }).show();
            }

        }
    };
    //处理权限结果
    public PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // Once camera permission is granted, sets MainActivity.firstLaunch and opens
            // ShareActivity.
            if (requestCode == 102) {
                MainActivity.firstLaunch = true;
                Intent intent = new Intent(getActivity(), ShareActivity.class);
                startActivity(intent);
            }

        }
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 102) {
                // A permanent denial opens the library's settings dialog. An ordinary denial only
                // shows a toast.
                if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                    AndPermission.defaultSettingDialog(getActivity(), 400).show();
                } else {
                    Toast.makeText(getActivity(),"对不起没有对应权限，无法调用相机", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    //同名节点追加时间后缀并重命名
    private void renameDuplicateNodes(JsonResult result) {
        // For each entry this counts how many entries share its name and remembers the last match.
        // With two or more, the last match gets a suffix of the current hour, minute and second
        // joined without padding. For example, two nodes named "a" at 9:05:07 become "a" and
        // "a_957". Names are changed in place and on the server, and the list itself is not
        // restructured, so the for-each loop stays valid.
        List<JsonDatas> items = result.getDatas();
        for (JsonDatas item : items) {
            String nodeName = item.getNodeName();
            int i = 0;
            int index = 0;
            for (int j = 0; j < items.size(); j++) {
                if (nodeName.equals(items.get(j).getNodeName())) {
                    i++;
                    index = j;
                }
            }
            // A count of 1 means the entry only matched itself.
            if (i > 1) {
                JsonDatas duplicateNode = items.get(index);
                String nodeId = duplicateNode.getGuid();
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                duplicateNode.setNodeName(nodeName + "_" + hour + minute + second);
                // Renamed here without a reload, which would rename again.
                sendRename(nodeId, nodeName + "_" + hour + minute + second);
            }
        }
    }

    /**
     * Removes a node on the server, reports the code as msgDelete, then reloads the parent on the
     * same worker thread, but only when the code is "1".
     */
    private void deleteNode(String nodeId, String parentId) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = msgDelete;
                String resultCode = "";
                try {
                    JsonResult result = CouldServlet.removeNode(nodeId);
                    // A null result throws NullPointerException, which is caught so that arg1
                    // stays 0 and the main thread sees a failure.
                    resultCode = result.getResultCode().toString();
                    if (!resultCode.equals(""))
                        message.arg1 = Integer.parseInt(resultCode);
                } catch (IOException | NullPointerException e) {
                    message.arg1 = 0;
                    e.printStackTrace();
                }
                handler.sendMessage(message);

                if (resultCode.equals("1")) {
                    // If the deleted node was the open folder, the view falls back to the root for
                    // later creates and reloads.
                    if (nodeId.equals(currentGuid))
                        currentGuid = null;
                    loadChildNodes(parentId);
                }
            }
        });
        thread.start();
    }

    /**
     * Reads the guid, parent and name at the clicked position and opens the rename dialog. The
     * parent is passed so renameNode can reload that folder.
     */
    private void renameItem(int position) {
        String nodeId = items.get(position).getGuid();
        String parentGuid = items.get(position).getParentGuid();
        showRenameDialog(items.get(position).getNodeName(), nodeId, parentGuid);
    }

    /**
     * The adapter wraps the shared items list, with this fragment as its listener, so list changes
     * show up after a notify call. The divider decoration is added on every call.
     */
    private void initRecyclerView() {
        recyclerView.removeAllViews();
        adapter = new FileListAdapter(items, false);
        adapter.setItemListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.smoothOpenRightMenu(0);
        recyclerView.smoothOpenRightMenu(1);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setLongPressDragEnabled(false);
        recyclerView.addItemDecoration(new ListDividerDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.divider_bg));
    }

    /**
     * The right swipe menu has two entries, added in order, so menuPosition 0 is rename and 1 is
     * delete. The menu needs the recyclerView from initViews, and the adapter is set up last.
     */
    private void initSwipeMenu() {
        swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {

                SwipeMenuItem renameItem = new SwipeMenuItem(getContext())
                        .setBackgroundColor(getResources().getColor(R.color.renameGray))
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setText("重命名")
                        .setWidth(DensityUtils.dpToPx(getContext(), 85.0F))
                        .setHeight(DensityUtils.dpToPx(getContext(), 50.0F));
                rightMenu.addMenuItem(renameItem);
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())    // 各种文字和图标属性设置。
                        .setBackgroundColor(getResources().getColor(R.color.deleteRed))
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setWidth(DensityUtils.dpToPx(getContext(), 70.0F))
                        .setHeight(DensityUtils.dpToPx(getContext(), 50.0F));
                rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
            }
        };
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // A ticked row is first unticked through its check view, the same path openShare
                // uses, so the selection does not keep a node that is being renamed or deleted.
                if (items.get(adapterPosition).getIsChecked()) {
                    recyclerView.getLayoutManager().findViewByPosition(adapterPosition).findViewById(R.id.item_check_linear).callOnClick();
                }
                if (menuPosition == 0) {
                    renameItem(adapterPosition);
                } else if (menuPosition == 1) {
                    deleteItem(adapterPosition);
                }

                // The menu is closed after each action, whichever entry was tapped.
                recyclerView.smoothCloseMenu();
            }
        });
        initRecyclerView();
    }

    //初始化布局部件
    private void initViews() {
        // Builds fresh state for every new view: empty lists, and a parentGuids seeded with
        // currentParentGuid, which is null on first creation.
        items = new ArrayList<JsonDatas>();
        if (items.size() > 0)
            items.clear();
        parentGuids = new ArrayList<>();
        nodeNames = new ArrayList<>();
        parentGuids.add(currentParentGuid);
        checkedItems = new ArrayList<JsonDatas>();
        tool1Button = rootView.findViewById(R.id.layer_tool1);
        tool1Button.setOnClickListener(this);
        tool2Button = rootView.findViewById(R.id.layer_tool2);
        tool2Button.setOnClickListener(this);
        tool3Button = rootView.findViewById(R.id.layer_tool3);
        tool3Button.setOnClickListener(this);
        tool4Button = rootView.findViewById(R.id.layer_tool4);
        tool4Button.setOnClickListener(this);
        searchBar = rootView.findViewById(R.id.layer_search_tool);
        searchHelperButton = rootView.findViewById(R.id.layer_search_helper);
        searchHelperButton.setOnClickListener(this);
        searchKey = rootView.findViewById(R.id.layer_search_key);
        searchDeleteButton = rootView.findViewById(R.id.layer_search_delete);
        searchDeleteButton.setOnClickListener(this);
        // The swipe menu and adapter depend on this view, so initSwipeMenu must run after it is
        // found.
        recyclerView = rootView.findViewById(R.id.main_draw_recycler);
        initSwipeMenu();
    }

    /**
     * Creates a folder on the server on a worker thread and posts the parsed result code as
     * msgCreateFolder. The handler then reloads the list.
     */
    private void createFolder(FolderStructure folder) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = msgCreateFolder;
                JsonResult result = null;
                try {
                    result = CouldServlet.newFolder(folder);
                    // If newFolder returns null, the NullPointerException is caught here and arg1
                    // becomes 0.
                    message.arg1 = Integer.parseInt(result.getResultCode());
                } catch (IOException | NullPointerException e) {
                    message.arg1 = 0;
                    e.printStackTrace();
                }
                handler.sendMessage(message);
            }
        });
        thread.start();
    }

    private void deleteItem(int position) {
        deleteNode(items.get(position).getGuid(), items.get(position).getParentGuid());
    }

    /**
     * The progress dialog is skipped during back navigation (isLoading). The loading code posts the
     * new items with msgRefresh, which replaces the list on the main thread. If the query fails or
     * the data access throws a null or index error, the dialog is only dismissed.
     */
    private void loadChildNodes(String nodeId) {
        if (!isLoading) {
            if (progressDialog == null) {
                progressDialog = new CustomDialog.Builder(getActivity())
                        .setMessage("正在加载，请稍后")
                        .setContentView(new ProgressBar(getActivity())).create();
            }

            // Shown on the UI thread, because the reloads after a rename or a delete call this
            // from worker threads.
            if (!progressDialog.isShowing())
                handler.post(progressDialog::show);
        }
        // A null nodeId starts no query, though the dialog above may already have been posted.
        if (nodeId != null) {

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    JsonResult result = null;
                    try {
                        // Blocking network call. A failure leaves result null, which goes to the
                        // dismiss branch below.
                        result =  CouldServlet.queryChildNode(nodeId, null, null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (result != null) {
                        // One reload at a time prepares the list: a tab's first load, its onResume
                        // load and the reload after a rename can arrive together.
                        synchronized (LayerFragment.this) {
                            // items is replaced on the main thread by msgRefresh, so a failure
                            // inside the try leaves the list as it was.
                            try {
                                renameDuplicateNodes(result);
                                handler.sendMessage(handler.obtainMessage(msgRefresh, result.getDatas()));
                            } catch (NullPointerException e) {
                                handler.sendEmptyMessage(msgDismissDialog);
                            } catch (ArrayIndexOutOfBoundsException e) {
                                handler.sendEmptyMessage(msgDismissDialog);
                            }
                        }
                    } else {
                        handler.sendEmptyMessage(msgDismissDialog);
                    }

                }
            });
            thread.start();
        }
    }

    private void showRenameDialog(String nodeName, String nodeId, String parentGuid) {

        // The name loses ".zip", then is split on dots. "map.kml.zip" becomes "map" and "kml", and
        // typing "roads" saves "roads.kml.zip". Other names are saved exactly as typed, for
        // example "photo.jpg" renamed to "pic" becomes "pic".
        String[] split = nodeName.replace(".zip", "").split("\\.");
        String name;
        String exList;
        CustomDialog dialog;
        if (split.length>1) {
            name = split[0];
            exList= split[1];
        } else {
            name = split[0];
            exList = "";
        }
        final EditText edit_text = new EditText(getContext());
        edit_text.setTextColor(Color.BLACK);
        edit_text.setSingleLine(true);

        dialog = new CustomDialog.Builder(getContext())
                .setMessage(name + "将会被修改为以下输入的内容")
                .setContentView(edit_text)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = edit_text.getText().toString();
                        // An empty entry shows a toast and returns before any server call.
                        if (text.equals("")) {
                            Toast.makeText(getContext(), "新名称不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The suffix is added back only for names that ended in ".zip".
                        if (nodeName.endsWith(".zip")){
                            if (!exList.equals("")) {
                                text += "."+exList+".zip";
                            } else {
                                text +=".zip";
                            }
                        }
                        if (text.equals("")) {
                            Toast.makeText(getContext(), "新名称不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        renameNode(nodeId, text, parentGuid);
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    //重命名文件节点
    private void renameNode(String nodeId, String newName, String parentGuid) {
        // Renames and then reloads the parent on one worker thread, so the reload only starts
        // after the rename call has returned.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                sendRename(nodeId, newName);
                loadChildNodes(parentGuid);
            }
        });
        thread.start();
    }

    /**
     * Renames the node on the server and reports the result code as msgRename. It blocks, so it
     * runs on a worker thread.
     */
    private void sendRename(String nodeId, String newName) {
        Message message = new Message();
        message.what = msgRename;
        try {
            // A null result or result code throws NullPointerException, which is caught below and
            // reported as arg1 0. An empty code also leaves arg1 at its default of 0.
            String resultCode = CouldServlet.reNameFile(nodeId, newName).getResultCode();
            if (!resultCode.equals(""))
                message.arg1 = Integer.parseInt(resultCode);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            message.arg1 = 0;
        }
        handler.sendMessage(message);
    }

    /**
     * Searches by keyword on a worker thread. onClick passes page "1" with size "100". The outcome
     * is posted as msgSearch: on success the filtered list, otherwise the server message.
     */
    private void searchNodes(String keyWords, String startPage, String pageSize) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                JsonResult result = null;
                // Starts at "0" so the parseInt below still gives a failure code when the request
                // throws before any code is read.
                String resultCode = "0";
                try {
                    result = CouldServlet.searchNode(keyWords, "", "", startPage, pageSize, 1);
                    resultCode = result.getResultCode();

                } catch (IOException | NullPointerException e) {
                }
                Message message = new Message();
                message.what = msgSearch;
                // On a failed request this is an empty string, so the toast in the handler is
                // blank.
                message.obj = result != null ? result.getResultMsg() : "";
                //将查询的结果显示到列表: items is replaced on the main thread by msgSearch
                if (result != null && resultCode.equals("1")) {
                    List<JsonDatas> found = new ArrayList<>();
                    List<JsonDatas> datas = result.getDatas();
                    for (JsonDatas item : datas) {
                        // Drops the root layer's own node, matched against rootGuid from
                        // onLoadStart.
                        if (!item.getGuid().equals(rootGuid))
                            found.add(item);
                    }
                    message.obj = found;
                }
                message.arg1 = Integer.parseInt(resultCode);
                handler.sendMessage(message);
            }
        });
        thread.start();
    }

    @Override
    public void toggleItem(int position) {
        // Positions at or beyond the list size are ignored.
        if (position < items.size()) {
            JsonDatas item = items.get(position);
            boolean isChecked = item.getIsChecked();
            isChecked = !isChecked;
            item.setIsChecked(isChecked);
            adapter.notifyItemChanged(position);
            if (isChecked) {
                checkedItems.add(item);
            } else {
                // Removes entries by guid while walking backwards, so a removal does not shift
                // entries not yet checked.
                for (int i = checkedItems.size() - 1; i >= 0; i--) {
                    if (checkedItems.get(i).getGuid().equals(items.get(position).getGuid())) {
                        checkedItems.remove(i);
                    }
                }
            }
            // The host receives the whole current selection after each toggle, not only the
            // changed row.
            host.onDatasAppended(checkedItems, true);
            MainActivity.firstLaunch = true;
        }
    }

    @Override
    public void openShare(int position) {

        // An out-of-range position from a stale click is swallowed and does nothing.
        try {
            int nodeType = items.get(position).getNodeType();
            // Node types 1 and 3 are opened as folders and become current. The parent id is pushed
            // for back navigation, null falling back to the root layer, and the name is pushed for
            // the title. Other types toggle selection through their check view.
            if (nodeType == 1 || nodeType == 3) {
                // The folder becomes current, and its parent and name are pushed as one level.
                // onDataCleared and msgRefresh later pop this level.
                currentGuid = items.get(position).getGuid();
                currentParentGuid = items.get(position).getParentGuid();
                if (currentParentGuid == null) {
                    currentParentGuid = MainActivity.layerGuid;
                }
                parentGuids.add(currentParentGuid);
                nodeNames.add(items.get(position).getNodeName());
                loadChildNodes(currentGuid);
                // The host is told the view changed, while the child load continues on its worker
                // thread.
                host.onRefresh();

            } else {
                // Clicks the row's check view instead of calling toggleItem directly, so the row's
                // own click handling runs.
                View view = recyclerView.getLayoutManager().findViewByPosition(position);
                View checkLinear = view.findViewById(R.id.item_check_linear);
                checkLinear.callOnClick();
                adapter.notifyItemChanged(position);
            }
        } catch (IndexOutOfBoundsException e) {
        }
    }

    @Override
    public void onRefreshDone() {
        // Deletes every selected node. Each delete runs on its own thread and reloads its parent
        // on success. checkedItems itself is not cleared here.
        for (JsonDatas curNode : checkedItems) {
            deleteNode(curNode.getGuid(), curNode.getParentGuid());
        }

    }

    @Override
    public void onShareCreated(String id, String parentId, String name) {
        // A node the host has just created opens straight into the rename dialog, with its own id
        // and parent.
        showRenameDialog(name, id, parentId);
    }

    @Override
    public void onLoadStart() {
        // Saves the root id for the search filter. Nothing is loaded while the host has no layer
        // id.
        rootGuid = MainActivity.layerGuid;
        if (rootGuid != null) {
            loadChildNodes(rootGuid);
        }
    }

    @Override
    public void onLoadFailed() {
        // Unticks every shown row that is in the selection, repainting each row, and then empties
        // the selection.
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

    @Override
    public void onDatasLoaded(List<JsonDatas> datas) {

    }

    @Override
    public void onDataCleared() {
        // Back navigation. The flag makes loadChildNodes skip its dialog and makes msgRefresh pop
        // parentGuids. For example, after opening A from root R and then B, parentGuids is [seed,
        // R, A] and nodeNames is ["A", "B"]. The first back loads A and shows the title "A", and
        // the refresh leaves [seed, R]. The next back loads R and shows an empty title.
        isLoading = true;
        int parentIds = parentGuids.size();

        // With more than the seed entry, the top parent id is loaded. Otherwise the root layer is
        // loaded. The loaded level becomes current. Reaching the root also hides and clears the
        // search bar.
        if (parentGuids != null && parentIds > 1) {
            String nodeId = parentGuids.get(parentIds - 1);
            currentGuid = nodeId;
            loadChildNodes(nodeId);
            // Back at the root layer, the search bar is hidden and cleared.
            if (nodeId.equals(MainActivity.layerGuid) && searchBar.getVisibility() == View.VISIBLE) {

                searchKey.setText("");
                searchBar.setVisibility(View.GONE);
            }

        }
        else {
            if (searchBar.getVisibility() == View.VISIBLE) {

                searchKey.setText("");
                searchBar.setVisibility(View.GONE);
            }
            currentGuid = null;
            loadChildNodes(MainActivity.layerGuid);
        }
        // Pops the name of the level left and shows the next one down, or an empty title once the
        // stack is empty.
        if (nodeNames.size() > 1) {
            nodeNames.remove(nodeNames.size() - 1);
            host.onShareDeleted(nodeNames.get(nodeNames.size() - 1));
        }
        else if (nodeNames.size() > 0) {
            nodeNames.remove(nodeNames.size() - 1);
            host.onShareDeleted("");
        }
    }

    @Override
    public void onAttach(Context context) {
        // The host activity must implement ShareListView, or this cast throws ClassCastException.
        host = (ShareListView) context;
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layer_tool1) {
            // Sorts the shared list in place and flips the flag, so the next click uses the other
            // comparator.
            if (sortAscending) {
                Comparator comparator = new AscNameComparator();
                Collections.sort(items, comparator);
                sortAscending = false;
            } else {
                Comparator comparator = new DescNameComparator();
                Collections.sort(items, comparator);
                sortAscending = true;
            }
            adapter.notifyDataSetChanged();
        } else if (id == R.id.layer_tool2) {
            final EditText edit_text = new EditText(getContext());
            edit_text.setTextColor(Color.BLACK);
            edit_text.setSingleLine(true);
            CustomDialog dialog = new CustomDialog.Builder(getContext())
                    .setMessage("请输入新建文件夹的名称")
                    .setContentView(edit_text)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // An empty entry creates a folder with a default name and is not
                            // rejected.
                            String text = edit_text.getText().toString();
                            if (text.equals("")) {
                                text = "新建文件夹";
                            }
                            FolderStructure folder = new FolderStructure();
                            folder.setNodeName(text);
                            // The new folder goes into the open folder, or into the root layer
                            // when none is open. Node type "1" is one of the types that openShare
                            // opens as a folder.
                            if (currentGuid == null) {
                                folder.setParentGuid(MainActivity.layerGuid);
                            } else
                                folder.setParentGuid(currentGuid);
                            folder.setNodeType("1");
                            createFolder(folder);
                            adapter.notifyDataSetChanged();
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
            // Asks for camera permission with request code 102. The two listeners above handle the
            // rationale and the result.
            AndPermission.with(this).requestCode(102).permission(Permission.CAMERA)
                    .rationale(rationaleListener)
                    .callback(permissionListener)
                    .start();
        } else if (id == R.id.layer_tool4) {
            if (searchBar.getVisibility() == View.GONE) {
                searchKey.setText("");
                searchBar.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.layer_search_helper) {
            String keyWords = searchKey.getText().toString();
            // Searches only on a non-empty keyword, fetching one page of up to 100 results.
            if (!keyWords.equals("")) {
                searchNodes(keyWords, String.valueOf(1), String.valueOf(100));
            } else {
                Toast.makeText(getActivity(), "搜索内容无效", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.layer_search_delete) {
            if (searchBar.getVisibility() == View.VISIBLE) {
                searchKey.setText("");
                searchBar.setVisibility(View.GONE);
            }
            // Clearing the search returns to the root layer and empties the title stack.
            // parentGuids is cut back to its seed entry.
            nodeNames.clear();
            // Keeps only the seed entry, matching the state of a freshly created view.
            while (parentGuids.size() > 1)
                parentGuids.remove(parentGuids.size() - 1);
            host.onShareDeleted("");
            currentGuid = null;
            loadChildNodes(MainActivity.layerGuid);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The host activity must be a MainActivity, because it is cast directly and then given
        // this fragment as its file operator.
        rootView = inflater.inflate(R.layout.fragment_layer, container, false);
        MainActivity mainActivity = (MainActivity) getActivity();
        // The list is made before the host asks for the first load, which fills it on a worker
        // thread.
        initViews();
        mainActivity.setFileOperator(this);
        mainActivity.resetSelection();
        return rootView;
    }

    @Override
    public void onResume() {
        // Reloads the folder in view: the parent of the first shown item, else currentGuid, else
        // the top of the back stack, else the root layer. An empty currentGuid reloads nothing.
        if (items.size() > 0) {
            loadChildNodes(items.get(0).getParentGuid());
        } else if (currentGuid != null) {
            if (!currentGuid.equals("")) {
                loadChildNodes(currentGuid);
            }
        } else if (parentGuids.size() > 1) {
            loadChildNodes(parentGuids.get(parentGuids.size() - 1));
        } else {
            loadChildNodes(MainActivity.layerGuid);
        }
        // The host is notified each time the fragment resumes, whichever folder was reloaded.
        host.onLoadMore();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Empties all navigation and selection state and resets the title, so a later view starts
        // again from initViews at the root.
        parentGuids.clear();
        items.clear();
        nodeNames.clear();
        checkedItems.clear();
        currentGuid = null;
        host.onShareDeleted("");
        super.onDestroyView();
    }

    /**
     * Orders names by the class of their first character. CJK ideographs come first, then
     * lowercase ASCII letters, then '1' to '9', then everything else. Within a class, names are
     * ordered by the CJK collator or by String.compareTo. For example, "地图", "abc", "2019" and
     * "_x" sort in that order. An empty name throws from charAt(0).
     */
    public class AscNameComparator implements Comparator<JsonDatas> {
        @Override
        public int compare(JsonDatas o1, JsonDatas o2) {
            char[] c = new char[2];
            String[] str = new String[2];
            int[] n = new int[2];
            c[0] = o1.getNodeName().charAt(0);
            c[1] = o2.getNodeName().charAt(0);
            str[0] = o1.getNodeName().substring(0, 1);
            str[1] = o2.getNodeName().substring(0, 1);
            for (int i = 0; i < 2; i++) {

                // Only the first character is tested, so mixed names are classed by their first
                // character alone.
                if (str[i].matches("[\\u4e00-\\u9fbb]+")) {
                    n[i] = 1;
                } else if (c[i] >= 97 && c[i] <= 122) {
                    n[i] = 2;
                } else if (c[i] >= 49 && c[i] <= 57) {
                    n[i] = 3;
                } else {
                    n[i] = 4;
                }
            }
            // The collator orders CJK text by its CHINESE locale rules instead of by raw code
            // points.
            if (n[0] == 1 && n[1] == 1) {
                // 比较两个中文的时候
                return Collator.getInstance(java.util.Locale.CHINESE)
                        .compare(o1.getNodeName(), o2.getNodeName());
            } else if (n[0] == n[1]) {

                // Names in the same non-CJK class fall back to Unicode code-point order, so 'B'
                // sorts before 'a'.
                return o1.getNodeName().compareTo(o2.getNodeName());
            } else {
                // 按类别排序：汉字在前，其次字母，再次数字，其他在最后
                return n[0] - n[1];
            }
        }
    }

    /**
     * The operands are taken from o2 and the ranks are mirrored, so the class order for o1 and o2
     * ends up the same as in AscNameComparator, CJK first. Names within the CJK, letter and digit
     * classes come out in reversed code-point order. Names in the last class both get rank 1 and
     * are ordered by the collator, as with the other comparator.
     */
    public class DescNameComparator implements Comparator<JsonDatas> {

        @Override
        public int compare(JsonDatas o1, JsonDatas o2) {
            char[] c = new char[2];
            c[0] = o2.getNodeName().charAt(0);
            c[1] = o1.getNodeName().charAt(0);
            String[] str = new String[2];
            str[0] = o2.getNodeName().substring(0, 1);
            str[1] = o1.getNodeName().substring(0, 1);
            int[] n = new int[2];
            for (int i = 0; i < 2; i++) {
                if (str[i].matches("[\\u4e00-\\u9fbb]+")) {
                    n[i] = 4;
                } else if (c[i] >= 97 && c[i] <= 122) {
                    n[i] = 3;
                } else if (c[i] >= 49 && c[i] <= 57) {
                    n[i] = 2;
                } else {
                    n[i] = 1;
                }
            }
            if (n[0] == 1 && n[1] == 1) {
                return Collator.getInstance(java.util.Locale.CHINESE)
                        .compare(o1.getNodeName(), o2.getNodeName());
            } else if (n[0] == n[1]) {
                return o2.getNodeName().compareTo(o1.getNodeName());
            } else {
                // This difference is rank(o2) minus rank(o1). For example, o1 CJK (4) and o2
                // letter (3) give -1, so o1 still sorts first.
                return n[0] - n[1];
            }

        }
    }

}
