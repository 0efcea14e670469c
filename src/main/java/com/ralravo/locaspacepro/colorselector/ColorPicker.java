/*
 * Draws a hue ring, a pointer and a center disc, and turns touches into a color. The angle field
 * drives both the pointer and the hue: onTouchEvent sets it with atan2 and maps it through
 * colorAt, while setNewCenterColor sets it from a color's hue. Alpha changes only through
 * OpacityBar, which calls onOpacityChanged and then notifyColor.
 */
package com.ralravo.locaspacepro.colorselector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 取色环：外圈是色相环，拖动圈上的指针选择颜色；中心圆显示新颜色（可选左半显示旧颜色）。
 * 与 OpacityBar 相连时，颜色的透明度由透明度条决定。颜色改变时回调 OnColorChangedListener（ARGB）。
 */
public class ColorPicker extends View {

    /**
     * The stops step backward around the hue circle and end where they start, so the clockwise
     * sweep from angle 0 matches colorAt, which maps screen angle θ to hue −θ.
     */
    public static final int[] HUES = {0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF,
            0xFF00FF00, 0xFFFFFF00, 0xFFFF0000};

    public OpacityBar opacityBar;
    public OnColorChangedListener onColorChangedListener;
    //当前颜色（含透明度）
    public int color = Color.RED;
    public int oldCenterColor = Color.RED;
    public boolean showOldCenterColor = true;
    //指针在色相环上的角度（弧度）
    public float angle = 0f;

    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        pointerPaint.setStyle(Paint.Style.STROKE);
        pointerPaint.setColor(Color.WHITE);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.onColorChangedListener = listener;
    }

    public void addOpacityBar(OpacityBar bar) {
        opacityBar = bar;
        bar.setColorPicker(this);
        bar.setColor(color);
    }

    public void setOldCenterColor(int color) {
        oldCenterColor = color;
        invalidate();
    }

    public void setShowOldCenterColor(boolean show) {
        showOldCenterColor = show;
        invalidate();
    }

    //设置新颜色：指针移到该颜色的色相上
    public void setNewCenterColor(int color) {
        this.color = color;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // The hue is negated so that colorAt returns it: hue 300 becomes −300°, the same spot as
        // +60°, which maps back to 300. No listener is called here.
        angle = (float) Math.toRadians(-hsv[0]);
        invalidate();
    }

    //透明度条改变了透明度
    void onOpacityChanged(int alpha) {
        // Only alpha changes here; the listener hears of it when OpacityBar calls notifyColor
        // afterwards.
        color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        invalidate();
    }

    //用户改变了颜色
    void notifyColor() {
        if (onColorChangedListener != null) {
            onColorChangedListener.onColorChanged(color);
        }
    }

    //角度对应的不透明色
    private int colorAt(float angle) {
        float hue = (float) -Math.toDegrees(angle);
        // atan2 gives −π..π, so the hue comes out −180..180 and negative values are shifted up; %
        // 360 catches a tiny negative that rounds to exactly 360 in float.
        if (hue < 0) {
            hue += 360f;
        }
        return Color.HSVToColor(new float[]{hue % 360f, 1f, 1f});
    }

    private float ringRadius() {
        // The 0.8 leaves room for the stroke and pointer. In a 300 px view the radius is 120 and
        // the stroke 20, so ring plus pointer reach about 133 of the 150 available.
        return Math.min(getWidth(), getHeight()) / 2f * 0.8f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        // Zero appears when the spec gives no size, such as unspecified with no minimum; the view
        // then falls back to a 200 dp square.
        if (size == 0) {
            size = (int) (200 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = ringRadius();
        float stroke = radius / 6f;
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setShader(new SweepGradient(cx, cy, HUES, null));
        canvas.drawCircle(cx, cy, radius, ringPaint);
        // 指针
        pointerPaint.setStrokeWidth(stroke / 4f);
        canvas.drawCircle(cx + (float) Math.cos(angle) * radius, cy + (float) Math.sin(angle) * radius,
                stroke / 2f, pointerPaint);
        // 中心圆：新颜色；显示旧颜色时左半是旧颜色
        float center = radius * 0.6f;
        RectF oval = new RectF(cx - center, cy - center, cx + center, cy + center);
        centerPaint.setColor(color);
        if (showOldCenterColor) {
            // Starting at −90° and sweeping 180° clockwise fills the right half with the new
            // color.
            canvas.drawArc(oval, -90, 180, true, centerPaint);
            centerPaint.setColor(oldCenterColor);
            canvas.drawArc(oval, 90, 180, true, centerPaint);
        } else {
            canvas.drawCircle(cx, cy, center, centerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - getWidth() / 2f;
        float y = event.getY() - getHeight() / 2f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Every touch sets the angle wherever it lands, even inside the center disc.
                angle = (float) Math.atan2(y, x);
                int rgb = colorAt(angle);
                // Keeps the current alpha and takes only the hue from the ring, at full saturation
                // and value.
                color = Color.argb(Color.alpha(color), Color.red(rgb), Color.green(rgb), Color.blue(rgb));
                if (opacityBar != null) {
                    opacityBar.setColor(color);
                }
                invalidate();
                notifyColor();
                // Stops a scrolling parent from taking over once the drag has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_UP:
                return true;
        }
        return super.onTouchEvent(event);
    }
}
