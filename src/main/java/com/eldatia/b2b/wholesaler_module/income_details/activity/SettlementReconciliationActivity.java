/*
 * Hosts the settlement reconciliation screen. It shows either a single expected-revenue fragment
 * or four settlement-status fragments that a top tab strip switches between. The intent extras
 * choose the type, the status tab and an optional sub-tab; getDataFromIntent reads them and
 * jumpByIndex routes to the right page, both at creation and when the activity is reused through
 * onNewIntent. initView creates or recovers the five fragments by tag and builds the indicator,
 * and switchFragment hides and shows them in one container while tracking mCurFragment. On each
 * resume the presenter fetches summary figures; onIndexSettlementData writes the amounts into the
 * tab titles and toggles the old-wallet icon.
 */
package com.eldatia.b2b.wholesaler_module.income_details.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.utils.DrawableUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.bind_card.activity.MyCardActivity;
import com.eldatia.b2b.wholesaler_module.home.activity.BillingDetailsActivity;
import com.eldatia.b2b.wholesaler_module.income_details.fragment.ExceptionListFragment;
import com.eldatia.b2b.wholesaler_module.income_details.fragment.ExpectedRevenueFragment;
import com.eldatia.b2b.wholesaler_module.income_details.fragment.HasSettlementFragment;
import com.eldatia.b2b.wholesaler_module.income_details.fragment.SettlementIngFragment;
import com.eldatia.b2b.wholesaler_module.income_details.fragment.WaitSettlementFragment;
import com.eldatia.b2b.wholesaler_module.income_details.interfaces.SelectTabListener;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.SettlementReconciliationPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.ISettlementReconciliationView;
import com.eldatia.b2b.wholesaler_module.income_details.widget.PagerLinearTitleView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementIndexDataBean;

import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 货款结算对账
 */
public class SettlementReconciliationActivity extends BasicActivity implements ISettlementReconciliationView {
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.tv_title)
    TextView      tvTitle;
    @BindView(R.id.constraint_main)
    ConstraintLayout constraintMain;
    /**
     * Stays in its layout state until onIndexSettlementData reports the old-wallet flag.
     */
    @BindView(R.id.iv_old_expected)
    ImageView ivOldExpected;

    /**
     * Five page fragments plus mCurFragment, the one now shown in frame_container. switchFragment
     * compares against mCurFragment to decide whether to hide, add or show, so it must always
     * point at the visible fragment.
     */
    private BasicFragment mWaitSettlementFragment, mSettlementIngFragment, mHasSettlementFragment, mExpectedRevenueFragment, mExceptionFragment, mCurFragment;
    /**
     * Each tag is used both by findFragmentByTag in initView and when adding in switchFragment.
     * Each tag must stay paired with its own fragment, or restored fragments will not be found
     * again.
     */
    private String tag_wait = "wait_settlement", tag_ing = "settlement_ing", tag_has = "has_settlement", tag_exception = "exception", tag_expected = "expected_revenue";
    private int mCurrentIndex;//待结算，正在结算，已结算、结算异常(0,1,2,3)
    private int mCurrentType = TYPE_INCOME;//预期收益,货款结算对账(0,1)
    /**
     * Title views keyed by tab position 0 to 3, filled as the navigator creates them.
     * onIndexSettlementData reads this map to put amounts into each tab.
     */
    private Map<Integer,PagerLinearTitleView> mTitleView = new HashMap<>();

    private SettlementReconciliationPresenter mPresenter;
    //待结算tab
    public static final int TYPE_WAIT_SETTELEMENT  = 0;

    /**
     * Sub-tab forwarded to the shown fragment when it implements SelectTabListener; -1 means no
     * sub-tab.
     */
    private int mSubTab = -1;
    //货款结算对账
    public static final int TYPE_INCOME         = 1;
    /**
     * Values repeat across these groups (several are 1), so a constant only has meaning within the
     * value space it is compared against. jumpByIndex compares mCurrentType only with
     * TYPE_EXPIRED_INCOME and TYPE_INCOME.
     */
    public static final int TYPE_PLATFORM_SUBSIDY        = 1;//平台补贴
    //正在结算tab
    public static final int TYPE_ING_SETTELEMENT = 1;
    //收益中心
    public static final int TYPE_EXPIRED_INCOME = 0;
    //已结算tab
    public static final int TYPE_HAS_SETTELEMENT = 2;
    //其他收入
    public static final int TYPE_OTHER_INCOME = 2;

    public static final int TYPE_ORDER_PAYMENT     = 0;//订单货款

    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_settlement_reconciliation);
        // jumpByIndex uses magicIndicator and the fragment fields that initView fills, so it must
        // run after the layout is set and initView has run.
        jumpByIndex();
    }

    /**
     * Routes by mCurrentType. Type 0 hides the tab strip and shows the expected-revenue fragment;
     * type 1 shows the strip and opens status tab mCurrentIndex. Any other type, such as
     * TYPE_OTHER_INCOME (2), matches neither case, so the shown fragment and the strip visibility
     * stay as they were.
     */
    private void jumpByIndex() {
        switch (mCurrentType) {
            case TYPE_EXPIRED_INCOME:
                magicIndicator.setVisibility(View.GONE);
                switchFragment(mExpectedRevenueFragment, tag_expected);
                break;
            case TYPE_INCOME:
                magicIndicator.setVisibility(View.VISIBLE);
                selectItem(mCurrentIndex);
        }
        // Runs after the switch so the sub-tab reaches the fragment that is now current; a
        // fragment without SelectTabListener never receives it.
        if(mSubTab>=0){
            if(mCurFragment instanceof SelectTabListener){
                ((SelectTabListener) mCurFragment).onSelectTab(mSubTab);
            }
        }
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // Defaults when an extra is absent: type 1 (settlement), no sub-tab (-1) and status tab 0.
        // start(context, tab) sets only tab, so it always lands on status tab 0 with no sub-tab.
        mCurrentType = intent.getIntExtra("tab", TYPE_INCOME);
        mSubTab = intent.getIntExtra("subTab", -1);
        mCurrentIndex = intent.getIntExtra("settlementTab", 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads every extra from the new intent, so earlier values are replaced (an absent
        // subTab resets to -1). It then re-routes using the fragments that already exist.
        getDataFromIntent(intent);
        jumpByIndex();
    }

    @Override
    public void bindData() {
    }

    @Override
    public void initView() {
        setTopPadding(constraintMain);
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Looks up fragments the FragmentManager may have restored after recreation. New instances
        // are made only for the ones not found, so the container does not get second copies.
        mExpectedRevenueFragment = (BasicFragment) fragmentManager.findFragmentByTag(tag_expected);
        mWaitSettlementFragment = (BasicFragment) fragmentManager.findFragmentByTag(tag_wait);
        mSettlementIngFragment = (BasicFragment) fragmentManager.findFragmentByTag(tag_ing);
        mHasSettlementFragment = (BasicFragment) fragmentManager.findFragmentByTag(tag_has);
        mExceptionFragment = (BasicFragment) fragmentManager.findFragmentByTag(tag_exception);
        if (mWaitSettlementFragment == null) {
            mWaitSettlementFragment = WaitSettlementFragment.newInstance();
        }
        if (mSettlementIngFragment == null) {
            mSettlementIngFragment = SettlementIngFragment.newInstance();
        }
        if (mHasSettlementFragment == null) {
            mHasSettlementFragment = HasSettlementFragment.newInstance();
        }
        if (mExpectedRevenueFragment == null) {
            mExpectedRevenueFragment = ExpectedRevenueFragment.newInstance();
        }
        if (mExceptionFragment == null) {
            mExceptionFragment = ExceptionListFragment.newInstance();
        }
        // Order must match the positions handled in selectItem and the amounts set in
        // onIndexSettlementData: 0 waiting, 1 in progress, 2 settled, 3 abnormal.
        final String[] titles = new String[]{"待结算", "结算中", "已结算", "结算异常"};
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                PagerLinearTitleView simplePagerTitleView = new PagerLinearTitleView(context);
                // Keeps each title so later summary data can set its amount; every title starts at
                // 0.
                mTitleView.put(i,simplePagerTitleView);
                simplePagerTitleView.setData(titles[i],0d);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No ViewPager drives this indicator, so a tap moves the indicator line by
                        // hand (scroll with offset 0, then select) before switching the fragment.
                        magicIndicator.onPageScrolled(i, 0f, 0);
                        magicIndicator.onPageSelected(i);
                        selectItem(i);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 20dp line under the selected title rather than one
                // sized to the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(Color.WHITE);
                indicator.setLineWidth(UIHelper.dip2px(20));
                indicator.setLineHeight(UIHelper.dip2px(3));
                indicator.setRoundRadius(UIHelper.dip2px(3));
                return indicator;
            }
        });
        // Adjust mode spreads the four titles evenly across the full width.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers appear only between titles, inset 8dp at top and bottom and drawn in
        // half-transparent white.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIHelper.dip2px(8));
        titleContainer.setDividerDrawable(DrawableUtils.generateShapeV2(0x80FFFFFF,1, UIHelper.dip2px(45f)));
    }

    /**
     * Maps a tab position to its fragment and records it in mCurrentIndex. A position outside 0 to
     * 3 changes nothing, so an out-of-range settlementTab extra switches no status fragment in.
     */
    private void selectItem(int position) {
        switch (position) {
            case 0:
                mCurrentIndex = 0;
                switchFragment(mWaitSettlementFragment, tag_wait);
                break;
            case 1:
                mCurrentIndex = 1;
                switchFragment(mSettlementIngFragment, tag_ing);
                break;
            case 2:
                mCurrentIndex = 2;
                switchFragment(mHasSettlementFragment, tag_has);
                break;
            case 3:
                mCurrentIndex = 3;
                switchFragment(mExceptionFragment, tag_exception);
                break;
        }
    }

    @Override
    public void setListener() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the summary each time the screen returns to the front, so tab amounts stay
        // current. mPresenter is only created in getPresenter, which must have been called before
        // this.
        mPresenter.getSettlementData();
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SettlementReconciliationPresenter(this, this);
        }
        return mPresenter;
    }


    private void switchFragment(BasicFragment to, String tag) {
        // isDestroyed exists only from API 17, so older versions check isFinishing alone. In
        // either case no transaction starts on an activity that is going away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            if (isFinishing())
            {
                return;
            }
        } else
        {
            if (isDestroyed()||isFinishing())
            {
                return;
            }
        }
        if (to == null) {
            return;
        }
        // The first fragment shown is simply added; there is nothing to hide yet.
        if (mCurFragment == null) {
            getFragmentTransaction().add(R.id.frame_container, to, tag).commitAllowingStateLoss();
            mCurFragment = to;
            return;
        }
        // Asking for the already-shown fragment does nothing. Otherwise the old fragment is
        // hidden, not removed, so its state and loaded data survive; the new one is added once and
        // only shown after that. commitAllowingStateLoss lets this run even after state is saved,
        // for example from onNewIntent.
        if (mCurFragment != to) {
            FragmentTransaction fragmentTransaction = getFragmentTransaction();
            if (!to.isAdded()) {
                fragmentTransaction.hide(mCurFragment).add(R.id.frame_container, to, tag).commitAllowingStateLoss();
            } else {
                fragmentTransaction.hide(mCurFragment).show(to).commitAllowingStateLoss();
            }
            mCurFragment = to;
        }
    }


    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, SettlementReconciliationActivity.class);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    /**
     * Always opens the settlement type (TYPE_INCOME) at the given status tab. subTab is passed to
     * that tab's fragment if it is a SelectTabListener.
     */
    public static void start(Context context,int settlementTab, int subTab) {
        Intent intent = new Intent(context, SettlementReconciliationActivity.class);
        intent.putExtra("tab", TYPE_INCOME);
        intent.putExtra("settlementTab", settlementTab);
        intent.putExtra("subTab", subTab);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.iv_bank_card, R.id.iv_old_expected})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_bank_card:
                MyCardActivity.start(this);
                break;
            case R.id.iv_old_expected:
                BillingDetailsActivity.startMe(this);
                break;
        }
    }

    @Override
    public void onIndexSettlementData(SettlementIndexDataBean data) {
        // A null result leaves the tabs unchanged. The map stays empty until the navigator has
        // created its titles, so each view is checked before use.
        if(data==null)return;
        PagerLinearTitleView titleView0 = mTitleView.size()>0?mTitleView.get(0):null;
        PagerLinearTitleView titleView1 = mTitleView.size()>1?mTitleView.get(1):null;
        PagerLinearTitleView titleView2 = mTitleView.size()>2?mTitleView.get(2):null;
        PagerLinearTitleView titleView3 = mTitleView.size()>3?mTitleView.get(3):null;
        if(titleView0 != null){
            titleView0.setData(data.getWaitSettlementAmount());
        }
        if(titleView1 != null){
            titleView1.setData(data.getSettlementingAmount());
        }
        if(titleView2 != null){
            titleView2.setData(data.getHasSettlementedAmount());
        }
        if(titleView3 != null){
            titleView3.setData(data.getAbnormalSettlementAmount());
        }
        // The old-wallet entry appears only when the flag is exactly 1; any other value hides it.
        ivOldExpected.setVisibility(data.getShowOldWallet()==1?View.VISIBLE:View.GONE);
    }

    @Override
    public void onIndexSettlementDataError(ErrorEntity error) {

    }
}
