/*
 * A bottom dialog listing receive addresses for the user to pick one. Before layout it marks the
 * entries whose default status is "0" as selected. Tapping a row makes it the only selected entry,
 * closes the dialog and passes that entry to SelectAction. A separate "other" link asks the
 * listener to show other addresses, and a close icon dismisses the dialog.
 */
package com.eldatia.b2b.module.account.address_mag.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.account.address_mag.adapter.AddressDialogAdapter;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.user_entity.ReceiveAddressBean;
import com.torsanix.utils.ext.MyDisplayMetrics;

import java.util.ArrayList;
import java.util.List;

public class SendAddressDialog extends Dialog {
    private ImageView mCloseImg;
    private ListView mListView;
    private TextView tvOther;
    private SelectAction mSelectAction;
    AddressDialogAdapter mAdapter;
    List<ReceiveAddressBean> addrList = new ArrayList<>();

    /**
     * data is kept by reference, so the selection flags set here and on tap change the caller's
     * own address objects.
     */
    public SendAddressDialog(@NonNull Context context,List<ReceiveAddressBean> data ) {
        super(context, R.style.ProductBuyDialogStyle);
        addrList = data;
        initDialog();
    }



    private void initDialog() {
        // A null or empty list skips the marking, and the adapter is then built over whatever
        // addrList holds.
        if (addrList != null && addrList.size() > 0) {
            for (ReceiveAddressBean receiveAddressBean : addrList) {
                if ("0".equals(receiveAddressBean.getDefaultStatus())) {
                    receiveAddressBean.setSelect(true);
                }
            }
        }
        setContentView(R.layout.dialog_bttom_sendaddrlist);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm =  MyDisplayMetrics.getDisPlayMetrics();
        // Three fifths of the display height at full width; for example, a 2000 px tall display
        // gives a 1200 px sheet.
        lp.height = dm.heightPixels*3/5;
        lp.width = UIHelper.getDisplayWidth();
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        mCloseImg = (ImageView)findViewById(R.id.img_close);
        mListView = (ListView) findViewById(R.id.pager_province_city_area);
        tvOther = (TextView) findViewById(R.id.tv_otheraddr);
        mAdapter = new AddressDialogAdapter(getContext(),addrList,R.layout.item_dialog_addrlist);
        mListView.setAdapter(mAdapter);
        tvOther.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This link does not dismiss the dialog; closing is left to the listener.
                if(mSelectAction != null){
                    mSelectAction.onShowOther();
                }
            }
        });
        mCloseImg.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // All flags are cleared first, so exactly one entry ends up selected even if
                // several were marked as default.
                for (ReceiveAddressBean addr : addrList) {
                    addr.setSelect(false);
                }
                ReceiveAddressBean bean = mAdapter.getItem(position);
                bean.setSelect(true);
                mAdapter.notifyDataSetChanged();

                // The dialog closes before the listener runs. The listener receives the same
                // object that was just marked selected.
                dismiss();
                if(mSelectAction != null){
                    mSelectAction.onSelectedFinish(mAdapter.getItem(position));
                }
            }
        });
    }

    public void setSelectAction(SelectAction selectAction){
        mSelectAction = selectAction;
    }
    public interface SelectAction{
        void onSelectedFinish(ReceiveAddressBean receiveAddressBean);
        void onShowOther();
    }
}
