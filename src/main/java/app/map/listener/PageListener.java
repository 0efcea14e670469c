/*
 * Reports a row's position together with the checkbox's new checked value.
 */
package app.map.listener;

/**
 * 列表项复选框的状态改变时回调。
 */
public interface PageListener {

    void onPageChanged(int position, boolean isChecked);
}
