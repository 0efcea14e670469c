/*
 * Asks GeocodeSearch for the addresses of two points and expects one "code city address" line per
 * point in delivered, in request order. Both requests are queued before a single idle of the main
 * looper, so replies are checked only after all have run. Only onRegeocodeSearched records
 * anything, so a forward-geocode reply would leave no line.
 */
package geocode;

import static org.junit.Assert.assertEquals;

import com.amap.api.services.core.LatLonPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GeocodeSearchTest {
    private final List<String> delivered = new ArrayList<>();

    @Test
    public void aPointIsAnsweredWithItsCityAndAddress() {
        GeocodeSearch search = new GeocodeSearch(RuntimeEnvironment.getApplication());
        search.setListener(new GeocodeSearch.GeocodeListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int code) {
                delivered.add(code + " " + result.getAddress().getCity() + " " + result.getAddress().getFormatAddress());
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int code) {
            }
        });

        // LatLonPoint takes latitude first: 39.9035 north, 116.3981 east.
        search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(39.9035, 116.3981), 200, GeocodeSearch.AUTONAVI));
        search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(31.2200, 121.4700), 200, GeocodeSearch.AUTONAVI));
        ShadowLooper.idleMainLooper();

        assertEquals("1000 北京市 北京市东城区东长安街", delivered.get(0));
        assertEquals("1000 上海市 上海市黄浦区", delivered.get(1));
    }
}
