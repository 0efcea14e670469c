/*
 * Lists the current user's shares, lets them be selected and cancels them on the server.
 * onCreateView starts a worker thread that queries the shares, fills shareInfos and posts a query
 * message. The Handler then sets up the swipe-menu RecyclerView on the main thread. Cancelling,
 * from a row's swipe menu or from cancelSelectedShares, goes through cancelShares on its own
 * thread. That thread posts a cancel message whose handling drops matching entries and refreshes
 * the adapter. selectedShares and adapter are created only when a successful query message is
 * handled, so the selection methods rely on that having happened first.
 */
package com.ralravo.solnevia.module_couldmanager.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralravo.solnevia.module_couldmanager.R;
import com.ralravo.solnevia.module_couldmanager.adapter.DividerItemDecoration;
import com.ralravo.solnevia.module_couldmanager.adapter.ShareInfoAdapter;
import com.ralravo.solnevia.module_couldmanager.activitys.DataShareActivity;
import com.ralravo.solnevia.module_couldmanager.activitys.MainActivity;
import com.ralravo.solnevia.module_couldmanager.listener.CheckedItemsListener;
import com.ralravo.solnevia.module_couldmanager.listener.SelectionListener;
import com.ralravo.solnevia.module_couldmanager.listener.ShareFragmentListener;
import com.ralravo.solnevia.module_couldmanager.uitls.DensityUtil;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends Fragment implements CheckedItemsListener, ShareFragmentListener {
    /**
     * Raw result list from the query; it is reassigned only in the query thread.
     */
    List<JsonDatas> jsonDatas = new ArrayList<>();
    /**
     * Rows shown by the adapter, which is built on this same list, so changes here appear after a
     * notify call.
     */
    List<ShareInfo> shareInfos = new ArrayList<>();
    private List<ShareContent> shareContents = new ArrayList<>();
    ShareInfoAdapter adapter;
    SwipeMenuRecyclerView recyclerView;
    private View rootView;
    private SwipeMenuCreator menuCreator;
    private SelectionListener selectionListener;
    /**
     * Selected subset of shareInfos, kept alongside each entry's isChecked flag; it is null until
     * the first successful query message.
     */
    private List<ShareInfo> selectedShares;
    /**
     * Values of Message.what that route each worker thread's result inside handleMessage.
     */
    private final int queryMessageCode = 1;
    private final int cancelMessageCode = 2;

    /**
     * A Handler made without a Looper argument binds to the constructing thread's looper, normally
     * the main thread, so the view work in handleMessage runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case queryMessageCode:
                    // obj carries the server's result message, which is shown as a toast on
                    // failure.
                    String s = msg.obj.toString();
                    // arg1 holds the parsed result code. It stays 0 when the server sent an empty
                    // code, so that case also counts as failure.
                    if (msg.arg1 == 1) {
                        // The list is set up here rather than in onCreateView, so it gets its
                        // adapter and menus only after the query has returned.
                        recyclerView = (SwipeMenuRecyclerView) rootView.findViewById(R.id.item_shareFragment_recycler);
                        selectedShares = new ArrayList<>();
                        menuCreator = new SwipeMenuCreator() {
                            @Override
                            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                                // Each row gets one right-hand menu item, 70dp wide and 50dp high,
                                // converted to pixels so the size matches on every screen density.
                                SwipeMenuItem cancelMenuItem = new SwipeMenuItem(getContext())
                                        .setBackgroundColor(getResources().getColor(R.color.renameGray))
                                        .setText("取消分享")
                                        .setTextColor(Color.WHITE)
                                        .setTextSize(16)
                                        .setWidth(DensityUtil.dpToPx(getContext(), 70.0f))
                                        .setHeight(DensityUtil.dpToPx(getContext(), 50.0f));
                                rightMenu.addMenuItem(cancelMenuItem);
                            }
                        };
                        recyclerView.setSwipeMenuCreator(menuCreator);
                        OnSwipeMenuItemClickListener swipeMenuItemClickListener = new OnSwipeMenuItemClickListener() {
                            @Override
                            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                                // Position 0 is the single cancel item that the menu creator adds.
                                if (menuPosition == 0) {
                                    // adapterPosition indexes shareInfos directly, because the
                                    // adapter is built on that list.
                                    String shareCode = shareInfos.get(adapterPosition).getShareCode();
                                    cancelShares(shareCode);
                                    // The row is removed only after the server confirms, when the
                                    // handler drops it from shareInfos and refreshes the list.
                                    recyclerView.smoothCloseMenu();
                                }
                            }
                        };
                        recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
                        recyclerView.removeAllViews();
                        adapter = new ShareInfoAdapter(shareInfos);
                        // The adapter reports row events back to this fragment through
                        // CheckedItemsListener.
                        adapter.listener = ShareFragment.this;
                        recyclerView.setAdapter(adapter);
                        recyclerView.smoothOpenRightMenu(0);
                        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
                        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), 1, false));
                        recyclerView.setLongPressDragEnabled(false);
                        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.divider_bg));
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case cancelMessageCode:
                    String cancelResultMessage = msg.obj.toString();
                    if (msg.arg1 == 1) {
                        // Every local entry whose code matches a cancelled code is dropped, so the
                        // list matches the server before it is refreshed.
                        String[] cancelledCodes = msg.getData().getString("shareCode").split(",");
                        for (String c : cancelledCodes) {
                            for (int j = 0; j < shareInfos.size(); j++) {
                                if (shareInfos.get(j).getShareCode().equals(c)) {
                                    shareInfos.remove(j);
                                }
                            }
                        }
                        // A full refresh is used because any number of rows may have been removed.
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getContext(), cancelResultMessage, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Does nothing for a null code. The network call runs off the main thread, and its result
     * reaches the UI only through a handler message.
     */
    private void cancelShares(final String shareCodes) {
        final String shareCode = shareCodes;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (shareCode != null) {
                    try {
                        JsonResult jsonResult = CouldServlet.cancelShare(shareCode);
                        String code = jsonResult.getResultCode();
                        String msg = jsonResult.getResultMsg();
                        Message message = new Message();
                        int delIndex = 0;
                        message.obj = msg;
                        // An empty result code leaves arg1 at 0, which handleMessage treats as
                        // failure.
                        if (!code.equals("")) {
                            message.arg1 = Integer.parseInt(code);
                            // Only code "1" attaches the code; on any other code the handler shows
                            // msg as a toast instead.
                            if (code.equals("1")) {
                                // The cancelled codes are passed to the handler, which drops the
                                // matching local entries on the main thread.
                                Bundle data = new Bundle();
                                data.putString("shareCode", shareCode);
                                message.setData(data);
                            }
                        }
                        message.what = cancelMessageCode;
                        message.arg2 = delIndex;
                        handler.sendMessage(message);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public void selectAll() {
        // Rebuilds selectedShares from scratch, so afterwards every entry is checked and listed
        // exactly once.
        selectedShares.clear();
        for (ShareInfo shareInfo : shareInfos) {
            if (!shareInfo.getIsChecked()) {
                shareInfo.setIsChecked(true);
                selectedShares.add(shareInfo);
            } else {
                selectedShares.add(shareInfo);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openShare(int pos) {
        // pos indexes shareInfos. The share's code is passed to DataShareActivity under the
        // "shareCode" extra.
        ShareInfo shareInfo = shareInfos.get(pos);
        String shareCode = shareInfo.getShareCode();
        Intent intent = new Intent(getActivity(), DataShareActivity.class);
        intent.putExtra("shareCode", shareCode);
        startActivity(intent);
    }

    @Override
    public void deselectAll() {
        for (ShareInfo shareInfo : shareInfos) {
            if (shareInfo.getIsChecked()) {
                shareInfo.setIsChecked(false);
            }
        }
        selectedShares.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void toggleShare(int pos) {
        ShareInfo shareInfo = shareInfos.get(pos);
        // Flips this entry's flag and redraws only its row.
        shareInfo.setIsChecked(!shareInfo.getIsChecked());
        adapter.notifyItemChanged(pos);
        if (shareInfo.getIsChecked()) {
            selectedShares.add(shareInfo);
        } else {
            // Matching is by share code rather than object identity.
            for (int i = 0; i < selectedShares.size(); i++) {
                if (selectedShares.get(i).getShareCode().equals(shareInfos.get(pos).getShareCode())) {
                    selectedShares.remove(i);
                }
            }
        }
        // The listener receives the live selectedShares list itself.
        selectionListener.onSelectionChanged(selectedShares);
    }

    @Override
    public void invertSelection() {
        // For example, if A is checked and B is unchecked, afterwards A is unchecked, B is checked
        // and selectedShares is [B].
        selectedShares.clear();
        for (ShareInfo shareInfo : shareInfos) {
            if (shareInfo.getIsChecked()) {
                shareInfo.setIsChecked(false);
            } else {
                shareInfo.setIsChecked(true);
                selectedShares.add(shareInfo);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void cancelSelectedShares() {
        // The codes are copied first. Each cancelShares call then starts its own thread, so with
        // three selected shares three requests run and their messages may arrive in any order.
        String[] shareCodes = new String[selectedShares.size()];
        for (int i = 0; i < selectedShares.size(); i++) {
            shareCodes[i] = selectedShares.get(i).getShareCode();
        }
        for (String shareCode : shareCodes) {
            cancelShares(shareCode);
        }
    }

    @Override
    public void onAttach(Context context) {
        // The host must implement SelectionListener, or this cast throws ClassCastException.
        selectionListener = (SelectionListener) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_share, container, false);
        ((MainActivity) getActivity()).shareFragment = ShareFragment.this;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This runs on the worker thread, so shareInfos is cleared and refilled here
                    // before the message is posted.
                    JsonResult jsonResult = CouldServlet.queryMyShare();
                    String code = jsonResult.getResultCode();
                    String msg = jsonResult.getResultMsg();
                    if (code.equals("1")) {
                        jsonDatas = jsonResult.getDatas();
                        shareInfos.clear();
                        // Shares without any content are cancelled instead of listed
                        for (JsonDatas jsonDatas : jsonDatas) {
                            ShareInfo shareInfo = jsonDatas.getShareInfo();
                            if (shareInfo != null) {
                                List<ShareContent> shareContentss = jsonDatas.getShareContent();
                                // The first content's node name becomes the display name; for
                                // example, a share whose contents are [X, Y] is listed as X.
                                if (shareContentss.size() > 0) {
                                    ShareContent shareContent = shareContentss.get(0);
                                    shareInfo.setShareName(shareContent.getNodeName());
                                    shareInfos.add(shareInfo);
                                } else {
                                    // cancelShares starts its own thread, so these cancellations
                                    // run while this query thread carries on.
                                    cancelShares(shareInfo.getShareCode());
                                }
                            }
                        }
                    }
                    Message message = new Message();
                    message.what = queryMessageCode;
                    message.obj = msg;
                    // An empty code leaves arg1 at 0, so handleMessage shows msg as a toast.
                    if (!code.equals("")) {
                        message.arg1 = Integer.parseInt(code);
                    }
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return rootView;
    }

}
