/*
 * Hosts the three expected-income tabs (order payment, order subsidy and reward income) in a
 * ViewPager under a MagicIndicator title strip. bindData() first builds the strip from titles,
 * then sets a pager adapter that creates one child fragment per position, and finally links the
 * two with ViewPagerHelper so that swipes move the indicator. The titles array gives the tab count
 * for both the strip and the pager, and its order must match the switch in getItem(). A private
 * helper shows an explanatory dialog once, guarded by a stored config flag.
 */
package com.eldatia.b2b.wholesaler_module.income_details.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.basic_mvp.MyFragmentPagerAdapter;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.ExpectedRevenuePresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IExpectedRevenueView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 预期收入
 */
public class ExpectedRevenueFragment extends BasicFragment implements IExpectedRevenueView {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    Unbinder unbinder;
    private MyFragmentPagerAdapter mAdapter;
    private ExpectedRevenuePresenter mPresenter;
    /**
     * Index order must match the getItem() switch (0 order payment, 1 order subsidy, 2 reward
     * income); a title added without a matching case would give a null page.
     */
    private String[] titles = new String[]{"订单货款", "订单补贴", "奖励收入"};

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.fragment_expected_revenue, null);
    }

    @Override
    public void bindData() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Same count as the pager's getCount(), so each title has exactly one page.
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // This anonymous subclass changes size and weight on selection: 14sp bold when
                // selected, and back to 12sp regular when deselected.
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context) {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        setTextSize(14);
                        getPaint().setFakeBoldText(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        setTextSize(12);
                        getPaint().setFakeBoldText(false);
                    }
                };
                colorTransitionPagerTitleView.setNormalColor(0xff333333);
                colorTransitionPagerTitleView.setSelectedColor(0xfff88210);
                // The starting size matches the deselected state, so the tabs look alike before
                // any selection event arrives.
                colorTransitionPagerTitleView.setTextSize(12);
                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured as final, so each title jumps to its own page; false
                        // switches pages without the smooth-scroll animation.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline spans the full width of the selected title.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setRoundRadius(UIHelper.dip2px(1));
                indicator.setLineHeight(UIHelper.dip2px(2));
                indicator.setColors(0xfff88210);
                return indicator;
            }
        });
        // Adjust mode spreads the three titles across the available width instead of making the
        // strip scroll.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // Uses the child fragment manager, so the tab fragments are tied to this fragment's
        // lifecycle.
        mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return ExpectedOrderPaymentFragment.newInstance();
                    case 1:
                        return ExpectedOrderSubsidyFragment.newInstance();
                    case 2:
                        return ExpectedIncentiveIncomeFragment.newInstance();
                }
                // Reached only for positions outside 0..2, which getCount() rules out while titles
                // has three entries.
                return null;
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        };

        viewPager.setAdapter(mAdapter);
        // Runs after both the navigator and the pager adapter are set, so that page scroll and
        // selection events reach the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void showFirstTipDialog() {
        // The flag is set to false right after show(), so the dialog appears only on the first
        // call made while the flag is still true.
        if (ConfigOperation.getInstance().getFirstExpected()) {
            TipDialog tipDialog = new TipDialog(getContext()) ;
            tipDialog.setTitle("预期收入");
            tipDialog.setMessage("1、原\"待结算\"栏目数据，仍保留在此查看\n2、原\"已结算\"栏目数据，已经转移到\"可结算收入\"的\"已结算列表\"查看");
            tipDialog.setSingleBtnText("我知道了");
            tipDialog.show();

            ConfigOperation.getInstance().setFirstExpected(false);
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public BasePresenter getPresenter() {
        // Created on first use and reused after that; the return type is the base BasePresenter.
        if (mPresenter == null) {
            mPresenter = new ExpectedRevenuePresenter(this, this);
        }
        return mPresenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings after the base teardown; magicIndicator and viewPager
        // must not be used after this.
        unbinder.unbind();
    }

    public static ExpectedRevenueFragment newInstance() {
        Bundle bundle = new Bundle();
        ExpectedRevenueFragment fragment = new ExpectedRevenueFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
