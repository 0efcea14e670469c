/*
 * Drives the search screen from two entry points, a submitted query and a tap on one of the preset
 * keyword grids, and routes each into a chain of asynchronous map-service calls. In the local tab,
 * a city-like keyword goes straight to a POI search. Otherwise the map level chooses between
 * reverse geocoding a position (whose callback runs the POI search in the resolved city), a
 * bounded POI search over the visible area, or a district lookup that opens a two-level region
 * picker dialog. The shared fields keyword, zoom, cityName and inSubRegion carry state across
 * these callbacks. The feature tab only filters an in-memory list.
 */
package com.ralravo.locaspacepro.viewer.activity.mainactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.android.material.tabs.TabLayout;
import com.landelix.FeatureServerDB;
import com.ralravo.locaspacepro.data.searchdata.SearchPoint;
import com.ralravo.solnevia.module_couldmanager.BaseActivity;
import com.ralravo.locaspacepro.uitls.viewother.ClearEditText;
import com.ralravo.locaspacepro.uitls.viewother.FullyLinearLayoutManager;
import com.ralravo.locaspacepro.uitls.viewother.MyWidget;
import com.ralravo.locaspacepro.viewer.R;
import com.ralravo.locaspacepro.viewer.activity.MainActivity;

import app.map.coords.CoordinateConverter;
import app.config.DividerItemDecoration;
import app.cloud.ui.ListDividerDecoration;
import app.config.list.AttachmentAdapter;
import app.config.list.ItemViewHolder;
import lib.common.base.ui.adapter.RegionItem;
import district.DistrictSearch;
import geocode.GeocodeQuery;
import geocode.GeocodeResult;
import geocode.GeocodeSearch;
import geocode.RegeocodeQuery;
import geocode.RegeocodeResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Search screen for points of interest and map features. The local tab runs online POI, geocode
 * and district searches. The other tab filters the feature list handed over by MainActivity. POI
 * results go back through MainActivity.poiItems, and a picked feature goes back as the
 * "featureGuid" extra. Both use RESULT_CODE.
 */
public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener, PoiSearch.OnPoiSearchListener, GeocodeSearch.GeocodeListener, DistrictSearch.DistrictListener {

    /**
     * Both lists live inside dialogView, not the activity layout: the left one shows the
     * first-level regions and the right one shows the children of the tapped region.
     */
    public RecyclerView countryRecycler, subRecycler;
    public AttachmentAdapter<RegionItem> countryAdapter, subAdapter;
    /**
     * topRegions and subRegions are filled by onDistrictSearched and bound to the two adapters by
     * reference, so they are cleared and refilled in place rather than replaced.
     */
    public ArrayList<RegionItem> regionItems, topRegions, subRegions;
    public Context context;
    /**
     * Decides which list onDistrictSearched fills: false puts child districts into topRegions,
     * true into subRegions. A country tap sets it, and dismissing the dialog resets it.
     */
    public boolean inSubRegion = false;
    public Dialog regionDialog;
    public View dialogView;
    public SearchView searchView;
    public ArrayList<PoiItem> poiItems;
    public PoiSearch.Query poiRequest;
    public PoiSearch poiSearch;
    /**
     * Sent on both exits, a POI list or a picked feature, so the caller must tell them apart by
     * the "featureGuid" extra.
     */
    public static final int RESULT_CODE = 12;
    public LinearLayout lineBack;
    /**
     * Set by onRegeocodeSearched from the reverse-geocode result, and read later by the bounded
     * search as its city code, so it stays empty until a reverse geocode has succeeded.
     */
    public String cityName = "";
    public ClearEditText clearEdit;
    public Button backButton;
    /**
     * hotPointIds[i] is paired with title.get(i) in initHotPoints, so the order of this array and
     * of the title list must match.
     */
    public int[] hotPointIds;
    public List<String[]> title;
    /**
     * Map level from the caller, 4 when the bundle lacks it. Values up to 7 are treated as too
     * wide, below 14 as city-sized, and 14 and above use the visible bounds.
     */
    public int level;
    public Double longitude;
    public Double latitude;
    /**
     * Read as "lng,lat": index 1 is used as latitude and index 0 as longitude. For example
     * "116.4,39.9" gives latitude 39.9 and longitude 116.4.
     */
    public String lonLat;
    /**
     * Corner points of the visible map, each a "lng,lat" string, turned into the polygon of the
     * bounded POI search.
     */
    public ArrayList<String> currentBounds;
    public ArrayList<FeatureServerDB> allFeatures = new ArrayList<>();
    public boolean isLocalTab = true;
    public RecyclerView featureRecycler;
    public AttachmentAdapter<FeatureServerDB> featureAdapter;
    public GeocodeSearch geocodeSearch;
    /**
     * Kept in a field because the POI search runs later from onRegeocodeSearched or a sub-region
     * tap, after the method that set it has returned.
     */
    public String keyword = "";
    /**
     * Page size for searchPoi only; searchPoiAround uses a fixed 30.
     */
    public int pageSize = 50;
    public int pageIndex = 0;
    public TabLayout tabLayout;
    /**
     * Passed as the page number of every POI query rather than as a map zoom.
     */
    public int zoom;
    public ScrollView scrollView;
    /**
     * The same list object is owned by featureAdapter, so filterFeatures must mutate it in place
     * for the adapter to see new results.
     */
    public List<FeatureServerDB> featureResults = new ArrayList<>();

    /**
     * Lets searchDistrict use a supplied context; with the no-argument constructor, searchDistrict
     * falls back to the activity itself.
     */
    public SearchActivity(Context context) {
        this.context = context;
    }

    public SearchActivity() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        // Any failure, such as a missing "searchinfo" bundle, is swallowed and leaves the field
        // defaults. allFeatures is assigned the same list object as
        // MainActivity.featureServerList, not a copy.
        try {
            Intent intent = getIntent();
            Bundle bundle = intent.getBundleExtra("searchinfo");
            level = bundle.getInt("level", 4);
            longitude = MainActivity.longitude;
            latitude = MainActivity.latitude;
            lonLat = bundle.getString("lonlat");
            currentBounds = bundle.getStringArrayList("currentbounds");
            allFeatures = MainActivity.featureServerList;
        } catch (Exception e) {
        }
        // Created before any district search so that onDistrictSearched and the adapters always
        // have lists to fill.
        subRegions = new ArrayList<RegionItem>();
        topRegions = new ArrayList<>();
        initViews();
        clearEdit = findViewById(R.id.search);
        searchView = findViewById(R.id.search_view);
        //设置直接显示的状态
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(false);
        // The close button only resets the text. In the feature tab it also empties the shown
        // results, because submitting nothing never refilters.
        ImageView btnclean = searchView.findViewById(R.id.search_close_btn);
        btnclean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.setQuery("", false);
                searchView.clearFocus();
                if (!isLocalTab&&featureResults.size()!=0){
                    featureResults.clear();
                    featureAdapter.notifyDataSetChanged();
                }
            }
        });
        // Reaches the private search plate view by reflection to make its background transparent.
        // If the field name differs, the exception is only printed and the default background
        // stays.
        if (null != searchView) {
            try {
                Class<?> argClass = searchView.getClass();
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView);
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        featureRecycler = findViewById(R.id.search_recyclerview);
        scrollView = findViewById(R.id.scrollView2);
        tabLayout = findViewById(R.id.search_tab);
        // Tab 0 is the local search and shows the hot-word scroll view; any other tab shows the
        // feature list. isLocalTab is what routes onQueryTextSubmit.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    isLocalTab = true;
                    if (featureRecycler.getVisibility() == View.VISIBLE) {
                        featureRecycler.setVisibility(View.GONE);
                    }
                    if (scrollView.getVisibility() == View.GONE) {
                        scrollView.setVisibility(View.VISIBLE);
                    }
                } else {
                    isLocalTab = false;
                    if (featureRecycler.getVisibility() == View.GONE) {
                        featureRecycler.setVisibility(View.VISIBLE);
                    }
                    if (scrollView.getVisibility() == View.VISIBLE) {
                        scrollView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        lineBack = findViewById(R.id.line_back);
        lineBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the shared feature list before leaving. Since allFeatures is that same
                // list, nothing can be filtered after this.
                MainActivity.featureServerList.clear();
                finish();
            }
        });
        // Eight grid ids; the grid at index i is filled from title.get(i), whatever its id name
        // says.
        hotPointIds = new int[]{R.id.hotpoint, R.id.eatpoint, R.id.livepoint,
                R.id.trafficpoint, R.id.playpoint, R.id.travelpoint, R.id.lifepoint, R.id.shoppoint};
        // Each array holds exactly nine words, because initHotPoints reads indexes 0 to 8 of every
        // entry.
        String[] hotsearch = new String[]{"超市", "医院", "美食", "快递", "网吧", "KTV", "宾馆", "商场", "营业厅"};
        String[] live = new String[]{"宾馆", "酒店", "如家", "汉庭", "旅馆", "格林豪泰", "速8", "锦江之星", "莫泰"};
        String[] eat = new String[]{"快餐", "中餐", "美食", "小吃", "自助餐", "肯德基", "周黑鸭", "咖啡", "火锅"};
        String[] life = new String[]{"银行", "医院", "美容", "快递", "营业厅", "学校", "邮局", "健身房", "图书馆"};
        String[] shop = new String[]{"超市", "商场", "药店", "步行街", "书店", "花店", "服装城", "批发市场", "家具城"};
        String[] play = new String[]{"游乐园", "公园", "博物馆", "动物园", "植物园", "广场", "展览馆", "农家乐", "温泉"};
        String[] traffic = new String[]{"加油站", "火车站", "地铁", "公交站", "客运站", "停车场", "飞机场", "服务区", "驾校"};
        String[] entertainment = new String[]{"电影院", "体育馆", "酒吧", "游泳馆", "网吧", "KTV", "健身", "足疗", "按摩"};
        title = new ArrayList<>();
        title.add(0, hotsearch);
        title.add(1, eat);
        title.add(2, live);
        title.add(3, traffic);
        title.add(4, entertainment);
        title.add(5, play);
        title.add(6, life);
        title.add(7, shop);
        initHotPoints();
        initFeatureList();

    }

    /**
     * Binds featureResults to a vertical list. A tap returns the chosen feature's guid to
     * MainActivity and closes the screen.
     */
    private void initFeatureList() {
        featureAdapter = new AttachmentAdapter<FeatureServerDB>(this, featureResults) {
            @Override
            public void convert(ItemViewHolder holder, int position, FeatureServerDB item) {
                holder.setText(R.id.item_textview_textview, item.getFeaturename());
                // With no icon path, the feature type code "0" to "3" picks a built-in drawable,
                // and any other code sets no image. With a path, the icon is decoded from that
                // file.
                if (item.getIconurl() == null || item.getIconurl().equals("")) {
                    switch (item.getFeaturetype()) {
                        case "0":
                            holder.setImageResource(R.id.item_textview_imageview, R.drawable.mark36);
                            break;
                        case "1":
                            holder.setImageResource(R.id.item_textview_imageview, R.drawable.line3);
                            break;
                        case "2":
                            holder.setImageResource(R.id.item_textview_imageview, R.drawable.gui36);
                            break;
                        case "3":
                            holder.setImageResource(R.id.item_textview_imageview, R.drawable.polygondrawable);
                            break;
                    }
                } else {
                    holder.setImageDrawable(R.id.item_textview_imageview, Drawable.createFromPath(item.getIconurl()));
                }
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_textview;
            }
        };
        featureAdapter.setOnItemClickListener(new AttachmentAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Only the guid is sent back; the caller looks the feature up again by it.
                Intent intent = new Intent(SearchActivity.this, MainActivity.class);
                intent.putExtra("featureGuid", featureResults.get(position).getGuid());
                setResult(RESULT_CODE, intent);
                finish();
            }
        });
        featureRecycler.setAdapter(featureAdapter);
        featureRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        featureRecycler.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider_px));
    }

    /**
     * Builds one three-column grid per id from title, nine keyword cells each. A tap runs the same
     * routing as a submitted query, but with the tapped word as keyword.
     */
    public void initHotPoints() {
        for (int i = 0; i < hotPointIds.length; i++) {
            List<SearchPoint> points = new ArrayList<>();
            for (int j = 0; j < 9; j++) {
                SearchPoint pint = new SearchPoint(title.get(i)[j]);
                points.add(j, pint);
            }
            RecyclerView recyclerView = findViewById(hotPointIds[i]);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            AttachmentAdapter<SearchPoint> adapter = new AttachmentAdapter<SearchPoint>(this, points) {
                @Override
                public void convert(ItemViewHolder holder, int position, SearchPoint item) {
                    holder.setText(R.id.search_tx, points.get(position).getPint().toString());
                }

                @Override
                public int getItemLayoutId(int viewType) {
                    return R.layout.item_search;
                }
            };
            adapter.setOnItemClickListener(new AttachmentAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    keyword = points.get(position).getPint().toString();
                    // A word containing the character 市 with at least three characters is taken as
                    // a city name and used as both keyword and city. For example, "上海市" runs
                    // searchPoi("上海市", "", "上海市", zoom).
                    if (keyword.contains("市") && keyword.length() >= 3) {
                        try {
                            searchPoi(keyword, "", keyword, zoom);
                        } catch (Exception e) {

                        }
                    } else {
                        try {
                            // Worked cases: at level 5 with a known longitude, the device position
                            // is reverse geocoded. At level 5 without one, the country-wide
                            // district picker opens. At level 10, the device position is used, or
                            // lonLat when longitude is 0. At level 15, the visible bounds are
                            // searched.
                            if (level <=7){
                                if (longitude != 0){
                                    searchNearby(latitude,longitude,1,true);
                                }else{
                                    MyWidget.showToast(SearchActivity.this, "当前搜索结果过多，请选择要搜索的范围", 2000);
                                    searchDistrict("中华人民共和国");
                                }
                            }else if (level < 14 && longitude != 0){
                                searchNearby(latitude,longitude,1,true);
                            }else if (level < 14 && longitude == 0){
                                // lonLat is split as "lng,lat", so index 1 is passed as latitude
                                // and index 0 as longitude.
                                searchNearby(Double.parseDouble(lonLat.split(",")[1]),Double.parseDouble(lonLat.split(",")[0]),1,true);
                            }else{
                                searchPoiAround(currentBounds,keyword,"",cityName,zoom);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new DividerItemDecoration(this));
        }
    }

    private void initViews() {
        dialogView = LayoutInflater.from(this).inflate(R.layout.recyclerview, null);
        countryRecycler = dialogView.findViewById(R.id.normal_recycler);
        subRecycler = dialogView.findViewById(R.id.normal_recycler2);
    }

    /**
     * Adapter for the child-region list. A tap runs a POI search for the current keyword with the
     * tapped region name used as the city.
     */
    private void initSubRegionList() {
        subAdapter = new AttachmentAdapter<RegionItem>(this, subRegions) {
            @Override
            public void convert(ItemViewHolder holder, int position, RegionItem item) {
                holder.setText(R.id.item_text, item.getName());
                // Resource id 0 clears the arrow image that the shared row layout would otherwise
                // show.
                holder.setImageResource(R.id.item_array, 0);

            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.textviewitem;
            }
        };
        subAdapter.setOnItemClickListener(new AttachmentAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                searchPoi(keyword, "", subRegions.get(position).getName(), zoom);
            }
        });
    }

    /**
     * Adapter for the top-level list; selected rows are drawn white and the others gray. A tap
     * marks only that row as selected and sets inSubRegion before the district search, so its
     * children land in subRegions.
     */
    private void initCountryList() {
        countryAdapter = new AttachmentAdapter<RegionItem>(this, topRegions) {
            @Override
            public void convert(ItemViewHolder holder, int position, RegionItem item) {

                holder.setText(R.id.item_text, item.getName());
                if (item.isSelected()) {
                    holder.setTextColor(R.id.item_text, getResources().getColor(R.color.white));
                } else {
                    holder.setTextColor(R.id.item_text, getResources().getColor(R.color.whitegray));
                }
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.textviewitem;
            }
        };
        countryAdapter.setOnItemClickListener(new AttachmentAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                inSubRegion = true;
                for (RegionItem regionItem : topRegions) {
                    regionItem.setSelected(false);
                }
                topRegions.get(position).setSelected(true);
                countryAdapter.notifyDataSetChanged();
                searchDistrict(topRegions.get(position).getName());
            }
        });
    }

    /**
     * Case-insensitive substring match on the feature name or description. Results are cleared
     * first so that repeated searches do not accumulate, and an empty result shows a toast.
     */
    private void filterFeatures(String keyword) {
        if (featureResults.size() != 0) {
            featureResults.clear();
            featureAdapter.notifyDataSetChanged();
        }
        for (FeatureServerDB item : allFeatures) {
            // Each item must have non-null name and description, or the call throws.
            if (item.getFeaturename().toLowerCase().contains(keyword.toLowerCase()) || item.getDescription().toLowerCase().contains(keyword.toLowerCase())) {
                featureResults.add(item);
            }
        }
        if (featureResults.size() == 0) {
            MyWidget.showToast(SearchActivity.this, "搜索结果为空", 2000);
        }
    }

    /**
     * Opens the region picker anchored to the bottom at full width and three fifths of the display
     * height. With a 1920 px display, 1920 / 5 = 384 and 384 * 3 = 1152 px, since integer division
     * happens first.
     */
    private void showRegionDialog() {
        try {
            regionDialog = new Dialog(this, R.style.dialogbuttom);
            Window win = regionDialog.getWindow();
            win.setGravity(Gravity.BOTTOM);
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            // -1 is the value of MATCH_PARENT, giving full width.
            lp.width = -1;
            lp.height = getWindowManager().getDefaultDisplay().getHeight() / 5 * 3;
            win.setAttributes(lp);
            regionDialog.setContentView(dialogView);
            regionDialog.show();
        } catch (Exception e) {
        }
        // dialog消失的监听
        regionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            // On dismiss, the region lists and the flag are reset. dialogView is detached from its
            // parent because the same view is set on the next new Dialog, and a view that already
            // has a parent cannot be added again.
            @Override
            public void onDismiss(DialogInterface dialog) {
                inSubRegion = false;
                topRegions.clear();
                subRegions.clear();
                if (dialogView != null) {
                    ViewGroup parent = (ViewGroup) dialogView.getParent();
                    if (parent != null) {
                        parent.removeAllViews();
                    }
                }
            }
        });
    }

    /**
     * Queries districts by name, with child districts and without boundaries. The result arrives
     * in onDistrictSearched on this activity.
     */
    public void searchDistrict(String countryName) {
        if (context == null) {
            context = this;
        }
        DistrictSearch districtSearch = new DistrictSearch(context);
        DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
        // Searches by the given name, without the boundary and with the child districts.
        districtSearchQuery.setKeywords(countryName);
        districtSearchQuery.setShowBoundary(false);
        districtSearchQuery.setShowChild(true);
        districtSearch.setQuery(districtSearchQuery);
        districtSearch.setListener(this);
        districtSearch.search();
    }

    /**
     * Forward-geocodes an address within a city. Its callback only reports a failed status.
     */
    public void searchGeocode(String address, String cityName) {
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setListener(this);
        GeocodeQuery query = new GeocodeQuery(
                address, cityName);
        geocodeSearch.getFromNameAsyn(query);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only a status other than 1000 is acted on, with an error toast.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int i) {
        if (i != 1000) {
            MyWidget.showToast(SearchActivity.this, "服务器链接错误,请稍后重试", 2000);
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int i) {
        // Step two of the nearby flow: the city of the reverse-geocoded point becomes the city of
        // the POI search for the stored keyword.
        if (i == 1000) {
            cityName = result.getAddress().getCity();
            searchPoi(keyword, "", cityName, zoom);
        } else {
            MyWidget.showToast(SearchActivity.this, "服务器链接错误,请稍后重试", 2000);
        }
    }

    /**
     * Reverse-geocodes one point with the given radius. isGps selects the coordinate type string
     * "gps", otherwise "autonavi". The answer comes back in onRegeocodeSearched.
     */
    public void searchNearby(Double lat, Double lng, int distance, boolean isGps) {
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setListener(this);
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lat, lng), distance, isGps ? "gps" : "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        if (s.equals("")) {
            Toast.makeText(SearchActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            keyword = s;
            if (isLocalTab){
                if (keyword.contains("市") && keyword.length() >= 3) {
                    try {
                        searchPoi(keyword, "", keyword, zoom);
                    } catch (Exception e) {

                    }
                } else {
                    if (level <=7){
                        if (longitude != 0){
                            searchNearby(latitude,longitude,1,true);
                        }else{
                            MyWidget.showToast(SearchActivity.this, "当前搜索结果过多，请选择要搜索的范围", 2000);
                            searchDistrict("中华人民共和国");
                        }
                    }else if (level < 14 && longitude != 0){
                        searchNearby(latitude,longitude,1,true);
                    }else if (level < 14 && longitude == 0){
                        searchNearby(Double.parseDouble(lonLat.split(",")[1]),Double.parseDouble(lonLat.split(",")[0]),1,true);
                    }else{
                        searchPoiAround(currentBounds,s,"",cityName,zoom);
                    }
                }
            }else{
                // The feature tab searches locally and synchronously, so results show at once
                // without any network call.
                filterFeatures(s);
                if (featureAdapter != null) {
                    featureAdapter.notifyDataSetChanged();
                }
            }
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

    /**
     * Keyword search within a city, with pageSize results per page and zoom as the page number.
     * Success ends in onPoiSearched, which closes the screen.
     */
    public void searchPoi(@NonNull String keyword, @Nullable String category, @Nullable String cityCode, int zoom) {
        poiRequest = new PoiSearch.Query(keyword, category, cityCode);//keyWord表示搜索字符串，
        poiRequest.setPageSize(pageSize);  //设置每页最多返回多少条poiitem
        poiRequest.setPageNum(zoom);   //设置查询页码
        //构造 PoiSearch 对象
        poiSearch = new PoiSearch(this, poiRequest);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Searches inside the polygon made from the bounds strings, 30 results per page. When bounds
     * is null, no search is started and nothing is reported.
     */
    public void searchPoiAround(ArrayList<String> bounds, @NonNull String keyword, @Nullable String category, @Nullable String cityCode, int zoom) {
        poiRequest = new PoiSearch.Query(keyword, "", cityCode);
        poiRequest.setPageSize(30);
        poiRequest.setPageNum(zoom);
        poiSearch = new PoiSearch(this, poiRequest);
        poiSearch.setOnPoiSearchListener(this);
        List<LatLonPoint> latLonPoints = new ArrayList<>();
        if (bounds != null) {
            for (String str : bounds) {
                Double bdLng = Double.parseDouble(str.split(",")[0]);
                Double bdlat = Double.parseDouble(str.split(",")[1]);
                // The converter takes latitude then longitude and returns a "lng,lat" string,
                // which is why index 0 becomes lng and index 1 becomes lat here.
                Double lng = Double.parseDouble(CoordinateConverter.convert(bdlat, bdLng).split(",")[0]);
                Double lat = Double.parseDouble(CoordinateConverter.convert(bdlat, bdLng).split(",")[1]);
                latLonPoints.add(new LatLonPoint(lat, lng));
            }
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoints));
            poiSearch.searchPOIAsyn();
        }
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        if (i == 1000) {
            poiItems = poiResult.getPois();
            MainActivity.poiItems.clear();
            MainActivity.poiItems.addAll(poiItems);
            setResult(RESULT_CODE, null);
            finish();
        }else {
            MyWidget.showToast(SearchActivity.this, "服务器链接错误,请稍后重试", 2000);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        // The exception's error code is the query status code, compared with 1000 as elsewhere.
        int querycode = districtResult.getAMapException().getErrorCode();
        if (querycode == 1000) {
            ArrayList<DistrictItem> districtItems = districtResult.getDistrict();
            subRegions.clear();
            for (DistrictItem districtItem : districtItems) {
                for (DistrictItem subItem : districtItem.getSubDistrict()) {
                    RegionItem regionItem = new RegionItem();
                    regionItem.setName(subItem.getName());
                    regionItem.setSelected(false);
                    if (!inSubRegion) {
                        topRegions.add(regionItem);
                    } else {
                        subRegions.add(regionItem);
                    }
                }
            }
            // The level of the first returned district picks the list to rebuild: "country"
            // rebuilds the left list and any other level the right. The layout manager is set only
            // once; later results just notify the new adapter.
            if (districtItems.size() > 0) {
                if (districtItems.get(0).getLevel().equals("country")) {
                    initCountryList();
                    countryRecycler.setAdapter(countryAdapter);
                    if (countryRecycler.getLayoutManager() == null) {
                        countryRecycler.setLayoutManager(new FullyLinearLayoutManager(this, RecyclerView.VERTICAL, false));
                    } else {
                        countryAdapter.notifyDataSetChanged();
                    }
                } else {
                    initSubRegionList();
                    subRecycler.setAdapter(subAdapter);
                    if (subRecycler.getLayoutManager() == null) {
                        subRecycler.setLayoutManager(new FullyLinearLayoutManager(this, RecyclerView.VERTICAL, false));
                    } else {
                        subAdapter.notifyDataSetChanged();
                    }

                }
            }
            //显示弹窗
            showRegionDialog();
        } else {
            MyWidget.showToast(SearchActivity.this, "服务器链接错误,请稍后重试", 2000);
        }
    }


}
