// Stand-in for the PureVerticalSeekBar widget (com.jaywei, not served): a vertical seek bar from
// 0 at the bottom to 100 at the top, drawn as a line with a round thumb. It reports to the
// library's OnSlideChangeListener, which the main screen uses.
package com.jaywei;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PureVerticalSeekBar extends View {

    /** Progress while sliding (OnSlideChangeListener) and release (onSlideStopTouch). */
    public interface OnSlideChangeListener {
        void OnSlideChangeListener(View view, float progress);

        void onSlideStopTouch(View view, float progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int verticalColor = Color.GRAY;
    private int circleColor = Color.BLUE;
    private float progress;
    private OnSlideChangeListener slideListener;

    public PureVerticalSeekBar(Context context) {
        super(context);
    }

    public PureVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVertical_color(int color) {
        verticalColor = color;
        invalidate();
    }

    public void setCircle_color(int color) {
        circleColor = color;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0F, Math.min(100F, progress));
        invalidate();
    }

    public void setOnSlideChangeListener(OnSlideChangeListener listener) {
        slideListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height > 0) {
            setProgress(100F * (getHeight() - getPaddingBottom() - event.getY()) / height);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (slideListener != null) {
                    slideListener.onSlideStopTouch(this, progress);
                }
                return true;
        }
        if (slideListener != null) {
            slideListener.OnSlideChangeListener(this, progress);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2F;
        float radius = Math.min(getWidth() / 2F, getHeight() / 10F);
        float top = getPaddingTop() + radius;
        float bottom = getHeight() - getPaddingBottom() - radius;
        paint.setColor(verticalColor);
        paint.setStrokeWidth(radius / 3F);
        canvas.drawLine(x, top, x, bottom, paint);
        paint.setColor(circleColor);
        canvas.drawCircle(x, bottom - (bottom - top) * progress / 100F, radius, paint);
    }
}
