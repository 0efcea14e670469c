/*
 * Debounces clicks through one static timestamp that every caller shares.
 */
package app.config;

/**
 * 防止按钮连续点击：两次点击相隔不足 MIN_CLICK_DELAY_TIME 毫秒时视为快速点击。
 */
public class ClickFilter {

    public static final int MIN_CLICK_DELAY_TIME = 1000;

    public static long lastClickTime = 0;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_CLICK_DELAY_TIME;
        // Only an accepted click moves the timestamp, so taps at 0, 600 and 1100 ms pass, block,
        // then pass: 1100 - 0 >= 1000.
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
