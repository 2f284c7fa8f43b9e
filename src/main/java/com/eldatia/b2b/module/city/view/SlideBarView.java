/*
 * Draws a vertical strip of index letters and turns the finger's position on it into letter
 * selections that it reports to a listener. onDraw splits the view height into equal slots, one
 * for each entry of mLetters, and dispatchTouchEvent maps a touch's y coordinate back to a slot
 * index. The first two entries act as one target: touching either of them reports both strings
 * joined. The list must be set and non-empty before layout or touch, and only the list constructor
 * sets it.
 */
package com.eldatia.b2b.module.city.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.eldatia.b2b.utils.UIHelper;

import java.util.List;

public class SlideBarView extends View
{
    // 触摸事件
    private OnTouchLetterChangeListener listenner;

    private List<String> mLetters;

    // 是否有触摸事件
    private boolean showBg = false;
    /**
     * Slot index of the current selection, or -1 when no finger is down; each new touch index is
     * compared against it so that repeated events in the same slot do not notify again.
     */
    private int choose = -1;
    /**
     * One Paint is reused for every letter, which is why onDraw sets its colour, antialiasing and
     * size again after each reset.
     */
    private Paint paint = new Paint();
    private boolean ifFirst = false;

    public interface OnTouchLetterChangeListener
    {
        void onTouchLetterChange(boolean isTouch,  String s);
    }

    public SlideBarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SlideBarView(Context context,List<String> letters)
    {
        super(context);
        this.mLetters = letters;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int width = getWidth(); // 获取对应宽度
        // Integer division: with a 520 px height and 26 letters each slot is 20 px, and any
        // remainder stays blank at the bottom.
        int singleHeight = getHeight() / mLetters.size(); // 获取每一个字母的高度

        for (int i = 0; i < mLetters.size(); i++) {
            paint.setColor(0xff222222);
            paint.setAntiAlias(true);
            paint.setTextSize(UIHelper.dip2px(11));
            // Centres the text horizontally by subtracting half its measured width from the view's
            // midpoint.
            float xPos = width / 2 - paint.measureText(mLetters.get(i)) / 2;
            // The baseline sits at the bottom of slot i, so in the 20 px example letter 0 is drawn
            // at y 20 and letter 2 at y 60.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(mLetters.get(i), xPos, yPos, paint);
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        final float y = event.getY();
        // Scales y to a slot: y 45 on a 520 px view with 26 letters gives 45/520*26 = 2.25,
        // truncated to index 2; indices outside the list are discarded by the range checks below.
        final int curIndex = (int) (y / getHeight() * mLetters.size());
        final int oldIndex = choose;
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                showBg = true;
                if (oldIndex != curIndex && listenner != null)
                {
                    if (curIndex >= 0 && curIndex < mLetters.size())
                    {
                        // Slots 0 and 1 both store 0 as the selection and report mLetters.get(0)
                        // joined with mLetters.get(1), so the list needs at least two entries.
                        if (curIndex==0||curIndex==1) {
                            choose = 0;
                            ifFirst = true;
                        }else {
                            choose = curIndex;
                            ifFirst = false;
                        }

                        if (curIndex==0||curIndex==1) {
                            listenner.onTouchLetterChange(showBg,mLetters.get(0).concat(mLetters.get(1)));
                        }else {
                            listenner.onTouchLetterChange(showBg, mLetters.get(curIndex));
                        }
                        invalidate();
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Only a move into a different slot notifies; unlike the down case, a move onto
                // slot 1 stores 1 rather than 0.
                if (oldIndex != curIndex)
                {
                    if (listenner != null)
                    {
                        if (curIndex >= 0 && curIndex < mLetters.size())
                        {
                            choose = curIndex;
                            if (curIndex==0||curIndex==1) {
                                ifFirst = true;
                                listenner.onTouchLetterChange(showBg,mLetters.get(0).concat(mLetters.get(1)));
                            }else {
                                ifFirst = false;
                                listenner.onTouchLetterChange(showBg, mLetters.get(curIndex));
                            }
                            invalidate();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                showBg = false;
                if (listenner != null)
                {
                    // Reports the final selection with false; the pair check here uses the lift
                    // position, while the other cases report the stored selection.
                    if (choose != -1 && choose < mLetters.size())
                    {
                        if (curIndex==0||curIndex==1) {
                            listenner.onTouchLetterChange(showBg,mLetters.get(0).concat(mLetters.get(1)));
                            ifFirst = true;
                        }else {
                            listenner.onTouchLetterChange(showBg, mLetters.get(choose));
                            ifFirst = false;
                        }
                    }
                }
                // Clearing the selection makes the next down compare -1 against a valid index, so
                // that down always notifies.
                choose = -1;
                invalidate();
                ifFirst = false;
                break;
        }
        // Consuming every event keeps the following move and up events arriving here.
        return true;
    }

    public void setOnTouchLetterChangeListener(
            OnTouchLetterChangeListener listenner)
    {
        this.listenner = listenner;
    }
}
