/*
 * Shows two tabs, platform subsidy and other income, over a pager. The pages are chosen by the tag
 * under which this fragment was added to its fragment manager. The tag "wait_profit", "profit_ing"
 * or "has_profit" picks one of three sets of child pages, so the same class serves three screens.
 * bindData builds a CommonNavigator for the titles and a MyFragmentPagerAdapter for the pages, and
 * ViewPagerHelper.bind keeps the two in step; titles supplies the count for both. ButterKnife
 * binds the view fields when the view is created and releases them when it is destroyed, and no
 * presenter is supplied.
 */
package com.eldatia.b2b.module.partner_profit.fragment;

import android.content.Context;
import android.os.Bundle;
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
import com.eldatia.b2b.wholesaler_module.income_details.fragment.HasSettlementOtherInComeFragment;
import com.eldatia.b2b.wholesaler_module.income_details.fragment.IngSettlementOtherInComeFragment;
import com.eldatia.b2b.wholesaler_module.income_details.fragment.WaitOtherIncomeFragment;
import com.torsanix.model.common_entity.OtherSettlementState;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * @ Description：分润记录
 */
public class PartnerProfitFragment extends BasicFragment {
    /**
     * Built in bindData. It creates each page on demand from the position and the captured tag.
     */
    private MyFragmentPagerAdapter mAdapter;

    /**
     * Handle from ButterKnife.bind. Unbinding it in onDestroyView clears the view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Tab labels. Their count drives both getCount methods, so a new entry needs a matching case
     * in getItem.
     */
    private String[] titles = {"平台补贴", "其它收入"};

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_wait_settlement, null);
        return view;
    }

    @Override
    public void bindData() {
        // Captured as a final local so the anonymous adapter can read it later. It is the tag
        // given when the fragment was added, not an argument; newInstance sets no tag.
        final String tag = getTag();
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Plain title view, so the text size stays at 12 when selected, unlike the
                // exception tabs. Only the colour changes.
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(0xff333333);
                titleView.setSelectedColor(0xfff88210);
                titleView.setTextSize(12);
                titleView.setText(titles[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Jumps to the tapped page with no scroll animation.
                        viewPager.setCurrentItem(index, false);
                    }
                });


                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline spans the selected title's width, in the same orange as the
                // selected text.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setRoundRadius(UIHelper.dip2px(1));
                indicator.setLineHeight(UIHelper.dip2px(2));
                indicator.setColors(0xfff88210);

                return indicator;
            }
        });
        // The tabs share the width evenly instead of scrolling.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);

        mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                // Example: tag "profit_ing" gives IngProfitFragment with status 3 at position 0
                // and IngSettlementOtherInComeFragment at position 1. "has_profit" gives status 4
                // and HasSettlementOtherInComeFragment. "wait_profit" gives
                // WaitProfitFragment.newInstance(false) and WaitOtherIncomeFragment for the
                // partner state. Any other tag leaves fragment null.
                switch (position) {
                    case 0://平台补贴
                        if (tag.equals("wait_profit")) {
                            fragment = WaitProfitFragment.newInstance(false);
                        } else if (tag.equals("profit_ing")) {
                            fragment = IngProfitFragment.newInstance(3);
                        } else if (tag.equals("has_profit")) {
                            fragment = IngProfitFragment.newInstance(4);
                        }


                        break;
                    case 1://其它收入
                        if (tag.equals("wait_profit")) {
                            fragment = WaitOtherIncomeFragment.newInstance(OtherSettlementState.PARTNER);
                        } else if (tag.equals("profit_ing")) {
                            fragment = IngSettlementOtherInComeFragment.newInstance();
                        } else if (tag.equals("has_profit")) {
                            fragment = HasSettlementOtherInComeFragment.newInstance();
                        }
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        };
        viewPager.setAdapter(mAdapter);
        // Linked last, after the pager has its adapter, so swipes move the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void setListener() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The arguments bundle is empty, because the page set comes from the tag instead.
     */
    public static PartnerProfitFragment newInstance() {
        Bundle bundle = new Bundle();
        PartnerProfitFragment partnerProfitFragment = new PartnerProfitFragment();
        partnerProfitFragment.setArguments(bundle);
        return partnerProfitFragment;
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter, because this screen only hosts child pages.
        return null;
    }

}
