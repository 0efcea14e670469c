/*
 * A plain mutable holder of a region's name and selection flag for list rows; nothing here
 * requires a name or limits selection to one item.
 */
package lib.common.base.ui.adapter;

/**
 * 行政区列表中的一项：名称及是否选中。
 */
public class RegionItem {
    public String name;
    public boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
