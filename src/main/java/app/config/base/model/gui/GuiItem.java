/*
 * Plain holder for one track row, keyed by guid rather than by name.
 */
package app.config.base.model.gui;

/**
 * 一条轨迹（gui 表的一行）：名称、guid（列表中的键）、stateid，以及在列表中是否选中。
 */
public class GuiItem {
    public String name;
    public String guid;
    public String stateid;
    /**
     * Selection state for the list, not row data: the constructor leaves it false and only
     * setChecked changes it.
     */
    public boolean checked = false;

    public GuiItem(String name, String guid, String stateid) {
        this.name = name;
        this.guid = guid;
        this.stateid = stateid;
    }

    public String getKey() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
