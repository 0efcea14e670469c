/*
 * Helpers for Robolectric screen tests. until pumps the paused main looper in 20 ms steps so that
 * work posted back from worker threads runs, and it checks the condition after each pump. find
 * walks a view tree depth-first to locate a widget by class and, optionally, by its text, such as
 * a dialog's 确定 button.
 */
package com.ralravo.locaspacepro.viewer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Waits for what the app's worker threads hand to the main thread; finds a dialog's views. */
public final class ScreenWait {

    private ScreenWait() {
    }

    /** Runs the main looper until done holds (at most 10 s); fails otherwise. */
    public static void until(String what, BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time, so the 10000 ms limit counts real sleeps, not looper
        // time. The condition is checked after each idle, so a condition that already holds
        // returns after one pass.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    public static Button button(View root, String text) {
        return find(root, Button.class, text);
    }

    /** The first view of type under root (with the text given, if not null). */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        // Pre-order: the root is tested before its children, so the first match in tree order
        // wins. With text null, any instance of type matches.
        if (type.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
