/*
 * Shows settlement income split into two tabbed pages, pending and settled, and each page is a
 * fragment given its status code. bindData builds the titles and fragments in matching order, ties
 * the tab bar to the pager and gives each tab a custom view. The selected tab is kept bold with
 * its indicator shown. The page that opens first comes from the settlementStatus extra, which both
 * start methods set.
 */
package com.eldatia.b2b.wholesaler_module.income_details.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.wholesaler_module.income_details.fragment.DetailedSettlementIncome2Fragment;
import com.eldatia.b2b.wholesaler_module.income_details.fragment.DetailedSettlementIncomeFragment;
import com.torsanix.model.wholesaler_entity.income_details_entails.DetaildeSettlementBean;

import java.util.ArrayList;
import java.util.List;

public class DetailedSettlementIncomeActivity extends BasicActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.id_iv_search)
    ImageView idIvSearch;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Titles and fragments are filled in the same order, so index i names page i.
     */
    private List<String> arrayTitle = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FmPagerAdapter fmPagerAdapter;
    /**
     * Read in doSelectItem: 0 opens pending and 1 opens settled; any other value keeps the first
     * page.
     */
    private int settlementStatus;

    /** 待结算 */
    public static final String Settlement_TYPE_ZERO_ORDER = "0";
    /** 已结算 */
    public static final String Settled_TYPE_ALL_ORDER = "1";
    private static DetaildeSettlementBean typeBean;
    @BindView(R.id.forget_zhifu)
    TextView forgetZhifu;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.txt_num)
    TextView txtNum;


    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_detailed_settlement_income);

    }

    @Override
    public void bindData() {
        title.setText("结算收入明细");
        arrayTitle.add("待结算");
        // The pending page gets status "0" and the settled page below gets "1".
        fragments.add(DetailedSettlementIncomeFragment.newInstance(Settlement_TYPE_ZERO_ORDER));
        arrayTitle.add("已结算");
        fragments.add(DetailedSettlementIncome2Fragment.newInstance(Settled_TYPE_ALL_ORDER));

        tabLayout.addTab(tabLayout.newTab());
        tabLayout.setupWithViewPager(viewPager, false);
        // mContext is cast to BasicActivity to reach its support fragment manager.
        fmPagerAdapter = new FmPagerAdapter(((BasicActivity) mContext).getSupportFragmentManager());
        viewPager.setAdapter(fmPagerAdapter);

        // Runs after the adapter is set, since the tabs come from it; arrayTitle.get(i) assumes
        // there are no more tabs than titles.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(getTabView(arrayTitle.get(i)));
                // The first tab is styled by hand because it starts selected and no selection
                // callback fires for it.
                if (i == 0) {
                    setStyle(tabAt, R.color.c_101010, 15, View.VISIBLE, true);
                }
            }
        }

        // Selected tabs get dark, fake-bold text with the indicator shown; unselected tabs get
        // grey, normal-weight text with the indicator hidden, and both keep size 15.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setStyle(tab, R.color.c_101010, 15, View.VISIBLE, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setStyle(tab, R.color.c_666666, 15, View.INVISIBLE, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Called after the listener is added, so moving to page 1 restyles both tabs.
        doSelectItem();
    }

    private View getTabView(String text) {

        // Inflated with no parent, so layout params on the layout's root view are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_tab_product_v2, null);
        TextView tvTabItem = view.findViewById(R.id.tv_tab_item);
        tvTabItem.setText(text);
        return view;
    }

    private void setStyle(TabLayout.Tab tab, int color, int size, int visible, boolean isBold) {

        View tabAtCustomView = tab.getCustomView();
        // Tabs without a custom view are left unstyled.
        if (tabAtCustomView == null) {
            return;
        }
        TextView tvTabItem = tabAtCustomView.findViewById(R.id.tv_tab_item);
        View viewIndicator = tabAtCustomView.findViewById(R.id.tab_item_indicator);
        tvTabItem.setTextColor(ContextCompat.getColor(mContext, color));
        // TextView.setTextSize(float) takes scaled pixels, so 15 means 15sp.
        tvTabItem.setTextSize(size);
        // Bold is drawn through the paint rather than by switching typeface, so the tab keeps its
        // font.
        tvTabItem.getPaint().setFakeBoldText(isBold);
        viewIndicator.setVisibility(visible);
    }

    private void doSelectItem() {
        // A missing extra defaults to 0, which is the pending page.
        settlementStatus = getIntent().getIntExtra("settlementStatus", 0);
        switch (settlementStatus) {
            case 0:
                viewPager.setCurrentItem(0);
                break;

            case 1:
                viewPager.setCurrentItem(1);
                break;
        }

    }


    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.back:
                finish();
                break;
        }
    }

    public static void start(Context context, DetaildeSettlementBean data) {
        Intent intent = new Intent(context, DetailedSettlementIncomeActivity.class);
        // Of these extras, this class itself reads only settlementStatus.
        intent.putExtra("orderNo", data.getOrderNo());
        intent.putExtra("startTime", data.getStartTime());
        intent.putExtra("endTime", data.getEndTime());
        intent.putExtra("settlementStatus", data.getSettlementStatus());
        context.startActivity(intent);
    }

    /**
     * @param context context
     * @param type 0:代表从待结算进入 1:代表从已结算进入
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, DetailedSettlementIncomeActivity.class);
        intent.putExtra("orderNo", "");
        intent.putExtra("startTime", "");
        intent.putExtra("endTime", "");
        // Order number and times are blank; only type chooses the opening page.
        intent.putExtra("settlementStatus", type);
        context.startActivity(intent);
    }

    public class FmPagerAdapter extends FragmentPagerAdapter {

        private FmPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reports zero pages when the list is empty.
            return fragments != null && !fragments.isEmpty() ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
