/*
 * Draws a pill-shaped bar in three layers: a full-width track, a fill whose width is the clamped
 * percentage of the view's width, then one line of text centred both ways. Each setter stores its
 * value and calls invalidate, so the next onDraw picks it up; the fields are public, and writing
 * them directly skips both the clamping and the redraw.
 */
package com.ralravo.solnevia.module_uitls.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The cloud storage bar: a rounded track filled to the used share (0 to 100) with the used and the
 * total size written over it as "used/total" (only the first text when there is no total, e.g. a
 * failure message).
 */
public class LoadingCustomView04 extends View {
    public String mProgressCurrentSize = "";
    public String mProgressMaxSize = "";
    public float mProgress = 0;
    public Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF mRect = new RectF();

    public LoadingCustomView04(Context context) {
        this(context, null);
    }

    public LoadingCustomView04(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setColor(Color.parseColor("#BBDEFB"));
        mProgressPaint.setColor(Color.parseColor("#1565C0"));
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setmProgressCurrentSize(String currentSize) {
        mProgressCurrentSize = currentSize;
        invalidate();
    }

    public void setmProgressMaxSize(String maxSize) {
        mProgressMaxSize = maxSize;
        invalidate();
    }

    /**
     * The used share in percent; values outside 0 to 100 (or not a number) fill nothing or all.
     */
    public void setProgress(float progress) {
        // Clamps into 0 to 100 and turns NaN into 0, which Math.min and Math.max would pass
        // through unchanged: 150 becomes 100 and -5 becomes 0.
        mProgress = Float.isNaN(progress) ? 0 : Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public String getText() {
        // A null or empty total gives the used text alone; "1.2GB" and "5GB" give "1.2GB/5GB".
        return mProgressMaxSize == null || mProgressMaxSize.equals("")
                ? mProgressCurrentSize : mProgressCurrentSize + "/" + mProgressMaxSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        // One RectF serves both shapes, so it is reset to the full bounds every frame before the
        // fill narrows its right edge.
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        mRect.right = getWidth() * mProgress / 100;
        canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        // Ascent is negative and descent positive, so this puts the text's vertical middle on the
        // view's middle: height 40, ascent -11 and descent 3 give a baseline of 20 + 4 = 24.
        float baseline = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(getText(), getWidth() / 2f, baseline, mTextPaint);
    }
}
