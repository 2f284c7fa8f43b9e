/*
 * Builds a withdrawal dialog on top of BaseDialog that lets the user pick between two balances,
 * shown as radio buttons in an inflated layout. The caller fills the two labels with setCashBefore
 * and setCashAfter and registers an ISelectCashMoney with setSelectCashMoney. The choice is
 * reported as a code only when the button wired through setOnCancelListener is pressed; the other
 * button just dismisses.
 */
package com.eldatia.b2b.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;

public class SelectTakeMoneyDialog extends BaseDialog{
    private RadioGroup mRadioGroup;
    private RadioButton mRbBefore;
    private RadioButton mRbAfter;
    private ISelectCashMoney mListener;
    public SelectTakeMoneyDialog(Context context) {
        super(context);
        initDialog();
    }
    private void initDialog() {
        View view= View.inflate(getContext(), R.layout.dialog_radio_button, null);
        mRadioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        mRbBefore = (RadioButton) mRadioGroup.findViewById(R.id.rb_before);
        mRbAfter = (RadioButton) mRadioGroup.findViewById(R.id.rb_after);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UIHelper.dip2px(40));
        params.topMargin = UIHelper.dip2px(10);

        setContent(view);

        setTitleText("提现");
        setLeftBtnText("确定");
        setRightBtnText("取消");

        setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    // An unchecked group returns -1, so anything other than rb_before, including
                    // no selection at all, reports 2.
                    mListener.selectCashMoney(mRadioGroup.getCheckedRadioButtonId()==R.id.rb_before?1:2);
                }
                dismiss();
            }
        });
    }
    public void setCashBefore(double cashBefore){
        mRbBefore.setText(getSpannString("托管前的余额",String.format(" ¥%.2f",cashBefore)));
    }
    public void setCashAfter(double cashAfter){
        mRbAfter.setText(getSpannString("托管后的余额",String.format(" ¥%.2f",cashAfter)));
        // A balance of zero or below, e.g. 0.00, disables the after option; nothing here enables
        // it again, so a later positive value leaves it disabled.
        if(cashAfter<=0){
            mRbAfter.setEnabled(false);
        }
    }
    /**
     * Styles only the value part: with a six-character title and the value " ¥12.50", the grey
     * colour and the 14sp size cover indexes 6 to 13, leaving the title in the button's default
     * style.
     */
    private SpannableString getSpannString(String title,String value){
        SpannableString spannableString = new SpannableString(title+value);
        spannableString.setSpan(new ForegroundColorSpan(0xff333333),title.length(),spannableString.length(),SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(UIHelper.sp2px(14)),title.length(),spannableString.length(),SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    public void setSelectCashMoney(ISelectCashMoney selectCashMoney){
        mListener=selectCashMoney;
    }
    public interface ISelectCashMoney{
        void selectCashMoney(int cashtype);//1 托管之前的钱  2托管之后的钱
    }

}
