/*
 * Describes one layer or terrain entry: a name, a flag choosing layer or terrain, latitude and
 * longitude ranges kept as strings, a start and end level, and list position, move step and
 * visibility settings. Every field is a String, int or boolean, so Java serialization of it needs
 * no other class to be Serializable.
 */
package com.ralravo.solnevia.module_uitls.bean;

import java.io.Serializable;

public class LayerTerrainBean implements Serializable {
    public String name;        // 名称
    /**
     * The accessors for this flag are isLayer() and setLayer().
     */
    public boolean isLayer;   // 图层OR 地形
    public String latRange;
    public String lonRange;
    /**
     * Nothing checks that startLevel is not above endLevel, or that either level is non-negative.
     */
    public int startLevel;
    public int endLevel;
    /**
     * position and moveStep start at 0 and isVisible at true, so a new entry is visible and
     * unmoved until a caller changes these values.
     */
    public int position = 0;
    public int moveStep = 0;  // 移动 步长
    public boolean isVisible = true;   // 是否可见


    public int getEndLevel() {
        return endLevel;
    }

    public String getLatRange() {
        return latRange;
    }

    public String getLonRange() {
        return lonRange;
    }

    public int getMoveStep() {
        return moveStep;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public int getStartLevel() {
        return startLevel;
    }

    public boolean isLayer() {
        return isLayer;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setEndLevel(int endLevel) {
        this.endLevel = endLevel;
    }

    public void setLatRange(String latRange) {
        this.latRange = latRange;
    }

    public void setLayer(boolean isLayer) {
        this.isLayer = isLayer;
    }

    public void setLonRange(String lonRange) {
        this.lonRange = lonRange;
    }

    public void setMoveStep(int moveStep) {
        this.moveStep = moveStep;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStartLevel(int startLevel) {
        this.startLevel = startLevel;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
