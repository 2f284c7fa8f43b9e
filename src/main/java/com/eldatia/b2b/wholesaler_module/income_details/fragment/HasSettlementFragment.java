/*
 * Hosts the three settled-income tabs (order payments, platform subsidies and other income) as a
 * swipeable pager with a tab strip on top. bindData builds the tab strip from the titles array and
 * builds a pager adapter that creates the matching child fragment for each position. It then links
 * the two, so swiping moves the indicator and tapping a title moves the pager. The titles array
 * sets the tab count for both adapters, so its order must match the cases in getItem. Child
 * fragments are created through the child fragment manager, so they belong to this fragment.
 */
package com.eldatia.b2b.wholesaler_module.income_details.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.HasSettlementPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IHasSettlementView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 描    述：已结算的收入明细
 */
public class HasSettlementFragment extends BasicFragment implements IHasSettlementView {


    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    Unbinder unbinder;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private HasSettlementPresenter mPresenter;
    private MyFragmentPagerAdapter mAdapter;
    /**
     * Indexes 0, 1 and 2 map to the cases in getItem; adding a title without a new case yields a
     * null page.
     */
    private String[] titles = new String[]{"订单货款", "平台补贴", "其它收入"};

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.fragment_has_settlement, null);
    }

    /**
     * Nothing to wire here, because each title's click is set up in bindData.
     */
    @Override
    public void setListener() {
    }

    @Override
    public void bindData() {
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // A selected title grows to 14 and turns bold; a deselected one returns to 12 and
                // plain, which matches the size set at creation, so an unselected tab keeps its
                // first look.
                ColorTransitionPagerTitleView pager = new ColorTransitionPagerTitleView(context) {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        setTextSize(14.f);
                        getPaint().setFakeBoldText(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        setTextSize(12.f);
                        getPaint().setFakeBoldText(false);
                    }
                };
                // Opaque ARGB colours; the selected colour is the same one used for the indicator
                // line.
                pager.setNormalColor(0xff333333);
                pager.setSelectedColor(0xfff88210);
                pager.setTextSize(12.f);
                pager.setText(titles[index]);
                pager.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passing false jumps straight to the page without a smooth scroll
                        // animation.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return pager;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_MATCH_EDGE stretches the line across the full width of the title view.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                // Converts dp to pixels so the 1 dp corner radius and 2 dp line height look the
                // same at every density.
                indicator.setRoundRadius(UIHelper.dip2px(1.f));
                indicator.setLineHeight(UIHelper.dip2px(2.f));
                indicator.setColors(0xfff88210);
                return indicator;
            }
        });
        // Adjust mode spreads the titles evenly over the strip width instead of letting the strip
        // scroll.
        navigator.setAdjustMode(true );
        magicIndicator.setNavigator(navigator);

        // getChildFragmentManager keeps the tab fragments owned by this fragment rather than by
        // the activity.
        mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        fragment = HasOrderPaymentFragment.newInstance();
                        break;
                    case 1:
                        fragment = HasPlatformSubsidyFragment.newInstance();
                        break;
                    case 2:
                        fragment = HasSettlementOtherInComeFragment.newInstance();
                        break;
                }
                // Stays null for any position outside 0 to 2; getCount returns titles.length, so
                // the pager never asks for one.
                return fragment;
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        };
        viewPager.setAdapter(mAdapter);

        // Forwards page scroll and selection events to the indicator so the underline follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created on the first call and then reused for the fragment's life.
        if (mPresenter == null) {
            mPresenter = new HasSettlementPresenter(this, this);
        }
        return mPresenter;
    }

    public static HasSettlementFragment newInstance() {
        Bundle args = new Bundle();

        HasSettlementFragment fragment = new HasSettlementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the indicator and pager fields to the inflated view; the unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings after the view is torn down.
        unbinder.unbind();
    }

}
