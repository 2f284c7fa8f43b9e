/*
 * A vertical index bar that splits the view height evenly among the letters, draws each one
 * centered and highlights the chosen one. Touch handling maps the finger's y to a letter index,
 * stores it in choose, invalidates and reports the letter to the OnTouchLetterChangeListener.
 * choose is the state shared between touch and drawing: touch sets it, onDraw reads it, and
 * lifting the finger resets it to -1. Drawing and touching both read mLetters, which only the list
 * constructor sets.
 */
package com.eldatia.b2b.module.account.bind_card.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;

import java.util.List;

public class SimpleSlideBarView extends View {

    private Paint paint = new Paint();
    private OnTouchLetterChangeListener listenner;
    /**
     * Passed to the listener as ifShowBg: it is true from DOWN through MOVE and false on UP.
     */
    private boolean showBg = false;
    /**
     * Index of the highlighted letter, or -1 when none is selected.
     */
    private int choose = -1;
    private boolean ifFirst = false;
    // 索引字母
    private List<String> mLetters;

    public SimpleSlideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleSlideBarView(Context context, List<String> letters) {
        super(context);
        mLetters = letters;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // This is integer division: a height of 520 with 26 letters gives 20 px per letter, and
        // any remainder stays blank at the bottom.
        int singleHeight = height / mLetters.size();// 获取每一个字母的高度

        for (int i = 0; i < mLetters.size(); i++) {
            paint.setColor(getResources().getColor(R.color.city_letter_color));
            // 抗锯齿
            paint.setAntiAlias(true);
            paint.setTextSize(UIHelper.dip2px(12f));
            // 选中的状态
            if (i == choose) {
                paint.setColor(getResources().getColor(R.color.city_letter_selected_color));
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(mLetters.get(i)) / 2;
            // yPos is the text baseline at the bottom of slot i; with 20 px slots, slot 0 draws at
            // y=20 and slot 3 at y=80.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(mLetters.get(i), xPos, yPos, paint);
            // The reset drops the bold flag and the highlight color, so only the chosen letter is
            // drawn highlighted. The next pass sets color, anti-alias and size again.
            paint.reset();// 重置画笔
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final float y = event.getY();
        // 点击y坐标所占总高度的比例*字母列表的长度就等于点击的字母下标.
        final int c = (int) (y / getHeight() * mLetters.size());
        final int oldChoose = choose;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                showBg = false;
                // 根据当前触碰点的坐标设置triggerListener
                if (listenner != null && choose != -1 && choose < mLetters.size()) {
                    listenner.onTouchLetterChange(showBg, mLetters.get(choose));
                }
                choose = -1;
                invalidate();
                break;

            case MotionEvent.ACTION_DOWN:
                showBg = true;
                // Only a change of index triggers the callback and redraw, so sliding within one
                // letter's slot reports it once. Nothing is chosen while no listener is set.
                if (oldChoose != c && listenner != null) {
                    if (c >= 0 && c < mLetters.size()) {
                        choose = c;
                        listenner.onTouchLetterChange(showBg, mLetters.get(choose));// 文字显示
                        invalidate(); // 重绘
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c && listenner != null) {
                    if (c >= 0 && c < mLetters.size()) {
                        choose = c;
                        listenner.onTouchLetterChange(showBg, mLetters.get(choose));
                        invalidate(); // 重绘
                    }
                }
                break;
        }
        // Always returning true keeps the whole gesture coming to this view, and the superclass
        // dispatch is never called.
        return true;
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listenner) {
        this.listenner = listenner;
    }

    /**
     * 首字母改变监听器
     */
    public interface OnTouchLetterChangeListener {
        void onTouchLetterChange(boolean ifShowBg, String currentLetter);
    }
}
