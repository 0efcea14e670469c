/*
 * Draws altitude against distance as a single smoothed, filled line on a hellocharts
 * LineChartView. Raw labels and values sit in the parallel lists date and score, and each entry
 * becomes an x-axis label and a point whose x coordinate is its list index. For a bulk load, call
 * addXYValue, then initLineChartView, which converts the lists and draws. For live updates,
 * addNewPoint appends to all four lists and redraws. The visible window spans 100 x units ending
 * at currentRight, and the y range comes from maxAltitude and minAltitude.
 */
package com.ralravo.solnevia.module_uitls.views;

import android.graphics.Color;
import android.view.View;

import com.ralravo.solnevia.module_uitls.bean.KeyAndValue;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class LineChartsSetting {

    public LineChartView lineChart;

    public List<String> date = new ArrayList<>();
    public List<Float> score = new ArrayList<>();
    //折线的所有数据坐标点
    public List<PointValue> mPointValues = new ArrayList<>();
    //X轴所有标注项目
    public List<AxisValue> mAxisXValues = new ArrayList<>();

    /**
     * These set the y range on redraw: the top is maxAltitude, and the bottom is
     * Math.min(minAltitude, 0), so the bottom is never above zero.
     */
    public int maxAltitude = 100, minAltitude = 0;

    /**
     * These are the x bounds of the visible window, recomputed from date.size() whenever labels
     * are built or a point is added.
     */
    public int currentRight = 100, currentLeft = 0;

    public LineChartsSetting(LineChartView lineChart) {
        this.lineChart = lineChart;
    }

    /**
     * 坐标的数据点
     */
    private void getAxisPoints() {
        for (int i = 0; i < score.size(); i++) {
            mPointValues.add(new PointValue(i, score.get(i)));
        }
    }

    /**
     * X坐标的标注
     */
    private void getAxisXLables() {
        for (int i = 0; i < date.size(); i++) {
            mAxisXValues.add(new AxisValue(i).setLabel(date.get(i)));
        }
        // With 150 entries, 149 > 100, so right = 150 and left = 50. With 50 entries, right stays
        // 100 and left is 0, so short data begins at the left edge.
        currentRight = date.size() - 1 > 100 ? date.size() : 100;
        currentLeft = currentRight - 100 > 0 ? currentRight - 100 : 0;
    }

    /**
     * 添加新的坐标
     */
    public void addNewPoint(KeyAndValue keyAndValue, int maxAltitude, int minAltitude) {
        date.add(keyAndValue.getKey().toString());
        // The value is parsed from its string form, so a value whose text is not a float number
        // makes Float.valueOf throw NumberFormatException.
        score.add(Float.valueOf(String.valueOf(keyAndValue.getValue())));
        if (date.size() == 0 || score.size() == 0) return;
        // The new label and point use the last index, matching the index-as-x rule of
        // getAxisXLables and getAxisPoints.
        mAxisXValues.add(new AxisValue(date.size() - 1).setLabel(keyAndValue.getKey().toString()));
        mPointValues.add(new PointValue(score.size() - 1, Float.valueOf(String.valueOf(keyAndValue.getValue()))));

        currentRight = date.size() - 1 > 100 ? date.size() : 100;
        currentLeft = currentRight - 100 > 0 ? currentRight - 100 : 0;

        this.maxAltitude = maxAltitude;
        this.minAltitude = minAltitude;
        initLineChart();
    }

    /**
     * This fills only date and score, and nothing appears until initLineChartView converts them
     * into labels and points.
     */
    public void addXYValue(List<KeyAndValue> keyAndValues){
        for (int i = 0; i < keyAndValues.size(); i++) {
            String key =  keyAndValues.get(i).getKey().toString();
            date.add(key);
            score.add(Float.valueOf(String.valueOf(keyAndValues.get(i).getValue())));
        }
    }


    public LineChartView getLineChartView() {
        return lineChart;
    }

    /**
     * This rebuilds the whole chart data from mPointValues and mAxisXValues on each call, so it
     * reflects every point added so far.
     */
    public void initLineChart() {
        Line line = new Line(mPointValues).setColor(Color.parseColor("#FFCD41"));  //折线的颜色（橙色）
        List<Line> lines = new ArrayList<Line>();
        line.setShape(ValueShape.CIRCLE);//折线图上每个顶点的形状（实心圆点）
        line.setCubic(true);//曲线是否平滑，即是曲线还是折线
        line.setStrokeWidth(1);//线条的粗细

        line.setFilled(true);//是否填充曲线的面积
        line.setHasLabels(false);//曲线的数据坐标是否加上备注
        line.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
        line.setHasPoints(false);//是否显示圆点

        lines.add(line);
        LineChartData data = new LineChartData();
        data.setLines(lines);

        //坐标轴
        Axis axisX = new Axis();
        //X轴是底部
        axisX.setHasTiltedLabels(true);//x坐标轴字体是斜的显示还是直的，true是斜的显示
        axisX.setTextColor(Color.BLACK);//设置字体颜色
        axisX.setName("距离");  // x轴标注
        axisX.setTextSize(4);//设置字体大小
        axisX.setMaxLabelChars(4); //最多几个x坐标轴轴字符，多余隐藏
        axisX.setValues(mAxisXValues);        //填充X轴的坐标名称
        axisX.setHasLines(false); //x 轴分割线
        data.setAxisXBottom(axisX);

        //y坐标轴
        Axis axisY = new Axis();  //Y轴
        axisY.setName("海拔");//y坐标轴标注

        axisY.setTextColor(Color.BLACK);//设置y坐标轴颜色
        axisY.setTextSize(7);//y坐标轴字号
        axisY.setHasLines(false); //Y 轴分割线（y轴上的虚线）
        data.setAxisYLeft(axisY);  //Y轴设置在左边

        //坐标轴
        Axis axisTop = new Axis();
        axisTop.setTextColor(Color.TRANSPARENT);
        data.setAxisXTop(axisTop);


        //设置行为属性，支持缩放、滑动以及平移
        lineChart.setInteractive(false);//禁止缩放操作
        lineChart.setZoomType(ZoomType.HORIZONTAL);
        lineChart.setZoomEnabled(true);
        lineChart.setMaxZoom(6);//设置最大的缩放倍数为6
        lineChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        lineChart.setLineChartData(data);//填充数据
        lineChart.setVisibility(View.VISIBLE);

        // The maximum viewport is set first because hellocharts keeps the current viewport within
        // the maximum one.
        Viewport maximumViewport = new Viewport(lineChart.getMaximumViewport());
        maximumViewport.left = 0f;
        maximumViewport.right = currentRight;
        maximumViewport.top = maxAltitude;
        maximumViewport.bottom = Math.min(minAltitude, 0);
        lineChart.setMaximumViewport(maximumViewport);

        Viewport currentViewport = new Viewport(lineChart.getMaximumViewport());
        currentViewport.left = currentLeft;
        currentViewport.right = currentRight;
        currentViewport.top = maxAltitude;
        currentViewport.bottom = Math.min(minAltitude, 0);
        lineChart.setCurrentViewport(currentViewport);
    }

    /**
     * Labels must be built first, because getAxisXLables sets currentRight and currentLeft, which
     * initLineChart reads for the viewport.
     */
    public void initLineChartView() {
        //获取x轴的标注
        this.getAxisXLables();
        //获取坐标点
        this.getAxisPoints();
        //初始化图表
        this.initLineChart();
    }

    /**
     * This only stores the bounds, which take effect at the next initLineChart.
     */
    public void setMaxAndMinAlitude(int maxAltitude, int minAltitude) {
        this.maxAltitude = maxAltitude;
        this.minAltitude = minAltitude;
    }
}
