/*
 * Lists the stored "marker" features from the local SQLite store in pages of PAGE_SIZE rows, and
 * lets the user show or hide each one, filter by name, delete or edit one through a long-press
 * dialog, or pick one to fly to. Data flows one way: queriedRows (name, guid and icon rows) is
 * turned by loadFeatures into allFeatures, and pageFeatures is the current page's slice that the
 * adapter draws. queriedRows must be filled before loadFeatures runs, and bindViews must run
 * before the adapter is attached. Leaving through back or the back button broadcasts
 * ACTION_SAVE_FEATURE only when something was deleted or toggled.
 */
package com.ralravo.locaspacepro.viewer.activity.localfeatures;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppUtils;
import app.config.EventReporter;
import app.cloud.ui.ListDividerDecoration;
import app.config.list.AttachmentAdapter;
import app.config.list.ItemViewHolder;
import app.config.model.FileEntry;

import com.landelix.FeatureServerDB;
import com.landelix.SQLiteDoFeature;
import com.ralravo.solnevia.module_couldmanager.BaseActivity;
import com.ralravo.locaspacepro.uitls.viewother.ClearEditText;
import com.ralravo.locaspacepro.viewer.R;
import com.ralravo.locaspacepro.viewer.fragment.MarkerFeatureActicity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One onClick serves both the screen's buttons and the edit and delete buttons of the long-press
 * dialog, told apart by view id.
 */
public class MarkerManagerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The same action is used for the fly-to broadcast, which carries a "featureDetial" bundle,
     * and for the leave broadcast, which carries "isOperated".
     */
    public static final String ACTION_SAVE_FEATURE = "isSaveFeature";
    public RecyclerView recyclerView;

    /**
     * Page n covers allFeatures indices (n-1)*500 up to n*500 exclusive, so page 2 is indices 500
     * to 999.
     */
    public static final int PAGE_SIZE = 500;
    /**
     * One-based, so the first page is 1.
     */
    public int currentPage = 1;

    public ArrayList<FileEntry> allFeatures;
    /**
     * Points either at allFeatures itself or at a subList view of it, and is the list whose
     * positions the adapter callbacks and selectedIndex refer to.
     */
    public List<FileEntry> pageFeatures;
    public AttachmentAdapter adapter;
    public RelativeLayout listButtonLayout;
    public ImageView expandIcon;
    public boolean listExpanded = false;
    /**
     * Each row maps "featurename", "guid" and "iconurl"; delete removes from it by absolute index,
     * so it must stay in the same order as allFeatures.
     */
    public List<Map<String, String>> queriedRows = null;
    public Button searchButton;
    public ClearEditText searchEdit;
    public boolean searching = false;
    public View dialogView;
    public TextView nameText;
    /**
     * Position within the current page of the long-pressed row, read later by the dialog's edit
     * and delete handlers.
     */
    public int selectedIndex;

    /**
     * Together with visibilityChanged, decides in sendSaveBroadcast whether leaving notifies
     * listeners.
     */
    public boolean deleted = false;
    public boolean visibilityChanged = false;
    /**
     * True while the long-press dialog is up, so a tap does not also fly to the marker; cleared on
     * cancel, delete and any visibility toggle.
     */
    public boolean longPressing = false;
    public AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status bars exist from API 19 on.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Loads every marker's name and guid up front; loadFeatures below iterates these rows.
        queriedRows = new SQLiteDoFeature(this).queryNameAndGuids("marker");
        // A window feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.marker_manager_activity);
        bindViews();
        loadFeatures();

        // First page is capped at PAGE_SIZE: with 1200 features it shows indices 0 to 499, with 30
        // it shows all 30.
        if (allFeatures.size() >= PAGE_SIZE) {
            pageFeatures = allFeatures.subList(0, PAGE_SIZE);
        } else {
            pageFeatures = allFeatures;
        }

        adapter = new AttachmentAdapter<FileEntry>(this, pageFeatures) {
            @Override
            public int getItemLayoutId(int position) {
                return R.layout.feature_manager_item;
            }

            @Override
            public void convert(ItemViewHolder holder, int position, final FileEntry entry) {
                // Names longer than 12 characters are shown shortened with "***"
                if (entry.getName().length() > 12) {
                    // A 16-character name "abcdefghijklmnop" has tail "mnop" from index 12, which
                    // replace turns into "abcdefghijkl***".
                    holder.setText(R.id.item_name,
                            entry.getName().replace(
                                    entry.getName().substring(12,
                                            entry.getName().length()), "***"));
                } else {
                    holder.setText(R.id.item_name, entry.getName());
                }

                // A null or empty icon path falls back to the default marker drawable; any other
                // value is read as an image file path.
                if (entry.getIconUrl() == null) {
                    holder.setImageResource(R.id.item_img, R.drawable.marker361);
                } else if (!entry.getIconUrl().equals("")) {
                    holder.setImageBitmap(R.id.item_img, decodeBitmap(entry.getIconUrl()));
                } else {
                    holder.setImageResource(R.id.item_img, R.drawable.marker361);
                }

                // Each tap flips the stored "visibility" string in the database row with this
                // guid, mirrors it on the in-memory entry, and redraws only that row by finding it
                // in pageFeatures.
                holder.setOnClickListener(R.id.feature_visible_button, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (entry.isVisible()) {
                            visibilityChanged = true;
                            String guid = entry.getGuid();
                            SQLiteDoFeature dbManager = new SQLiteDoFeature(MarkerManagerActivity.this);
                            FeatureServerDB featureServerDB = dbManager.queryByGui(guid, "marker");
                            featureServerDB.setVisibility("false");
                            dbManager.updateLine(featureServerDB, "marker");
                            entry.setVisible(false);
                            adapter.notifyItemChanged(pageFeatures.indexOf(entry));
                            longPressing = false;
                        } else {
                            visibilityChanged = true;
                            String guid = entry.getGuid();
                            SQLiteDoFeature dbManager = new SQLiteDoFeature(MarkerManagerActivity.this);
                            FeatureServerDB featureServerDB = dbManager.queryByGui(guid, "marker");
                            featureServerDB.setVisibility("true");
                            dbManager.updateLine(featureServerDB, "marker");
                            entry.setVisible(true);
                            adapter.notifyItemChanged(pageFeatures.indexOf(entry));
                            longPressing = false;
                        }
                    }
                });

                // Visible rows get black text and the visible icon, hidden rows gray text and the
                // hidden icon.
                try {
                    if (pageFeatures.get(position).isVisible()) {
                        holder.getTextView(R.id.item_name).setTextColor(Color.BLACK);
                        holder.getImageView(R.id.feature_visible_image).setImageResource(R.drawable.new_visible);
                    } else {
                        holder.getTextView(R.id.item_name).setTextColor(Color.GRAY);
                        holder.getImageView(R.id.feature_visible_image).setImageResource(R.drawable.new_unvisible);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setSelected(false);

        adapter.setOnItemClickListener(new AttachmentAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The event is reported to both analytics paths on every tap, even when the tap
                // does nothing else.
                EventReporter.reportEvent("my_marker_fly",
                        MarkerManagerActivity.this);
                MobclickAgent.onEvent(MarkerManagerActivity.this,
                        "my_marker_fly");
                // Only a visible marker, and only outside a long press, sends the fly-to broadcast
                // and closes this screen.
                if (pageFeatures.get(position).isVisible() && !longPressing) {
                    Intent intent = new Intent();
                    intent.setAction(ACTION_SAVE_FEATURE);
                    Bundle featureDetial = new Bundle();
                    featureDetial.putBoolean("isMarkerManager", true);
                    String nowguid = pageFeatures.get(position).getGuid();
                    // featureType travels as the int 0 here, while the edit path sends it as the
                    // string "0".
                    int type = 0;
                    featureDetial.putInt("featureType", type);
                    featureDetial.putString("guid", nowguid);
                    intent.putExtra("featureDetial", featureDetial);
                    sendBroadcast(intent);
                    MarkerManagerActivity.this.finish();
                }
            }
        });

        adapter.setOnItemLongClickListener(new AttachmentAdapter.ItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, final int position) {
                // Set before the dialog opens so taps landing during the long press are ignored by
                // the item click handler.
                longPressing = true;
                // A fresh dialog view is inflated on every long press, which also rebinds nameText
                // to that view's name field.
                View anchorView = createDialogView();
                nameText.setText(pageFeatures.get(position).getName());
                dialog = new AlertDialog.Builder(
                        MarkerManagerActivity.this, R.style.dialog).create();
                dialog.setView(anchorView, 0, 0, 0, 0);
                dialog.show();
                // Stored before any dialog button can be pressed, since button clicks run on the
                // main thread after this handler returns.
                selectedIndex = position;
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        longPressing = false;
                    }
                });
                dialog.setCanceledOnTouchOutside(true);

                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams dialogLayoutParams = dialogWindow.getAttributes();
                int screenWidth = AppUtils.getScreenWidth(MarkerManagerActivity.this);
                // Dialog width is the screen width less 150 pixels, for example 1080 gives 930.
                dialogLayoutParams.width = screenWidth - 150;
                dialogWindow.setAttributes(dialogLayoutParams);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider_mileage));
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.marker_list);
        listButtonLayout = findViewById(R.id.bt_list);
        expandIcon = findViewById(R.id.left_bt);

        searchButton = findViewById(R.id.btn_search);
        searchEdit = findViewById(R.id.clear_edit);

        findViewById(R.id.line_back).setOnClickListener(this);
        findViewById(R.id.lastPage).setOnClickListener(this);
        findViewById(R.id.nextPage).setOnClickListener(this);
        listButtonLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // Each keystroke re-queries markers by the typed text, rebuilds allFeatures and returns to
        // page 1; if the query gives null, the previous allFeatures is reused.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                SQLiteDoFeature dbManager = new SQLiteDoFeature(MarkerManagerActivity.this);
                queriedRows = dbManager.queryNameAndGuids(s.toString(), "marker");
                if (queriedRows != null) {
                    loadFeatures();
                }
                currentPage = 1;
                if (allFeatures.size() >= PAGE_SIZE) {
                    // Clears and refills the existing list rather than replacing it, so the
                    // adapter keeps drawing the same list object.
                    pageFeatures.clear();
                    pageFeatures.addAll(allFeatures.subList(0, PAGE_SIZE));
                } else {
                    pageFeatures.clear();
                    pageFeatures.addAll(allFeatures);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
    
    /**
     * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
     */
    private Bitmap decodeBitmap(String imageUrl) {
        return BitmapFactory.decodeFile(imageUrl);
    }

    /**
     * Rebuilds allFeatures from queriedRows in the same order, with one database lookup per row to
     * read its visibility; the try wraps the whole loop, so an exception keeps the entries built
     * so far and drops the rest.
     */
    private void loadFeatures() {
        allFeatures = new ArrayList<>();
        try {
            for (int i = 0; i < queriedRows.size(); i++) {
                SQLiteDoFeature doFeature = new SQLiteDoFeature(MarkerManagerActivity.this);
                FileEntry feature = new FileEntry();

                String name = queriedRows.get(i).get("featurename");
                feature.setName(name);
                String guid = queriedRows.get(i).get("guid");
                feature.setGuid(guid);
                String iconUrl = queriedRows.get(i).get("iconurl");
                feature.setIconUrl(iconUrl);

                // Visibility comes from the stored feature with the same guid. parseBoolean
                // treats anything other than "true" (ignoring case), including null, as false.
                FeatureServerDB featureServerDB = doFeature.queryByGui(guid, "marker");
                String visibility = featureServerDB.getVisibility();
                feature.setVisible(Boolean.parseBoolean(visibility));

                allFeatures.add(feature);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dialog buttons route back to this activity's onClick, which handles them under R.id.edit and
     * R.id.delete.
     */
    private View createDialogView() {
        LayoutInflater dialogInflater = LayoutInflater.from(MarkerManagerActivity.this);
        View view = dialogInflater.inflate(R.layout.marker_dialog, null);
        nameText = view.findViewById(R.id.name);
        view.findViewById(R.id.edit).setOnClickListener(this);
        view.findViewById(R.id.delete).setOnClickListener(this);
        dialogView = view;
        return view;
    }

    /**
     * Nothing is sent when neither deletes nor visibility toggles happened; otherwise the
     * broadcast carries isOperated set to true.
     */
    private void sendSaveBroadcast() {
        Intent intent = new Intent();
        intent.setAction(ACTION_SAVE_FEATURE);
        boolean sendBroadcast = false;
        if (deleted || visibilityChanged) {
            sendBroadcast = true;
            intent.putExtra("isOperated", true);
        }
        if (sendBroadcast) {
            sendBroadcast(intent);
        }
    }

    /**
     * Behaves the same as the on-screen back button, including result code 10.
     */
    @Override
    public void onBackPressed() {
        sendSaveBroadcast();
        this.setResult(10);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Deletes the row from the database, allFeatures and queriedRows, then re-slices the
            // current page from the shortened list.
            case R.id.delete:
                dialog.dismiss();
                deleted = true;
                SQLiteDoFeature doFeature = new SQLiteDoFeature(MarkerManagerActivity.this);
                doFeature.delete(pageFeatures.get(selectedIndex).getGuid(), "marker");
                allFeatures.remove(pageFeatures.get(selectedIndex));
                // Converts the page position to an absolute index: page 2, row 3 gives 500 + 3 =
                // 503.
                int index = (currentPage - 1) * PAGE_SIZE + selectedIndex;
                queriedRows.remove(index);
                // With 1000 features, deleting one on page 2 leaves 999, below 2 * 500, so the
                // page becomes subList(500, 999) with 499 rows.
                if (allFeatures.size() >= currentPage * PAGE_SIZE) {
                    pageFeatures = allFeatures.subList((currentPage - 1) * PAGE_SIZE, currentPage * PAGE_SIZE);
                } else {
                    pageFeatures = allFeatures.subList((currentPage - 1) * PAGE_SIZE, allFeatures.size());
                }
                // The adapter's items must be pointed at the new slice, because subList returned a
                // new view object.
                adapter.items = pageFeatures;
                adapter.notifyItemRemoved(selectedIndex);
                // A full page took in the next page's first entry at its end.
                if (pageFeatures.size() == PAGE_SIZE) {
                    adapter.notifyItemInserted(PAGE_SIZE - 1);
                }
                longPressing = false;
                break;
            // Opens the marker editor with the stored feature in its "markerFeature" bundle (plus
            // the stored name and guid, a featureType of "0" as a string, isdel set and Id 0), then
            // closes this screen.
            case R.id.edit:
                SQLiteDoFeature dbManager = new SQLiteDoFeature(MarkerManagerActivity.this);
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(MarkerManagerActivity.this, MarkerFeatureActicity.class);
                String editGuid = pageFeatures.get(selectedIndex).getGuid();
                // Edit reads the stored record again instead of the list entry, so the editor gets
                // every stored field, not just the name and guid shown here.
                FeatureServerDB featureServerDB = dbManager.queryByGui(editGuid, "marker");
                intent.putExtra("name", featureServerDB.getFeaturename());
                intent.putExtra("guid", featureServerDB.getGuid());
                int defaultval = 0;
                intent.putExtra("featureType", "" + defaultval);
                intent.putExtra("isdel", true);
                int id = 0;
                intent.putExtra("Id", id);
                Bundle markerFeature = new Bundle();
                markerFeature.putSerializable("featureDB", featureServerDB);
                markerFeature.putBoolean("isCommit", false);
                intent.putExtra("markerFeature", markerFeature);
                startActivity(intent);
                finish();

                break;

            // Moving back from page 3 to page 2 shows subList(500, 1000); page 1 ignores the
            // button.
            case R.id.lastPage:
                if (currentPage > 1) {
                    currentPage--;
                    pageFeatures = allFeatures.subList((currentPage - 1) * PAGE_SIZE, currentPage * PAGE_SIZE);
                    adapter.items = pageFeatures;
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.nextPage:
                // Advances only when the current page is full: with 1200 features, page 2 moves to
                // subList(1000, 1200) as page 3, while on page 3 the test 1200 >= 1500 fails and
                // nothing changes.
                if (allFeatures.size() >= currentPage * PAGE_SIZE) {
                    if (allFeatures.size() >= (currentPage + 1) * PAGE_SIZE) {
                        pageFeatures = allFeatures.subList(currentPage * PAGE_SIZE, (currentPage + 1) * PAGE_SIZE);
                    } else {
                        pageFeatures = allFeatures.subList(currentPage * PAGE_SIZE, allFeatures.size());
                    }

                    currentPage++;
                    adapter.items = pageFeatures;
                    adapter.notifyDataSetChanged();
                }
                break;

            // Same exit path as onBackPressed: notify if anything changed, return result code 10,
            // close.
            case R.id.line_back:
                sendSaveBroadcast();
                this.setResult(10);
                this.finish();
                break;
            // Toggles the list's visibility and the expander icon, with listExpanded tracking the
            // current state.
            case R.id.bt_list:
                if (listExpanded) {
                    recyclerView.setVisibility(View.GONE);
                    expandIcon.setImageResource(R.drawable.ic_expander_minimized);
                    listExpanded = false;
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    expandIcon.setImageResource(R.drawable.ic_expander_maximized);
                    listExpanded = true;
                }
                break;
            // Toggles the search field and the button label; opening search also shows the list so
            // results are visible.
            case R.id.btn_search:
                if (searching) {
                    searchButton.setText("搜索");
                    searchEdit.setVisibility(View.GONE);
                    searching = false;
                } else {
                    searchButton.setText("列表");
                    searchEdit.setVisibility(View.VISIBLE);
                    // Only the list and icon are changed here; listExpanded keeps its value.
                    if (!listExpanded) {
                        recyclerView.setVisibility(View.VISIBLE);
                        expandIcon.setImageResource(R.drawable.ic_expander_maximized);
                    }
                    searching = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The analytics pause and resume calls are paired with this activity's own lifecycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
