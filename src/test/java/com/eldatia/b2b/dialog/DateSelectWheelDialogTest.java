/*
 * Drives DateSelectWheelDialog as a user would. It opens the dialog on 2020-03-15 and clicks the
 * start-date row to edit it. It then drags the month wheel two rows with synthetic touch events.
 * Finally it checks the wheel index, the shown start date, and the range the listener receives on
 * OK.
 */
package com.eldatia.b2b.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.torsanix.ui.wheel.AbstractWheel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Picking a report period: dragging the month wheel moves the start date, OK hands the range over. */
@RunWith(RobolectricTestRunner.class)
public class DateSelectWheelDialogTest {

    @Test
    public void draggingTheMonthWheelMovesTheStartDateAndOkReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DateSelectWheelDialog dialog = new DateSelectWheelDialog(activity, 2020, 3, 15);
        // An array because the anonymous listener can only capture effectively final locals; the
        // listener writes the range into it.
        final long[] range = new long[2];
        dialog.setOnDataSetChangeListener(new DateSelectWheelDialog.OnDateSetListener() {
            @Override
            public void onDateSet(long startTime, long endTime) {
                range[0] = startTime;
                range[1] = endTime;
            }
        });
        dialog.show();
        // Runs the posted main-looper work so the dialog's views are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView start = dialog.findViewById(R.id.tv_start_time);
        assertEquals("2020-03-15", start.getText().toString());

        // edit the start date
        dialog.findViewById(R.id.linear_start_time).performClick();
        AbstractWheel month = dialog.findViewById(R.id.month);
        // The month index is zero-based, so March is item 2.
        assertEquals(2, month.getCurrentItem());

        // drag the month wheel up by two rows, slowly so that it does not fling
        View row = month.getViewAdapter().getItem(0, null, new LinearLayout(activity));
        // The wheel moves by row height, so one adapter row is measured at the wheel's width.
        row.measure(View.MeasureSpec.makeMeasureSpec(month.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A fixed positive layout height is used if set, otherwise the measured height.
        int rowHeight = row.getLayoutParams() != null && row.getLayoutParams().height > 0
                ? row.getLayoutParams().height : row.getMeasuredHeight();
        assertTrue(rowHeight > 0);
        float x = month.getWidth() / 2f;
        float y = month.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The moves are one second apart so the drag is slow; the finger moves up, which scrolls
        // toward later items.
        month.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, x, y - rowHeight, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_MOVE, x, y - 2 * rowHeight, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(down, down + 3000, MotionEvent.ACTION_UP, x, y - 2 * rowHeight, 0));
        // Lets the wheel settle on a row before its index is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Index 2 plus two rows gives 4, which is May; the day 15 is kept, giving 2020-05-15.
        assertEquals(4, month.getCurrentItem());
        assertEquals("2020-05-15", start.getText().toString());

        dialog.findViewById(R.id.tvok_dg_areachose).performClick();
        // Formats the reported start time in the default time zone to compare it with the shown
        // date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        assertEquals("2020-05-15", format.format(new Date(range[0])));
        assertTrue(range[1] >= range[0]);
        // OK both reports the range and dismisses the dialog.
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.v_start_line).getVisibility());
    }
}
