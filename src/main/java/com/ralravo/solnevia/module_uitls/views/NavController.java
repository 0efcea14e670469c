/*
 * A touch joystick. A press or drag moves the knob toward the finger, never farther than radius()
 * from the view's centre, reports the centre, the knob and that radius to the listener, and
 * redraws. Lifting or cancelling puts the knob back at the centre and calls stopMove. knobX and
 * knobY are shared by touch handling and drawing.
 */
package com.ralravo.solnevia.module_uitls.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 导航摇杆：拖动中心圆钮时回报圆心、圆钮位置和半径，松开后圆钮回到中心并回报停止。
 */
public class NavController extends View {

    /**
     * 摇杆回调
     */
    public interface OnNavAndSpeedListener {
        /**
         * @param x1     圆心 x
         * @param y1     圆心 y
         * @param x2     圆钮 x
         * @param y2     圆钮 y
         * @param radius 可拖动的半径
         */
        void onCenterXY(float x1, float y1, float x2, float y2, float radius);

        void stopMove();
    }

    private OnNavAndSpeedListener listener;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means not yet placed; onDraw centres the knob on its first draw, once the view has a
     * size.
     */
    private float knobX = -1, knobY = -1;

    public NavController(Context context) {
        this(context, null);
    }

    public NavController(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setColor(Color.argb(90, 0, 0, 0));
        knobPaint.setColor(Color.argb(200, 255, 255, 255));
    }

    public void setOnNavAndSpeedListener(OnNavAndSpeedListener listener) {
        this.listener = listener;
    }

    private float radius() {
        // 0.7 of half the shorter side, so a 200x300 view gives 70. The knob is drawn with 0.3 of
        // that half (30), so at the limit its edge reaches 100, the outer ring's edge.
        return Math.min(getWidth(), getHeight()) / 2f * 0.7f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (knobX < 0) {
            knobX = cx;
            knobY = cy;
        }
        canvas.drawCircle(cx, cy, Math.min(cx, cy), ringPaint);
        canvas.drawCircle(knobX, knobY, Math.min(cx, cy) * 0.3f, knobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = radius();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - cx, dy = event.getY() - cy;
                // A touch exactly at the centre gives a distance of 0, which is not above the
                // radius, so the scaling below never divides by zero.
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                // 圆钮不出半径之外
                if (distance > radius) {
                    // Scales the offset back onto the circle and keeps its direction: with radius
                    // 70, a touch 140 to the right becomes dx 70, dy 0.
                    dx = dx * radius / distance;
                    dy = dy * radius / distance;
                }
                knobX = cx + dx;
                knobY = cy + dy;
                if (listener != null) {
                    listener.onCenterXY(cx, cy, knobX, knobY, radius);
                }
                invalidate();
                // Returning true for ACTION_DOWN is what makes the view receive the moves that
                // follow and the final up.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                knobX = cx;
                knobY = cy;
                if (listener != null) {
                    listener.stopMove();
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
