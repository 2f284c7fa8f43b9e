/*
 * Stands in for com.github.mikephil.charting.charts.PieChart of MPAndroidChart 3.0.x (not served):
 * a pie (or ring, with its hole) of the slices of a PieData, starting at the rotation angle, with
 * the values written inside or outside the slices (as percentages when asked), a text in the
 * hole, the legend, and a tap on a slice highlighting it. Drawing is plain.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

/**
 * Slice angles come from calcMinMax and the circle box from calculateOffsets, and drawChart, the
 * value, hole and centre-text drawing, and the touch lookup all read those two results, so both
 * must run after the data or the view size changes and before a draw.
 */
public class PieChart extends Chart<PieData> {
    private final RectF mCircleBox = new RectF();
    private final RectF mDrawBox = new RectF();
    private final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTransparentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEntryLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mCenterTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /** Sweep of each slice, and the angle where each slice ends (from the rotation angle). */
    private float[] mDrawAngles = new float[0];
    private float[] mAbsoluteAngles = new float[0];

    private boolean mDrawEntryLabels = true;
    private boolean mDrawHole = true;
    private boolean mUsePercentValues = false;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private int mTransparentCircleAlpha = 105;
    private float mRotationAngle = 270f;
    private boolean mRotateEnabled = true;

    public PieChart(Context context) {
        super(context);
        initPaints();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        mRenderPaint.setStyle(Paint.Style.FILL);
        mHolePaint.setColor(Color.WHITE);
        mTransparentCirclePaint.setColor(Color.WHITE);
        mTransparentCirclePaint.setAlpha(mTransparentCircleAlpha);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValueLinePaint.setStyle(Paint.Style.STROKE);
        mEntryLabelsPaint.setColor(Color.WHITE);
        mEntryLabelsPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint.setTextSize(Utils.convertDpToPixel(13f));
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    @Override
    protected void calcMinMax() {
        PieDataSet set = mData.getDataSet();
        int count = set == null ? 0 : set.getEntryCount();
        mDrawAngles = new float[count];
        mAbsoluteAngles = new float[count];
        float sum = mData.getYValueSum();
        for (int i = 0; i < count; i++) {
            float value = Math.abs(set.getEntryForIndex(i).getY());
            mDrawAngles[i] = sum == 0 ? 0 : value / Math.abs(sum) * 360f;
            mAbsoluteAngles[i] = (i == 0 ? 0 : mAbsoluteAngles[i - 1]) + mDrawAngles[i];
        }
    }

    @Override
    protected void calculateOffsets() {
        super.calculateOffsets();
        if (mViewPortHandler == null) {
            return;
        }
        float shift = mData != null && mData.getDataSet() != null ? mData.getDataSet().getSelectionShift() : 0f;
        float diameter = Math.min(mViewPortHandler.contentWidth(), mViewPortHandler.contentHeight());
        PointF c = mViewPortHandler.getContentCenter();
        float radius = Math.max(0f, diameter / 2f - shift);
        mCircleBox.set(c.x - radius, c.y - radius, c.x + radius, c.y + radius);
    }

    public float getRadius() {
        return mCircleBox.width() / 2f;
    }

    public PointF getCenterCircleBox() {
        return new PointF(mCircleBox.centerX(), mCircleBox.centerY());
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        if (set == null || mCircleBox.isEmpty()) {
            return;
        }
        float phase = mAnimator.getPhaseY();
        float radius = getRadius();
        float sliceSpaceAngle = radius > 0 ? (float) Math.toDegrees(set.getSliceSpace() / radius) : 0f;
        for (int i = 0; i < mDrawAngles.length; i++) {
            float start = mRotationAngle + (i == 0 ? 0 : mAbsoluteAngles[i - 1]) * phase;
            float sweep = mDrawAngles[i] * phase;
            mDrawBox.set(mCircleBox);
            if (isHighlighted(i)) {
                float shift = set.getSelectionShift();
                mDrawBox.inset(-shift, -shift);
            }
            mRenderPaint.setColor(set.getColor(i));
            if (sweep > 0) {
                float gap = mDrawAngles.length > 1 ? Math.min(sliceSpaceAngle, sweep) : 0f;
                canvas.drawArc(mDrawBox, start + gap / 2f, sweep - gap, true, mRenderPaint);
            }
        }
        drawHole(canvas);
        drawValues(canvas, set, phase);
        drawCenterText(canvas);
        markHighlights(phase);
    }

    private boolean isHighlighted(int index) {
        if (!valuesToHighlight()) {
            return false;
        }
        for (Highlight h : mIndicesToHighlight) {
            if (h != null && (int) h.getX() == index) {
                return true;
            }
        }
        return false;
    }

    private void drawHole(Canvas canvas) {
        if (!mDrawHole) {
            return;
        }
        float radius = getRadius();
        float cx = mCircleBox.centerX();
        float cy = mCircleBox.centerY();
        if (mTransparentCircleRadiusPercent > mHoleRadiusPercent) {
            // The transparent ring keeps its full alpha during an animation here, unlike the
            // library, which scales that alpha by both animation phases.
            mTransparentCirclePaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mTransparentCirclePaint);
        }
        canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mHolePaint);
    }

    private void drawValues(Canvas canvas, PieDataSet set, float phase) {
        float radius = getRadius();
        float cx = mCircleBox.centerX();
        float cy = mCircleBox.centerY();
        float sum = mData.getYValueSum();
        IValueFormatter formatter = set.getValueFormatter();
        mValuePaint.setTextSize(set.getValueTextSize());
        mValuePaint.setTypeface(set.getValueTypeface());
        mValueLinePaint.setColor(set.getValueLineColor());
        mValueLinePaint.setStrokeWidth(Utils.convertDpToPixel(set.getValueLineWidth()));
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        // With no hole, values sit at 0.75 of the radius here, while the library moves them in by
        // 3.6 tenths of the radius, to 0.64 of it; with a hole of 50 percent both give (1 + 0.5) /
        // 2 = 0.75.
        float labelRadius = mDrawHole ? (radius + radius * mHoleRadiusPercent / 100f) / 2f : radius * 0.75f;
        for (int i = 0; i < mDrawAngles.length; i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float value = mUsePercentValues && sum != 0 ? entry.getY() / sum * 100f : entry.getY();
            String text = formatter.getFormattedValue(value, entry, 0, mViewPortHandler);
            double angle = Math.toRadians(mRotationAngle
                    + ((i == 0 ? 0 : mAbsoluteAngles[i - 1]) + mDrawAngles[i] / 2f) * phase);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            mValuePaint.setColor(set.getValueTextColor(i));
            if (outside) {
                float r1 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r2 = radius * (1f + set.getValueLinePart1Length());
                float x1 = cx + r1 * cos, y1 = cy + r1 * sin;
                float x2 = cx + r2 * cos, y2 = cy + r2 * sin;
                float part2 = radius * set.getValueLinePart2Length() * (cos >= 0 ? 1 : -1);
                canvas.drawLine(x1, y1, x2, y2, mValueLinePaint);
                canvas.drawLine(x2, y2, x2 + part2, y2, mValueLinePaint);
                mValuePaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                if (text != null) {
                    canvas.drawText(text, x2 + part2, y2 - Utils.convertDpToPixel(2f), mValuePaint);
                }
            } else {
                mValuePaint.setTextAlign(Paint.Align.CENTER);
                float x = cx + labelRadius * cos;
                float y = cy + labelRadius * sin;
                if (text != null) {
                    canvas.drawText(text, x, y, mValuePaint);
                }
                if (mDrawEntryLabels && entry.getLabel() != null) {
                    canvas.drawText(entry.getLabel(), x, y + mValuePaint.getTextSize(), mEntryLabelsPaint);
                }
            }
        }
    }

    private void drawCenterText(Canvas canvas) {
        if (!mDrawCenterText || mCenterText == null || mCenterText.length() == 0) {
            return;
        }
        float innerRadius = mDrawHole ? getRadius() * mHoleRadiusPercent / 100f : getRadius();
        int width = (int) Math.max(1, innerRadius * 2f * 0.8f);
        StaticLayout layout = StaticLayout.Builder
                .obtain(mCenterText, 0, mCenterText.length(), mCenterTextPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .build();
        canvas.save();
        canvas.translate(mCircleBox.centerX() - width / 2f, mCircleBox.centerY() - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * A highlighted slice is drawn at the middle of its outer edge.
     */
    private void markHighlights(float phase) {
        if (!valuesToHighlight()) {
            return;
        }
        float radius = getRadius();
        for (Highlight h : mIndicesToHighlight) {
            int i = h == null ? -1 : (int) h.getX();
            if (i < 0 || i >= mDrawAngles.length) {
                continue;
            }
            double angle = Math.toRadians(mRotationAngle
                    + ((i == 0 ? 0 : mAbsoluteAngles[i - 1]) + mDrawAngles[i] / 2f) * phase);
            h.setDraw(mCircleBox.centerX() + radius * (float) Math.cos(angle),
                    mCircleBox.centerY() + radius * (float) Math.sin(angle));
        }
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getDataSet() == null) {
            return null;
        }
        float dx = x - mCircleBox.centerX();
        float dy = y - mCircleBox.centerY();
        if (Math.sqrt(dx * dx + dy * dy) > getRadius()) {
            return null;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float relative = ((angle - mRotationAngle) % 360f + 360f) % 360f;
        for (int i = 0; i < mAbsoluteAngles.length; i++) {
            if (mAbsoluteAngles[i] > relative) {
                return new Highlight(i, mData.getDataSet().getEntryForIndex(i).getY(), 0);
            }
        }
        return null;
    }

    /**
     * Values shown as their share of the sum, in percent.
     */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setHoleColor(int color) {
        mHolePaint.setColor(color);
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCirclePaint.setColor(color);
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /**
     * @param percent radius of the hole, in percent of the pie's radius
     */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    /**
     * Where the first slice starts, in degrees clockwise from three o'clock.
     */
    public void setRotationAngle(float angle) {
        // Unlike the library, which brings a negative angle into 0 to 360, the remainder keeps its
        // sign here, so -90 stays -90 rather than becoming 270.
        mRotationAngle = angle % 360f;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotateEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return mRotateEnabled;
    }

    public float[] getDrawAngles() {
        return mDrawAngles;
    }

    public float[] getAbsoluteAngles() {
        return mAbsoluteAngles;
    }
}
