/*
 * Stands in for cn.iwgang.countdownview.CountdownView of CountdownView (not served): counts down
 * from a number of milliseconds, drawing the time left as text ("1天 02:03:04"), and tells its
 * OnCountdownEndListener when it reaches zero. The parts shown come from dynamicShow or from the
 * layout attributes isShowDay, isShowHour, isShowMinute, isShowSecond, isShowMillisecond,
 * timeTextSize and timeTextColor when the app declares them.
 */
package cn.iwgang.countdownview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * Counts down on the main thread and draws the time left as one line of plain text. The library
 * view also offers pause, restart, allShowZero and an interval listener, and draws suffixes and
 * time backgrounds that can be styled. This stub has none of these: it only starts, stops and
 * shows the time.
 */
public class CountdownView extends View {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long MINUTE = 60 * 1000L;
    private static final long SECOND = 1000L;

    private boolean isShowDay = false;
    private boolean isShowHour = true;
    private boolean isShowMinute = true;
    private boolean isShowSecond = true;
    private boolean isShowMillisecond = false;

    private int mDay, mHour, mMinute, mSecond, mMillisecond;
    private long mRemainTime;
    private long mEndTime;
    private boolean mRunning;
    private OnCountdownEndListener mOnCountdownEndListener;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            long left = mEndTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                mRunning = false;
                updateShow(0);
                if (mOnCountdownEndListener != null) {
                    mOnCountdownEndListener.onEnd(CountdownView.this);
                }
                return;
            }
            updateShow(left);
            long interval = isShowMillisecond ? 10 : SECOND;
            mHandler.postDelayed(this, Math.min(interval, left));
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        mTextPaint.setTextSize(12 * scaledDensity);
        mTextPaint.setColor(Color.BLACK);
        if (attrs != null) {
            isShowDay = readBoolean(context, attrs, "isShowDay", isShowDay);
            isShowHour = readBoolean(context, attrs, "isShowHour", isShowHour);
            isShowMinute = readBoolean(context, attrs, "isShowMinute", isShowMinute);
            isShowSecond = readBoolean(context, attrs, "isShowSecond", isShowSecond);
            isShowMillisecond = readBoolean(context, attrs, "isShowMillisecond", isShowMillisecond);
            TypedArray a = obtain(context, attrs, "timeTextSize");
            if (a != null) {
                mTextPaint.setTextSize(a.getDimension(0, mTextPaint.getTextSize()));
                a.recycle();
            }
            a = obtain(context, attrs, "timeTextColor");
            if (a != null) {
                mTextPaint.setColor(a.getColor(0, mTextPaint.getColor()));
                a.recycle();
            }
        }
    }

    /**
     * The value of the app's attribute of this name, when the app declares one.
     */
    private static TypedArray obtain(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return id == 0 ? null : context.obtainStyledAttributes(attrs, new int[]{id});
    }

    private static boolean readBoolean(Context context, AttributeSet attrs, String name, boolean def) {
        TypedArray a = obtain(context, attrs, name);
        if (a == null) {
            return def;
        }
        boolean value = a.getBoolean(0, def);
        a.recycle();
        return value;
    }

    /**
     * Counts down from millisecond to zero.
     */
    public void start(long millisecond) {
        stop();
        if (millisecond <= 0) {
            return;
        }
        mEndTime = SystemClock.elapsedRealtime() + millisecond;
        mRunning = true;
        updateShow(millisecond);
        mHandler.post(mTick);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    /**
     * Shows this time left without counting.
     */
    public void updateShow(long ms) {
        mRemainTime = ms;
        long rest = ms;
        mDay = (int) (rest / DAY);
        rest %= DAY;
        mHour = (int) (rest / HOUR);
        rest %= HOUR;
        mMinute = (int) (rest / MINUTE);
        rest %= MINUTE;
        mSecond = (int) (rest / SECOND);
        mMillisecond = (int) (rest % SECOND);
        // A part that is not shown is added to the next one down (getDay still gives the days).
        if (!isShowDay) {
            mHour += mDay * 24;
        }
        if (!isShowHour) {
            mMinute += mHour * 60;
        }
        requestLayout();
        invalidate();
    }

    public void dynamicShow(DynamicConfig config) {
        if (config.isShowDay() != null) {
            isShowDay = config.isShowDay();
        }
        if (config.isShowHour() != null) {
            isShowHour = config.isShowHour();
        }
        if (config.isShowMinute() != null) {
            isShowMinute = config.isShowMinute();
        }
        if (config.isShowSecond() != null) {
            isShowSecond = config.isShowSecond();
        }
        if (config.isShowMillisecond() != null) {
            isShowMillisecond = config.isShowMillisecond();
        }
        updateShow(mRemainTime);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        this.mOnCountdownEndListener = onCountdownEndListener;
    }

    /**
     * Whole days left.
     */
    public int getDay() {
        return mDay;
    }

    public int getHour() {
        return mHour;
    }

    public int getMinute() {
        return mMinute;
    }

    public int getSecond() {
        return mSecond;
    }

    public long getRemainTime() {
        return mRemainTime;
    }

    /**
     * The time left as shown, e.g. "1天 02:03:04".
     */
    String getTimeText() {
        StringBuilder text = new StringBuilder();
        if (isShowDay) {
            text.append(mDay).append("天 ");
        }
        if (isShowHour) {
            text.append(String.format(Locale.CHINA, "%02d", mHour));
        }
        if (isShowMinute) {
            if (isShowHour) {
                text.append(':');
            }
            text.append(String.format(Locale.CHINA, "%02d", mMinute));
        }
        if (isShowSecond) {
            if (isShowHour || isShowMinute) {
                text.append(':');
            }
            text.append(String.format(Locale.CHINA, "%02d", mSecond));
        }
        if (isShowMillisecond) {
            text.append('.').append(String.format(Locale.CHINA, "%02d", mMillisecond / 10));
        }
        return text.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        int width = (int) Math.ceil(mTextPaint.measureText(getTimeText())) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        canvas.drawText(getTimeText(), getPaddingLeft(), getPaddingTop() - metrics.ascent, mTextPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mTick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            mHandler.removeCallbacks(mTick);
            mHandler.post(mTick);
        }
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
