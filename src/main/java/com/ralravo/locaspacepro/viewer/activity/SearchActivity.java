/*
 * Turns a keyword, typed into the SearchView or picked from eight category grids, into an
 * asynchronous AMap POI search. Results are handed back by refilling MainActivity.poiItems and
 * finishing with result code 12. A keyword containing "市" that is at least three characters long
 * is searched directly, with the keyword itself as the city. Otherwise the map level and centre
 * passed in from MainActivity choose one of three routes: a reverse geocode to learn the city
 * first, a country-then-province district picker in a bottom dialog, or a polygon-bounded nearby
 * search. The callbacks read the shared fields currentKeyword, currentCity and countrySelected, so
 * these must be set before each asynchronous request is started.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ralravo.locaspacepro.geo.CoordinateConverter;
import com.ralravo.locaspacepro.data.searchdata.SearchPoint;
import com.ralravo.locaspacepro.uitls.SpacingItemDecoration;
import com.ralravo.locaspacepro.uitls.list.BaseListAdapter;
import com.ralravo.locaspacepro.uitls.list.CheckableItem;
import com.ralravo.locaspacepro.uitls.list.ViewHolder;
import com.ralravo.locaspacepro.uitls.viewother.ClearEditText;
import com.ralravo.locaspacepro.uitls.viewother.FullyLinearLayoutManager;
import com.ralravo.locaspacepro.uitls.viewother.MyWidget;
import com.ralravo.locaspacepro.viewer.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchActivity extends Activity implements SearchView.OnQueryTextListener, DistrictSearch.OnDistrictSearchListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

    private LinearLayout backLayout;

    /**
     * Eight keyword arrays of nine entries each; index i is shown in the grid whose id is
     * categoryIds[i].
     */
    private List<String[]> categories;
    private Double latitude;   //地图中心纬度
    private Double longitude;  //地图中心经度
    private int level;        //地图级别
    private String lonLat;    //地图中心经纬度
    private Dialog popupDialog;  //显示要搜索的级联信息弹窗
    private SearchView searchView;   //搜索控件
    private ClearEditText searchEdit; //搜索内容输入框
    private String currentCity = "";    //逆地理查询返回的城市名称
    private PoiSearch poiSearch;  //POI搜索
    private PoiSearch.Query poiQuery;  //POI搜索的查询条件

    private GeocodeSearch geocodeSearch; //逆地理代码查询
    private ArrayList<PoiItem> poiItems;   //Poi返回集合
    /**
     * Passed as the page number to every POI query started from this class.
     */
    int pageNum;  //设置搜索请求查询的页码
    /**
     * Used only by searchPoi; searchNearbyPois asks for 30 results per page instead.
     */
    private int pageSize = 50;   //每页请求50条结果
    private int pageIndex = 0; //当前页的数据索引
    private RecyclerView countryRecycler; //展示行政区国家级查询返回的结果
    private RecyclerView subDistrictRecycler;  //展示行政区省-市级查询返回结果
    /**
     * Decides where onDistrictSearched puts child districts: false fills countries (the first
     * list), true fills subDistricts. Set by a country click and reset when the dialog is
     * dismissed.
     */
    boolean countrySelected = false;  //行政区查询选择过程标识

    BaseListAdapter<CheckableItem> countryAdapter;  //国家级字段的适配器
    private BaseListAdapter<CheckableItem> subDistrictAdapter;   //省-市级字段的适配器
    ArrayList<CheckableItem> subDistricts;    //省-市级别数据
    ArrayList<CheckableItem> countries;  //存储国家一级数据

    private int[] categoryIds;  //顶部目录ID数组
    /**
     * Read by onRegeocodeSearched and the sub-district click handler, so it must hold the keyword
     * before those asynchronous paths start.
     */
    String currentKeyword = "";   //定义当前关键字，初始化为空

    private Context context;
    /**
     * Inflated once and reused as the content of every district dialog; the dismiss listener
     * detaches it so a later dialog can take it again.
     */
    View popupView;
    /**
     * Each entry is parsed as "lon,lat" in searchNearbyPois.
     */
    private ArrayList<String> currentBounds;   //当前地图可视范围各点的坐标

    public SearchActivity() {

    }

    /**
     * The stored context is used by searchDistrict; with the no-argument constructor it stays null
     * and searchDistrict falls back to the activity itself.
     */
    public SearchActivity(Context context) {
        this.context = context;
    }

    /**
     * Reads the map state, hides the SearchView plate background, wires the back button and builds
     * the category grids; setupCategoryLists needs categoryIds and categories filled first.
     */
    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.search);

        // Any exception here is caught and dropped, so the fields keep whatever values they had
        // before the failing step.
        try {
            Bundle bundle = getIntent().getBundleExtra("searchinfo"); //获得MainActivity传递过来的Bundle
            // Defaults to level 4 when the bundle has no "level" key.
            level = bundle.getInt("level", 4);
            // The centre comes from MainActivity's static fields, not from the bundle; lonLat is
            // used only when this longitude is 0.
            longitude = MainActivity.longitude;
            latitude = MainActivity.latitude;
            lonLat = bundle.getString("lonlat");
            currentBounds = bundle.getStringArrayList("currentbounds");

        } catch (Exception e) {
            String s = "获取MainActivity传递到当前页面的Intent失败，错误原因=" + e;
        }

        subDistricts = new ArrayList<>();
        countries = new ArrayList<>();
        popupView = LayoutInflater.from(this).inflate(R.layout.recyclerview, null);
        countryRecycler = popupView.findViewById(R.id.normal_recycler);
        subDistrictRecycler = popupView.findViewById(R.id.normal_recycler2);

        searchEdit = findViewById(R.id.search);
        searchView = findViewById(R.id.search_view);
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);  //设置搜索栏逻辑
        searchView.setSubmitButtonEnabled(false);
        if (null != searchView) {
            // Reflection reaches SearchView's private mSearchPlate field; if the field is absent,
            // the exception is printed and the default background stays.
            try {
                Class<?> argClass = searchView.getClass();
                // mSearchPlate是SearchView父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView);
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        backLayout = findViewById(R.id.line_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The order must match the indices used when filling categories below, because
        // setupCategoryLists pairs categoryIds[i] with categories.get(i).
        categoryIds = new int[]{R.id.hotpoint, R.id.eatpoint, R.id.livepoint, R.id.trafficpoint,
                R.id.playpoint, R.id.travelpoint, R.id.lifepoint, R.id.shoppoint}; //顶部搜索目录的控件ID数组

        String[] hot = {"超市", "医院", "美食", "快递", "网吧", "KTV", "宾馆", "商场", "营业厅"};
        String[] live = {"宾馆", "酒店", "如家", "汉庭", "旅馆", "格林豪泰", "速8", "锦江之星", "莫泰"};
        String[] eat = {"快餐", "中餐", "美食", "小吃", "自助餐", "肯德基", "周黑鸭", "咖啡", "火锅"};
        String[] life = {"银行", "医院", "美容", "快递", "营业厅", "学校", "邮局", "健身房", "图书馆"};
        String[] shopping = {"超市", "商场", "药店", "步行街", "书店", "花店", "服装城", "批发市场", "家具城"};
        String[] travel = {"游乐园", "公园", "博物馆", "动物园", "植物园", "广场", "展览馆", "农家乐", "温泉"};
        String[] traffic = {"加油站", "火车站", "地铁", "公交站", "客运站", "停车场", "飞机场", "服务区", "驾校"};
        String[] play = {"电影院", "体育馆", "酒吧", "游泳馆", "网吧", "KTV", "健身", "足疗", "按摩"};
        // Indices 0–7 follow the same order as categoryIds: hot, eat, live, traffic, play, travel,
        // life, shopping.
        categories = new ArrayList<>();
        categories.add(0, hot);
        categories.add(1, eat);
        categories.add(2, live);
        categories.add(3, traffic);
        categories.add(4, play);
        categories.add(5, travel);
        categories.add(6, life);
        categories.add(7, shopping);
        setupCategoryLists();
    }


    /**
     * For each grid id, wraps the nine keywords of the matching array in SearchPoint items and
     * shows them three per row, giving a 3×3 grid; an array shorter than nine would throw
     * ArrayIndexOutOfBoundsException at the inner loop.
     */
    @SuppressLint("ResourceType")
    private void setupCategoryLists() {
        for (int i = 0; i < categoryIds.length; i++) {
            List<SearchPoint> points = new ArrayList<>();
            for (int j = 0; j < 9; j++) {
                String point = categories.get(i)[j];
                points.add(j, new SearchPoint(point));
            }

            RecyclerView recyclerView = findViewById(categoryIds[i]);
            recyclerView.setLayoutManager(new GridLayoutManager(SearchActivity.this, 3));
            // convert reads the captured points list by position rather than the item argument;
            // both refer to the same list.
            BaseListAdapter adapter = new BaseListAdapter(this, points) {
                @Override
                protected final int getLayoutId() {
                    return R.layout.item_search;
                }

                @Override
                protected final void convert(ViewHolder holder, int position, Object item) {
                    holder.setText(R.id.search_tx, points.get(position).getPint().toString());
                }
            };
            // A click routes the keyword the same way as a typed submit, except that the
            // reverse-geocode branch here runs up to level 15 instead of 13.
            adapter.onItemClickListener = new BaseListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    currentKeyword = points.get(position).getPint().toString();

                    // For example, a keyword of three or more characters that contains "市" is
                    // searched with itself as the city; "市" alone has length 1 and falls through
                    // to the nearby branch.
                    if (currentKeyword.contains("市") && currentKeyword.length() >= 3) {    //关键字里包含市，Poi搜索市边界，直接返回poi的边界内的点
                        try {
                            /*----开启查询----*/
                            searchPoi(currentKeyword, "", currentKeyword, pageNum);
                        } catch (Exception e) {

                        }
                    } else {  //关键字中不包含市，则做关键字的附近查询
                        try {
                            // At level 7 or lower with a known centre, the city comes from a
                            // reverse geocode; a longitude of exactly 0 instead opens the district
                            // picker at the country level.
                            if (level <= 7) {  //当级别不大于7级时
                                if (longitude != 0d) {
                                    reverseGeocode(latitude, longitude);

                                } else {
                                    MyWidget.showToast(SearchActivity.this, "当前搜索结果过多，请选择要搜索的范围", 2000);
                                    searchDistrict("中华人民共和国");
                                }

                            } else if (level < 16 && longitude != 0d) {  //当级别大于等于8级且小于16级并且当前地图的中心点有经纬度时
                                reverseGeocode(latitude, longitude);

                            } else if (level < 16 && longitude == 0d) { //地图中心经度为0时，使用传入的中心经纬度
                                // lonLat is "lon,lat", so index 1 is passed as latitude and index
                                // 0 as longitude.
                                reverseGeocode(Double.parseDouble(lonLat.split(",")[1]), Double.parseDouble(lonLat.split(",")[0]));

                            } else {
                                // From level 16 upward the search is bounded by the visible-area
                                // points; currentCity is whatever the last reverse geocode set, or
                                // "" if none has run.
                                searchNearbyPois(currentBounds, currentKeyword, currentCity, pageNum);
                            }
                        } catch (Exception e) {
                            String s = "热点列表搜索错误" + e;
                        }
                    }
                }
            };
            recyclerView.setAdapter(adapter);
            // A new decoration is added to each of the eight grids.
            recyclerView.addItemDecoration(new SpacingItemDecoration(SearchActivity.this));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Returning false leaves text changes to SearchView's default handling; searching happens only
     * on submit.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    /**
     * Same routing as a category click, but the reverse-geocode branch stops below level 14, so
     * for example level 15 goes to the bounded nearby search here. Only the "市" branch is wrapped
     * in try/catch. Returning false leaves the submit to SearchView's default handling.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        if (query.equals("")) {
            Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
        } else { //搜索内容不为空时
            currentKeyword = query;  //将当前的关键字设置为输入的搜索内容
            if (currentKeyword.contains("市") && currentKeyword.length() >= 3) {    //关键字里包含市，Poi搜索市边界，直接返回poi的边界内的点
                try {
                    /*----开启查询----*/
                    searchPoi(currentKeyword, "", currentKeyword, pageNum);
                } catch (Exception e) {

                }
            } else {  //关键字中不包含市，则做关键字的附近查询
                if (level <= 7) {  //当级别不大于7级时
                    if (longitude != 0d) {
                        reverseGeocode(latitude, longitude);

                    } else {
                        MyWidget.showToast(SearchActivity.this, "当前搜索结果过多，请选择要搜索的范围", 2000);
                        searchDistrict("中华人民共和国");
                    }

                } else if (level < 14 && longitude != 0d) {  //当级别大于等于8级且小于14级并且当前地图的中心点有经纬度时
                    reverseGeocode(latitude, longitude);

                } else if (level < 14 && longitude == 0d) { //地图中心经度为0时，使用传入的中心经纬度
                    reverseGeocode(Double.parseDouble(lonLat.split(",")[1]), Double.parseDouble(lonLat.split(",")[0]));

                } else {
                    searchNearbyPois(currentBounds, currentKeyword, currentCity, pageNum);
                }
            }
        }
        return false;
    }

    /**
     * 逆地理代码搜索POI
     *
     * @param latitude
     * @param longitude
     */
    public void reverseGeocode(Double latitude, Double longitude) {    //构造 GeocodeSearch 对象
        geocodeSearch = new GeocodeSearch(SearchActivity.this);
        geocodeSearch.setOnGeocodeSearchListener(SearchActivity.this);    //设置逆地理查询回调
        RegeocodeQuery query = new RegeocodeQuery(
                new LatLonPoint(latitude, longitude), 1000, "gps");    //逆地理查询条件
        geocodeSearch.getFromLocationAsyn(query);    //发起逆地理查询
    }

    /**
     * 逆地理代码查询回调
     *
     * @param result
     * @param i
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int i) {
        // Only status 1000 is taken as success; the returned city is kept in currentCity and
        // limits a POI search for the current keyword.
        if (i == 1000) {
            currentCity = result.getRegeocodeAddress().getCity();  //获取逆地理返回的城市名称
            searchPoi(currentKeyword, "", currentCity, pageNum);
        } else {
            MyWidget.showToast(SearchActivity.this, "服务器链接错误,请稍后重试", 2000);
        }
    }

    /**
     * 行政区划搜索
     *
     * @param keyWord
     */

    public void searchDistrict(String keyWord) {
        if (context==null){
            context = this;
        }
        DistrictSearch districtSearch = new DistrictSearch(context);
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(keyWord);
        query.setShowBoundary(false);
        query.setShowChild(true);
        districtSearch.setQuery(query);          //此处注意异步和同步的区别，一定要先设置查询参数再调用同步或异步查询方法
        districtSearch.setOnDistrictSearchListener(this);

        /*----异步查询行政区划----*/
        districtSearch.searchDistrictAsyn();
    }

    /**
     * 查询状态回调，失败时给出提示
     *
     * @param i
     */
    @Override
    public void a(int i) {
        if (i != 1000) {
            MyWidget.showToast(this, "服务器链接错误,请稍后重试", 2000);
        }
    }

    /**
     * 查询完成后的回调
     *
     * @param result
     */
    @Override
    public void onDistrictSearched(DistrictResult result) {
        // Flattens the children of every returned district into one list. countries is not cleared
        // here, only on dismiss, while subDistricts is cleared before each fill.
        if (result.getAMapException().getErrorCode() == 1000) {
            ArrayList<DistrictItem> districts = result.getDistrict();
            subDistricts.clear();
            for (DistrictItem item : districts) {
                ArrayList<DistrictItem> distemp = (ArrayList<DistrictItem>) item.getSubDistrict();  //下级行政区列表
                for (DistrictItem subItem : distemp) {
                    CheckableItem checkableItem = new CheckableItem();
                    checkableItem.name = subItem.getName();
                    checkableItem.checked = false;
                    if (!countrySelected) {
                        countries.add(checkableItem);
                    } else {
                        subDistricts.add(checkableItem);
                    }
                    String s = "当前行政区=" + subItem.getName();
                }
            }
            // The level of the first returned district picks the list. Searching the country name
            // returns a "country" item, so its children go to countryRecycler; searching a
            // province then returns a non-country item, so its children go to subDistrictRecycler.
            if (districts.size() > 0) {  //数据有效才去做地址的解析用于刷新数据
                if (districts.get(0).getLevel().equals("country")) {
                    countryAdapter = new BaseListAdapter<CheckableItem>(this, countries) {
                        @SuppressLint("ResourceType")
                        @Override
                        protected final int getLayoutId() {
                            return R.layout.textviewitem;
                        }

                        @SuppressLint("ResourceType")
                        @Override
                        protected final void convert(ViewHolder holder, int position, Object item) {
                            CheckableItem checkableItem = (CheckableItem) item;
                            holder.setText(R.id.item_text, checkableItem.name);
                            if (checkableItem.checked) {
                                holder.setTextColor(getResources().getColor(R.color.white));
                            } else {
                                holder.setTextColor(getResources().getColor(R.color.whitegray));
                            }
                        }
                    };

                    countryAdapter.onItemClickListener = new BaseListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {

                            // countrySelected is set before searchDistrict so that the next result
                            // lands in subDistricts. Clearing every checked flag and then setting
                            // one leaves exactly the clicked row white.
                            countrySelected = true;
                            Iterator<CheckableItem> iterator = countries.iterator();
                            while (iterator.hasNext()) {
                                CheckableItem item = iterator.next();
                                item.checked = false;
                            }
                            countries.get(position).checked = true;
                            countryAdapter.notifyDataSetChanged();
                            searchDistrict(countries.get(position).name);
                            String s = "当前点击项为=" + countries.get(position).name;
                        }
                    };
                    countryRecycler.setAdapter(countryAdapter);

                    // The layout manager is attached only the first time; later results just
                    // refresh the adapter.
                    if (countryRecycler.getLayoutManager() == null) {
                        countryRecycler.setLayoutManager(new FullyLinearLayoutManager(this, FullyLinearLayoutManager.VERTICAL, false));
                    } else {
                        countryAdapter.notifyDataSetChanged();
                    }
                } else {


                    subDistrictAdapter = new BaseListAdapter<CheckableItem>(this, subDistricts) {
                        @SuppressLint("ResourceType")
                        @Override
                        protected final int getLayoutId() {
                            return R.layout.textviewitem;
                        }

                        @Override
                        protected final void convert(ViewHolder holder, int position, Object item) {
                            holder.setText(R.id.item_text, ((CheckableItem) item).name);
                            ((ImageView) holder.getView(R.id.item_array)).setImageResource(0);
                        }
                    };
                    subDistrictAdapter.onItemClickListener = new BaseListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // A sub-district name is used as the city filter for a POI search of
                            // the current keyword.
                            searchPoi(currentKeyword, "", subDistricts.get(position).name, pageNum);
                        }
                    };
                    subDistrictRecycler.setAdapter(subDistrictAdapter);

                    if (subDistrictRecycler.getLayoutManager() == null) {
                        subDistrictRecycler.setLayoutManager(new FullyLinearLayoutManager(this, FullyLinearLayoutManager.VERTICAL, false));
                    } else {
                        subDistrictAdapter.notifyDataSetChanged();
                    }
                }
            }
            // Each successful result builds a new bottom dialog around popupView. The height is
            // computed with integer division first, e.g. a 1920-pixel display gives 1920/5=384,
            // then 384*3=1152.
            try {
                popupDialog = new Dialog(SearchActivity.this, R.style.dialogbuttom);
                Window window = popupDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = this.getWindowManager().getDefaultDisplay().getHeight() / 5 * 3;
                window.setAttributes(lp);
                popupDialog.setContentView(popupView);
                popupDialog.show();
            } catch (Exception e) {
                String s = "二次显示弹窗错误，错误原因=" + e;
            }

            // Dismissing resets the picker to the country stage, empties both lists, and removes
            // popupView from its parent so a later setContentView can add it again.
            popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    countrySelected = false;    //将国家标识符重置为当前没有按过任何国家页面的按钮
                    countries.clear();
                    subDistricts.clear();
                    if (popupView != null) {
                        ViewGroup parent = (ViewGroup) popupView.getParent();
                        if (parent != null) {
                            parent.removeAllViews();
                        }
                    }
                }
            });
        } else {
            MyWidget.showToast(this, "服务器链接错误,请稍后重试", 2000);
        }
    }

    /**
     * 查询Poi聚合点
     * 关键字，分类，城市
     */
    public void searchPoi(String keyWord, String poiCategory, String poiCity, int item) {
        poiQuery = new PoiSearch.Query(keyWord, poiCategory, poiCity);  //要搜索的关键字，类型，城市
        poiQuery.setPageSize(pageSize);
        poiQuery.setPageNum(item);

        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        /*----开启查询----*/

        poiSearch.searchPOIAsyn();  //结果在POI查询回调中返回
    }

    /**
     * 周边搜索
     */
    public void searchNearbyPois(ArrayList<String> bounds, String keyWord, String city, int item) {
        poiQuery = new PoiSearch.Query(keyWord, "", city);
        poiQuery.setPageSize(30);
        poiQuery.setPageNum(item);
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        List<LatLonPoint> points = new ArrayList<>();
        double westLat, eastLat, westLon, eastLon;
        if (bounds != null) {
            for (String bound : bounds
            ) {
                // Each bound string is split as "lon,lat". The longitude is taken from
                // CoordinateConverter.convert of the raw point, and the latitude from convert of
                // the raw latitude with that converted longitude; both outputs are read as
                // "lon,lat".
                westLon = Double.parseDouble(bound.split(",")[0]); //经度攫取
                westLat = Double.parseDouble(bound.split(",")[1]);   //纬度攫取
                eastLon = Double.parseDouble(CoordinateConverter.convert(westLat, westLon).split(",")[0]);  //经过中心纠偏后的经度
                eastLat = Double.parseDouble(CoordinateConverter.convert(westLat, eastLon).split(",")[1]);  //经过中心纠偏后的纬度
                points.add(new LatLonPoint(eastLat, eastLon));
            }
            PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(points);
            poiSearch.setBound(searchBound);
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        if (code == 1000) {

            String s = "当前搜索结果的数量为=" + poiResult.getPois().size();
            poiItems = poiResult.getPois();
            MainActivity.poiItems.clear();
            MainActivity.poiItems.addAll(poiItems);  //将poi搜索结果加入到全局集合中
            setResult(12, null);
            finish();
        } else {
            MyWidget.showToast(this, "服务器链接错误,请稍后重试", 2000);
        }
    }
}
