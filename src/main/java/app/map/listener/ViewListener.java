/*
 * onViewClicked passes the clicked child view and its row; onIndexChanged passes only the row.
 */
package app.map.listener;

import android.view.View;

/**
 * 列表项的点击回调：项内的子视图被点击，或整项被点击（选中）。
 */
public interface ViewListener {

    void onViewClicked(View view, int position);

    void onIndexChanged(int position);
}
