/*
 * Shows the locally stored map features handed over by the launching screen as a swipeable list,
 * one feature type at a time, and lets the user edit, delete, hide/show or pick a feature. A
 * spinner chooses which of four lists (marker, line, polygon, gui) feeds the adapter, and
 * currentType records that choice so swipe-menu and row callbacks index the same list the user
 * sees. Deletions and visibility changes are sent out as "isSaveFeature" broadcasts. Edit and
 * select end the activity with result codes 1, 2 or 3 so the caller can tell which path was taken.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.landelix.FeatureServerDB;
import com.ralravo.locaspacepro.uitls.BaseActivity;
import com.ralravo.locaspacepro.uitls.UiUtils.DensityUtils;
import com.ralravo.locaspacepro.uitls.list.DividerItemDecoration;
import com.ralravo.locaspacepro.uitls.list.FeatureItemListener;
import com.ralravo.locaspacepro.uitls.list.FeatureListAdapter2;
import com.ralravo.locaspacepro.uitls.viewother.MyWidget;
import com.ralravo.locaspacepro.viewer.MyApplication;
import com.ralravo.locaspacepro.viewer.R;
import com.ralravo.locaspacepro.viewer.fragment.MarkerFeatureActicity;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements FeatureItemListener so the adapter created in showFeatures can call back into
 * toggleVisibility and selectFeature for row actions.
 */
public class LocalFeatureActivity extends BaseActivity implements View.OnClickListener, FeatureItemListener {
    private Spinner dataTypeSpinner;
    private SwipeMenuRecyclerView featureRecycler;
    private SwipeMenuCreator swipeMenuCreator;
    private LinearLayout backLayout;

    FeatureListAdapter2 featureAdapter;
    /**
     * Filled from the "allList" bundle in onCreate; spinner positions 0 to 3 map to these lists in
     * the order declared.
     */
    List<FeatureServerDB> markerFeatures,
            lineFeatures,
            polygonFeatures,
            guiFeatures;
    /**
     * Both lists are only appended to in this class, once per delete or per visibility toggle, so
     * the same feature can appear more than once.
     */
    List<FeatureServerDB> deletedFeatures = new ArrayList<>();
    List<FeatureServerDB> visibilityChangedFeatures = new ArrayList<>();
    /**
     * Index of the list being shown (0 marker, 1 line, 2 polygon, 3 gui); it must match the
     * adapter's data, because every callback resolves adapterPosition against the list it selects.
     */
    int currentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_feature);

        Toast.makeText(this, "向左滑动列表项，可调出删除和编辑功能", Toast.LENGTH_SHORT).show();
        // Expects the launching intent to carry a bundle under "allList" with all four serialized
        // lists.
        Bundle bundle = getIntent().getBundleExtra("allList");
        markerFeatures = (List<FeatureServerDB>) bundle.getSerializable("markerList");
        lineFeatures = (List<FeatureServerDB>) bundle.getSerializable("lineList");
        polygonFeatures = (List<FeatureServerDB>) bundle.getSerializable("polygonList");
        guiFeatures = (List<FeatureServerDB>) bundle.getSerializable("guiList");
        dataTypeSpinner = (Spinner) findViewById(R.id.feature_spinner);
        // Pushes the dropdown down by 55 dp, converted to pixels for the device density.
        dataTypeSpinner.setDropDownVerticalOffset(DensityUtils.dipToPx(MyApplication.getContext(), 55));
        featureRecycler = (SwipeMenuRecyclerView) findViewById(R.id.feature_recycler);
        backLayout = (LinearLayout) findViewById(R.id.back_feature);
        backLayout.setOnClickListener(this);
        String[] dataType = getResources().getStringArray(R.array.DataType);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dataType);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dataTypeSpinner.setAdapter(arrayAdapter);
        // Starts at 0 to match the markers shown by the showFeatures call at the end of onCreate.
        currentType = 0;
        dataTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skips reloading when the same type is chosen again, and ignores the spinner's
                // initial selection of position 0, whose list is already on screen.
                if (currentType != position) {
                    switch (position) {
                        case 0:
                            showFeatures(markerFeatures, 0);
                            break;
                        case 1:
                            showFeatures(lineFeatures, 1);
                            break;
                        case 2:
                            showFeatures(polygonFeatures, 2);
                            break;
                        case 3:

                            showFeatures(guiFeatures, 3);
                            break;
                        default:
                            break;
                    }
                    currentType = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Each row gets two right-side menu items, 60 by 40 dp. The one added first has
        // menuPosition 0 and is handled as edit; the second has menuPosition 1 and is handled as
        // delete.
        swipeMenuCreator = new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem modifiedItem = new SwipeMenuItem(MyApplication.getContext())
                        .setBackgroundColor(R.color.textblue)

                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setText("编辑")
                        .setWidth(DensityUtils.dipToPx(MyApplication.getContext(), 60))
                        .setHeight(DensityUtils.dipToPx(MyApplication.getContext(), 40));
                rightMenu.addMenuItem(modifiedItem);
                SwipeMenuItem deletedItem = new SwipeMenuItem(MyApplication.getContext())
                        .setBackgroundColor(Color.RED)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setWidth(DensityUtils.dipToPx(MyApplication.getContext(), 60))
                        .setHeight(DensityUtils.dipToPx(MyApplication.getContext(), 40));
                rightMenu.addMenuItem(deletedItem);
            }
        };

        featureRecycler.setSwipeMenuCreator(swipeMenuCreator);
        // Handles swipe-menu taps: position 0 edits the feature and position 1 deletes it.
        featureRecycler.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // For a currentType outside 0 to 3 this stays an empty list, and the get below
                // would throw.
                List<FeatureServerDB> features = new ArrayList<>();
                switch (currentType) {
                    case 0:
                        features = markerFeatures;
                        break;
                    case 1:
                        features = lineFeatures;
                        break;
                    case 2:
                        features = polygonFeatures;
                        break;
                    case 3:
                        features = guiFeatures;
                        break;
                    default:
                        break;
                }

                final FeatureServerDB feature = features.get(adapterPosition);
                // Featuretype "2" only shows a toast and the screen stays open; "0" goes to the
                // marker editor; any other type goes to FeatureActivity.
                if (menuPosition == 0) {
                    if (feature.getFeaturetype().equals("2") || feature.getFeaturetype().equals("0")) {
                        if (feature.getFeaturetype().equals("2")) {
                            MyWidget.showToast(LocalFeatureActivity.this, "轨迹暂时不支持修改属性", 2000);
                        } else {

                            Intent intent = new Intent(LocalFeatureActivity.this, MarkerFeatureActicity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("featureDB", feature);
                            bundle.putBoolean("isCommit", false);
                            intent.putExtra("markerFeature", bundle);
                            startActivity(intent);
                            // Result 3 tells the caller that a marker edit was started, as opposed
                            // to 1 for other feature edits.
                            setResult(3);
                            finish();
                        }

                    } else {
                        Intent intent = new Intent(LocalFeatureActivity.this, FeatureActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("featureDB", feature);
                        intent.putExtra("featureBundle", bundle);
                        startActivity(intent);
                        setResult(1);
                        finish();
                    }


                } else {
                    try {
                        // Removes the row from the list backing the current view before notifying
                        // the adapter, so the removal animation matches the new item count.
                        features.remove(adapterPosition);
                        featureAdapter.notifyItemRemoved(adapterPosition);
                        deletedFeatures.add(feature);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("localFeatureDelete", feature);
                        // Listeners for "isSaveFeature" receive the removed feature under
                        // "localFeature" then "localFeatureDelete"; the same action and outer key
                        // are used for visibility changes.
                        intent.setAction("isSaveFeature");
                        intent.putExtra("localFeature", bundle);
                        sendBroadcast(intent);
                    } catch (Exception e) {
                    }
                }
            }
        });
        featureRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
        });
        // Fills the list with markers at startup, matching currentType 0 and the spinner's first
        // entry.
        showFeatures(markerFeatures, 0);
    }

    /**
     * Closes without calling setResult, so the caller gets Android's default canceled result
     * unless an earlier path set one.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_feature:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh adapter for the given list and attaches it, so the rows always reflect the
     * list passed in. The type argument only decides whether smoothOpenRightMenu(0) runs; it skips
     * for type 3. The layout manager, divider decoration and drag setting are applied again on
     * every call.
     */
    public final void showFeatures(List<FeatureServerDB> features, int type) {
        featureRecycler.removeAllViews();
        featureAdapter = new FeatureListAdapter2(features);
        // Wires row callbacks to this activity; without it toggleVisibility and selectFeature
        // would not be reached.
        featureAdapter.itemListener = this;
        featureRecycler.setAdapter(featureAdapter);
        if (type != 3) {
            featureRecycler.smoothOpenRightMenu(0);

        }
        featureRecycler.smoothOpenRightMenu(1);
        featureRecycler.setLayoutManager(new LinearLayoutManager(MyApplication.getContext(), LinearLayoutManager.VERTICAL, false));
        featureRecycler.addItemDecoration(new DividerItemDecoration(MyApplication.getContext(), R.drawable.divider_bg));
        featureRecycler.setLongPressDragEnabled(false);
    }


    @Override
    public final void toggleVisibility(int adapterPosition) {
        List<FeatureServerDB> features = new ArrayList<>();
        switch (currentType) {
            case 0:
                features = markerFeatures;
                break;
            case 1:
                features = lineFeatures;
                break;
            case 2:
                features = polygonFeatures;
                break;
            case 3:
                features = guiFeatures;
                break;
            default:
                break;
        }
        FeatureServerDB feature = features.get(adapterPosition);
        // Visibility is stored as a string, so "true" becomes "false" and any other value,
        // including "false", becomes "true".
        if (feature.getVisibility().equals("true"))
            feature.setVisibility("false");
        else
            feature.setVisibility("true");
        // Recorded after the change, so the list holds the feature in its new state.
        visibilityChangedFeatures.add(feature);

        // Redraws only the toggled row.
        featureAdapter.notifyItemChanged(adapterPosition);

        // Broadcasts the changed feature under "localFeatureVisible" inside the "localFeature"
        // bundle.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("localFeatureVisible", feature);
        intent.setAction("isSaveFeature");
        intent.putExtra("localFeature", bundle);
        sendBroadcast(intent);

    }

    /**
     * Sends the tapped feature's guid and type to "isSaveFeature" listeners with isMarkerManager
     * set, then closes with result 2.
     */
    @Override
    public final void selectFeature(int adapterPosition) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMarkerManager", true);
        intent.setAction("isSaveFeature");
        String guid = "";
        // For types 0 to 2 the numeric type goes into the "featureDetial" bundle; for type 3 it is
        // put on the intent itself as an extra.
        switch (currentType) {
            case 0:
                guid = markerFeatures.get(adapterPosition).getGuid();
                bundle.putInt("featureType", 0);
                break;
            case 1:
                guid = lineFeatures.get(adapterPosition).getGuid();
                bundle.putInt("featureType", 1);
                break;
            case 2:
                guid = polygonFeatures.get(adapterPosition).getGuid();
                bundle.putInt("featureType", 2);
                break;
            case 3:
                guid = guiFeatures.get(adapterPosition).getGuid();
                intent.putExtra("featureType", 3);
                break;
            default:
                break;
        }

        bundle.putString("guid", guid);
        intent.putExtra("featureDetial", bundle);
        LocalFeatureActivity.this.sendBroadcast(intent);
        // Result 2 tells the caller a feature was selected, as opposed to 1 and 3 for the edit
        // paths.
        setResult(2);
        finish();
    }
    /**
     * Starts analytics page tracking for "feature"; onPause ends it, so the two calls stay paired
     * across the activity's visible lifetime.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("feature");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("feature");
    }
}
