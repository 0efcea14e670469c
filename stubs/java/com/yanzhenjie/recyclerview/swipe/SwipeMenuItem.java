// Stand-in for the swipe-menu RecyclerView library (com.yanzhenjie recyclerview-swipe, 1.0.x API; only
// 1.1.4 with another API is served) over androidx RecyclerView: one menu item, shown as a coloured
// box with its text.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwipeMenuItem {
    private final Context context;
    private int backgroundColor = Color.GRAY;
    private String text;
    private int textColor = Color.BLACK;
    private int textSize = 14;
    private int width = LinearLayout.LayoutParams.WRAP_CONTENT;
    private int height = LinearLayout.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    /** In sp. */
    public SwipeMenuItem setTextSize(int size) {
        textSize = size;
        return this;
    }

    /** In px. */
    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    /** In px. */
    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    TextView createView() {
        TextView view = new TextView(context);
        view.setBackgroundColor(backgroundColor);
        view.setText(text);
        view.setTextColor(textColor);
        view.setTextSize(textSize);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        return view;
    }
}
