/*
 * Shows a partner share-type picker as a BaseDialog with a radio group. When the confirm button is
 * pressed, it reports the chosen option's index to a SureListener. onCheckedChanged keeps the
 * index current as the selection changes, and onClick reads it on confirm.
 */
package com.eldatia.b2b.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.eldatia.b2b.R;

/**
 * desc    : 合伙人分享类型弹窗
 */

public class PartnerShareDialog extends BaseDialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private SureListener sureListener;
    /**
     * Index of the selected radio option, from 0 to 4. It stays 0 until a selection is made, so
     * confirming without a choice reports the first option.
     */
    private int checkedItem;
    private RadioGroup mRadioGroup;

    public PartnerShareDialog(Context context) {
        super(context);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_partner_share, null);
        hideTitleText();
        setContentNotPadding(contentView);
        // The dialog is its own listener for both buttons, and onClick tells them apart by view
        // id.
        setOnCancelListener(this);
        setOnSureListener(this);
        setLeftBtnTextColor(context.getResources().getColor(R.color.c_666666));

        mRadioGroup = contentView.findViewById(R.id.radio_group);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bottom_cancel:
                this.dismiss();
                break;
            case R.id.btn_bottom_sure:
                // The dialog is dismissed before the callback runs. With no listener set, confirm
                // only closes it.
                dismiss();
                if (sureListener != null) {
                    sureListener.onSureClick(checkedItem);
                }
                break;
        }
    }

    public void setSureListener(SureListener sureListener) {
        this.sureListener = sureListener;
    }

    public interface SureListener {
        void onSureClick(int checkedIndex);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Maps the five radio ids to indexes 0 to 4 in this order; any other id leaves the
        // previous index.
        if (checkedId == R.id.rb_invite_dht_partner) {
            checkedItem = 0;
        } else if (checkedId == R.id.rb_invite_shared_warehouse_partner) {
            checkedItem = 1;
        } else if (checkedId == R.id.rb_invite_pfs) {
            checkedItem = 2;
        } else if (checkedId == R.id.rb_invite_shared_warehouse) {
            checkedItem = 3;
        } else if (checkedId == R.id.rb_invite_buyer) {
            checkedItem = 4;
        }
    }
}
