/*
 * Draws a divider after each item of a RecyclerView laid out by a LinearLayoutManager, using the
 * theme's list divider, a supplied drawable, or a filled colour rectangle. getItemOffsets reserves
 * dividerSize pixels below each item in a vertical list, or to its right in a horizontal one.
 * onDraw paints into that gap by choosing the draw routine that matches the orientation. Each
 * routine draws the drawable and then the paint rectangle over the same bounds, whenever each is
 * set. Both other constructors first run the two-argument one, so its orientation check and theme
 * lookup apply to every instance.
 */
package app.cloud.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    //系统自带list的drawable资源id  这样可以直接拿来用
    public static final int[] ATTRS = {android.R.attr.listDivider};

    //用来画线用
    public Drawable divider;
    public Paint paint;
    /**
     * The thickness in pixels, used as the height of a horizontal line or the width of a vertical
     * one; 2 unless a constructor replaces it.
     */
    public int dividerSize = 2;
    public int orientation;

    public ListDividerDecoration(Context context, int orientation) {
        // Rejects any value other than the two LinearLayoutManager constants, so the later checks
        // only need to distinguish VERTICAL from everything else.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        //通过系统自带资源，获得一个TypedArray,这里存放了list的divider
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // The TypedArray is recycled as soon as the drawable is read; it must not be used after
        // this.
        a.recycle();
    }

    public ListDividerDecoration(Context context, int orientation, int drawableId) {
        this(context, orientation);
        //使用自定义的drawable资源  一般我们会在drawable文件夹下创建一个xml文件
        //drawableId就是用来引用它的
        divider = ContextCompat.getDrawable(context, drawableId);
        // The drawable's intrinsic height becomes the thickness for both orientations, so in a
        // horizontal list it sets the divider's width.
        dividerSize = divider.getIntrinsicHeight();
    }

    public ListDividerDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        // The theme divider read by the chained constructor stays set, so both it and the coloured
        // rectangle are drawn, with the rectangle painted on top.
        this(context, orientation);
        //可以指定颜色和线的宽度
        this.dividerSize = dividerSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //如果是vertical orientation直接画横线  所以是dividerSize 是它的height！！！
        //如果是horizontal orientation 就要画一条竖线出来了 所以是dividerSize 为它的width！
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item, including the last, gets the extra bottom space, so a divider is also
            // drawn after the final row.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontalDividers(c, parent);
        } else {
            drawVerticalDividers(c, parent);
        }

    }

    //垂直的绘制  是水平的分割线
    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        // Horizontal dividers run across the list's width inside its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //垂直的onDraw 就是它的bottom
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    //水平列表绘制垂直的分割线
    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        // Vertical dividers run down the list's height inside its top and bottom padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just past the child's right margin, e.g. right 300 and margin 0
            // with size 2 give x 300 to 302.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
