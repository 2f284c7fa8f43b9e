/*
 * Dialog fragment shown after an order is created, showing its pay price and a button that shares
 * the order's payment link to a friend through ShareUtil. The caller must pass the order with
 * setData before the view is created, because initView reads it right after ButterKnife binds the
 * views. onStart then sizes the window to its content and centers it. The overridden show avoids
 * adding a second copy under the same tag.
 */
package com.eldatia.b2b.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.shareSdk.widget_dialog.ShareUtil;
import com.torsanix.model.valet_order.ValetOrderBean;

/**
 * 订单生成结果
 */
public class OrderSuccessDialog extends DialogFragment {
    @BindView(R.id.tv_price)
    ShowPriceByStateView tvPrice;
    @BindView(R.id.tv_content1)
    TextView tvContent1;
    @BindView(R.id.tv_content2)
    TextView tvContent2;
    @BindView(R.id.tv_send_link)
    TextView tvSendLink;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    Unbinder unbinder;
    /**
     * Set in onAttach and used by share, so sharing relies on the fragment being attached.
     */
    private Context mContext;
    private ValetOrderBean bean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ProductBuyDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_order_success, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The second argument is true when the pay price is zero or more.
        tvPrice.setTextForSku(bean.getPayPrice(), bean.getPayPrice() >= 0);
        // When isDaofu is true, the texts are replaced with the confirmation-link instructions and
        // the price view is hidden. Other orders keep the layout's own texts.
        if (bean.isDaofu()) {
            tvContent1.setText("通过微信将订单码链接发送给\n买家，买家可以通过分享的链接进行订单确认");
            tvContent2.setText("说明：\n" +
                    "1.卖家需要安装微信移动端进行链接接收" +
                    "\n" +
                    "2.该订单为货到付款订单类型\n" +
                    "3.买家首次确认绑定需要完成小程序注册");

            tvSendLink.setText("发送订单确认链接");
            tvPrice.setVisibility(View.GONE);
        }
    }

    public void setData(ValetOrderBean bean) {
        this.bean = bean;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set here, after super.onStart, because the dialog and its window
        // exist by then.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    @OnClick({R.id.tv_send_link, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_link:
                // With no order set, the tap is ignored and the dialog stays open.
                if(bean == null){
                    return;
                }
                // The pay QR code value is passed as the share url, and the image path argument is
                // null.
                share(bean.getShareTitle(), bean.getShareContent(), bean.getSkuLogo(), null, bean.getPayQRCode());
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Runs pending transactions first so that a fragment committed just before can be found by
        // its tag. An already added fragment is shown again instead of being added twice, and
        // commitAllowingStateLoss lets this go through even after state is saved.
        manager.executePendingTransactions();
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null && fragment.isAdded()) {
            manager.beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            super.show(manager, tag);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }

    public void shareToPlatform(String type) {
    }

    public void share(String title, String content, String imgURL, String imgPath, String url) {
        ShareUtil.getInstance(mContext).shareToFriend(mContext, url, title, content, imgURL);
    }
}
