// Stand-in for achartengine's XYMultipleSeriesRenderer: keeps the series renderers, the y axis
// title and the x axis maximum it is given; the other settings only affect drawing and are
// dropped, since nothing is drawn.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
    private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
    private String yTitle;
    /**
     * This reads 0.0 until setXAxisMax is called, while achartengine keeps a not-set marker and
     * reports it through isMaxXSet.
     */
    private double xAxisMax;

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    /**
     * This stub drops the x title, though achartengine keeps it for getXTitle; here only the y
     * title can be read back.
     */
    public void setXTitle(String title) {
    }

    public void setYTitle(String title) {
        yTitle = title;
    }

    public String getYTitle() {
        return yTitle;
    }

    public void setXAxisMax(double max) {
        xAxisMax = max;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public void setYAxisMax(double max) {
    }

    public void setXLabels(int count) {
    }

    public void setChartTitle(String title) {
    }

    public void setAxisTitleTextSize(float size) {
    }

    public void setChartTitleTextSize(float size) {
    }

    public void setLabelsTextSize(float size) {
    }

    public void setLegendTextSize(float size) {
    }

    public void setPointSize(float size) {
    }

    public void setMargins(int[] margins) {
    }

    public void setXAxisMin(double min) {
    }

    public void setYAxisMin(double min) {
    }

    public void setAxesColor(int color) {
    }

    public void setLabelsColor(int color) {
    }

    public void setYLabels(int count) {
    }

    public void setShowGrid(boolean showGrid) {
    }

    public void setXLabelsAlign(Paint.Align align) {
    }

    public void setYLabelsAlign(Paint.Align align) {
    }

    public void setZoomButtonsVisible(boolean visible) {
    }

    public void setPanLimits(double[] limits) {
    }

    public void setZoomLimits(double[] limits) {
    }
}
