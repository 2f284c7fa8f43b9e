/*
 * Binds PartnerIndexActivity's view fields to the views in its layout and wires seven clickable
 * views to the activity's single onClick(View) handler. The constructor looks up each id under the
 * given root and assigns the typed view to the matching target field. For each clickable view it
 * also keeps the raw View in a private field, so unbind can later detach its listener. unbind
 * reverses all of this once: it nulls every target field, removes the seven listeners and drops
 * this object's reference to the activity.
 */
package com.eldatia.b2b.module.partner_manager.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.common.R;

public class PartnerIndexActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it becomes null after unbind, which is how a second unbind call is
   * detected.
   */
  private PartnerIndexActivity target;

  /**
   * These seven fields hold raw references to the clickable views, kept only so unbind can clear
   * their listeners after the target fields have already been nulled.
   */
  private View mBackView;

  private View mTvLoginOutView;

  private View mIvPartnerCopyView;

  private View mTvRequestSettlementView;

  private View mLlOrdersThisMonthView;

  private View mLlExpectedIncomeView;

  private View mLlAmountAvailableView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups below fail.
   */
  public PartnerIndexActivity_ViewBinding(PartnerIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view. When an id is absent, each findRequiredView or
   * findRequiredViewAsType call throws IllegalStateException naming the field from its quoted
   * description. castView throws when the view has a different type. A layout change that drops or
   * retypes an id therefore fails here rather than later.
   */
  public PartnerIndexActivity_ViewBinding(final PartnerIndexActivity target, View source) {
    this.target = target;

    // This id resolves through the imported common R class, while every other id in this
    // constructor is qualified with the b2b module's R.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivHeadBg = Utils.findRequiredViewAsType(source, com.eldatia.b2b.R.id.iv_head_bg, "field 'ivHeadBg'", ImageView.class);
    // Reused for each clickable view: it is fetched as a plain View, cast into the field, stored
    // for unbind and then given a listener.
    View view;
    view = Utils.findRequiredView(source, com.eldatia.b2b.R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, com.eldatia.b2b.R.id.back, "field 'back'", ImageView.class);
    mBackView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick. The
    // anonymous listener captures target, so the view keeps the activity reachable until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views forward to this same onClick, passing the clicked view as the
        // argument so the handler can tell them apart.
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, com.eldatia.b2b.R.id.title, "field 'title'", TextView.class);
    target.linearTitle = Utils.findRequiredViewAsType(source, com.eldatia.b2b.R.id.linear_title, "field 'linearTitle'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, com.eldatia.b2b.R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, com.eldatia.b2b.R.id.tv_login_out, "field 'tvLoginOut' and method 'onClick'");
    target.tvLoginOut = Utils.castView(view, com.eldatia.b2b.R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
    mTvLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personUsername = Utils.findRequiredViewAsType(source, com.eldatia.b2b.R.id.person_username, "field 'personUsername'", TextView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, com.eldatia.b2b.R.id.tv_password, "field 'tvPassword'", TextView.class);
    view = Utils.findRequiredView(source, com.eldatia.b2b.R.id.iv_partner_copy, "field 'ivPartnerCopy' and method 'onClick'");
    target.ivPartnerCopy = Utils.castView(view, com.eldatia.b2b.R.id.iv_partner_copy, "field 'ivPartnerCopy'", ImageView.class);
    mIvPartnerCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPasswordContainer = Utils.findRequiredViewAsType(source, com.eldatia.b2b.R.id.ll_password_container, "field 'llPasswordContainer'", LinearLayout.class);
    target.tvLabelSalesAmount = Utils.findRequiredViewAsType(source, com.eldatia.b2b.R.id.tv_label_sales_amount, "field 'tvLabelSalesAmount'", TextView.class);
    target.tvTakeAmount = Utils.findRequiredViewAsType(source, com.eldatia.b2b.R.id.tv_take_amount, "field 'tvTakeAmount'", TextView.class);
    view = Utils.findRequiredView(source, com.eldatia.b2b.R.id.tv_request_settlement, "field 'tvRequestSettlement' and method 'onClick'");
    target.tvRequestSettlement = Utils.castView(view, com.eldatia.b2b.R.id.tv_request_settlement, "field 'tvRequestSettlement'", TextView.class);
    mTvRequestSettlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTotalPercentage = Utils.findRequiredViewAsType(source, com.eldatia.b2b.R.id.tv_total_percentage, "field 'tvTotalPercentage'", TextView.class);
    view = Utils.findRequiredView(source, com.eldatia.b2b.R.id.ll_orders_this_month, "field 'llOrdersThisMonth' and method 'onClick'");
    target.llOrdersThisMonth = Utils.castView(view, com.eldatia.b2b.R.id.ll_orders_this_month, "field 'llOrdersThisMonth'", LinearLayout.class);
    mLlOrdersThisMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWaitBalance = Utils.findRequiredViewAsType(source, com.eldatia.b2b.R.id.tv_wait_balance, "field 'tvWaitBalance'", TextView.class);
    view = Utils.findRequiredView(source, com.eldatia.b2b.R.id.ll_expected_income, "field 'llExpectedIncome' and method 'onClick'");
    target.llExpectedIncome = Utils.castView(view, com.eldatia.b2b.R.id.ll_expected_income, "field 'llExpectedIncome'", LinearLayout.class);
    mLlExpectedIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHaveBalance = Utils.findRequiredViewAsType(source, com.eldatia.b2b.R.id.tv_have_balance, "field 'tvHaveBalance'", TextView.class);
    view = Utils.findRequiredView(source, com.eldatia.b2b.R.id.ll_amount_available, "field 'llAmountAvailable' and method 'onClick'");
    target.llAmountAvailable = Utils.castView(view, com.eldatia.b2b.R.id.ll_amount_available, "field 'llAmountAvailable'", LinearLayout.class);
    mLlAmountAvailableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearMoneyContainer = Utils.findRequiredViewAsType(source, com.eldatia.b2b.R.id.linear_money_container, "field 'linearMoneyContainer'", LinearLayout.class);
    target.tvTakeMoneyDescription = Utils.findRequiredViewAsType(source, com.eldatia.b2b.R.id.tv_take_money_description, "field 'tvTakeMoneyDescription'", TextView.class);
    target.rvPersonLogin = Utils.findRequiredViewAsType(source, com.eldatia.b2b.R.id.rv_person_login, "field 'rvPersonLogin'", RelativeLayout.class);
    // The four ViewStub fields hold the stubs themselves. Once a stub is inflated, Android removes
    // it from the hierarchy, so these fields keep pointing at the detached stub rather than at the
    // inflated layout.
    target.vsPartnerBusiness = Utils.findRequiredViewAsType(source, com.eldatia.b2b.R.id.vs_partner_business, "field 'vsPartnerBusiness'", ViewStub.class);
    target.vsBusinessBusiness = Utils.findRequiredViewAsType(source, com.eldatia.b2b.R.id.vs_business_business, "field 'vsBusinessBusiness'", ViewStub.class);
    target.vsSharedWarehouse = Utils.findRequiredViewAsType(source, com.eldatia.b2b.R.id.vs_shared_warehouse, "field 'vsSharedWarehouse'", ViewStub.class);
    target.vsJoinWarehouse = Utils.findRequiredViewAsType(source, com.eldatia.b2b.R.id.vs_join_warehouse, "field 'vsJoinWarehouse'", ViewStub.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, com.eldatia.b2b.R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.refresh = Utils.findRequiredViewAsType(source, com.eldatia.b2b.R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  /**
   * May run at most once; a second call finds target null and throws.
   */
  @Override
  public void unbind() {
    PartnerIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding no longer references the activity and any repeat call trips
    // the check above.
    this.target = null;

    // Nulls each bound field so the activity stops referencing its views; reading any of these
    // fields after unbind yields null.
    target.recyclerView = null;
    target.ivHeadBg = null;
    target.back = null;
    target.title = null;
    target.linearTitle = null;
    target.ivAvatar = null;
    target.tvLoginOut = null;
    target.personUsername = null;
    target.tvPassword = null;
    target.ivPartnerCopy = null;
    target.llPasswordContainer = null;
    target.tvLabelSalesAmount = null;
    target.tvTakeAmount = null;
    target.tvRequestSettlement = null;
    target.tvTotalPercentage = null;
    target.llOrdersThisMonth = null;
    target.tvWaitBalance = null;
    target.llExpectedIncome = null;
    target.tvHaveBalance = null;
    target.llAmountAvailable = null;
    target.linearMoneyContainer = null;
    target.tvTakeMoneyDescription = null;
    target.rvPersonLogin = null;
    target.vsPartnerBusiness = null;
    target.vsBusinessBusiness = null;
    target.vsSharedWarehouse = null;
    target.vsJoinWarehouse = null;
    target.nestedScrollView = null;
    target.refresh = null;

    // Detaching each listener drops the view's reference to the captured activity; the field is
    // nulled afterwards so this binding holds no view either.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mTvLoginOutView.setOnClickListener(null);
    mTvLoginOutView = null;
    mIvPartnerCopyView.setOnClickListener(null);
    mIvPartnerCopyView = null;
    mTvRequestSettlementView.setOnClickListener(null);
    mTvRequestSettlementView = null;
    mLlOrdersThisMonthView.setOnClickListener(null);
    mLlOrdersThisMonthView = null;
    mLlExpectedIncomeView.setOnClickListener(null);
    mLlExpectedIncomeView = null;
    mLlAmountAvailableView.setOnClickListener(null);
    mLlAmountAvailableView = null;
  }
}
