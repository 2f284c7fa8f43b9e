/*
 * Shows a bottom-anchored cancel-order dialog that takes up three quarters of the display height,
 * where the user ticks one or more of five preset reasons and can add free text. Each checkbox
 * change copies that box's label into the matching slot of a single RefundReasonBean, or clears
 * the slot when unticked. On submit the dialog requires at least one ticked box, dismisses itself,
 * stores the typed text as the sixth reason and hands the bean to the listener registered through
 * setOnSubmitClickListener. The show override re-shows an instance already added under the same
 * tag instead of adding a second one.
 */
package com.eldatia.b2b.wholesaler_module.order.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.wholesaler_entity.order.RefundReasonBean;
import com.torsanix.utils.ext.ToastUtils;

/**
 * 取消订单对话框
 */
public class CancelOrderDialog extends DialogFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Each box maps by view id to reason1..reason5 of the bean. The boxes are independent, so any
     * number can be ticked at once.
     */
    private CheckBox rbReason1;
    private CheckBox rbReason2;
    private CheckBox rbReason3;
    private CheckBox rbReason4;
    private CheckBox rbReason5;
    private Button btnSubmit;
    private EditText etContent;

    /**
     * Needs getDialog() to be non-null, so it only works when the fragment is shown as a dialog
     * through show() rather than embedded in a layout.
     */
    private void setWindowTheme() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();//获得window对象
        window.getDecorView().setPadding(0, 0, 0, 0);//去掉padding值
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Three quarters of the display height in pixels, computed with integer arithmetic: a 1920
        // px display gives 1920 * 3 / 4 = 1440.
        layoutParams.height = UIHelper.getDisplayHeight() * 3 / 4;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.CancelOrderSelectDialog;// 设置窗口动画
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable());//将dialog的背景色变为透明
    }

    /**
     * Created once per fragment instance and changed by every checkbox toggle. The same object
     * goes to the listener on submit, so it carries the selection as it stands at that moment.
     */
    private RefundReasonBean refundReasonBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refundReasonBean = new RefundReasonBean();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        setWindowTheme();
        View view = inflater.inflate(R.layout.dialog_cancel_order, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rbReason1 = (CheckBox) view.findViewById(R.id.id_rb_reason_1);
        rbReason2 = (CheckBox) view.findViewById(R.id.id_rb_reason_2);
        rbReason3 = (CheckBox) view.findViewById(R.id.id_rb_reason_3);
        rbReason4 = (CheckBox) view.findViewById(R.id.id_rb_reason_4);
        rbReason5 = (CheckBox) view.findViewById(R.id.id_rb_reason_5);
        btnSubmit = (Button) view.findViewById(R.id.id_btn_submit);
        etContent = (EditText) view.findViewById(R.id.id_et_content);

        rbReason1.setOnCheckedChangeListener(this);
        rbReason2.setOnCheckedChangeListener(this);
        rbReason3.setOnCheckedChangeListener(this);
        rbReason4.setOnCheckedChangeListener(this);
        rbReason5.setOnCheckedChangeListener(this);

        btnSubmit.setOnClickListener(this);
    }

    /**
     * Closes a dialog that is still on screen before the fragment itself is torn down.
     */
    @Override
    public void onDestroy() {
        if (getDialog() != null && getDialog().isShowing()) {
            getDialog().dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Flushes queued transactions so that an instance committed just before this call can be
        // found by its tag.
        manager.executePendingTransactions();
        Fragment fragment = manager.findFragmentByTag(tag);
        // An instance already added under this tag is made visible again, not added twice.
        // commitAllowingStateLoss lets this commit go through even after the host's state has been
        // saved.
        if (fragment != null && fragment.isAdded()) {
            manager.beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            super.show(manager, tag);
        }
    }

    /**
     * All five boxes share this callback, which routes by view id to setContent for the box that
     * changed.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.id_rb_reason_1:
                rbReason1.setChecked(isChecked);
                setContent(isChecked, rbReason1);
                break;
            case R.id.id_rb_reason_2:
                rbReason2.setChecked(isChecked);
                setContent(isChecked, rbReason2);
                break;
            case R.id.id_rb_reason_3:
                rbReason3.setChecked(isChecked);
                setContent(isChecked, rbReason3);
                break;
            case R.id.id_rb_reason_4:
                rbReason4.setChecked(isChecked);
                setContent(isChecked, rbReason4);
                break;
            case R.id.id_rb_reason_5:
                rbReason5.setChecked(isChecked);
                setContent(isChecked, rbReason5);
                break;
        }
    }

    /**
     * A ticked box writes its visible label text into its slot. An unticked box writes an empty
     * string rather than null. For example, ticking box 2 and then unticking it leaves reason2 as
     * "".
     */
    private void setContent(boolean isChecked, CheckBox rbReason) {
        switch (rbReason.getId()) {
            case R.id.id_rb_reason_1:
                if (isChecked) {
                    refundReasonBean.setReason1(rbReason.getText().toString());
                } else {
                    refundReasonBean.setReason1("");
                }
                break;
            case R.id.id_rb_reason_2:
                if (isChecked) {
                    refundReasonBean.setReason2(rbReason.getText().toString());
                } else {
                    refundReasonBean.setReason2("");
                }
                break;
            case R.id.id_rb_reason_3:
                if (isChecked) {
                    refundReasonBean.setReason3(rbReason.getText().toString());
                } else {
                    refundReasonBean.setReason3("");
                }
                break;
            case R.id.id_rb_reason_4:
                if (isChecked) {
                    refundReasonBean.setReason4(rbReason.getText().toString());
                } else {
                    refundReasonBean.setReason4("");
                }
                break;
            case R.id.id_rb_reason_5:
                if (isChecked) {
                    refundReasonBean.setReason5(rbReason.getText().toString());
                } else {
                    refundReasonBean.setReason5("");
                }
                break;
        }
    }

    /**
     * Only btnSubmit registers this click listener, so every call here is a submit.
     */
    @Override
    public void onClick(View v) {
        // Submitting is refused with a toast unless at least one of the five boxes is ticked. The
        // free-text field alone is not enough.
        if (!rbReason1.isChecked() && !rbReason2.isChecked() && !rbReason3.isChecked() && !rbReason4.isChecked() && !rbReason5.isChecked()) {
            ToastUtils.show(getActivity(), "请选择取消订单原因");
            return;
        }

        // With no listener registered, the click does nothing and the dialog stays open.
        if (onSubmitClickListener != null && refundReasonBean != null) {
            dismiss();
            // The free text is read only at submit time and may be empty. It is stored as the
            // sixth reason alongside the ticked slots.
            String content = etContent.getText().toString();
            refundReasonBean.setReason6(content);
            onSubmitClickListener.onSubmitClick(refundReasonBean);
        }
    }

    private OnSubmitClickListener onSubmitClickListener;

    public void setOnSubmitClickListener(OnSubmitClickListener onSubmitClickListener) {
        this.onSubmitClickListener = onSubmitClickListener;
    }

    public interface OnSubmitClickListener {
        void onSubmitClick(RefundReasonBean refundReasonBean);
    }
}
