/*
 * A link-aware movement method that clicks a ClickableSpan only when the finger lifts within 500
 * ms of touching down on a span, so a long press on a link does not fire it. Touch coordinates are
 * mapped to a character offset through the TextView layout. A touch that is not on any span clears
 * the selection and falls through to LinkMovementMethod.
 */
package com.eldatia.b2b.module.account.bind_card.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class RTMovementMethod extends LinkMovementMethod {
    /**
     * Holds the time of the last ACTION_DOWN on a span, and the next ACTION_UP reads it. Because
     * getInstance hands out one object, this field is shared by every TextView that uses that
     * instance.
     */
    private long mLastTouchTime;
    private static final long DELAY_TIME = 500;
    private static LinkMovementMethod sInstance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Padding is removed and scroll is added to get layout coordinates. For example, a tap
            // at y=50 with 10 px top padding and scrollY 100 looks up the line at y=140.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off,
                    ClickableSpan.class);

            // Returning true for DOWN and UP on a span consumes them, so the superclass never
            // handles that click too. Only the first span found at the offset is clicked.
            if (link.length != 0) {
                if(action == MotionEvent.ACTION_UP){
                    // If DOWN came at t=1000 and UP at t=1400, the gap is 400 < 500 and the click
                    // fires; an UP at t=1600 fires nothing.
                    if(System.currentTimeMillis()-mLastTouchTime<DELAY_TIME){
                        link[0].onClick(widget);
                    }
                }else if(action == MotionEvent.ACTION_DOWN){
                    mLastTouchTime=System.currentTimeMillis();
                }
                return true;

            } else {
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Creates the shared instance lazily on first call, with no locking.
     */
    public static MovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new RTMovementMethod();

        return sInstance;
    }
}
