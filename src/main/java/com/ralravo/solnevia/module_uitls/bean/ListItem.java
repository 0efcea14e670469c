/*
 * Holds what one list row shows: a name, an icon and a visibility icon as Drawables, an icon path,
 * two ids and an index, a move step, and visible and network flags. The class is not Serializable,
 * so Java serialization of it throws NotSerializableException. It only lives in memory.
 */
package com.ralravo.solnevia.module_uitls.bean;

import android.graphics.drawable.Drawable;

public class ListItem {
    public String name;          // 名称
    public Drawable item_img;    // 图标
    public String guid;
    public Drawable item_view;     // 可见图标
    /**
     * recId and typeRecId start at 0 until set, and nothing in this class reads or checks them.
     */
    public int recId = 0;
    public int typeRecId = 0;
    /**
     * iconPath starts as an empty string rather than null, so calling a String method such as
     * isEmpty() on a new item does not throw.
     */
    public String iconPath = "";

    public int moveStep = 0;  // 移动 步长
    /**
     * index has no initializer, so it reads 0 until setIndex is called. That value is the same as
     * a real first position.
     */
    public int index;
    public boolean isVisible = true;   // 是否可见
    /**
     * isNet starts false. Its accessors are isNet() and setNet(), just as isVisible uses
     * isVisible() and setVisible().
     */
    public boolean isNet  = false;

    public String getGuid() {
        return guid;
    }

    public String getIconPath() {
        return iconPath;
    }

    public int getIndex() {
        return index;
    }

    public Drawable getItem_Iimg() {
        return this.item_img;
    }

    public Drawable getItem_View() {
        return this.item_view;
    }

    public int getMoveStep() {
        return moveStep;
    }

    public boolean isNet() {
        return isNet;
    }

    public String getName() {
        return name;
    }

    public int getRecId() {
        return recId;
    }

    public int getTypeRecId() {
        return typeRecId;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItem_Img(Drawable item_img) {
        this.item_img = item_img;
    }

    public void setItem_View(Drawable item_view) {
        this.item_view = item_view;
    }

    public void setMoveStep(int moveStep) {
        this.moveStep = moveStep;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNet(boolean net) {
        isNet = net;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    public void setTypeRecId(int typeRecId) {
        this.typeRecId = typeRecId;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

}
