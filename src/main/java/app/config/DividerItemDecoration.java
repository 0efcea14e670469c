/*
 * Draws grid dividers for a RecyclerView. The constructor loads the theme's divider drawable once.
 * getItemOffsets reserves a strip of dividerSize pixels at each item's right and bottom edges, and
 * onDraw paints the drawable into exactly those strips. Both steps use the same size, so the lines
 * fill the gaps they create.
 */
package app.config;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的分割线：用主题的 listDivider 在每一格的下方和右方各画一条线。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int[] ATTRS = {android.R.attr.listDivider};

    public Drawable divider;

    public DividerItemDecoration(Context context) {
        // The TypedArray must be recycled once it has been read; the drawable is null when the
        // theme defines no listDivider.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    //分割线的粗细，主题没有给出尺寸时为 1 像素
    private int dividerSize() {
        if (divider == null) {
            // With no divider no space is reserved, so items sit flush and onDraw returns early.
            return 0;
        }
        return Math.max(1, divider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int size = dividerSize();
        // Only the right and bottom edges are offset, so items in the first row or column get no
        // top or left line.
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int size = dividerSize();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // 下方的横线
            int left = child.getLeft() - params.leftMargin;
            // Adding size to the right end carries the bottom line across the right-hand gap as
            // well, which fills the corner where the two lines meet.
            int right = child.getRight() + params.rightMargin + size;
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + size);
            divider.draw(c);
            // 右方的竖线
            int lineLeft = child.getRight() + params.rightMargin;
            divider.setBounds(lineLeft, child.getTop() - params.topMargin, lineLeft + size, child.getBottom() + params.bottomMargin);
            divider.draw(c);
        }
    }
}
