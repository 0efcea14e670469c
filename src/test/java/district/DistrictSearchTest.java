/*
 * Runs DistrictSearch under Robolectric for a country and then a province, and checks what its
 * listener gets. search builds a query with boundaries off and children on, starts it, and idles
 * the main looper so that whatever the search posted there has run before the next search. Each
 * returned district becomes one line in delivered, made of error code, level, name and child
 * names. The whole list is compared in call order.
 */
package district;

import static org.junit.Assert.assertEquals;

import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearchQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DistrictSearchTest {
    private final List<String> delivered = new ArrayList<>();

    private void search(String keywords) {
        DistrictSearch search = new DistrictSearch(RuntimeEnvironment.getApplication());
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(keywords);
        query.setShowBoundary(false);
        query.setShowChild(true);
        search.setQuery(query);
        search.setListener(new DistrictSearch.DistrictListener() {
            @Override
            public void onDistrictSearched(DistrictResult result) {
                for (DistrictItem item : result.getDistrict()) {
                    List<String> children = new ArrayList<>();
                    for (DistrictItem child : item.getSubDistrict()) {
                        children.add(child.getName());
                    }
                    // The code comes from the result's AMapException even on success; 1000 is what
                    // each line expects.
                    delivered.add(result.getAMapException().getErrorCode() + " " + item.getLevel() + " " + item.getName() + " " + children);
                }
            }
        });
        search.search();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theCountryListsItsProvincesAndAProvinceItsCities() {
        search("中华人民共和国");
        search("广东省");

        assertEquals(Arrays.asList(
                "1000 country 中华人民共和国 [北京市, 上海市, 广东省, 浙江省, 四川省, 湖北省]",
                "1000 province 广东省 [广州市, 深圳市]"), delivered);
    }
}
