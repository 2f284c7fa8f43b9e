/*
 * Stands in for com.github.mikephil.charting.charts.LineChart of MPAndroidChart 3.0.x (not
 * served): the lines of a LineData over the x range of the data, with the x axis and its labels
 * drawn by mXAxisRenderer, a tap highlighting the nearest value (marked by a vertical line, then
 * drawMarkers), and the legend. Drawing is plain.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public class LineChart extends Chart<LineData> {
    // Set in init(), which runs inside the base constructor: no field initializers here.
    protected YAxis mAxisLeft;
    /**
     * The stub never draws or reads either y axis, whereas the library shows both with labels and
     * grid lines by default.
     */
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;
    protected Paint mRenderPaint;
    protected Paint mHighlightPaint;
    protected float mXChartMin;
    protected float mXChartMax;
    protected float mYChartMin;
    protected float mYChartMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis();
        mAxisRight = new YAxis();
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This paint is fixed and ignores the data set's highlight color and line width, which the
        // library takes from the data set.
        mHighlightPaint.setColor(0xFFBB73);
        mHighlightPaint.setAlpha(255);
        mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
    }

    /**
     * The x range of the data, and its y range with a tenth of room above and below (or the
     * left axis' limits when set).
     */
    @Override
    protected void calcMinMax() {
        mXChartMin = mData.getXMin();
        mXChartMax = mData.getXMax();
        float yMin = mData.getYMin();
        float yMax = mData.getYMax();
        float range = Math.abs(yMax - yMin);
        if (range == 0f) {
            range = Math.abs(yMax) == 0f ? 1f : Math.abs(yMax);
        }
        mYChartMin = mAxisLeft.getAxisMinimum(yMin - range * 0.1f);
        mYChartMax = mAxisLeft.getAxisMaximum(yMax + range * 0.1f);
        if (mXChartMin > mXChartMax) {
            mXChartMin = 0f;
            mXChartMax = 0f;
        }
        mLeftAxisTransformer.prepareMatrixValuePx(mXChartMin, mXChartMax - mXChartMin,
                mYChartMax - mYChartMin, mYChartMin);
    }

    /**
     * Room for the x axis labels.
     */
    @Override
    protected float[] getExtraContentOffsets() {
        float[] offsets = new float[4];
        if (mXAxis != null && mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            Paint paint = new Paint();
            paint.setTextSize(mXAxis.getTextSize());
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float height = metrics.descent - metrics.ascent + mXAxis.getYOffset();
            offsets[mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? 1 : 3] = height;
        }
        return offsets;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        // The stub draws only the x axis line and labels, without the x grid lines the library
        // adds by default.
        mXAxisRenderer.renderAxisLine(canvas);
        mXAxisRenderer.renderAxisLabels(canvas, mXChartMin, mXChartMax);
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();
        float[] point = new float[2];
        for (LineDataSet set : mData.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            int count = Math.max(1, (int) Math.ceil(set.getEntryCount() * phaseX));
            Path path = new Path();
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            mRenderPaint.setColor(set.getColor());
            for (int i = 0; i < count && i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                point[0] = e.getX();
                point[1] = e.getY() * phaseY;
                mLeftAxisTransformer.pointValuesToPixel(point);
                if (i == 0) {
                    path.moveTo(point[0], point[1]);
                } else {
                    path.lineTo(point[0], point[1]);
                }
            }
            canvas.drawPath(path, mRenderPaint);
            if (set.isDrawCirclesEnabled()) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                float radius = Utils.convertDpToPixel(4f);
                for (int i = 0; i < count && i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    point[0] = e.getX();
                    point[1] = e.getY() * phaseY;
                    mLeftAxisTransformer.pointValuesToPixel(point);
                    mRenderPaint.setColor(set.getColor(i));
                    canvas.drawCircle(point[0], point[1], radius, mRenderPaint);
                }
            }
        }
        drawHighlighted(canvas, phaseY);
    }

    /**
     * A vertical line through each highlighted value, whose drawn position is kept in the
     * Highlight.
     */
    protected void drawHighlighted(Canvas canvas, float phaseY) {
        if (!valuesToHighlight()) {
            return;
        }
        float[] point = new float[2];
        for (Highlight h : mIndicesToHighlight) {
            Entry e = h == null ? null : mData.getEntryForHighlight(h);
            if (e == null) {
                continue;
            }
            point[0] = e.getX();
            point[1] = e.getY() * phaseY;
            mLeftAxisTransformer.pointValuesToPixel(point);
            h.setDraw(point[0], point[1]);
            // The stub draws only the vertical line, while the library by default also draws a
            // horizontal line through the highlighted value.
            canvas.drawLine(point[0], mViewPortHandler.contentTop(), point[0],
                    mViewPortHandler.contentBottom(), mHighlightPaint);
        }
    }

    /**
     * The value nearest to the tapped x, from the line nearest to the tapped y.
     */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || !mViewPortHandler.isInBounds(x, y)) {
            return null;
        }
        float xValue = mLeftAxisTransformer.getValueXForPixel(x);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        float[] point = new float[2];
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet set = mData.getDataSetByIndex(i);
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            Entry e = set.getEntryForXValue(xValue, Float.NaN);
            point[0] = e.getX();
            point[1] = e.getY();
            mLeftAxisTransformer.pointValuesToPixel(point);
            float distance = Math.abs(point[1] - y);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return best;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer() {
        return mLeftAxisTransformer;
    }
}
