/*
 * Shows the current user's shares in a swipeable list and lets the user select, open or cancel
 * them. Network calls run on background threads through CouldServlet and post a Message to the
 * main-thread handler. On a load result the handler sets up the views, rebuilds shareInfos from
 * jsonDatas and refreshes the adapter; on a cancel result it refreshes or shows the server
 * message. Selection is kept both in each ShareInfo's checked flag and in checkedShares, and
 * toggleItem reports the list to the host through ShareSelectionListener. onAttach sets that
 * listener before onCreateView registers the fragment with MainActivity and starts the first load.
 */
package app.cloud.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralravo.solnevia.module_couldmanager.R;
import com.ralravo.solnevia.module_couldmanager.activitys.DataShareActivity;
import com.ralravo.solnevia.module_couldmanager.activitys.MainActivity;
import com.ralravo.solnevia.module_couldmanager.uitls.WrapContentLinearLayoutManager;
import com.ralravo.solnevia.module_uitls.bean.JsonDatas;
import com.ralravo.solnevia.module_uitls.bean.JsonResult;
import com.ralravo.solnevia.module_uitls.bean.ShareContent;
import com.ralravo.solnevia.module_uitls.bean.ShareInfo;
import com.ralravo.solnevia.module_uitls.httpuitl.CouldServlet;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import app.cloud.ui.ListDividerDecoration;
import app.cloud.ui.ShareAdapter;
import app.geo.measure.DensityUtils;
import app.share.callback.ShareBatchActions;
import app.share.callback.ShareItemListener;
import app.share.callback.ShareSelectionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends Fragment implements ShareItemListener, ShareBatchActions {

    private View rootView;
    /**
     * Entries from the last successful query, written on a worker thread and read by
     * buildShareList on the main thread.
     */
    private List<JsonDatas> jsonDatas = new ArrayList<>();
    /**
     * Rows shown by the adapter; positions passed to toggleItem and openShare index into this
     * list.
     */
    private List<ShareInfo> shareInfos = new ArrayList<>();
    private List<ShareContent> shareContents = new ArrayList<>();
    private ShareAdapter adapter;
    private SwipeMenuCreator menuCreator;
    private SwipeMenuRecyclerView recyclerView;
    /**
     * Each call to initViews replaces this with an empty list, so it starts empty after every load
     * result.
     */
    private List<ShareInfo> checkedShares;
    private ShareSelectionListener selectionListener;
    /**
     * Message codes that let handleMessage tell load results from cancel results.
     */
    private final int loadWhat = 1;
    private final int deleteWhat = 2;

    /**
     * This runs on every load result through initViews, so it rebuilds the adapter and adds
     * one more divider decoration on each call.
     */
    private void setupAdapter() {
        // Clears the old child views before the new adapter is attached.
        recyclerView.removeAllViews();
        // The adapter is handed shareInfos, and the handler calls notify methods after that list
        // changes.
        adapter = new ShareAdapter(shareInfos);
        // Row taps come back to toggleItem and openShare through ShareItemListener.
        adapter.setItemListener(this); // 设置Item监听
        recyclerView.setAdapter(adapter);
        recyclerView.smoothOpenRightMenu(0);
        // Vertical, not reversed, using the WrapContentLinearLayoutManager helper.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setLongPressDragEnabled(false); // 禁用长按拖动排序
        recyclerView.addItemDecoration(new ListDividerDecoration(getContext(), DividerItemDecoration.VERTICAL, R.drawable.divider_bg));
    }

    /**
     * Uses the unpaged query, so the whole list is loaded in one request.
     */
    private void loadShares() {
        fetchShares(); // 加载全部数据
    }

    private void setupMenu() {

        // One item is added to the right menu of every row, so menuPosition 0 is always the cancel
        // item.
        menuCreator = new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {

                // Width 70dp and height 50dp are converted to pixels for the current display
                // density.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                        .setBackgroundColor(getResources().getColor(R.color.renameGray))
                        .setText("\u53d6\u6d88\u5206\u4eab")
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setWidth(DensityUtils.dpToPx(getContext(), 70.0F))
                        .setHeight(DensityUtils.dpToPx(getContext(), 50.0F));
                rightMenu.addMenuItem(deleteItem);
            }
        };

        // The creator is set before setupAdapter attaches the adapter below.
        recyclerView.setSwipeMenuCreator(menuCreator);
        // 侧滑删除，如果不想则不设置
        recyclerView.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // Only position 0 exists, so other positions do nothing.
                switch (menuPosition) {
                    case 0:
                        // The row stays until shareInfos shrinks later on the main thread, and only
                        // if the server answers "1".
                        cancelShare(shareInfos.get(adapterPosition).getShareCode());   //调用取消分享
                        // The menu closes right away while the request is still running.
                        recyclerView.smoothCloseMenu();
                        break;
                }
            }
        });
        setupAdapter(); // 设置适配器adapter
    }

    private void initViews() {
        // Needs rootView, so this can only run after onCreateView has inflated the layout.
        recyclerView = rootView.findViewById(R.id.item_shareFragment_recycler);
        checkedShares = new ArrayList<>(); // 选中项集合
        setupMenu();
    }

    /**
     * 获取数据
     */
    private void fetchShares() {
        // The request runs off the main thread, since Android blocks network calls on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonResult queryMyShareResult = CouldServlet.queryMyShare();
                    String reCode = queryMyShareResult.getResultCode();
                    String reMessage = queryMyShareResult.getResultMsg();
                    // On result code "1" the data is stored here, and the handler rebuilds the list
                    // on the main thread before it refreshes the adapter.
                    if (reCode.equals("1")) {
                        jsonDatas = queryMyShareResult.getDatas();
                    }
                    Message msg = new Message();
                    msg.what = loadWhat;
                    msg.obj = reMessage;
                    // An empty code leaves arg1 at 0, which the handler treats as failure and
                    // shows the message; a code such as "1" becomes arg1 1.
                    if (!reCode.equals("")) {
                        msg.arg1 = Integer.parseInt(reCode);
                    }
                    // The handler was created on the thread that built the fragment, so
                    // handleMessage runs there.
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Same flow as fetchShares but passes a page index and size; only IOException is caught here,
     * so other exceptions end the thread.
     */
    private void fetchSharesPage(int pageIndex, int pageSize) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonResult queryMyShareResult = CouldServlet.queryMyShare(pageIndex, pageSize);
                    String reCode = queryMyShareResult.getResultCode();
                    String reMessage = queryMyShareResult.getResultMsg();
                    if (reCode.equals("1")) {
                        jsonDatas = queryMyShareResult.getDatas();
                    }
                    Message msg = new Message();
                    msg.what = loadWhat;
                    msg.obj = reMessage;
                    if (!reCode.equals("")) {
                        msg.arg1 = Integer.parseInt(reCode);
                    }
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void cancelShare(String shareCode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null code starts no request and sends no message.
                if (shareCode != null) {
                    try {
                        // The code string is sent as is; it may hold several codes separated by
                        // commas, as the split below shows.
                        JsonResult cancelShareResult = CouldServlet.cancelShare(shareCode);
                        String reCode = cancelShareResult.getResultCode();
                        String reMessage = cancelShareResult.getResultMsg();
                        Message msg = new Message();
                        msg.obj = reMessage;
                        int flag = 0;  // 被移除项的位置


                        // An empty code leaves arg1 at 0, so the handler shows the message as a
                        // toast.
                        if (!reCode.equals("")) {
                            msg.arg1 = Integer.parseInt(reCode);
                            if (reCode.equals("1")) {
                                // The local list is changed on the main thread, before the
                                // handler redraws the whole list; flag stays 0.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // For "a,b" the rows whose code is a or b are taken out of
                                        // shareInfos.
                                        String[] split = shareCode.split(",");
                                        for (String code : split) {
                                            for (int i = 0; i < shareInfos.size(); i++) {
                                                ShareInfo shareInfo = shareInfos.get(i);
                                                if (shareInfo.getShareCode().equals(code)) {
                                                    shareInfos.remove(i);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }

                        msg.what = deleteWhat;
                        msg.arg2 = flag;
                        handler.sendMessage(msg);
                    } catch (IOException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what tells the two result kinds apart; other values are ignored.
            if (msg.what == loadWhat) {

                String reMessage = msg.obj.toString();
                // A result of 1 means success; any other value shows the server message as a
                // toast.
                // Views are set up on every load result, so adapter exists once the first load
                // returns.
                initViews(); // 初始化View
                if (msg.arg1 == 1) {
                    buildShareList();
                    adapter.notifyDataSetChanged(); //刷新列表
                } else {
                    Toast.makeText(getContext(), reMessage, Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == deleteWhat) {
                String reMessage = msg.obj.toString();
                // The rows were already taken out by the runnable posted in cancelShare, so a full
                // refresh is enough.
                if (msg.arg1 == 1) {
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getContext(), reMessage, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * 生成分享列表数据
     */
    private void buildShareList() {
        // Rebuilds from scratch, so rows from an earlier load don't remain.
        shareInfos.clear();
        // The loop variable hides the field, so inside the loop jsonDatas means the current entry.
        for (JsonDatas jsonDatas : jsonDatas) {
            ShareInfo shareInfo = jsonDatas.getShareInfo();
            // Entries without a ShareInfo are skipped.
            if (shareInfo != null) {
                List<ShareContent> shareContentList = jsonDatas.getShareContent();
                // The row name comes from the first content node; for three entries, one without
                // info and one with no content, one row is shown and one cancel request is sent.
                if (shareContentList.size() > 0) {
                    ShareContent shareContent = shareContentList.get(0);
                    shareInfo.setShareName(shareContent.getNodeName());
                    shareInfos.add(shareInfo);
                } else {
                    // 数据为空取消此分享
                    cancelShare(shareInfo.getShareCode());
                }
            }
        }
    }

    /**
     * Item点击选中取消
     */
    @Override
    public void toggleItem(int position) {
        // The position indexes shareInfos, so it has to match the adapter's current rows.
        ShareInfo shareInfo = shareInfos.get(position);
        shareInfo.setIsChecked(!shareInfo.getIsChecked());
        // Only this row is redrawn.
        adapter.notifyItemChanged(position);
        if (shareInfo.getIsChecked()) {
            checkedShares.add(shareInfo);
        } else {
            // Matches by share code, not by object, to find the entry to take out.
            for (int i = 0; i < checkedShares.size(); i++) {
                if (checkedShares.get(i).getShareCode().equals(shareInfos.get(position).getShareCode())) {
                    checkedShares.remove(i);
                }
            }
        }
        // The whole checked list is passed after every toggle; selectionListener comes from
        // onAttach.
        selectionListener.onSelectionChanged(checkedShares);
    }

    /**
     * Item点击跳转分享详情
     */
    @Override
    public void openShare(int position) {
        String shareCode = shareInfos.get(position).getShareCode();
        Intent intent = new Intent(getActivity(), DataShareActivity.class);
        // DataShareActivity receives the code under the key "shareCode".
        intent.putExtra("shareCode", shareCode);
        startActivity(intent);
    }

    /**
     * 点击全选
     */
    @Override
    public void selectAll() {
        // Both branches add the row, so checkedShares ends with every row of shareInfos in their
        // order.
        checkedShares.clear();
        for (ShareInfo shareInfo : shareInfos) {
            if (!shareInfo.getIsChecked()) {
                shareInfo.setIsChecked(true);
                checkedShares.add(shareInfo);
            } else {
                checkedShares.add(shareInfo);
            }
        }
        // All rows change, so the whole list is redrawn.
        adapter.notifyDataSetChanged();
    }

    /**
     * 点击反选
     */
    @Override
    public void invertSelection() {
        // If A is checked and B is not, afterwards A is unchecked, B is checked and checkedShares
        // holds only B.
        checkedShares.clear();
        for (ShareInfo shareInfo : shareInfos) {
            if (shareInfo.getIsChecked()) {
                shareInfo.setIsChecked(false);
            } else {
                shareInfo.setIsChecked(true);
                checkedShares.add(shareInfo);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * This fragment does nothing for this batch action.
     */
    @Override
    public void onEmptyAction() {
    }

    @Override
    public void deleteSelected() {
        // Codes are copied first because each successful cancel later changes shareInfos.
        // One request is started per share.
        int totalShare = checkedShares.size();
        String shareCodes[] = new String[totalShare];
        for (int i = 0; i < checkedShares.size(); i++) {
            shareCodes[i] = checkedShares.get(i).getShareCode();
        }
        // Each code gets its own request, so each result brings its own refresh or toast.
        for (int j = 0; j < totalShare; j++) {
            cancelShare(shareCodes[j]);
        }
    }

    @Override
    public void onAttach(Context context) {
        // The host context must implement ShareSelectionListener, or this cast throws
        // ClassCastException.
        selectionListener = (ShareSelectionListener) context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container.
        rootView = inflater.inflate(R.layout.fragment_share, container, false);
        ((MainActivity) getActivity()).setSelectionController(this); //传递批量操作的监听给MainActivity
        // The returned view is still empty; rows appear once the background query answers.
        loadShares(); // 加载数据
        return rootView;
    }


    @Override
    public void clearSelection() {
        // Unchecks every row, empties checkedShares and redraws once.
        for (ShareInfo shareInfo : shareInfos) {
            if (shareInfo.getIsChecked()) {
                shareInfo.setIsChecked(false);
            }
        }
        checkedShares.clear();
        adapter.notifyDataSetChanged();
    }
}
