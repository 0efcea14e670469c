/*
 * Keeps one on/off flag and paints from it: the track is a rounded rectangle coloured by state,
 * and the knob is a circle at the matching end. A click flips the flag; setState changes it from
 * code without calling any click listener.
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
 * An on/off switch of the settings screen: a click turns it over; green track with the knob on the
 * right when on, grey with the knob on the left when off.
 */
public class MySwitchBar extends View {
    public boolean isOpened = false;
    public Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint mKnobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF mRect = new RectF();

    public MySwitchBar(Context context) {
        this(context, null);
    }

    public MySwitchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mKnobPaint.setColor(Color.WHITE);
        // Lets a tap reach performClick through View's own touch handling.
        setClickable(true);
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void setState(boolean opened) {
        isOpened = opened;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // Flips before the superclass call, so a click listener that reads isOpened() already sees
        // the new state.
        setState(!isOpened);
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mTrackPaint.setColor(isOpened ? Color.parseColor("#43A047") : Color.parseColor("#BDBDBD"));
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        // At 100x40 the radius is 20, so the knob centre is at 80 when on and 20 when off, and its
        // radius of 18 leaves a 2-pixel rim of track around it.
        float cx = isOpened ? getWidth() - radius : radius;
        canvas.drawCircle(cx, radius, radius - 2, mKnobPaint);
    }
}
