/*
 * Shows a modal notice that the user's merchant store, named by shopName, has been deleted or
 * disabled, together with a support phone number. It offers a log-out button on the left and a
 * switch-merchant button on the right. The constructor builds the content and then wires the
 * handlers. The handlers read mListener at click time, so the ActionListener may be set after
 * construction.
 */
package com.eldatia.b2b.custom_widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.eldatia.b2b.dialog.BaseDialog;
import com.torsanix.model.product_entity.ShopInfoBean;

/**
 * Desc: 商家状态弹窗
 */
public class StoreStatusDialog extends BaseDialog {

    private Context context;
    private ShopInfoBean shopInfoBean;
    private ActionListener mListener;
    private String shopName;

    public StoreStatusDialog(Context context, ShopInfoBean shopInfoBean, String shopName) {
        super(context);
        this.context = context;
        this.shopInfoBean = shopInfoBean;
        this.shopName = shopName;
        initDialog();
        initEvent();
    }

    private void initDialog() {
        setTitleText("温馨提示");
        TextView view = new TextView(getContext());
        // Status 1 selects the "deleted" wording and any other value selects "disabled";
        // shopInfoBean and its data must be non-null.
        String status = shopInfoBean.getData().getStatus() == 1 ? "删除" : "禁用";
        view.setText("您当前商家(店铺名：" + shopName + ")已被" + status + "，详情请联系客服(" + shopInfoBean.getData().getPhone() + ")");
        view.setTextColor(Color.parseColor("#333333"));
        setContent(view);
        setLeftBtnText("退出登录");
        setLeftBtnTextColor(Color.parseColor("#999999"));
        setRightBtnText("切换商家");
        setCanceledOnTouchOutside(false);
    }

    private void initEvent() {
        // Returning true consumes every key, including back, so together with
        // setCanceledOnTouchOutside(false) only the buttons act.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        // The single-button handler and the cancel handler both report onClickCancle.
        setOnSingleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickCancle();
                }
            }
        });
        setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickCancle();
                }
            }
        });
        setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickSure();
                }
            }
        });
    }

    public void setActionListener(ActionListener listener) {
        mListener = listener;
    }

    public interface ActionListener {
        void onClickCancle();

        void onClickSure();
    }


}
