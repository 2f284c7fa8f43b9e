/*
 * Collects invoice details (type, title, taxpayer code, phone and email) in a centred dialog and
 * hands the filled bean to a listener on confirm. setData loads an existing bean, or a fresh one,
 * into the fields and checks the matching radio button. The radio group listener then shows the
 * taxpayer-code group only for the company type and clears the title when the type changes. On
 * confirm, check validates the inputs in order. Only when it passes and a listener is set are the
 * trimmed values written back into the same bean, the listener called and the dialog dismissed.
 */
package com.eldatia.b2b.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.EnumSBean;
import com.torsanix.model.wholesaler_entity.platform_service.PlatformServiceBean;
import com.torsanix.utils.ext.ToastUtils;

public class InvoiceInfoDialog extends Dialog {
    @BindView(R.id.rb_person)
    RadioButton rbPerson;
    @BindView(R.id.rb_company)
    RadioButton rbCompany;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.et_invoiceTitle)
    EditText etInvoiceTitle;
    @BindView(R.id.et_taxpayerCode)
    EditText etTaxpayerCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.taxpayerCode_group)
    Group taxpayerCodeGroup;

    private ActionListener mListener;
    private PlatformServiceBean.InvoiceBean mBean;
    /**
     * Id of the last checked radio button; -1 means none has been checked yet, which keeps the
     * first selection made by setData from wiping the loaded title.
     */
    private int mCheckedId = -1;

    public InvoiceInfoDialog(Context context) {
        super(context, R.style.DailyDiscountTypeDialogStyle);
        initDialog();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Four fifths of the display width, e.g. 864 pixels on a 1080-pixel screen.
        layoutParams.width = (UIHelper.getDisplayWidth()) * 4 / 5;
        layoutParams.windowAnimations = R.style.CitySelectDialogAnimation;
        getWindow().setAttributes(layoutParams);
    }

    private void initDialog() {
        setContentView(R.layout.dialog_invoice_info);
        ButterKnife.bind(this);
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Visibility follows rbCompany alone, so checking the person button, or clearing
                // the group, hides the taxpayer-code fields.
                taxpayerCodeGroup.setVisibility(rbCompany.isChecked() ? View.VISIBLE : View.GONE);
                // Switching the invoice type clears the previously entered title
                boolean clearTitle = mCheckedId != -1 && mCheckedId != checkedId;
                // Example: setData checks the person button, so the id moves from -1 to that
                // button and nothing is cleared; a later tap on company differs from the stored
                // id, so the title is emptied.
                mCheckedId = checkedId;
                if (clearTitle) {
                    etInvoiceTitle.setText("");
                }
            }
        });
    }

    public void setData(PlatformServiceBean.InvoiceBean bean) {
        // A null bean is replaced with an empty one so that confirm always has an object to write
        // into; mBean is assigned only here, so setData has to run before the confirm button is
        // pressed.
        if (bean == null) {
            mBean = new PlatformServiceBean.InvoiceBean();
        } else {
            mBean = bean;
        }
        etInvoiceTitle.setText(mBean.getInvoiceTitle());
        etEmail.setText(mBean.getEmail());
        etPhone.setText(mBean.getPhone());
        etTaxpayerCode.setText(mBean.getTaxpayerCode());
        // The value "1" checks the person button and any other value checks company; a null type
        // leaves both unchecked, and check will then ask for a type.
        if (mBean.getInvoiceType() != null) {
            if (mBean.getInvoiceType().getValue().equals("1")) {
                rbPerson.setChecked(true);
            } else {
                rbCompany.setChecked(true);
            }
        }
    }

    @OnClick({R.id.btn_cancel, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_sure:
                // If check fails or no listener is set, the dialog stays open and the bean is
                // unchanged.
                if (check() && mListener != null) {
                    if (rbCompany.isChecked()) {
                        // Only the company branch writes the taxpayer code, so a person invoice
                        // keeps whatever code the bean already held; the values "2" and "1" match
                        // those read back by setData.
                        mBean.setInvoiceType(new EnumSBean("企业", "2", "企业"));
                        mBean.setTaxpayerCode(etTaxpayerCode.getText().toString().trim());
                    } else {
                        mBean.setInvoiceType(new EnumSBean("个人", "1", "个人"));
                    }
                    mBean.setInvoiceTitle(etInvoiceTitle.getText().toString().trim());
                    mBean.setPhone(etPhone.getText().toString().trim());
                    mBean.setEmail(etEmail.getText().toString().trim());
                    // The listener receives the same bean instance that was passed to setData, now
                    // modified in place.
                    mListener.onClickSure(mBean);
                    dismiss();
                }
                break;
        }
    }

    private boolean check() {
        // Stops at the first failed rule and shows its prompt, checking title, then type, then
        // taxpayer code for companies only, then phone, then email; all values are trimmed, so
        // input made only of spaces counts as empty.
        if (TextUtils.isEmpty(etInvoiceTitle.getText().toString().trim())) {
            ToastUtils.show(getContext(), "请输入企业名称");
            return false;
        } else if (!rbCompany.isChecked() && !rbPerson.isChecked()) {
            ToastUtils.show(getContext(), "请选择发票类型");
            return false;
        } else if (rbCompany.isChecked() && TextUtils.isEmpty(etTaxpayerCode.getText().toString().trim())) {
            ToastUtils.show(getContext(), "请输入纳税人识别号");
            return false;
        } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtils.show(getContext(), "请输入联系电话");
            return false;
        } else if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
            ToastUtils.show(getContext(), "请输入接收邮箱");
            return false;
        }

        return true;
    }

    public void setActionListener(ActionListener listener) {
        this.mListener = listener;
    }

    public interface ActionListener {
        void onClickSure(PlatformServiceBean.InvoiceBean bean);
    }
}
