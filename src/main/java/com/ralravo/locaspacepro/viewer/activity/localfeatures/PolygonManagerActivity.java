/*
 * Lists saved polygon features from a local SQLite store (through SQLiteDoFeature) in a
 * RecyclerView, showing 500 per page. onCreate loads name/guid pairs, and buildFeatureList turns
 * each pair into a FileEntry carrying its stored visibility; the first page then becomes the
 * adapter's list, and typing in the search field re-queries and returns to page one. Tapping a row
 * broadcasts ACTION_SAVE_FEATURE with the feature's guid and closes the screen, while the eye
 * button writes visibility back to the database. A long press opens a dialog whose edit and delete
 * buttons come back through onClick using selectedIndex. When the screen is left, the save
 * broadcast goes out only if a delete or visibility change happened.
 */
package com.ralravo.locaspacepro.viewer.activity.localfeatures;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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

import com.landelix.FeatureServerDB;
import com.landelix.SQLiteDoFeature;
import com.ralravo.solnevia.module_couldmanager.BaseActivity;
import com.ralravo.locaspacepro.uitls.viewother.ClearEditText;
import com.ralravo.locaspacepro.viewer.R;
import com.umeng.analytics.MobclickAgent;

import app.config.AppUtils;
import app.config.EventReporter;
import app.cloud.ui.ListDividerDecoration;
import app.config.list.AttachmentAdapter;
import app.config.list.ItemViewHolder;
import app.config.model.FileEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PolygonManagerActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Page n (1-based) covers allFeatures indices (n-1)*500 up to n*500; for example, page 2
     * covers indices 500 to 999.
     */
    public static final int PAGE_SIZE = 500;
    /**
     * The same action string is used for the fly-to broadcast on a row tap and for the save
     * broadcast on exit.
     */
    public static final String ACTION_SAVE_FEATURE = "isSaveFeature";
    /**
     * The 1-based page number, reset to 1 on every search.
     */
    public int currentPage = 1;
    /**
     * Each map is read with the keys "featurename" and "guid"; the whole list is replaced on each
     * search.
     */
    public List<Map<String, String>> nameAndGuids = null;
    /**
     * Often a subList view of allFeatures, so it shares storage with that list rather than holding
     * its own copy.
     */
    public List<FileEntry> pageFeatures;
    /**
     * All matching features in query order, rebuilt from nameAndGuids by buildFeatureList.
     */
    public ArrayList<FileEntry> allFeatures;
    public ClearEditText searchEdit;
    public Button searchButton;
    public boolean searchVisible = false;
    public RecyclerView recyclerView;
    public ImageView leftButton;
    public RelativeLayout toggleListLayout;
    public boolean listExpanded = false;
    /**
     * Set by a delete; together with changed, it decides whether sendSaveBroadcast sends anything.
     */
    public boolean operated = false;
    /**
     * Set whenever a row's visibility is toggled.
     */
    public boolean changed = false;
    public AttachmentAdapter adapter;
    public AlertDialog dialog;
    public View dialogView;
    /**
     * Position of the long-pressed row within the current page, not within allFeatures; edit and
     * delete index pageFeatures with it.
     */
    public int selectedIndex;
    /**
     * Row taps do nothing while this is true; it is cleared when the dialog is cancelled, after a
     * delete, or after a visibility toggle.
     */
    public boolean dialogShowing = false;
    /**
     * Rebound every time createDialogView inflates a new dialog view.
     */
    public TextView nameText;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        SQLiteDoFeature sf = new SQLiteDoFeature(this);
        // The initial load has no filter, so it returns every polygon name/guid pair.
        nameAndGuids = sf.queryNameAndGuids("polygon");

        // The translucent status bar is only requested on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            Window window = getWindow();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.addFlags(bits);
        }

        // requestWindowFeature must be called before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.polygon_manager_activity);

        // bindViews looks up views in the layout set just above, so it must follow setContentView.
        bindViews();

        buildFeatureList();

        // With 1200 features, pageFeatures becomes a view of the first 500; with 300, it is
        // allFeatures itself.
        if (allFeatures.size() >= PAGE_SIZE)
        {
            pageFeatures = allFeatures.subList(0, PAGE_SIZE);
        }
        else
        {
            pageFeatures = allFeatures;
        }

        // The adapter starts with pageFeatures; paging later swaps adapter.items, while searching
        // edits pageFeatures in place.
        adapter = new AttachmentAdapter<FileEntry>(this, pageFeatures)
        {
            @Override
            public void convert(ItemViewHolder holder, final int position, final FileEntry entry)
            {

                // long names are shortened to their first 12 characters
                if (entry.getName().length() > 12)
                {
                    // For example, "PolygonAreaNorth2" becomes "PolygonAreaN***", since its
                    // characters from index 12 onward are replaced.
                    holder.setText(R.id.item_name, entry.getName().replace(entry.getName().substring(12, entry.getName().length()), "***"));
                }
                else
                {
                    holder.setText(R.id.item_name, entry.getName());
                }

                holder.setImageResource(R.id.item_img, R.drawable.polygondrawable);

                // The eye button flips visibility both in the database, stored as the string
                // "true" or "false", and in the entry, then redraws only that row.
                holder.setOnClickListener(R.id.feature_visible_button, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (entry.isVisible())
                        {
                            changed = true;

                            String guid = entry.getGuid();
                            SQLiteDoFeature sf = new SQLiteDoFeature(PolygonManagerActivity.this);
                            // The stored record is read by guid so that only its visibility field
                            // changes before updateLine writes it back.
                            FeatureServerDB db = sf.queryByGui(guid, "polygon");
                            db.setVisibility("false");
                            sf.updateLine(db, "polygon");
                            entry.setVisible(false);
                            // The row is located with indexOf in the current page rather than by
                            // the position captured when the row was bound.
                            adapter.notifyItemChanged(pageFeatures.indexOf(entry));
                            dialogShowing = false;
                        }
                        else
                        {
                            changed = true;

                            String guid = entry.getGuid();
                            SQLiteDoFeature sf = new SQLiteDoFeature(PolygonManagerActivity.this);
                            FeatureServerDB db = sf.queryByGui(guid, "polygon");
                            db.setVisibility("true");
                            sf.updateLine(db, "polygon");
                            entry.setVisible(true);
                            adapter.notifyItemChanged(pageFeatures.indexOf(entry));
                            dialogShowing = false;
                        }
                    }
                });

                // Visible rows get black text and the open-eye icon, hidden rows get gray text and
                // the closed icon; any exception here is only printed.
                try
                {
                    if (pageFeatures.get(position).isVisible())
                    {
                        holder.getTextView(R.id.item_name).setTextColor(Color.BLACK);
                        holder.getImageView((R.id.feature_visible_image)).setImageResource(R.drawable.new_visible);
                    }
                    else
                    {
                        holder.getTextView(R.id.item_name).setTextColor(Color.GRAY);
                        holder.getImageView((R.id.feature_visible_image)).setImageResource(R.drawable.new_unvisible);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public int getItemLayoutId(int viewType)
            {
                return R.layout.feature_manager_item;
            }
        };

        recyclerView.setAdapter(adapter);
        recyclerView.setSelected(false);

        adapter.setOnItemClickListener(new AttachmentAdapter.ItemClickListener()
        {

            @Override
            public void onItemClick(View v, int position)
            {
                // The analytics event is logged on every tap, before the checks below.
                EventReporter.reportEvent("my_polygon_fly", PolygonManagerActivity.this);
                MobclickAgent.onEvent(PolygonManagerActivity.this, "my_polygon_fly");

                // Hidden features and taps made while the dialog is open go no further;
                // featureType is 2 here, as "2" is in the edit intent.
                if (pageFeatures.get(position).isVisible() && !dialogShowing)
                {
                    Intent intent;
                    intent = new Intent();
                    intent.setAction(ACTION_SAVE_FEATURE);
                    Bundle featureDetial = new Bundle();
                    featureDetial.putBoolean("isMarkerManager", true);
                    String guid = pageFeatures.get(position).getGuid();
                    featureDetial.putInt("featureType", 2);
                    featureDetial.putString("guid", guid);
                    intent.putExtra("featureDetial", featureDetial);

                    // The guid travels inside the featureDetial bundle; this path finishes without
                    // setting the result code 10 that the back paths set.
                    PolygonManagerActivity.this.sendBroadcast(intent);

                    finish();
                }

            }
        });

        adapter.setOnItemLongClickListener(new AttachmentAdapter.ItemLongClickListener()
        {

            @Override
            public void onItemLongClick(View v, int position)
            {
                // Each long press inflates a fresh dialog view and fills in the pressed row's
                // name.
                dialogShowing = true;
                View view = createDialogView();
                nameText.setText(pageFeatures.get(position).getName());
                dialog = new AlertDialog.Builder(PolygonManagerActivity.this, R.style.dialog).create();
                dialog.setView(view, 0, 0, 0, 0);
                dialog.show();

                // The position is saved for the edit and delete cases in onClick.
                selectedIndex = position;

                // Cancelling by the back key or an outside touch clears dialogShowing; edit and
                // delete dismiss the dialog themselves instead.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
                {

                    @Override
                    public void onCancel(DialogInterface dialogInterface)
                    {
                        dialogShowing = false;
                    }
                });

                dialog.setCanceledOnTouchOutside(true);
                Window window = dialog.getWindow();

                WindowManager.LayoutParams lp = window.getAttributes();
                // The dialog is 150 narrower than AppUtils.getScreenWidth; for example, a width of
                // 1080 gives 930.
                lp.width = AppUtils.getScreenWidth(PolygonManagerActivity.this) - 150;

                window.setAttributes(lp);

            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(PolygonManagerActivity.this, LinearLayoutManager.VERTICAL, false));

        //设置分隔线
        recyclerView.addItemDecoration(new ListDividerDecoration(this, 1, R.drawable.divider_mileage));
    }

    /**
     * Wires the back, paging, list-toggle and search buttons to onClick and attaches the search
     * watcher.
     */
    private void bindViews()
    {
        recyclerView = (RecyclerView) findViewById(R.id.polygon_list);
        toggleListLayout = (RelativeLayout) findViewById(R.id.bt_list);
        leftButton = (ImageView) findViewById(R.id.left_bt);
        searchButton = (Button) findViewById(R.id.btn_search);
        searchEdit = (ClearEditText) findViewById(R.id.clear_edit);
        findViewById(R.id.line_back).setOnClickListener(this);
        findViewById(R.id.lastPage).setOnClickListener(this);
        findViewById(R.id.nextPage).setOnClickListener(this);
        toggleListLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // Every text change re-runs the query, so each keystroke rebuilds the list.
        searchEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                SQLiteDoFeature sf = new SQLiteDoFeature(PolygonManagerActivity.this);
                // If the query returns null, allFeatures keeps its previous contents, but the page
                // still resets to 1.
                nameAndGuids = sf.queryNameAndGuids(s.toString(), "polygon");
                if (nameAndGuids != null)
                {
                    buildFeatureList();
                }
                currentPage = 1;

                // pageFeatures is cleared and refilled in place, then the whole list is redrawn.
                if (allFeatures.size() >= PAGE_SIZE)
                {
                    pageFeatures.clear();
                    pageFeatures.addAll(allFeatures.subList(0, PAGE_SIZE));
                }
                else
                {
                    pageFeatures.clear();
                    pageFeatures.addAll(allFeatures);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    /**
     * Creates a new allFeatures on every call, with one FileEntry per nameAndGuids row, in the
     * same order.
     */
    private void buildFeatureList()
    {
        Resources res = getResources();
        allFeatures = new ArrayList<>();
        for (int i = 0; i < nameAndGuids.size(); i++)
        {
            SQLiteDoFeature sf = new SQLiteDoFeature(PolygonManagerActivity.this);
            FileEntry markerFile = new FileEntry();
            markerFile.setIcon(res.getDrawable(R.drawable.linedrawable));
            markerFile.setName(nameAndGuids.get(i).get("featurename"));
            markerFile.setGuid(nameAndGuids.get(i).get("guid"));
            // Visibility is looked up by name, not guid, and only the first returned record is
            // used.
            List<FeatureServerDB> states = sf.query(nameAndGuids.get(i).get("featurename"), "polygon");
            FeatureServerDB fs = states.get(0);
            String visible = fs.getVisibility();
            // Boolean.parseBoolean yields true only for "true" in any case; any other value,
            // including null, yields false.
            markerFile.setVisible(Boolean.parseBoolean(visible));

            allFeatures.add(markerFile);
        }
    }

    /**
     * Inflates marker_dialog, keeps the view and its name label in fields, and routes the edit and
     * delete buttons to this activity's onClick.
     */
    private View createDialogView()
    {
        View weatherRealtime = LayoutInflater.from(this).inflate(R.layout.marker_dialog, null);
        dialogView = weatherRealtime;
        nameText = (TextView) weatherRealtime.findViewById(R.id.name);
        weatherRealtime.findViewById(R.id.edit).setOnClickListener(this);
        weatherRealtime.findViewById(R.id.delete).setOnClickListener(this);

        return weatherRealtime;
    }

    private void sendSaveBroadcast()
    {
        Intent intent = new Intent();
        intent.setAction(ACTION_SAVE_FEATURE);
        // Nothing is sent unless a delete or a visibility toggle happened; when sent, the intent
        // carries isOperated set to true.
        if (operated || changed)
        {
            intent.putExtra("isOperated", true);
            sendBroadcast(intent);
        }
    }

    @Override
    public void onBackPressed()
    {
        // The back key follows the same path as the line_back button: save broadcast, result code
        // 10, then finish.
        sendSaveBroadcast();
        setResult(10);
        finish();
    }

    @Override
    public void onClick(View v)
    {
        // Handles both the screen's buttons and the dialog's edit and delete buttons.
        switch (v.getId())
        {
            case R.id.btn_search:

                // The button label swaps between "搜索" and "列表"; opening search also shows the list
                // when it is collapsed, without setting listExpanded.
                if (searchVisible)
                {
                    searchButton.setText("搜索");
                    searchEdit.setVisibility(View.GONE);
                    searchVisible = false;
                }
                else
                {
                    searchButton.setText("列表");
                    searchEdit.setVisibility(View.VISIBLE);
                    if (!listExpanded)
                    {
                        recyclerView.setVisibility(View.VISIBLE);
                        leftButton.setImageResource(R.drawable.ic_expander_maximized);
                    }
                    searchVisible = true;
                }

                break;
            case R.id.line_back:
                sendSaveBroadcast();
                setResult(10);
                finish();
                break;
            case R.id.bt_list:

                // Shows or hides the list and switches the expander icon to match.
                if (listExpanded)
                {
                    recyclerView.setVisibility(View.GONE);
                    leftButton.setImageResource(R.drawable.ic_expander_minimized);
                    listExpanded = false;
                }
                else
                {
                    recyclerView.setVisibility(View.VISIBLE);
                    leftButton.setImageResource(R.drawable.ic_expander_maximized);
                    listExpanded = true;
                }

                break;
            case R.id.lastPage:

                // Moves back one page; for example, going from page 3 to page 2 shows indices 500
                // to 999.
                if (currentPage > 1)
                {
                    currentPage = currentPage - 1;
                    pageFeatures = allFeatures.subList((currentPage - 1) * PAGE_SIZE, currentPage * PAGE_SIZE);
                    adapter.items = pageFeatures;
                    adapter.notifyDataSetChanged();
                }

                break;
            case R.id.nextPage:
                // Advances only when the current page is full: with 1200 features, page 2 shows
                // 500 to 999 and page 3 shows 1000 to 1199, and on page 3 the check 1200 >= 1500
                // fails, so nothing happens.
                if (allFeatures.size() >= currentPage * PAGE_SIZE)
                {
                    if (allFeatures.size() >= (currentPage + 1) * PAGE_SIZE)
                    {
                        pageFeatures = allFeatures.subList(currentPage * PAGE_SIZE, (currentPage + 1) * PAGE_SIZE);
                    }
                    else
                    {
                        pageFeatures = allFeatures.subList(currentPage * PAGE_SIZE, allFeatures.size());
                    }

                    currentPage = currentPage + 1;
                    adapter.items = pageFeatures;
                    adapter.notifyDataSetChanged();
                }


                break;

            // Loads the full record by guid and passes it serialized to FeatureActivity with isdel
            // set to true, then closes this screen.
            case R.id.edit:
                SQLiteDoFeature sf = new SQLiteDoFeature(this);

                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(PolygonManagerActivity.this, FeatureActivity.class);
                FeatureServerDB db = sf.queryByGui(pageFeatures.get(selectedIndex).getGuid(), "polygon");
                intent.putExtra("name", db.getFeaturename());
                intent.putExtra("guid", db.getGuid());
                intent.putExtra("featureType", "2");
                intent.putExtra("isdel", true);
                Bundle featureBundle = new Bundle();
                featureBundle.putSerializable("featureDB", db);
                intent.putExtra("featureBundle", featureBundle);
                startActivityForResult(intent, 0);

                finish();
                break;

            case R.id.delete:
                // The dialog is dismissed before the database delete runs.
                dialog.dismiss();

                operated = true;
                SQLiteDoFeature sf2 = new SQLiteDoFeature(this);
                // The feature is removed from the database by guid, from allFeatures by object,
                // and from nameAndGuids by absolute index; for example, page 2, row 3 gives index
                // 503.
                sf2.delete(pageFeatures.get(selectedIndex).getGuid(), "polygon");

                allFeatures.remove(pageFeatures.get(selectedIndex));
                nameAndGuids.remove((currentPage - 1) * PAGE_SIZE + selectedIndex);

                // The current page is rebuilt from the shortened list; if a full page still
                // remains, the next item moves into the last slot, which is signalled as an
                // insertion at 499.
                if (allFeatures.size() >= currentPage * PAGE_SIZE)
                {
                    pageFeatures = allFeatures.subList((currentPage - 1) * PAGE_SIZE, currentPage * PAGE_SIZE);
                }
                else
                {
                    pageFeatures = allFeatures.subList((currentPage - 1) * PAGE_SIZE, allFeatures.size());
                }

                adapter.items = pageFeatures;
                adapter.notifyItemRemoved(selectedIndex);
                if (pageFeatures.size() == PAGE_SIZE)
                {
                    adapter.notifyItemInserted(PAGE_SIZE - 1);
                }

                dialogShowing = false;

                break;
            default:
                break;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Starts and stops the MobclickAgent analytics session together with the activity's resume
        // and pause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
