/*
 * Each setting has its own method, so an implementer handles each one separately.
 */
package app.map.listener;

/**
 * 图层属性页的设置回调：移除（名称）、透明度（0~1）、显示与隐藏。
 */
public interface SettingListener {

    void onTextChanged(String text);

    void onProgressChanged(float percent);

    void onEnabledChanged(boolean isEnable);
}
