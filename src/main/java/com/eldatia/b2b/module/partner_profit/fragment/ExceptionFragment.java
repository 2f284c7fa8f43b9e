/*
 * Shows a tab strip over a swipeable pager, with one list page per tab; each page is a
 * ProfitExceptionFragment given its own status code. bindData builds both parts: a CommonNavigator
 * whose adapter draws a title and an underline for each entry of titles, and a
 * MyFragmentPagerAdapter whose getItem creates the page for a position. ViewPagerHelper.bind then
 * links them, so swiping moves the indicator and tapping a title moves the pager. The titles array
 * gives the count to both adapters, which keeps tabs and pages in step. bindData uses
 * magicIndicator and viewPager, so the ButterKnife binding in onCreateView must have run first.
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

public class ExceptionFragment extends BasicFragment implements IExceptionListView {


    /**
     * Handle returned by ButterKnife.bind in onCreateView. onDestroyView calls unbind on it, which
     * clears the bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private MyFragmentPagerAdapter mAdapter;
    private ExceptionListPresenter mPresenter;
    /**
     * Tab labels in display order. Both getCount methods return this array's length, so a new
     * entry here also needs a matching case in getItem.
     */
    private String[] titles = {"驳回", "驳回已处理", "冻结"};

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_exception_list, null);
        return view;
    }

    @Override
    public void bindData() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Callback adapter that the navigator asks for the tab count, one title view per index and
        // a single indicator.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Anonymous subclass that draws the selected tab larger and bold. Deselected tabs
                // go back to the size 12 set below.
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context) {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        setTextSize(14);
                        getPaint().setFakeBoldText(true);  //是否加粗
                    }

                    //未选中       index: 从左到右第几个tab，下标从0开始       totalCount: 总的tab个数,即  getCount 方法的返回值
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        setTextSize(12);
                        getPaint().setFakeBoldText(false);
                    }
                };
                // Opaque ARGB colours. The title view blends between normal and selected as the
                // pager scrolls from page to page.
                titleView.setNormalColor(0xff333333);
                titleView.setSelectedColor(0xfff88210);
                titleView.setTextSize(12);
                titleView.setText(titles[index]);
                // index is final so the click listener can capture it. Passing false jumps
                // straight to the page with no scroll animation.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index, false);

                    }
                });


                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_MATCH_EDGE makes the underline span the full width of the selected title.
                // Sizes go through dip2px so they scale with screen density.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setRoundRadius(UIHelper.dip2px(1));
                indicator.setLineHeight(UIHelper.dip2px(2));
                indicator.setColors(0xfff88210);

                return indicator;
            }
        });
        // Adjust mode spreads the tabs evenly across the available width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);

        // The child fragment manager keeps the pages nested in this fragment's lifecycle.
        mAdapter = new MyFragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                // Maps position to status code: tab 0 gives 6, tab 1 gives 9 and tab 2 gives 10. A
                // position outside 0 to 2 leaves fragment null.
                switch (position) {
                    case 0://驳回
                        fragment = ProfitExceptionFragment.newInstance(6);


                        break;
                    case 1://已处理
                        fragment = ProfitExceptionFragment.newInstance(9);


                        break;
                    case 2://冻结
                        fragment = ProfitExceptionFragment.newInstance(10);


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
        // Bound after the pager has its adapter, so the indicator follows page changes from swipes
        // as well as from title taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void setListener() {

    }


    @Override
    public BasePresenter getPresenter() {
        // Created lazily and cached, so repeated calls return the same presenter. This fragment is
        // passed for both constructor arguments.
        if (mPresenter == null) {
            mPresenter = new ExceptionListPresenter(this, this);
        }
        return mPresenter;
    }

    /**
     * Empty arguments bundle, because this screen takes no parameters.
     */
    public static ExceptionFragment newInstance() {
        Bundle bundle = new Bundle();
        ExceptionFragment exceptionFragment = new ExceptionFragment();
        exceptionFragment.setArguments(bundle);
        return exceptionFragment;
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

}
