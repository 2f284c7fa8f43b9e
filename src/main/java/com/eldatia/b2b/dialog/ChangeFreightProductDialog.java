/*
 * Lets the user enter a new goods price and a new freight price for an order in a centred dialog
 * with cancel and confirm buttons. setData keeps the OrderMessageBean and fills the current
 * values, pre-filling the inputs only with changes already made. On confirm, each non-blank input
 * is parsed and written back into that same bean and marked as changed. The listener is then told
 * which of the two changed, and the dialog hides the keyboard and closes. Views and click handlers
 * are bound by ButterKnife through the view-binding class.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.valet_order.OrderMessageBean;

import java.util.Locale;

public class ChangeFreightProductDialog extends Dialog {
    @BindView(R.id.tv_product_money)
    TextView tvProductMoney;
    @BindView(R.id.et_change_product_money)
    EditText etChangeProductMoney;
    @BindView(R.id.tv_freight_money)
    TextView tvFreightMoney;
    @BindView(R.id.tv_change_freight_money_label)
    TextView tvChangeFreightMoneyLabel;
    @BindView(R.id.et_change_freight_money)
    EditText etChangeFreightMoney;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_sure)
    Button btnSure;
    /**
     * Must be set for confirm to do anything; without it a confirm tap neither updates the bean
     * nor closes the dialog.
     */
    private ActionListener mListener;
    /**
     * Shared with the caller: confirm writes the new prices into this object rather than into a
     * copy made here.
     */
    private OrderMessageBean bean;

    public ChangeFreightProductDialog(Context context) {
        super(context, R.style.DailyDiscountTypeDialogStyle);
        initDialog();
        WindowManager.LayoutParams dialogWindowAttr = getWindow().getAttributes();
        dialogWindowAttr.gravity = Gravity.CENTER;
        // Three quarters of the display width; 1080 px gives 810 px.
        dialogWindowAttr.width = UIHelper.getDisplayWidth() * 3 / 4;
        dialogWindowAttr.windowAnimations = R.style.CitySelectDialogAnimation;
        getWindow().setAttributes(dialogWindowAttr);
    }

    private void initDialog() {
        setContentView(R.layout.dialog_change_freight_product_money);
        // Binding fills the annotated fields and wires both buttons to onClick; it has to follow
        // setContentView so the views exist.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_sure:
                if (mListener != null) {
	                boolean isChangedProductPrice = false;
	                boolean isChangedFreightPrice = false;
                	// A blank input means no change, so the bean keeps its old value and the flag
                	// stays false. Because the bean is written here, setData must have been called
                	// first.
                	if(!TextUtils.isEmpty(etChangeProductMoney.getText().toString().trim())){
                		// The two setChangePrice calls store the parsed amount and then mark the
                		// price as changed; the freight setters below do the same.
                		bean.setChangePrice(Utils.parseDouble(etChangeProductMoney.getText().toString().trim()));
                		bean.setChangePrice(true);
                		isChangedProductPrice = true;
	                }
                	if(!TextUtils.isEmpty(etChangeFreightMoney.getText().toString().trim())){
                		bean.setChangeFreightPrice(Utils.parseDouble(etChangeFreightMoney.getText().toString().trim()));
                		bean.setChangeFreightPrice(true);
		                isChangedFreightPrice = true;
	                }
                	// The arguments go freight first and then price, matching the interface order,
                	// which is the reverse of the order the inputs are checked.
                	mListener.onClickSure(isChangedFreightPrice, isChangedProductPrice);
                    // The keyboard is hidden before dismiss so it does not stay up over the screen
                    // underneath.
                    Utils.hideKeyBoard(getContext(), getWindow());
                	dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The order price and final price are shown as fixed labels, and the inputs hold only an
     * existing change.
     */
    public void setData(OrderMessageBean orderMessageBean) {
        bean = orderMessageBean;
        tvProductMoney.setText(String.format(Locale.CHINA, "¥%.2f", orderMessageBean.getOrderPrice()));
        // A stored change of 12.5 pre-fills "12.50"; zero or anything up to 0.00001 leaves the
        // field empty, so confirming untouched keeps it unchanged.
        etChangeProductMoney.setText(orderMessageBean.getRealChangePrice() > 0.00001 ? String.format(Locale.CHINA, "%.2f", orderMessageBean.getRealChangePrice())  : "");
        tvFreightMoney.setText(String.format(Locale.CHINA, "¥%.2f", orderMessageBean.getFinalPrice()));
        etChangeFreightMoney.setText(orderMessageBean.getRealChangeFreightPrice() > 0.00001 ? String.format(Locale.CHINA, "%.2f", orderMessageBean.getRealChangeFreightPrice()) : "");
    }

    public void setActionListener(ActionListener listener) {
        mListener = listener;
    }

    public interface ActionListener {
        /**
         * @param freight 是否改变运费
         * @param price   是否改变商品价格
         */
        void onClickSure(boolean freight, boolean price);
    }
}
