/*
 * Binds each annotated view of the invoice dialog to its field by id, and attaches debouncing
 * click listeners to the cancel and confirm buttons that both call the dialog's onClick with the
 * clicked view. It keeps those two button views so unbind can detach their listeners; unbind also
 * nulls every bound field and may run only once.
 */
package com.eldatia.b2b.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

public class InvoiceInfoDialog_ViewBinding implements Unbinder {
    private InvoiceInfoDialog target;

    private View btnCancelView;
    private View btnSureView;

    public InvoiceInfoDialog_ViewBinding(InvoiceInfoDialog target) {
        // Uses the window's decor view as the search root, so the dialog's content must already be
        // set; the dialog binds right after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public InvoiceInfoDialog_ViewBinding(final InvoiceInfoDialog target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has a different type, and
        // the quoted field name appears in the message.
        target.rbPerson = Utils.findRequiredViewAsType(source, R.id.rb_person, "field 'rbPerson'", RadioButton.class);
        target.rbCompany = Utils.findRequiredViewAsType(source, R.id.rb_company, "field 'rbCompany'", RadioButton.class);
        target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
        target.etInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.et_invoiceTitle, "field 'etInvoiceTitle'", EditText.class);
        target.etTaxpayerCode = Utils.findRequiredViewAsType(source, R.id.et_taxpayerCode, "field 'etTaxpayerCode'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        btnCancelView = view;
        // The debouncing listener filters a click that follows another too quickly, so a rapid
        // double tap on a button does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing the clicked view lets onClick tell cancel from confirm by its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
        target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
        btnSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.taxpayerCodeGroup = Utils.findRequiredViewAsType(source, R.id.taxpayerCode_group, "field 'taxpayerCodeGroup'", Group.class);
    }

    @Override
    public void unbind() {
        InvoiceInfoDialog target = this.target;
        // Calling unbind a second time throws, since target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rbPerson = null;
        target.rbCompany = null;
        target.rgType = null;
        target.etInvoiceTitle = null;
        target.etTaxpayerCode = null;
        target.etPhone = null;
        target.etEmail = null;
        target.btnCancel = null;
        target.btnSure = null;
        target.taxpayerCodeGroup = null;

        // Detaching the listeners stops later clicks from reaching a dialog whose fields are now
        // null.
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnSureView.setOnClickListener(null);
        btnSureView = null;
    }
}
