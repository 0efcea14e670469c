/*
 * Passes the adapter to Animator.addPauseListener, after which its onAnimationPause and
 * onAnimationResume fire.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 动画的暂停与恢复回调。
 */
public class AnimatorUtils {

    public static void addPauseListener(Animator animator, AnimatorListenerAdapter listener) {
        animator.addPauseListener(listener);
    }
}
