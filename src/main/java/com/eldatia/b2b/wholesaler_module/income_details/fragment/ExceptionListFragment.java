/*
 * Hosts three child list fragments in a ViewPager, with a MagicIndicator tab strip above it that
 * shares the titles array. The navigator adapter and the pager adapter both take their count from
 * titles, so adding a tab needs a new title and a matching case in getItem. Tapping a title jumps
 * straight to its page, and ViewPagerHelper.bind moves the indicator as the pager scrolls. Views
 * are bound only in onCreateView, and onDestroyView releases that binding.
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
import com.eldatia.b2b.wholesaler_module.income_details.presenter.ExceptionListPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IExceptionListView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 异常列表
 */
public class ExceptionListFragment extends BasicFragment implements IExceptionListView {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    Unbinder unbinder;
    /**
     * Order matters: index 0, 1 and 2 must match the cases in getItem.
     */
    private String[] titles = new String[]{"驳回", "驳回已处理", "冻结"};
    private MyFragmentPagerAdapter mAdapter;
    private ExceptionListPresenter mPresenter;

    @Override
    public View initView() {
        // Unlike the income fragments, inflating here does not bind, and the binding happens in
        // onCreateView.
        return View.inflate(getContext(), R.layout.fragment_exception_list, null);
    }

    @Override
    public void bindData() {
        // Built in bindData, which needs magicIndicator and viewPager to be bound already.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The anonymous subclass adds a size and bold change on top of the colour change,
                // so the selected title is 14 and bold and the others are 12 and normal.
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context) {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        setTextSize(14);
                        //设置加粗
                        TextPaint paint = getPaint();
                        paint.setFakeBoldText(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        setTextSize(12);
                        //设置非加粗
                        TextPaint paint = getPaint();
                        paint.setFakeBoldText(false);
                    }
                };
                // Opaque ARGB colours for unselected and selected titles. The indicator line uses
                // the same selected colour.
                colorTransitionPagerTitleView.setNormalColor(0xFF333333);
                colorTransitionPagerTitleView.setSelectedColor(0xFFF88210);
                // Starts at 12, matching onDeselected, so untouched tabs don't jump in size on
                // first selection.
                colorTransitionPagerTitleView.setTextSize(12);
                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passing false switches pages without the scroll animation.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_MATCH_EDGE stretches the line across the whole title width.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                // dip2px turns dp into pixels, giving a 2 dp line with 1 dp rounded ends on any
                // screen density.
                indicator.setRoundRadius(UIHelper.dip2px(1));
                indicator.setLineHeight(UIHelper.dip2px(2));
                indicator.setColors(0xFFF88210);
                return indicator;
            }
        });
        // Adjust mode spreads the three titles evenly across the bar instead of making it scroll.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Starts as null, so a position without a case, for example after adding a fourth
                // title, returns null to the adapter.
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        fragment = RejectFragment.newInstance();
                        break;
                    case 1:
                        fragment = RejectHandleFragment.newInstance();
                        break;
                    case 2:
                        fragment = FrozenFragment.newInstance();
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
        // Links the indicator to the pager so swipes move the tab highlight.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void setListener() {

    }

    @Override
    public BasePresenter getPresenter() {
        if(mPresenter == null) {
            // Created on first call and reused afterwards. This fragment is passed as both
            // constructor arguments.
            mPresenter = new ExceptionListPresenter(this, this);
        }
        return mPresenter;
    }

    public static ExceptionListFragment newInstance() {
        // Arguments are empty because the tab pages need no input.
        Bundle args = new Bundle();
        ExceptionListFragment fragment = new ExceptionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The only place this fragment binds its views, so onDestroyView depends on this having
        // run.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls magicIndicator and viewPager. Their listeners must not touch them after the view
        // is destroyed.
        unbinder.unbind();
    }
}
