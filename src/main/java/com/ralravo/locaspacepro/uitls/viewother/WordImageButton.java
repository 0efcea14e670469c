/*
 * Image button that draws its content description centred over the image after normal drawing.
 * drawWord does the sizing and placement and is shared with WordFloatingButton.
 */
package com.ralravo.locaspacepro.uitls.viewother;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * 图片按钮：在图片上写出它的 contentDescription，图片只是单色占位时也看得出按钮的用途。
 * 不带按钮的默认样式，作为图片用的按钮（父布局负责点击）也不会抢走点击。
 */
public class WordImageButton extends AppCompatImageButton {

    private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        wordPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWord(this, canvas, wordPaint);
    }

    /** 在按钮中央写出它的 contentDescription（居中对齐的画笔），WordFloatingButton 也用它。 */
    static void drawWord(View button, Canvas canvas, Paint wordPaint) {
        CharSequence word = button.getContentDescription();
        // A null or empty description draws nothing, leaving only the image.
        if (word != null && word.length() > 0) {
            int width = button.getWidth();
            // 12sp，过长时缩小到按钮宽度之内
            wordPaint.setTextSize(Math.min(12 * button.getResources().getDisplayMetrics().scaledDensity, width * 0.9f / word.length()));
            // The baseline uses the negative ascent and the descent to centre the text vertically.
            // Height 100, ascent -20 and descent 5 give (100 + 20 - 5) / 2 = 57.5.
            canvas.drawText(word.toString(), width / 2f, (button.getHeight() - wordPaint.ascent() - wordPaint.descent()) / 2f, wordPaint);
        }
    }
}
