/*
 * Mutable list entry used by adapters. The booleans default to false and the ints to 0 until they
 * are set.
 */
package app.config.model;

import android.graphics.drawable.Drawable;

/**
 * 列表中的一个文件或要素项：名称、路径、guid、图标及显示状态，step/index 记录图层的移动步数和原位置。
 */
public class FileEntry {
    public String name;
    public String path;
    public String guid;
    public String iconUrl;
    /**
     * Kept apart from iconUrl: setIconUrl neither loads nor clears this drawable.
     */
    public Drawable icon;
    public boolean visible;
    public boolean checked;
    public int step;
    public int index;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * There are no getters for icon or checked, so code reads them through the public fields.
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
