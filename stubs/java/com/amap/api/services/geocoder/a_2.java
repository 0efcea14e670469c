package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceService;

/**
 * Stand-in for the AMap search SDK's GeocodeSearch under its shrunk name, as the older search screen
 * uses it: through field {@code a}, {@code a(listener)} sets the listener and {@code b(query)} starts
 * a reverse lookup, answered on the main thread from {@link PlaceService}.
 */
public class a_2 {
    /** The reverse lookup listener: {@code a(result, code)}. */
    public interface a_3 {
        void a(c result, int code);
    }

    public final Search a = new Search();

    public a_2(Context context) {
    }

    public static class Search {
        private final Handler main = new Handler(Looper.getMainLooper());
        private a_3 listener;

        public void a(a_3 listener) {
            this.listener = listener;
        }

        public void b(b_2 query) {
            final c result = new c(PlaceService.regeocode(query.point, 1000, "gps".equals(query.type)));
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
}
