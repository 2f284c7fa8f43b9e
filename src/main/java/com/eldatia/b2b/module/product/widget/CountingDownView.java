/*
 * Shows a remaining-time countdown as a day label plus two-digit hour, minute and second fields
 * that tick once a second. startCounting splits a millisecond duration into the four fields, draws
 * them and queues the first tick on the handler. Each tick decrements the fields with borrowing,
 * redraws them and queues itself again until all four reach zero. At zero it calls one of the two
 * TimeOutCallback methods, chosen by isBegin. Callers are expected to call onDestroy when the view
 * goes away, so that no queued tick stays pending.
 */
package com.eldatia.b2b.module.product.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.ColorStringBuilder;

public class CountingDownView extends LinearLayout {
    private TextView mHourTxt, mMinuteTxt, mSecondTxt, mDayTxt;
    private long day = 0, hour = 0, minute = 0, second = 0;
    private TimeOutCallback timeOutCallback;
    /**
     * Picks both the label and the callback: true shows the "距结束" prefix and calls timeOut at
     * zero, false shows "距开始" and calls newCountDown.
     */
    private boolean isBegin;//ture 倒计时结束，false，为倒计时开始

    /**
     * Only overwrites the texts and leaves any queued tick in place, so a running countdown
     * redraws its own values over these on its next tick.
     */
    public void setActivityOver() {
        mDayTxt.setText("活动已结束");
        mHourTxt.setText("00");
        mMinuteTxt.setText("00");
        mSecondTxt.setText("00");
    }

    /**
     * Receives the end of a countdown; which of the two methods fires depends on the isBegin flag
     * passed to startCounting.
     */
    public interface TimeOutCallback {
        void timeOut();

        void newCountDown();
    }


    public CountingDownView(Context context) {
        super(context);
        initLayout();
    }


    public CountingDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();

    }

    public CountingDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();

    }

    public CountingDownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout();

    }

    /**
     * Inflates the layout into this view and caches the four text fields; every constructor calls
     * it, so the fields are set before any public method can run.
     */
    private void initLayout() {
        inflate(getContext(), R.layout.view_counting_down, this);
        mHourTxt = (TextView) findViewById(R.id.txt_counting_hour);
        mMinuteTxt = (TextView) findViewById(R.id.txt_counting_minute);
        mSecondTxt = (TextView) findViewById(R.id.txt_counting_second);
        mDayTxt = (TextView) findViewById(R.id.txt_counting_day);
    }

    //开始启动倒计时，
    public void startCounting(long endTime, TimeOutCallback timeOutCallback, boolean isBegin) {
        // Removing message 999 first ends any earlier countdown, so two tick chains never run at
        // once when startCounting is called again.
        handler.removeMessages(999);
        this.timeOutCallback = timeOutCallback;
        this.isBegin = isBegin;
        // endTime is a remaining duration in milliseconds, not a clock time. For example, 90061000
        // ms gives day 1 (86400000 ms); the 3661000 ms left give hour 1, then minute 1, then
        // second 1.
        day = endTime / (24 * 60 * 60 * 1000);
        hour = (endTime - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        minute = (endTime - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000) / (60 * 1000);
        second = (endTime - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
        setTimeValue();
        // A zero or negative duration is drawn as zeros, because setTimeValue clamps negatives,
        // and no tick is queued, so no callback ever fires.
        if (day > 0 || hour > 0 || minute > 0 || second > 0) {
            handler.sendEmptyMessageDelayed(999, 1000);
        }
    }

    /**
     * Cancels the pending tick, which would otherwise keep posting itself and keep this view
     * referenced from the message queue.
     */
    public void onDestroy() {
        handler.removeMessages(999);
    }

    /**
     * Clamps negative fields to zero before formatting. It pads hour, minute and second to two
     * digits and shows the day count in the label only when it is non-zero, colored between the
     * prefix and the "天" suffix.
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


        // Example: day 0, hour 5, minute 3, second 9 shows only the prefix in the label, and 05,
        // 03 and 09 in the three fields.
        String text = String.valueOf(day);
        String H = (hour < 10) ? "0" + String.valueOf(hour) : String.valueOf(hour);
        String M = (minute < 10) ? "0" + String.valueOf(minute) : String.valueOf(minute);
        String S = (second < 10) ? "0" + String.valueOf(second) : String.valueOf(second);
        if (isBegin) {
            if (text.equals("0")) {
                mDayTxt.setText("距结束");
            } else {
                ColorStringBuilder colorStringBuilder = new ColorStringBuilder();
                colorStringBuilder.append("距结束", getContext().getResources().getColor(R.color.c_333333));
                colorStringBuilder.append(text, getContext().getResources().getColor(R.color.colorPrimary));
                colorStringBuilder.append("天", getContext().getResources().getColor(R.color.c_333333));
                mDayTxt.setText(colorStringBuilder.toSpannable());
            }

        } else {
            if (text.equals("0")) {
                mDayTxt.setText("距开始");
            } else {
                ColorStringBuilder colorStringBuilder = new ColorStringBuilder();
                colorStringBuilder.append("距开始", getContext().getResources().getColor(R.color.c_333333));
                colorStringBuilder.append(text, getContext().getResources().getColor(R.color.colorPrimary));
                colorStringBuilder.append("天", getContext().getResources().getColor(R.color.c_333333));
                mDayTxt.setText(colorStringBuilder.toSpannable());
            }
        }
        mHourTxt.setText(H);
        mMinuteTxt.setText(M);
        mSecondTxt.setText(S);
    }

    /**
     * Built without an explicit Looper, so it runs on the looper of the thread that constructs the
     * view, and each tick updates the text views on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 999:
                    // Borrow example: 1 day 00:00:00 becomes second -1, then minute -1 and second
                    // 59, then hour -1 with minute left at -1, and finally day 0, hour 23, minute
                    // 59, second 59.
                    second--;
                    if (second < 0) {
                        minute--;
                        second = 59;
                    }
                    if (minute < 0) {
                        hour--;
                        if (hour >= 0) {
                            minute = 59;
                        }
                    }
                    if (hour < 0) {
                        day--;
                        hour = 23;
                        minute = 59;
                        second = 59;
                    }
                    if (day < 0) {
                        day = 0;
                    }

                    // At zero the tick is not queued again and setTimeValue is not called, so the
                    // last drawn values stay on screen; with no callback set, counting simply
                    // stops.
                    if (day == 0 && 0 == hour && 0 == minute && 0 == second) {
                        if (timeOutCallback != null) {
                            handler.removeMessages(999);
                            if (isBegin) {
                                timeOutCallback.timeOut();
                            } else {
                                timeOutCallback.newCountDown();
                            }
                        }
                    } else {
                        setTimeValue();
                        handler.sendEmptyMessageDelayed(999, 1000);
                    }
                    break;
            }
        }
    };

}
