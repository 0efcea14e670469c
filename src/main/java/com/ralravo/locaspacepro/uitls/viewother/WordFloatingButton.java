/*
 * Floating action button that draws its content description over the image after normal drawing.
 * It keeps its own paint and uses WordImageButton.drawWord for sizing and placement.
 */
package com.ralravo.locaspacepro.uitls.viewother;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * 悬浮按钮：像 WordImageButton 一样在图片上写出它的 contentDescription，图片只是单色占位时也看得出按钮的用途。
 * 黑字带白边，在按钮的底色和占位图上都看得清。
 */
public class WordFloatingButton extends FloatingActionButton {

    private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordFloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        wordPaint.setTextAlign(Paint.Align.CENTER);
        // A white shadow 2 dp wide with no offset draws a white halo around the paint's default
        // black text. The radius is converted to pixels with the display density.
        wordPaint.setShadowLayer(2 * getResources().getDisplayMetrics().density, 0, 0, Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        WordImageButton.drawWord(this, canvas, wordPaint);
    }
}
