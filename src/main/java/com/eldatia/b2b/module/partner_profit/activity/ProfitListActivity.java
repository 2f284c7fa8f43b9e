/*
 * Shows a partner's earnings split into four settlement tabs (pending, settling, settled,
 * abnormal) and swaps the matching list fragment into a frame container. onCreate reads the
 * starting tab, role type and stock flag that start put into the intent, then moves the indicator
 * and shows that tab's fragment. initView builds the tab strip, whose title views are kept by
 * position so later totals can be written into them. switchFragment keeps one fragment per tag and
 * hides the current one while adding or showing the next. Each onResume asks the presenter for
 * totals, which come back through onProfitTotalData into the four titles.
 */
package com.eldatia.b2b.module.partner_profit.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.module.partner_manager.activity.PartnerManagerActivity;
import com.eldatia.b2b.module.partner_profit.fragment.ExceptionFragment;
import com.eldatia.b2b.module.partner_profit.fragment.IngProfitFragment;
import com.eldatia.b2b.module.partner_profit.fragment.PartnerProfitFragment;
import com.eldatia.b2b.module.partner_profit.fragment.WaitProfitFragment;
import com.eldatia.b2b.module.partner_profit.presenter.ProfitTotalPresenter;
import com.eldatia.b2b.module.partner_profit.view.IProfitTotalView;
import com.eldatia.b2b.utils.DrawableUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.bind_card.activity.MyCardActivity;
import com.eldatia.b2b.wholesaler_module.income_details.widget.PagerLinearTitleView;
import com.torsanix.model.wholesaler_entity.ProfitDataBean;
import com.torsanix.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 合伙人收益
 * 经销商待结算、结算中、已结算、结算异常
 */
public class ProfitListActivity extends BasicActivity implements IProfitTotalView {
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.iv_bank_card)
  ImageView ivBankCard;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.constraint_main)
  ConstraintLayout constraintMain;
  @BindView(R.id.frame_container)
  FrameLayout frameContainer;
  @BindView(R.id.magic_indicator)
  MagicIndicator magicIndicator;
  /**
   * Fragment now on screen; it stays null until the first switchFragment call, and that null is
   * what makes the first call add the fragment without hiding anything.
   */
  private BasicFragment mCurFragment;
  private ProfitTotalPresenter mPresenter;
  /**
   * One tag per tab position; both role branches of selectItem use the same four tags, and they
   * key mFragments as well as the fragment manager.
   */
  public static final String TAG_WAIT = "wait_profit";
  public static final String TAG_ING = "profit_ing";
  public static final String TAG_HAS = "has_profit";
  public static final String TAG_EXCEPTION = "tag_exception";
  /**
   * Starting tab, 0 to 3, taken from the "index" extra with 0 as the default.
   */
  private int index;
  /**
   * Filled by getTitleView as the navigator builds each title, keyed 0 to 3, and read by
   * onProfitTotalData.
   */
  private Map<Integer, PagerLinearTitleView> mTitleView = new HashMap<>();
  /**
   * Fragment cache by tag; the first fragment stored under a tag is kept for the life of the
   * activity.
   */
  private Map<String, BasicFragment> mFragments = new HashMap<>();
  /**
   * Role type from the "mType" extra, default 1; only PartnerManagerActivity.PARTNER_TYPE_3 takes
   * the first branch of selectItem.
   */
  private int mType;
  private boolean isStock;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContent(R.layout.activity_profit_list);
    index = getIntent().getIntExtra("index", 0);
    mType = getIntent().getIntExtra("mType", 1);
    isStock=getIntent().getBooleanExtra("isStock",false);
    LogUtil.d("chg","状态是" + index + "角色是" + mType);
    // No pager drives the indicator, so it is moved by hand: a scroll with offset 0 puts the line
    // under the tab and onPageSelected highlights it, then selectItem shows the content.
    magicIndicator.onPageScrolled(index, 0, 0);
    magicIndicator.onPageSelected(index);
    selectItem(index);
  }

  @Override
  public void bindData() {
  }

  @Override
  public void initView() {
    setTopPadding(constraintMain);
    // The order here fixes the tab positions: 0 pending, 1 settling, 2 settled, 3 abnormal,
    // matching the cases in selectItem and the keys read in onProfitTotalData.
    final String[] titles = {"待结算", "结算中", "已结算", "结算异常"};
    final CommonNavigator navigator = new CommonNavigator(this);
    navigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return titles.length;
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        PagerLinearTitleView titleView = new PagerLinearTitleView(context);
        mTitleView.put(index, titleView);
        // Each tab starts with 0 for the figure that onProfitTotalData later replaces with the
        // real amount.
        titleView.setData(titles[index], 0);
        titleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            magicIndicator.onPageScrolled(index, 0, 0);
            magicIndicator.onPageSelected(index);
            selectItem(index);
          }
        });
        return titleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed 20dp width set below, not the width of the
        // title.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setColors(Color.WHITE);
        indicator.setLineWidth(UIHelper.dip2px(20));
        indicator.setLineHeight(UIHelper.dip2px(3));
        indicator.setRoundRadius(UIHelper.dip2px(3));
        return indicator;
      }
    });
    // Adjust mode spreads the four titles evenly across the strip instead of letting it scroll.
    navigator.setAdjustMode(true);
    magicIndicator.setNavigator(navigator);
    LinearLayout titleContainer = navigator.getTitleContainer();
    // Dividers go only between titles; 0x80FFFFFF is white at half alpha.
    titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    titleContainer.setDividerPadding(UIHelper.dip2px(8));
    titleContainer.setDividerDrawable(DrawableUtils.generateShapeV2(0x80FFFFFF, 1, UIHelper.dip2px(45)));
  }

  /**
   * 根据合伙人类型来显示接单收益列表
   **/
  private void selectItem(int position) {
    // Role type 3 gets a different fragment per tab; IngProfitFragment is given 3 for settling and
    // 4 for settled, the same codes the adapters compare status with.
    if (mType == PartnerManagerActivity.PARTNER_TYPE_3) {
      switch (position) {
        case 0:
          // Every call builds a new fragment instance, but switchFragment reuses the one already
          // kept under the same tag, so the new instance is only used the first time.
          switchFragment(WaitProfitFragment.newInstance(isStock), TAG_WAIT);
          break;
        case 1:
          switchFragment(IngProfitFragment.newInstance(3), TAG_ING);
          break;

        case 2:
          switchFragment(IngProfitFragment.newInstance(4), TAG_HAS);
          break;
        case 3:
          switchFragment(ExceptionFragment.newInstance(), TAG_EXCEPTION);
          break;
      }
    } else {
      // Other roles use PartnerProfitFragment for the first three tabs; the distinct tags keep
      // three separate instances. A position outside 0 to 3 shows nothing new.
      switch (position) {
        case 0:
          switchFragment(PartnerProfitFragment.newInstance(), TAG_WAIT);
          break;
        case 1:
          switchFragment(PartnerProfitFragment.newInstance(), TAG_ING);
          break;
        case 2:
          switchFragment(PartnerProfitFragment.newInstance(), TAG_HAS);
          break;

        case 3:
          switchFragment(ExceptionFragment.newInstance(), TAG_EXCEPTION);
          break;
      }
    }
  }

  @Override
  public void setListener() {
  }

  @Override
  protected boolean fitsSystemWindows() {
    return false;
  }

  private void switchFragment(BasicFragment fragment, String tag) {
    // isDestroyed only exists from API 17, so older devices check isFinishing alone; either way no
    // transaction is started on an activity that is going away.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      if (isDestroyed() || isFinishing()) {
        return;
      }
    } else {
      if (isFinishing()) {
        return;
      }
    }
    if (fragment == null) {
      return;
    }
    // A cached fragment replaces the argument, so tapping the tab already shown finds the same
    // instance as mCurFragment and does nothing.
    BasicFragment cached = mFragments.get(tag);
    if (cached != null) {
      fragment = cached;
    } else {
      mFragments.put(tag, fragment);
    }
    if (mCurFragment == null) {
      getFragmentTransaction().add(R.id.frame_container, fragment, tag).commitAllowingStateLoss();
      mCurFragment = fragment;
    } else {
      if (mCurFragment != fragment) {
        FragmentTransaction transaction = getFragmentTransaction();
        // A fragment not yet in the manager is added under its tag, and one already added is only
        // shown again, so its list state survives tab switches.
        if (!fragment.isAdded()) {
          // commitAllowingStateLoss lets the switch happen even after state was saved, at the cost
          // of that switch being lost if the activity is restored.
          transaction.hide(mCurFragment).add(R.id.frame_container, fragment, tag).commitAllowingStateLoss();
        } else {
          transaction.hide(mCurFragment).show(fragment).commitAllowingStateLoss();
        }
        mCurFragment = fragment;
      }
    }
  }
  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every return to the front, for example after the bank card screen, so the tab totals
    // are refreshed each time.
    mPresenter.getProfitData();
  }


  @Override
  public BasePresenter getPresenter() {
    // Created once and reused, so onResume and the base class share one presenter.
    if (mPresenter == null) {
      mPresenter = new ProfitTotalPresenter(this, this);
    }
    return mPresenter;
  }

  @OnClick({R.id.iv_back, R.id.iv_bank_card})
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      default:
        break;
      // The bank card icon opens the card list, and the back icon behaves like the system back
      // key.
      case R.id.iv_bank_card:
        MyCardActivity.start(this);
        break;
      case R.id.iv_back:
        onBackPressed();
        break;
    }
  }

  @Override
  public void onProfitTotalData(ProfitDataBean bean) {
    LogUtil.d("chg","返回的数据" + bean.toString());
    // A title view may not exist yet if the navigator has not built it; that tab's amount is then
    // skipped until the next onResume.
    PagerLinearTitleView linearTitleView1 = mTitleView.get(0);
    PagerLinearTitleView linearTitleView2 = mTitleView.get(1);
    PagerLinearTitleView linearTitleView3 = mTitleView.get(2);
    PagerLinearTitleView linearTitleView4 = mTitleView.get(3);
    if (linearTitleView1 != null) {
      linearTitleView1.setData(bean.getWaitSettedAmount());
    }
    if (linearTitleView2 != null) {
      linearTitleView2.setData(bean.getSettlingAmount());
    }

    if (linearTitleView3 != null) {
      linearTitleView3.setData(bean.getHasSettledAmount());
    }
    if (linearTitleView4 != null) {
      linearTitleView4.setData(bean.getAbnormalSettlementAmount());
    }

  }
  /**
   * Extra keys must match the ones read in onCreate; mtype is stored under "mType".
   */
  public static void start(Context context, int index, int mtype,boolean isStock) {
    Intent intent = new Intent(context,ProfitListActivity.class);
    intent.putExtra("index", index);
    intent.putExtra("mType", mtype);
    intent.putExtra("isStock", isStock);
    context.startActivity(intent);
  }
}
