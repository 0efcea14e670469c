package common.modules.service.pay;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import alipay.model.ServiceState;
import pay.PayListener;

/**
 * Stand-in for the subscription service that the login checks (a Kotlin object, hence INSTANCE).
 * No store or payment service is on this host: every account is unpaid, checkState answers state 0
 * (no subscription, expire 0) whatever the device has stored, and only a test's own call to
 * {@link #purchased} records a paid subscription (state 1 until its expiry, reported to the bound
 * listeners' onProgress as a purchase is).
 */
public final class PayManager {
    public static final PayManager INSTANCE = new PayManager();

    private final List<PayListener> listeners = new ArrayList<>();
    private final List<WeakReference<Activity>> owners = new ArrayList<>();
    private String token;
    private String paidToken;
    private long paidUntil;

    private PayManager() {
    }

    public synchronized PayManager addListener(PayListener listener) {
        listeners.add(listener);
        owners.add(null);
        return this;
    }

    /** Ties the listener added last to the activity: it hears nothing once that activity is gone. */
    public synchronized void bind(Activity activity) {
        owners.set(owners.size() - 1, new WeakReference<>(activity));
    }

    public synchronized void saveToken(String token) {
        this.token = token;
    }

    public synchronized ServiceState checkState(String token, int localState, long localExpire) {
        if (token != null && token.equals(paidToken) && paidUntil > System.currentTimeMillis()) {
            return new ServiceState(1, paidUntil);
        }
        return new ServiceState(0, 0);
    }

    public synchronized void logout(String token) {
        if (token != null && token.equals(this.token)) {
            this.token = null;
        }
    }

    /** For tests only: the saved token's account has paid until {@code expire} (epoch ms). */
    public synchronized void purchased(long expire) {
        paidToken = token;
        paidUntil = expire;
        for (int i = 0; i < listeners.size(); i++) {
            Activity owner = owners.get(i) == null ? null : owners.get(i).get();
            if (owners.get(i) == null || (owner != null && !owner.isDestroyed())) {
                listeners.get(i).onProgress(expire);
            }
        }
    }
}
