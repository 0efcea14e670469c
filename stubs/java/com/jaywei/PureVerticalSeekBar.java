// Stand-in for the PureVerticalSeekBar widget (com.jaywei, not served): a vertical seek bar from
// 0 at the bottom to 100 at the top, drawn as a line with a round thumb. It reports to both
// listener shapes the main screen uses: OnSlideChangeListener and the obfuscated a_2.
package com.jaywei;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

public class PureVerticalSeekBar extends View {

    public interface OnSlideChangeListener {
        void onProgress(int progress);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    /** Progress while sliding (a(float)) and release (a(View)). */
    public interface a_2 {
        void a(float progress);

        void a(View view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int verticalColor = Color.GRAY;
    private int circleColor = Color.BLUE;
    private float progress;
    private OnSlideChangeListener slideListener;
    private a_2 progressListener;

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

    public void setOnSlideChangeListener(a_2 listener) {
        progressListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height > 0) {
            setProgress(100F * (getHeight() - getPaddingBottom() - event.getY()) / height);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (slideListener != null) {
                    slideListener.onStartTrackingTouch(null);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (slideListener != null) {
                    slideListener.onStopTrackingTouch(null);
                }
                if (progressListener != null) {
                    progressListener.a(this);
                }
                return true;
        }
        if (slideListener != null) {
            slideListener.onProgress((int) progress);
        }
        if (progressListener != null) {
            progressListener.a(progress);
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
