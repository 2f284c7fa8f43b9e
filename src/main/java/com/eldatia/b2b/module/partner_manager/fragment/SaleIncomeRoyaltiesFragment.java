/*
 * Shows the royalty income screen: a header with the total commission, the rule tip and the
 * settlement-time tip, above a tab pager with two child pages, one by time and one by buyer. The
 * header is loaded from the presenter on bind. It is loaded again whenever the event bus delivers
 * the UPdata string, which the time page posts on each pull-to-refresh. Each tab gets a custom
 * view, and the tab listener restyles tabs so the selected one is dark, bold and shows its
 * indicator.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.module.partner_manager.presenter.SaleIncomeDealRoyaltiesHeaderPresenter;
import com.eldatia.b2b.module.partner_manager.view.ISaleIncomDealRoyaltiesHeaderView;
import com.eldatia.b2b.utils.StringUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.androideventbus.ThreadMode;
import com.torsanix.model.partner_entity.DealRoyaltiesHeaderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 销售-合伙人->收益
 */
public class SaleIncomeRoyaltiesFragment extends BasicFragment implements ISaleIncomDealRoyaltiesHeaderView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_total_price)
    ShowPriceByStateView tvTotalPrice;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.layout_bg)
    LinearLayout layoutBg;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_tip3)
    TextView tvTip3;

    /**
     * arrayTitle and fragments are parallel lists: the page at index i is titled by the string at
     * index i, and tab i looks up its title by that same index.
     */
    private List<String> arrayTitle = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FmPagerAdapter fmPagerAdapter;

    private SaleIncomeDealRoyaltiesHeaderPresenter mPresenter;
    private Context mContext;
    //    通知刷新头部数据的事件TAG
    public static String UPdata = "updata_royalties";

    Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_partner_deal_royalties, null);
        unbinder = ButterKnife.bind(this, view);
        // Registered in initView and unregistered in onDestroyView, so the registration follows
        // the view's lifetime.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void bindData() {
        // Clearing both lists first keeps a second bindData call from appending a duplicate set of
        // pages and titles.
        arrayTitle.clear();
        fragments.clear();
        arrayTitle.add("按时间维度分析");
        fragments.add(SaleIncomeOnTimeFragment.newInstance());
        arrayTitle.add("按买家维度分析");
        fragments.add(SaleIncomeOnBuyerFragment.newInstance());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.setupWithViewPager(viewPager, false);
        // The header request is sent before the pager is built; the header and the pages load
        // independently.
        mPresenter.getLadderRoyaltiesHeader();
        // The pager is built on the child fragment manager, so its pages are attached to this
        // fragment.
        fmPagerAdapter = new FmPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(fmPagerAdapter);
        // The styling loop runs after setAdapter, so it covers the tabs the TabLayout holds at
        // that point and takes each tab's title from arrayTitle at the same index.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(arrayTitle.get(i)));
                // The listener is added only after this loop, so the tab selected at start would
                // never get onTabSelected; the first tab is given the selected style here instead.
                if (i == 0) {
                    setStyle(tab, R.color.c_101010, 15, View.VISIBLE, true);
                }
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setStyle(tab, R.color.c_101010, 15, View.VISIBLE, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // INVISIBLE hides the indicator but keeps its space, so selected and unselected
                // tabs keep the same layout height.
                setStyle(tab, R.color.c_666666, 15, View.INVISIBLE, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds the custom tab view; setStyle later finds the same tv_tab_item and tab_item_indicator
     * ids inside it.
     */
    private View getTabView(String title) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_tab_product_v2, null);
        TextView textView = view.findViewById(R.id.tv_tab_item);
        textView.setText(title);

        return view;
    }

    private void setStyle(TabLayout.Tab tab, @ColorRes int textColor, int textSize, int visibility, boolean isBold) {
        View customView = tab.getCustomView();
        // Tabs without a custom view are left as they are, so setStyle does nothing for them.
        if (customView == null) {
            return;
        }
        TextView tabName = customView.findViewById(R.id.tv_tab_item);
        View itemIndicator = customView.findViewById(R.id.tab_item_indicator);
        tabName.setTextColor(ContextCompat.getColor(mContext, textColor));
        // TextView.setTextSize with a plain number uses sp units, so 15 means 15sp in both the
        // selected and unselected styles.
        tabName.setTextSize(textSize);
        tabName.getPaint().setFakeBoldText(isBold);
        itemIndicator.setVisibility(visibility);
    }

    /**
     * Runs on the main thread because it touches the presenter and the views. Any String posted on
     * the bus arrives here, and only the UPdata tag triggers a header reload.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event != null && event.equals(UPdata)) {
            mPresenter.getLadderRoyaltiesHeader();
        }
    }

    @Override
    public SaleIncomeDealRoyaltiesHeaderPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SaleIncomeDealRoyaltiesHeaderPresenter(getActivity(), this);
        }
        return mPresenter;
    }

    @Override
    public void getDealRoyaltiesHeaderSuccess(DealRoyaltiesHeaderBean data) {
        // If either the response or its data is null, the update is skipped and the previous
        // header values stay on screen.
        if (data != null && data.getData() != null) {
            // The total commission arrives as a string and is converted to a double, with 0.0 used
            // when it cannot be converted. The number is then formatted with a ¥ prefix.
            tvTotalPrice.setText(StringUtils.convertPrice4(StringUtils.convertToDouble(data.getData().getTotalCommission(), 0.0), "¥"));
            tvTip.setText("规则：" + data.getData().getCommissionRuleTips());
            tvTip3.setText("下发时间：" + data.getData().getSettleTimeTips());
        }
    }

    @Override
    public void setListener() {

    }

    public static Fragment newInstance() {
        return new SaleIncomeRoyaltiesFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    /**
     * Serves the fragments list to the ViewPager, so page positions follow the same index order as
     * the titles.
     */
    public class FmPagerAdapter extends FragmentPagerAdapter {

        private FmPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Returns 0 when the list is null or empty, so the pager shows no pages instead of
            // failing.
            return fragments != null && !fragments.isEmpty() ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public void onLoadMoreRequested() {

    }
}
