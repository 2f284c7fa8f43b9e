/*
 * Drives an on-screen number pad whose key codes are random and whose digit keys are shuffled, and
 * types digits into one EditText at its cursor. The constructor draws twelve distinct codes, gives
 * them to the layout's keys by index with fixed labels, and then swaps digit keys at random before
 * attaching the action listener. The listener maps each pressed code back to its digit and inserts
 * it at the selection start. The delete code removes the character before the cursor, or calls an
 * OnActionListener if one is set, and the complete code hides the view. Holding delete starts a
 * Handler message that keeps deleting until the key is released.
 */
package com.eldatia.b2b.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.eldatia.common.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class KeyboardUtil {
    /**
     * These starting values never reach a key, because the constructor overwrites all twelve code
     * fields in createRandomValue before any key is set up.
     */
    private int ONE = 2000;//键盘上的一赋值为2000
    private int TWO = 1000;
    private int THREE = 5000;
    private int FOUR = 8000;
    private int FIVE = 4000;
    private int SIX = 9000;
    private int SEVEN = 3000;
    private int EIGHT = 7000;
    private int NINE = 6000;
    private int DEL = 0;
    private int COMLETE = 4;
    private int ZERO = 300;

    private Context ctx;
    private KeyboardView keyboardView;
    private Keyboard numberKeyboard;//数字键盘
    private EditText ed;
    private OnActionListener mActionListener;

    /**
     * 搜索数字键盘输入事件处理
     *
     * @param keyboardView
     * @param ctx
     * @param edit
     */
    public KeyboardUtil(KeyboardView keyboardView, Context ctx,
                        EditText edit) {
        this.ctx = ctx;
        this.ed = edit;
        numberKeyboard = new Keyboard(ctx, R.xml.symbols);// 数字键盘
        this.keyboardView = keyboardView;
        // The order matters: setKeyAttribute copies these fields into the keys, and isPassRandom
        // compares against DEL and COMLETE, so the random codes must exist before createKeyboard
        // runs.
        createRandomValue();
        createKeyboard();
        this.keyboardView.setKeyboard(numberKeyboard);
        this.keyboardView.setEnabled(true);
        this.keyboardView.setPreviewEnabled(false);
        this.keyboardView.setOnKeyboardActionListener(listener);
    }

    /**
     * 每次都随机产生12个不重复的数字，作为各按键的键码
     */
    private void createRandomValue() {
        // The set drops repeated draws, so the loop runs until it holds twelve distinct values in
        // 0..9999. For example, drawing 42 twice still leaves the size at one, so another draw
        // follows.
        Set<Integer> set = new HashSet<Integer>();
        boolean flag = true;
        Random random = new Random();
        while (flag != false) {
            set.add(random.nextInt(10000));
            if (set.size() >= 12) {
                flag = false;
            }
        }
        // The HashSet's iteration order decides which code goes to which field. Only their
        // distinctness matters, because it lets onKey resolve each code to exactly one key.
        Iterator<Integer> iterator = set.iterator();
        ONE = iterator.next();
        TWO = iterator.next();
        THREE = iterator.next();
        FOUR = iterator.next();
        FIVE = iterator.next();
        SIX = iterator.next();
        SEVEN = iterator.next();
        EIGHT = iterator.next();
        NINE = iterator.next();
        ZERO = iterator.next();
        DEL = iterator.next();
        COMLETE = iterator.next();


    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        int visibility = keyboardView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        int visibility = keyboardView.getVisibility();
        // Uses INVISIBLE rather than GONE, so the keyboard keeps its layout space while hidden.
        // showKeyboard accepts either state.
        if (visibility == View.VISIBLE) {
            keyboardView.setVisibility(View.INVISIBLE);
        }
    }
    public boolean isBoardVisible(){
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    private void createKeyboard() {
        // 数字键盘
        List<Keyboard.Key> keyList = numberKeyboard.getKeys();
        // Each key first gets the code and label for its index, and randomNumKey then moves the
        // digit keys around.
        for (int i = 0; i < keyList.size(); i++) {
            Keyboard.Key key = keyList.get(i);
            setKeyAttribute(i, key);
        }
        randomNumKey();
    }

    /**
     * 为键盘赋值
     *
     * @param index
     * @param key
     */
    private void setKeyAttribute(int index, Keyboard.Key key) {


        // Index 9 is delete and index 10 is the digit 9, so the layout's key order must match this
        // mapping. Index 11 is complete, and keys past index 11 keep their layout values.
        switch (index) {
            case 0:
                key.codes[0] = ZERO;
                key.label = "0";
                break;
            case 1:
                key.codes[0] = ONE;
                key.label = "1";
                break;
            case 2:
                key.codes[0] = TWO;
                key.label = "2";
                break;
            case 3:
                key.codes[0] = THREE;
                key.label = "3";
                break;
            case 4:
                key.codes[0] = FOUR;
                key.label = "4";
                break;
            case 5:
                key.codes[0] = FIVE;
                key.label = "5";
                break;
            case 6:
                key.codes[0] = SIX;
                key.label = "6";
                break;
            case 7:
                key.codes[0] = SEVEN;
                key.label = "7";
                break;
            case 8:
                key.codes[0] = EIGHT;
                key.label = "8";
                break;
            case 9:
                key.codes[0] = DEL;
                key.icon = ctx.getResources().getDrawable(R.drawable.sym_keyboard_delete);
                key.label = "DEL";
                break;
            case 10:
                key.codes[0] = NINE;
                key.label = "9";
                break;
            case 11:
                key.codes[0] = COMLETE;
                key.icon = ctx.getResources().getDrawable(R.drawable.ic_keyboard_complete);
                key.label = "OK";
	                break;
        }
    }

    /**
     * 数字键盘随机化
     */
    private void randomNumKey() {
        List<Keyboard.Key> keyList = numberKeyboard.getKeys();// 获取键盘上的键
        int len = keyList.size();
        // Makes len random pair swaps. With 12 keys, a Math.random() of 0.5 picks index 6. A pair
        // that picks the same index twice leaves the key unchanged.
        for (int i = 0; i < len; i++) {
            int random_a = (int) (len * Math.random());
            int random_b = (int) (len * Math.random());
            Keyboard.Key key_random_a = keyList.get(random_a);
            Keyboard.Key key_random_b = keyList.get(random_b);
            // Any pair that includes delete or complete is skipped, so those two keys never move
            // and only digits trade places.
            if (!isPassRandom(key_random_a, key_random_b)) {// 过滤调两个特殊的键
                // Code, label and icon move together, so a key's visible label always matches the
                // code that onKey receives.
                int temp = key_random_a.codes[0];
                CharSequence label = key_random_a.label;
                Drawable icon = key_random_a.icon;
                // 把下标为random_b的对象属性赋给random_a
                key_random_a.codes[0] = key_random_b.codes[0];
                key_random_a.label = key_random_b.label;
                key_random_a.icon = key_random_b.icon;
                // 把下标为random_a原来的属性赋给random_b
                key_random_b.codes[0] = temp;
                key_random_b.label = label;
                key_random_b.icon = icon;
            }
        }
    }

    /**
     * 判断两个键中是否有删除键或完成键
     *
     * @param key_random_a
     * @param key_random_b
     * @return
     */
    private boolean isPassRandom(Keyboard.Key key_random_a, Keyboard.Key key_random_b) {
        if (key_random_a.codes[0] == DEL || key_random_b.codes[0] == DEL
                || key_random_a.codes[0] == COMLETE || key_random_b.codes[0] == COMLETE) {
            return true;
        }
        return false;
    }

    /**
     * Each message with what 1000 deletes one character and then posts itself again 200 ms later.
     * Only removeMessages in onRelease ends the loop. This id belongs only to the Handler and has
     * nothing to do with the key code fields.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {//长按退格 循环调用退格
                int start = ed.getSelectionStart();
                Editable editable = ed.getText();
                // With the cursor at position 0 nothing is deleted, but the message is still
                // posted again.
                if (start > 0) {
                    if (mActionListener != null) {
                        mActionListener.onDelete();
                    }else{
                        editable.delete(start - 1, start);
                    }
                }
                handler.sendEmptyMessageDelayed(1000, 200);
            }
        }
    };

    /**
     * 键盘回调
     */
    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {

        /**
         * primaryCode 是keycodes[0] 键盘具体是那个键
         */
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = ed.getText();
            int start = ed.getSelectionStart();
            Log.e("devtag","start="+start);
            // All twelve codes are distinct, so at most one branch matches, and a code outside the
            // set changes nothing.
            if (primaryCode == COMLETE) { // 完成
                hideKeyboard();
            } else if (primaryCode == DEL) {// 回退
                // Deletes only when the text is non-empty and the cursor is past its first
                // character. A registered listener takes the place of the built-in deletion.
                if (editable != null && editable.length() > 0) {
                    if (start > 0) {
                        if (mActionListener != null) {
                            mActionListener.onDelete();
                        }else{
                            editable.delete(start - 1, start);
                        }
                    }
                }
            } else if (primaryCode == ZERO) {// 按键0
                editable.insert(start, "0");
            } else if (primaryCode == ONE) {// 按键1
                editable.insert(start, "1");
            } else if (primaryCode == TWO) {// 按键2
                editable.insert(start, "2");
            } else if (primaryCode == THREE) {// 按键3
                editable.insert(start, "3");
            } else if (primaryCode == FOUR) {// 按键4
                editable.insert(start, "4");
            } else if (primaryCode == FIVE) {// 按键5
                editable.insert(start, "5");
            } else if (primaryCode == SIX) {// 按键6
                editable.insert(start, "6");
            } else if (primaryCode == SEVEN) {// 按键7
                editable.insert(start, "7");
            } else if (primaryCode == EIGHT) {// 按键8
                editable.insert(start, "8");
            } else if (primaryCode == NINE) {// 按键9
                editable.insert(start, "9");
            }
        }

        @Override
        public void onPress(int primaryCode) {
            // Pressing delete schedules the first repeat 300 ms later, so only a held key reaches
            // the repeating deletion in the handler.
            if (primaryCode == DEL) {
                handler.sendEmptyMessageDelayed(1000, 300);
            }

        }

        @Override
        public void onRelease(int primaryCode) {
            if (primaryCode == DEL) {
                // Cancels the pending repeat. Without this call the handler would keep deleting
                // after the key is let go.
                handler.removeMessages(1000);
            }


        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeUp() {

        }
    };

    /**
     * Once set, both a tap on delete and each held-key repeat call onDelete instead of editing the
     * text. Passing null restores the built-in deletion.
     */
    public void setOnActionListener(OnActionListener actionListener){
        this.mActionListener = actionListener;
    }

    /**
     * 事件回调接口
     */
    public interface OnActionListener{
        /**
         * Called in place of the built-in one-character deletion, so the implementer must do any
         * deleting itself.
         */
        void onDelete();
    }

}
