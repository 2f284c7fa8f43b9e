/*
 * Lists bank cards as text rows, each followed by a 1px divider, inside a scroll view capped at
 * half the display height. setData rebuilds all rows on every call, and getCardText builds each
 * label from the bank name and the last digits of the card number. Tapping a row only passes its
 * card to the listener, which is read at tap time.
 */
package com.eldatia.b2b.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.user_entity.BankCardBean;

import java.util.List;

/**
 * 选择已绑定过的银行卡：每张卡一行（银行名、卡号后四位），点击回调该卡；对话框由调用方关闭
 */
public class SelectOldCardDialog extends BaseDialog {
    private final LinearLayout mListLayout;
    private ActionListener mActionListener;

    public interface ActionListener {
        void onItemClick(BankCardBean bean);
    }

    public SelectOldCardDialog(Context context) {
        super(context);
        setTitleText("选择银行卡");
        // 内容多时最高半屏，可滚动
        ScrollView scrollView = new ScrollView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(UIHelper.getDisplayHeight() / 2, MeasureSpec.AT_MOST));
            }
        };
        mListLayout = new LinearLayout(context);
        mListLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mListLayout);
        setContent(scrollView);
        setSingleBtnText("取消");
    }

    public void setActionListener(ActionListener listener) {
        this.mActionListener = listener;
    }

    public void setData(List<BankCardBean> data) {
        // Old rows are removed before the null check, so null data leaves the list empty.
        mListLayout.removeAllViews();
        if (data == null) {
            return;
        }
        int padding = UIHelper.dip2px(12);
        // Each row's click listener captures its own bean, which is why the loop variable is
        // final.
        for (final BankCardBean bean : data) {
            TextView item = new TextView(getContext());
            item.setText(getCardText(bean));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setTextColor(0xFF333333);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        mActionListener.onItemClick(bean);
                    }
                }
            });
            mListLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            View line = new View(getContext());
            line.setBackgroundColor(0xFFE1E1E1);
            // The height is a raw 1 pixel, not converted from dp.
            mListLayout.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * 例如：招商银行(尾号1234)
     */
    private String getCardText(BankCardBean bean) {
        // A null bank name becomes "", so the label never contains "null".
        String bankName = bean.getBankName() == null ? "" : bean.getBankName();
        String cardNum = bean.getCardNum();
        // A null or empty card number gives only the bank name, which can itself be "".
        if (TextUtils.isEmpty(cardNum)) {
            return bankName;
        }
        // Only the last four characters are shown; a shorter number is shown whole. For example,
        // "6222021234" gives the tail "1234" and "123" stays "123".
        String tail = cardNum.length() > 4 ? cardNum.substring(cardNum.length() - 4) : cardNum;
        return bankName + "(尾号" + tail + ")";
    }
}
