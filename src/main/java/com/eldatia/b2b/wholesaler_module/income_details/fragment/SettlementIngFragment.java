/*
 * Builds the income-settlement screen as a tab strip above a swipeable pager of three child
 * fragments. bindData wires a MagicIndicator navigator and a pager adapter that both take their
 * count from the titles array, then links the two so that swipes move the indicator and tapping a
 * title switches the page. ButterKnife binds the indicator and pager in onCreateView and releases
 * them in onDestroyView, and bindData needs those bindings in place. The presenter is created on
 * first request.
 */
package com.eldatia.b2b.wholesaler_module.income_details.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.basic_mvp.MyFragmentPagerAdapter;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.SettlementIngPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.ISettlementIngView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class SettlementIngFragment extends BasicFragment implements ISettlementIngView {

    /**
     * Tab labels. Their length sets the tab count for both the navigator and the pager adapter,
     * and each index must match a case in getItem below.
     */
    private String[] titles = {"订单货款", "平台补贴", "其它收入"};
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private MyFragmentPagerAdapter mAdapter;

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_settlement_ing, null);
        return view;
    }

    @Override
    public void bindData() {
        // The navigator builds one title view per tab and a single underline indicator from the
        // adapter below.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context) {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        setTextSize(14);
                        TextPaint paint = getPaint();
                        paint.setFakeBoldText(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        setTextSize(12);
                        TextPaint paint = getPaint();
                        paint.setFakeBoldText(false);
                    }
                };
                colorTransitionPagerTitleView.setNormalColor(0xff333333);
                colorTransitionPagerTitleView.setSelectedColor(0xfff88210);
                // Starting at 12 sp matches the deselected style, so titles look right before any
                // selection callback fires.
                colorTransitionPagerTitleView.setTextSize(12);
                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_MATCH_EDGE stretches the line across the full width of the selected title.
                // The 1 dp radius and 2 dp height are converted to pixels first.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                linePagerIndicator.setRoundRadius(UIHelper.dip2px(1));
                linePagerIndicator.setLineHeight(UIHelper.dip2px(2));
                linePagerIndicator.setColors(0xfff88210);
                return linePagerIndicator;
            }
        });
        // Adjust mode spreads the titles evenly across the indicator's width instead of laying
        // them out in a scrollable row.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // Pages are created through getChildFragmentManager, so they live inside this fragment's
        // lifecycle.
        mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 2 map to the three income pages in the same order as titles.
                // Because getCount returns titles.length, only these positions are requested; any
                // other position yields null.
                switch (position) {
                    case 0:
                        return IngOrderPaymentFragment.newInstance();
                    case 1:
                        return IngPlatformSubsidyFragment.newInstance();
                    case 2:
                        return IngSettlementOtherInComeFragment.newInstance();
                }
                return null;
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        };
        viewPager.setAdapter(mAdapter);
        // Forwards the pager's scroll and selection events to the indicator, so the underline and
        // title styles follow swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void setListener() {
    }


    Unbinder unbinder;
    private SettlementIngPresenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        // Created once on the first call and reused afterwards; the fragment is passed as both
        // constructor arguments.
        if (mPresenter == null) mPresenter = new SettlementIngPresenter(this, this);
        return mPresenter;
    }

    public static SettlementIngFragment newInstance() {

        // The empty Bundle still gives the fragment an arguments object, so getArguments() is
        // non-null for instances made here.
        Bundle args = new Bundle();

        SettlementIngFragment fragment = new SettlementIngFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by the base class, so the bound indicator and pager
        // stay null until this returns.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView releases the bound views; later uses of
        // magicIndicator or viewPager see null.
        unbinder.unbind();
    }
}
