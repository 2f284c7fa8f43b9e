/*
 * A quantity picker made of minus and plus images around an editable number, with the current
 * count held in num. The buttons change num and write it into the text field. The text watcher
 * then parses the field, copies a valid number back into num and reports it to the listener, so
 * both taps and typing reach the listener through one path.
 */
package com.eldatia.b2b.module.home.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;

public class NumSelectView extends LinearLayout implements View.OnClickListener {

    private ImageView mIvReduce, mIvAdd;
    private EditText mEtInputNum;
    private int num;
    private OnNumChangeListener mListener;

    public NumSelectView(Context context) {
        super(context);
        init();
    }

    public NumSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public NumSelectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflates the layout into this view itself, so the child views exist before initView
        // looks them up.
        inflate(getContext(), R.layout.layout_num_select, this);
        setMinimumWidth(UIHelper.dip2px(67));
        setBackgroundResource(R.drawable.shape_conner_0d_stroke_1s_e1e1e1);
        setOrientation(HORIZONTAL);
        initView();
    }


    private void initView() {
        mIvReduce = (ImageView) findViewById(R.id.iv_reduce);
        mIvAdd = (ImageView) findViewById(R.id.iv_add);
        mEtInputNum = (EditText) findViewById(R.id.et_input_num);
        mIvAdd.setOnClickListener(this);
        mIvReduce.setOnClickListener(this);

        mEtInputNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // When no listener is set, typed text does not update num either, so a later
                // button tap starts from the old value.
                if (mListener != null) {
                    int number = 0;
                    try {
                        // Empty text or a value outside int range also fails to parse; for
                        // example, clearing the field reports 0.
                        number = Integer.parseInt(charSequence.toString());
                        num = number;
                    } catch (Exception r) {
                        // non-numeric input is reported as 0 and leaves num unchanged
                    }
                    mListener.onNum(number);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                // Pre-increment, so the new value is what gets shown: 4 becomes 5 and the field
                // reads 5.
                mEtInputNum.setText(String.valueOf(++num));
                break;
            case R.id.iv_reduce:
                // Clamped at 0, so a tap at 0 stays at 0 and the field is rewritten with 0.
                --num;
                if (num <= 0) {
                    num = 0;
                }
                mEtInputNum.setText(String.valueOf(num));
                break;
        }
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the parsed count after each change to the text field.
     */
    public  interface OnNumChangeListener {
        void onNum(int num);
    }

}
