/*
 * Checks PoiSearch keyword tips: each reply appends to delivered a list of "name@district" strings
 * and then its code. Both requests are made before one idle of the main looper. The first list
 * must hold five tips, the first one in 北京市朝阳区. The unknown name must give an empty list, and each
 * reply must come with code 1000.
 */
package poi;

import static org.junit.Assert.assertEquals;

import com.amap.api.services.help.Tip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoiSearchTest {
    private final List<Object> delivered = new ArrayList<>();

    @Test
    public void tipsForAKeywordPutTheCityFirstAndAnUnknownNameFindsNone() throws Exception {
        PoiSearch search = new PoiSearch(RuntimeEnvironment.getApplication(), new PoiSearch.PoiTipListener() {
            @Override
            public void onPoiTipsSearched(List<Tip> tips, int code) {
                List<String> names = new ArrayList<>();
                for (Tip tip : tips) {
                    names.add(tip.getName() + "@" + tip.getDistrict());
                }
                delivered.add(names);
                delivered.add(code);
            }
        });

        search.requestTips("公园", "北京市");
        search.requestTips("不存在的地名", "北京市");
        ShadowLooper.idleMainLooper();

        List<?> found = (List<?>) delivered.get(0);
        assertEquals("朝阳公园@北京市朝阳区", found.get(0));
        assertEquals(5, found.size());
        // Indices 1 to 3 are the first code, the second list and the second code.
        assertEquals(Arrays.asList(1000, Collections.emptyList(), 1000), delivered.subList(1, 4));
    }
}
