/*
 * Connects the order screen's layout to the activity. Each plain view is looked up and cast in one
 * step. Each clickable view is looked up untyped, cast into its field, kept in a private view
 * field and given a debounced listener that calls target.onClick. unbind first nulls every
 * activity field and then uses the kept views to remove the eight listeners, so the listener
 * cleanup does not depend on the activity fields it has just cleared.
 */
package com.eldatia.b2b.wholesaler_module.valet_order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

/**
 * Binds the activity's 37 views to its fields and sends the clicks of eight of them to
 * target.onClick. The views share that method, which tells them apart by the view's id. Each
 * binding is released by exactly one unbind call.
 */
public class PlaceValetOrderActivity_ViewBinding implements Unbinder {
    /**
     * Set until unbind; the null check there relies on it to reject a second call.
     */
    private PlaceValetOrderActivity target;

    /**
     * These eight references duplicate the clickable fields on the activity, so unbind can still
     * reach the views after those fields are nulled.
     */
    private View viewTvMakeQr;
    private View viewTvGift;
    private View viewIvDeleteCustomer;
    private View viewTvAddress;
    private View viewTvFreightDescription;
    private View viewTvOrderDescription;
    private View viewTvChangeFreightProduct;
    private View viewClSelectCustomer;

    public PlaceValetOrderActivity_ViewBinding(PlaceValetOrderActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous listener below captures it.
     */
    public PlaceValetOrderActivity_ViewBinding(final PlaceValetOrderActivity target, View source) {
        this.target = target;

        // Reused as a temporary for each clickable view across lookup, cast and listener
        // registration.
        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing or the view has another type.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.rlProductList = Utils.findRequiredViewAsType(source, R.id.rl_product_list, "field 'rlProductList'", RelativeLayout.class);
        target.llProduct = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'llProduct'", LinearLayout.class);
        target.tvAllProduct = Utils.findRequiredViewAsType(source, R.id.tv_allProduct, "field 'tvAllProduct'", TextView.class);
        // tvFreightMoney, tvTotalMoney and the later money text views are only bound here; none of
        // their text is set in this class.
        target.tvFreightMoney = Utils.findRequiredViewAsType(source, R.id.tv_freight_money, "field 'tvFreightMoney'", TextView.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
        // The message names both the field and the method, so a missing id reports which click
        // handler could not be wired.
        view = Utils.findRequiredView(source, R.id.tv_make_qr, "field 'tvMakeQr' and method 'onClick'");
        // castView checks the view already found against TextView and throws if it is some other
        // class.
        target.tvMakeQr = Utils.castView(view, R.id.tv_make_qr, "field 'tvMakeQr'", TextView.class);
        viewTvMakeQr = view;
        // Butter Knife's debouncing listener ignores further clicks on any debounced view until it
        // re-enables them on a later main-thread pass, so a double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view itself, passed through unchanged.
                target.onClick(p0);
            }
        });
        target.linearBottomContainer = Utils.findRequiredViewAsType(source, R.id.linear_bottom_container, "field 'linearBottomContainer'", LinearLayout.class);
        // tvGift repeats the four steps: find the view untyped, cast it into the field, keep it in
        // viewTvGift, then attach the listener.
        view = Utils.findRequiredView(source, R.id.tv_gift, "field 'tvGift' and method 'onClick'");
        target.tvGift = Utils.castView(view, R.id.tv_gift, "field 'tvGift'", TextView.class);
        viewTvGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A ConstraintLayout Group sets the visibility of all the views it references together.
        target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", Group.class);
        target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_delete_customer, "field 'ivDeleteCustomer' and method 'onClick'");
        // Unlike the other clickable views, this one is cast to ImageView.
        target.ivDeleteCustomer = Utils.castView(view, R.id.iv_delete_customer, "field 'ivDeleteCustomer'", ImageView.class);
        viewIvDeleteCustomer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvCustomerLevel = Utils.findRequiredViewAsType(source, R.id.tv_customer_level, "field 'tvCustomerLevel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
        target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
        viewTvAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // next1 is a plain ImageView field with no click binding.
        target.next1 = Utils.findRequiredViewAsType(source, R.id.next1, "field 'next1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_freight_description, "field 'tvFreightDescription' and method 'onClick'");
        target.tvFreightDescription = Utils.castView(view, R.id.tv_freight_description, "field 'tvFreightDescription'", TextView.class);
        viewTvFreightDescription = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvFreightChangeMoney = Utils.findRequiredViewAsType(source, R.id.tv_freight_change_money, "field 'tvFreightChangeMoney'", TextView.class);
        target.chaneFreightMoneyGroup = Utils.findRequiredViewAsType(source, R.id.chane_freight_money_group, "field 'chaneFreightMoneyGroup'", Group.class);
        view = Utils.findRequiredView(source, R.id.tv_order_description, "field 'tvOrderDescription' and method 'onClick'");
        target.tvOrderDescription = Utils.castView(view, R.id.tv_order_description, "field 'tvOrderDescription'", TextView.class);
        viewTvOrderDescription = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvProductChangeMoney = Utils.findRequiredViewAsType(source, R.id.tv_product_change_money, "field 'tvProductChangeMoney'", TextView.class);
        target.chaneProductMoneyGroup = Utils.findRequiredViewAsType(source, R.id.chane_product_money_group, "field 'chaneProductMoneyGroup'", Group.class);
        view = Utils.findRequiredView(source, R.id.tv_change_freight_product, "field 'tvChangeFreightProduct' and method 'onClick'");
        target.tvChangeFreightProduct = Utils.castView(view, R.id.tv_change_freight_product, "field 'tvChangeFreightProduct'", TextView.class);
        viewTvChangeFreightProduct = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // vSendLine needs no cast because the field is typed as a plain View.
        target.vSendLine = Utils.findRequiredView(source, R.id.v_send_line, "field 'vSendLine'");
        target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
        target.tvDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_discount_money, "field 'tvDiscountMoney'", TextView.class);
        // No adapter or layout manager is attached here; the binding only stores the reference.
        target.rvActivityList = Utils.findRequiredViewAsType(source, R.id.rv_activity_list, "field 'rvActivityList'", RecyclerView.class);
        target.tvTotalMoneyV2 = Utils.findRequiredViewAsType(source, R.id.tv_total_money_v2, "field 'tvTotalMoneyV2'", TextView.class);
        // Typed as EditText, so its input can be read without a further cast.
        target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
        target.radioSelf = Utils.findRequiredViewAsType(source, R.id.radio_self, "field 'radioSelf'", RadioButton.class);
        target.radioLogics = Utils.findRequiredViewAsType(source, R.id.radio_logics, "field 'radioLogics'", RadioButton.class);
        // radioGroup is bound after its two buttons; the order does not matter because each lookup
        // searches the whole source tree.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.addressGroup = Utils.findRequiredViewAsType(source, R.id.address_group, "field 'addressGroup'", Group.class);
        view = Utils.findRequiredView(source, R.id.cl_select_customer, "field 'clSelectCustomer' and method 'onClick'");
        // Here the whole ConstraintLayout container is the click target, not a text or image
        // child.
        target.clSelectCustomer = Utils.castView(view, R.id.cl_select_customer, "field 'clSelectCustomer'", ConstraintLayout.class);
        viewClSelectCustomer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvSelectCustomer gets no listener of its own; clicks are bound on clSelectCustomer
        // instead.
        target.tvSelectCustomer = Utils.findRequiredViewAsType(source, R.id.tv_select_customer, "field 'tvSelectCustomer'", TextView.class);
        target.rgPayType = Utils.findRequiredViewAsType(source, R.id.rg_pay_type, "field 'rgPayType'", RadioGroup.class);
        target.radioOnline = Utils.findRequiredViewAsType(source, R.id.radio_online, "field 'radioOnline'", RadioButton.class);
        // If any lookup above throws, the fields and listeners already set stay in place, because
        // the constructor does not undo earlier steps.
        target.radioDaofu = Utils.findRequiredViewAsType(source, R.id.radio_daofu, "field 'radioDaofu'", RadioButton.class);
    }

    @Override
    public void unbind() {
        PlaceValetOrderActivity target = this.target;
        // A second unbind call fails here instead of touching the cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this block the activity keeps no view references through these fields, so it no
        // longer holds the torn-down layout this way.
        target.scrollView = null;
        target.rlProductList = null;
        target.llProduct = null;
        target.tvAllProduct = null;
        target.tvFreightMoney = null;
        target.tvTotalMoney = null;
        target.tvMakeQr = null;
        target.linearBottomContainer = null;
        target.tvGift = null;
        target.group = null;
        target.tvCustomerName = null;
        target.ivDeleteCustomer = null;
        target.tvCustomerLevel = null;
        target.tvAddress = null;
        target.next1 = null;
        target.tvFreightDescription = null;
        target.tvFreightChangeMoney = null;
        target.chaneFreightMoneyGroup = null;
        target.tvOrderDescription = null;
        target.tvProductChangeMoney = null;
        target.chaneProductMoneyGroup = null;
        target.tvChangeFreightProduct = null;
        target.vSendLine = null;
        target.tvOrderMoney = null;
        target.tvDiscountMoney = null;
        target.rvActivityList = null;
        target.tvTotalMoneyV2 = null;
        target.etMessage = null;
        target.radioSelf = null;
        target.radioLogics = null;
        target.radioGroup = null;
        target.addressGroup = null;
        // clSelectCustomer is nulled here, but its view stays reachable through
        // viewClSelectCustomer for the listener removal below.
        target.clSelectCustomer = null;
        target.tvSelectCustomer = null;
        target.rgPayType = null;
        target.radioOnline = null;
        target.radioDaofu = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the activity.
        viewTvMakeQr.setOnClickListener(null);
        // Each kept view reference is dropped right after its listener is removed.
        viewTvMakeQr = null;
        viewTvGift.setOnClickListener(null);
        viewTvGift = null;
        viewIvDeleteCustomer.setOnClickListener(null);
        viewIvDeleteCustomer = null;
        viewTvAddress.setOnClickListener(null);
        viewTvAddress = null;
        viewTvFreightDescription.setOnClickListener(null);
        viewTvFreightDescription = null;
        viewTvOrderDescription.setOnClickListener(null);
        viewTvOrderDescription = null;
        viewTvChangeFreightProduct.setOnClickListener(null);
        viewTvChangeFreightProduct = null;
        viewClSelectCustomer.setOnClickListener(null);
        // After this line the binding holds neither the activity nor any view.
        viewClSelectCustomer = null;
    }
}
