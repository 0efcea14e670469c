package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceService;

/**
 * Stand-in for the AMap search SDK's DistrictSearch under its shrunk name, as the older search screen
 * uses it: through field {@code a}, {@code a(query)} sets the query, {@code a(listener)} the listener
 * and {@code b()} starts the search, answered on the main thread from {@link PlaceService}.
 */
public class a_2 {
    /** The listener: {@code a(code)} with the status, then {@code a(result)}. */
    public interface a_3 {
        void a(DistrictResult result);

        void a(int code);
    }

    public final Search a = new Search();

    public a_2(Context context) {
    }

    public static class Search {
        private final Handler main = new Handler(Looper.getMainLooper());
        private DistrictSearchQuery query;
        private a_3 listener;

        public void a(DistrictSearchQuery query) {
            this.query = query;
        }

        public void a(a_3 listener) {
            this.listener = listener;
        }

        public void b() {
            final DistrictResult result = PlaceService.districts(query.c, query.e);
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.a(result.d.d);
                        listener.a(result);
                    }
                }
            });
        }
    }
}
