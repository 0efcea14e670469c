/*
 * Interaction actions for the 3D view, each carrying an int code that getValue returns. The codes
 * run 0 to 27 in declaration order, which valueOf relies on: it indexes the constants array by the
 * code itself, so adding or reordering constants without keeping codes equal to positions would
 * change what each int maps to.
 */
package com.SolneVia.Globe;

/**
 * 操作动作
 *
 */
public enum EnumAction3D {
    /**
     * 空
     */
    ActionNull(0),
    /**
     * 正常
     */
    NormalHit(1),
    /**
     * 测距
     */
    MeasureDistance(2),
    /**
     * 测面积
     */
    MeasureArea(3),
    /**
     * 测高
     */
    MeasureHeight(4),
    /**
     * 选择目标
     */
    SelectObject(5),
    /**
     * 移动目标
     */
    MoveObject(6),
    /**
     * 缩放目标
     */
    ScaleObject(7),
    /**
     * 拉伸目标
     */
    ElevateObject(8),
    /**
     * 旋转目标
     */
    RotateObject(9),
    /**
     * 绘制折线
     */
    DrawPolyline(10),
    /**
     * 绘制多边形
     */
    DrawPolygon(11),
    /**
     * 绘制水体
     */
    DrawWater(12),
    /**
     * 可视域分析
     */
    ViewshedAnalysis(13),
    /**
     * 视域包络分析
     */
    ViewEnvelopeAnalysis(14),
    /**
     * 通视分析
     */
    VisibilityAnalysis(15),
    /**
     * 轨迹折线
     */
    TrackPolyline(16),
    /**
     * 轨迹多边形
     */
    TrackPolygon(17),
    /**
     * 轨迹矩形
     */
    TrackRect(18),

    /**
     * The per-axis move, rotate and scale actions continue the sequence at 19 through 27.
     */
    MoveXObject(19),

    MoveYObject(20),

    MoveZObject(21),

    RotateXObject(22),

    RotateYObject(23),

    RotateZObject(24),

    ScaleXObject(25),

    ScaleYObject(26),

    ScaleZObject(27);

    public int m_nValue = 0;

    private EnumAction3D(int nValue) {
        m_nValue = nValue;
    }

    public int getValue() {
        return m_nValue;
    }

    /**
     * 将int值转换为EnumAction3D的枚举值.
     *
     * @param value
     * @return EnumAction3D
     */
    public static EnumAction3D valueOf(int value) {
        int count = EnumAction3D.values().length;
        // Example: 9 gives RotateObject; -1 or 28 fall outside the array and give ActionNull.
        if (value >= 0 && value < count) {
            return EnumAction3D.values()[value];
        }
        return ActionNull;
    }
};
