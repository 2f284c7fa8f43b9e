/*
 * Inflates a layout with one text view and shows a countdown in it as hours, minutes and seconds,
 * with whole days folded into the hours. startCounting splits a millisecond total into day, hour,
 * minute and second fields and renders them. If anything below a full day remains, it posts a
 * message that the handler counts down one second at a time, rendering and reposting each time.
 * When all fields reach zero, ticking stops and one of two TimeOutCallback methods runs, chosen by
 * isBegin. The owner calls onDestroy to drop pending ticks.
 */
package com.eldatia.b2b.module.order.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;

public class RefundCountingDownView extends LinearLayout {
    /**
     * The four fields hold the time left, split into components and updated in place by each tick.
     */
    private long day = 0;
    private long hour = 0;
    private long minute = 0;
    private long second = 0;
    private TimeOutCallback timeOutCallback;
    private TextView mRefundDes;
    /**
     * Chooses the call made at zero: timeOut when true, newCountDown when false.
     */
    private boolean isBegin;

    public RefundCountingDownView(Context context) {
        super(context);
        initLayout();
    }

    public RefundCountingDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public RefundCountingDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public RefundCountingDownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout();
    }

    /**
     * Only hides the text; it does not remove pending ticks.
     */
    public void setActivityOver() {
        mRefundDes.setVisibility(GONE);
    }

    private void initLayout() {
        inflate(getContext(), R.layout.view_refund_counting_down, this);
        mRefundDes = (TextView) findViewById(R.id.id_tv_des);
    }

    /**
     * totalLeft is in milliseconds. For example, 90,061,000 gives day 1 (86,400,000), then
     * 3,661,000 left gives hour 1, then 61,000 gives minute 1, then second 1, shown as 25:01:01.
     * Remainders under a second are dropped, so 1,500 gives second 1.
     */
    public void startCounting(long totalLeft, TimeOutCallback timeOutCallback, boolean isBegin) {
        this.timeOutCallback = timeOutCallback;
        this.isBegin = isBegin;
        day = totalLeft / (60 * 60 * 24 * 1000);
        hour = (totalLeft - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        minute = (totalLeft - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000) / (60 * 1000);
        second = (totalLeft - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
        setTimeValue();
        // The first tick is posted one second after the initial render, so the starting value
        // stays visible for a full second.
        if (hour > 0 || minute > 0 || second > 0) {
            handler.sendEmptyMessageDelayed(999, 1000);
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that builds the view, normally the UI thread, which lets it update the text view.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 999:
                    // Borrows downward one unit at a time. For example, 1:00:00 gives second -1,
                    // then minute -1 and second 59, then hour 0 and minute 59, giving 0:59:59.
                    --second;
                    if (second < 0) {
                        --minute;
                        second = 59;
                    }
                    if (minute < 0) {
                        --hour;
                        if (hour >= 0) {
                            minute = 59;
                        }
                    }

                    // Borrowing from days: day 1 at 0:00:00 reaches hour -1 with minute still -1,
                    // and this block resets it to 23:59:59 with day 0.
                    if (hour < 0) {
                        hour = 23;
                        --day;
                        minute = 59;
                        second = 59;
                    }
                    // Keeps day from going negative once all days are used up.
                    if (day < 0) {
                        day = 0;
                    }
                    Log.d("debug", "day:" + day + ":hour:" + hour + "minute:" + minute + "second:" + second);
                    // At all zeros no further message is posted, so ticking stops here whether or
                    // not a callback is set. removeMessages also clears any other pending tick.
                    if (day == 0 && 0 == hour && minute == 0 && second == 0) {
                        if (timeOutCallback != null) {
                            handler.removeMessages(999);
                            if (isBegin) {
                                timeOutCallback.timeOut();
                            } else {
                                timeOutCallback.newCountDown();
                            }
                        }
                    } else {
                        // Only a nonzero remainder renders and schedules the next one-second tick.
                        setTimeValue();
                        handler.sendEmptyMessageDelayed(999, 1000);
                    }
                    break;
            }

        }
    };

    /**
     * Clamps negatives to zero, then pads each value below 10 with a leading zero. For example,
     * day 1 and hour 2 give totalHour 26, shown as "26"; minute 5 shows as "05".
     */
    private void setTimeValue() {
        if (day < 0) {
            day = 0;
        }
        if (hour < 0) {
            hour = 0;
        }
        if (minute < 0) {
            minute = 0;
        }
        if (second < 0) {
            second = 0;
        }
        long totalHour = day * 24 + hour;
        String hourStr = totalHour < 10 ? "0" + String.valueOf(totalHour) : String.valueOf(totalHour);
        String minuteStr = minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute);
        String secondStr = second < 10 ? "0" + String.valueOf(second) : String.valueOf(second);
        String.valueOf(day);
        // Whole days are folded into the hour count; hours, minutes and seconds are displayed.
        mRefundDes.setText("还剩" + hourStr + "时" + minuteStr + "分" + secondStr + "秒");
    }

    /**
     * Removes pending ticks so the handler no longer updates this view; call it when the host is
     * destroyed.
     */
    public void onDestroy() {
        handler.removeMessages(999);
    }

    /**
     * Receives the end of a countdown; isBegin passed to startCounting picks which method runs.
     */
    public interface TimeOutCallback {
        void timeOut();

        void newCountDown();
    }
}
