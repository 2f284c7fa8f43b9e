/*
 * Hosts three income tabs, each a child fragment in a ViewPager, under a MagicIndicator title bar.
 * The titles array sets both the number of indicator titles and the number of pages, and index N
 * of the title bar maps to case N in MyAdapter.getItem. onSelectTab can arrive before the views
 * exist, so it parks the position in mSelectTab and bindData applies it once the pager and adapter
 * are ready. Switching tabs through selectTab also asks the child fragment already created for
 * that page to refresh its data.
 */
package com.eldatia.b2b.wholesaler_module.income_details.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.basic_mvp.MyFragmentPagerAdapter;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.income_details.interfaces.SelectTabListener;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.WaitSettlementPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IWaitSettlementView;

import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class WaitSettlementFragment extends BasicFragment implements IWaitSettlementView, SelectTabListener {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    Unbinder unbinder;

    /**
     * Tab titles; the array length (3) is used both as the navigator's count and as MyAdapter's
     * page count, so the two stay in step.
     */
    private String[] titles = {"订单货款", "平台补贴", "其它收入"};

    private MyAdapter mAdapter;

    private WaitSettlementPresenter mPresenter;

    /**
     * Pending tab index saved by onSelectTab before the view is built; -1 means none, which
     * selectTab ignores because it is below zero.
     */
    private int mSelectTab = -1;

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.fragment_wait_settlement, null);
    }

    @Override
    public void setListener() {

    }

    /**
     * Wires the title bar to the pager, then applies any pending tab. It must run after the views
     * are bound, because selectTab reads viewPager and mAdapter.
     */
    @Override
    public void bindData() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Anonymous subclass so the selected title grows from 12 to 14 and turns bold, and
                // goes back to 12 and normal weight when deselected, on top of the colour change.
                ColorTransitionPagerTitleView mView = new ColorTransitionPagerTitleView(context) {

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
                mView.setNormalColor(0xff333333);
                mView.setSelectedColor(0xfff88210);
                mView.setTextSize(12);
                mView.setText(titles[index]);
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click jumps straight to the page with no scroll animation; index is
                        // the position this title was built for.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return mView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator mView = new LinePagerIndicator(context);
                // MODE_MATCH_EDGE makes the underline span the full width of the title view; its
                // corner radius and height are converted from dp to pixels.
                mView.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                mView.setRoundRadius(UIHelper.dip2px(1));
                mView.setLineHeight(UIHelper.dip2px(2));
                mView.setColors(0xfff88210);
                return mView;
            }
        });
        // Adjust mode makes the titles share the indicator's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        mAdapter = new MyAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        // Forwards the pager's scroll and selection events to the indicator so the underline
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        selectTab(mSelectTab);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily on first request, so every later call returns the same presenter
        // instance.
        if (mPresenter == null) {
            mPresenter = new WaitSettlementPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view the base class inflated through initView; the
        // Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onSelectTab(int position) {
        // If the fragment is already built, the tab is switched now; otherwise the position is
        // stored and bindData applies it later.
        if (isFragmentCreated()) {
            selectTab(position);
        } else {
            mSelectTab = position;
        }
    }

    class MyAdapter extends MyFragmentPagerAdapter {
        /**
         * Page fragments keyed by position, filled as the pager instantiates them, so selectTab
         * can reach the live child for a page.
         */
        public Map<Integer, Object> fragments = new HashMap<>();

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0, 1 and 2 each create a new child; any other position returns null, but
            // getCount limits the pager to 0..2.
            Fragment mFragment = null;
            switch (position) {
                case 0:
                    mFragment = WaitOrderPaymentFragment.newInstance();
                    break;

                case 1:
                    mFragment = WaitPlatformSubsidyFragment.newInstance();
                    break;
                case 2:
                    mFragment = WaitOtherIncomeFragment.newInstance();
                    break;
            }
            return mFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            // Stores whatever instance the base adapter hands back, so the map holds the object
            // actually attached at that position.
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    /**
     * Example: position 1 moves the pager to the second page and, if that page's fragment has
     * already been instantiated and is a BasicFragment, calls refreshData on it. A page that was
     * never created is skipped, and out-of-range positions such as -1 do nothing.
     */
    private void selectTab(int position) {
        if (position < 0 || position >= titles.length) {
            return;
        }
        viewPager.setCurrentItem(position);
        Object mObj = mAdapter.fragments.get(position);
        if (mObj instanceof BasicFragment) {
            ((BasicFragment) mObj).refreshData();
        }
    }

    /**
     * Creates the fragment with an empty arguments Bundle.
     */
    public static WaitSettlementFragment newInstance() {
        Bundle bundle = new Bundle();
        WaitSettlementFragment fragment = new WaitSettlementFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
