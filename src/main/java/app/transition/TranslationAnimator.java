/*
 * Animates a view's translationX and translationY from a start to an end and keeps the on-screen
 * position across interrupted runs. createPositionAnimator reads an int[2] position tag from
 * tagView.view, derives the start translations from it, moves the view there and builds an
 * ObjectAnimator with a TranslationListener. The listener takes the tag away when it is built and
 * writes the current position back on cancel, so the next call for the same tag view starts where
 * the canceled run stopped.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;

import androidx.transition.R;

public class TranslationAnimator {

    /**
     * Creates an animator that moves the translation of the provided view from the start
     * values to the end values, or returns null when they are equal. A position saved on
     * the view of <code>tagView</code> replaces the start values. The animation is not
     * started; the view is moved to the start values, and its position is saved on the
     * tag view if the animation is canceled.
     */
    public static Animator createPositionAnimator(final View view, TransitionValues tagView,
                                                  int startX, int startY, float startTranslationX, float startTranslationY,
                                                  float endTranslationX, float endTranslationY, TimeInterpolator interpolator) {
        // The view's translation before this call; it is the reference for converting positions to
        // translations and becomes the listener's end value.
        float terminalX = view.getTranslationX();
        float terminalY = view.getTranslationY();
        int[] startPosition = (int[]) tagView.view.getTag(R.id.transition_position);
        if (startPosition != null) {
            // Example: saved position (150, 80), startX 100, startY 50 and current translation
            // (10, 0) give start translations 150 - 100 + 10 = 60 and 80 - 50 + 0 = 30.
            startTranslationX = startPosition[0] - startX + terminalX;
            startTranslationY = startPosition[1] - startY + terminalY;
        }
        // Start position shifted by the difference between start and current translation
        int startDeltaX = startX + Math.round(startTranslationX - terminalX);
        // With the numbers above, startDeltaX = 100 + round(60 - 10) = 150 and startDeltaY = 50 +
        // round(30 - 0) = 80, the saved position again.
        int startDeltaY = startY + Math.round(startTranslationY - terminalY);
        // The view jumps to the start translation now, before the animator runs, and stays there
        // when null is returned.
        view.setTranslationX(startTranslationX);
        view.setTranslationY(startTranslationY);
        // Exact float comparison: any difference on either axis yields an animator, while equal
        // values give null.
        if (startTranslationX != endTranslationX || startTranslationY != endTranslationY) {
            PropertyValuesHolder x = PropertyValuesHolder.ofFloat(View.TRANSLATION_X,
                    startTranslationX, endTranslationX);
            PropertyValuesHolder y = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                    startTranslationY, endTranslationY);

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, x, y);
            // The listener is built after the translations are set, so its offsets come out as
            // startDelta minus the start translation; the view's prior translation is passed as
            // its end values.
            TranslationListener listener = new TranslationListener(view, tagView.view, startDeltaX,
                    startDeltaY, terminalX, terminalY);
            animator.addListener(listener);
            // The same listener also receives pause and resume callbacks through AnimatorUtils.
            AnimatorUtils.addPauseListener(animator, listener);
            animator.setInterpolator(interpolator);
            return animator;
        } else {
            return null;
        }
    }

    public static class TranslationListener extends AnimatorListenerAdapter {
        public final float endX, endY;
        /**
         * Difference between on-screen position and translation, fixed at construction: in the
         * example 150 - 60 = 90 and 80 - 30 = 50.
         */
        public final int offsetX, offsetY;
        public float pausedX, pausedY;
        /**
         * Position array taken from the tag, reused and written back on cancel.
         */
        public int[] savedPosition;
        public final View view, tagView;

         public TranslationListener(View view, View tagView, int startX, int startY,
                                     float endX, float endY) {
            this.view = view;
            this.tagView = tagView;
            offsetX = (startX - Math.round(view.getTranslationX()));
            offsetY = (startY - Math.round(this.view.getTranslationY()));
            this.endX = endX;
            this.endY = endY;
            // Reading and then clearing the tag means a saved position is consumed by one
            // animation; only a cancel puts one back.
            savedPosition = (int[]) this.tagView.getTag(R.id.transition_position);
            if (savedPosition != null) {
                this.tagView.setTag(R.id.transition_position, null);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (savedPosition == null) {
                savedPosition = new int[2];
            }
            // Position = offset + current translation; canceled at translation (40, 20) in the
            // example, this stores (130, 70).
            savedPosition[0] = Math.round(offsetX + view.getTranslationX());
            savedPosition[1] = Math.round(offsetY + view.getTranslationY());
            tagView.setTag(R.id.transition_position, savedPosition);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Sets the translation to the values the view had before createPositionAnimator ran,
            // not to the animated end values.
            view.setTranslationX(endX);
            view.setTranslationY(endY);
        }

        @Override
        public void onAnimationPause(Animator animator) {
            // While paused the view shows the end values; the mid-run translation is kept in
            // pausedX and pausedY and put back on resume.
            pausedX = view.getTranslationX();
            pausedY = view.getTranslationY();
            view.setTranslationX(endX);
            view.setTranslationY(endY);
        }

        @Override
        public void onAnimationResume(Animator animator) {
            view.setTranslationX(pausedX);
            view.setTranslationY(pausedY);
        }
    }

}
