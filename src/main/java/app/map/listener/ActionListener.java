/*
 * The callback takes no arguments, so the receiver has to work out for itself which item changed.
 */
package app.map.listener;

/**
 * 列表项的选中被取消时回调。
 */
public interface ActionListener {

    void onCancel();
}
