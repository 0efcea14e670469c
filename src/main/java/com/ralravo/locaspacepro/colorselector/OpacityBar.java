/*
 * Shows a gradient from the picker color at alpha 0 to the same color opaque, with a thumb at
 * opacity/255 along it. Touches map x to 0..255 through setOpacity, which pushes alpha into the
 * linked ColorPicker. The touch path then calls notifyColor, so the listener receives the combined
 * color.
 */
package com.ralravo.locaspacepro.colorselector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 透明度条：从全透明到不透明的渐变，拖动滑块设置透明度（0~255），并交给相连的 ColorPicker。
 */
public class OpacityBar extends View {

    public ColorPicker colorPicker;
    //条的颜色（不透明部分）
    public int color = Color.RED;
    public int opacity = 255;

    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OpacityBar(Context context) {
        this(context, null);
    }

    public OpacityBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setColor(Color.DKGRAY);
    }

    public void setColorPicker(ColorPicker picker) {
        this.colorPicker = picker;
    }

    public void setColor(int color) {
        // Drops alpha, so the gradient always ends fully opaque whatever alpha the picker holds.
        this.color = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
        invalidate();
    }

    public void setOpacity(int opacity) {
        // Example: setOpacity(300) stores 255. A call from code updates the picker's alpha but
        // does not notify its listener.
        this.opacity = Math.max(0, Math.min(255, opacity));
        invalidate();
        if (colorPicker != null) {
            colorPicker.onOpacityChanged(this.opacity);
        }
    }

    private float barStart() {
        // Insetting both ends by half the height keeps the thumb circle, radius 0.7 × height/2,
        // inside the view at 0 and at 255.
        return getHeight() / 2f;
    }

    private float barEnd() {
        return getWidth() - getHeight() / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float start = barStart();
        float end = barEnd();
        barPaint.setShader(new LinearGradient(start, 0, end, 0,
                Color.argb(0, Color.red(color), Color.green(color), Color.blue(color)), color, Shader.TileMode.CLAMP));
        canvas.drawRect(start, cy - cy / 3f, end, cy + cy / 3f, barPaint);
        thumbPaint.setStrokeWidth(cy / 6f);
        canvas.drawCircle(start + (end - start) * opacity / 255f, cy, cy * 0.7f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: height 64 and width 400 give a bar from 32 to 368, so x 200 is 168/336
                // = 0.5, which rounds to 128. Math.max(1f, …) avoids dividing by zero when the
                // view is no wider than it is tall.
                float fraction = (event.getX() - barStart()) / Math.max(1f, barEnd() - barStart());
                setOpacity(Math.round(Math.max(0f, Math.min(1f, fraction)) * 255));
                if (colorPicker != null) {
                    colorPicker.notifyColor();
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_UP:
                return true;
        }
        return super.onTouchEvent(event);
    }
}
