package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceService;

import java.util.List;

/**
 * Stand-in for the AMap search SDK's PoiSearch under its shrunk name, as the older search screen uses
 * it: {@code b_3} the query, {@code c} the search bound (set through field {@code a}), {@code a_2} the
 * listener, {@code a()} starts the search, answered on the main thread from {@link PlaceService}.
 */
public class b_2 {
    public interface a_2 {
        void a(com.amap.api.services.poisearch.a_2 result, int code);
    }

    /** Query: keyword, category, city; {@code b(size)} page size, {@code a(num)} page number. */
    public static class b_3 {
        final String keyword, category, city;
        int pageSize = 20, pageNum = 0;

        public b_3(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void b(int pageSize) {
            this.pageSize = pageSize;
        }

        public void a(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /** Search bound: a polygon. */
    public static class c {
        final List<LatLonPoint> points;

        public c(List<LatLonPoint> points) {
            this.points = points;
        }
    }

    public static class Bound {
        c bound;

        public void a(c bound) {
            this.bound = bound;
        }
    }

    public final Bound a = new Bound();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final b_3 query;
    private a_2 listener;

    public b_2(Context context, b_3 query) {
        this.query = query;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a() {
        final com.amap.api.services.poisearch.a_2 result = new com.amap.api.services.poisearch.a_2(PlaceService.pois(
                query.keyword, query.category, query.city, a.bound == null ? null : a.bound.points, query.pageNum, query.pageSize));
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(result, PlaceService.OK);
                }
            }
        });
    }
}
