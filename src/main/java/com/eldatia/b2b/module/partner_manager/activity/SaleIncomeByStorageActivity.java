/*
 * Shows a three-tab pager of income fragments with hand-styled tab views, and a right-hand label
 * that opens a rule dialog filled through WholesalerBusinessPresenter. bindData builds titles and
 * fragments in matching order, attaches them through FmPagerAdapter, styles the tabs and
 * prefetches the rules. After that, the click handler and onWholesalerDescription share ruleBean
 * and isClick to decide when the dialog opens. An optional "page" extra, read in
 * getDataFromIntent, is passed on to the first fragment.
 */
package com.eldatia.b2b.module.partner_manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.basic_mvp.MyFragmentPagerAdapter;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.partner_manager.fragment.RecommendIncomeFragment;
import com.eldatia.b2b.module.partner_manager.fragment.SaleIncomeFragment;
import com.eldatia.b2b.module.partner_manager.fragment.StockIntegralFragment;
import com.eldatia.b2b.module.partner_manager.presenter.WholesalerBusinessPresenter;
import com.eldatia.b2b.module.partner_manager.view.IWholesalerBusinessView;
import com.torsanix.model.partner_entity.RuleBean;

import java.util.ArrayList;
import java.util.List;

public class SaleIncomeByStorageActivity extends BasicActivity implements IWholesalerBusinessView {

    @BindView(R.id.tv_label_right)
    TextView tvLabelRight;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private FmPagerAdapter fmPagerAdapter;
    /**
     * Titles are looked up by tab index, so each entry must line up with the fragment at the same
     * index in fragments.
     */
    private List<String> arrayTitle = new ArrayList<>();

    /**
     * Stays "1" unless the starting intent carries a "page" extra; startMe(Context) puts none, so
     * that path keeps this default.
     */
    private String page = "1";
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_partner_business_v2);
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData() {
        setTitle("拓展共享仓业务");
        tvLabelRight.setVisibility(View.VISIBLE);
        tvLabelRight.setText("业务规则");
        tvLabelRight.setTextColor(getResources().getColor(R.color.c_f88210));

        // Each title is added right before its fragment, which keeps both lists the same length:
        // three entries, indexes 0 to 2.
        arrayTitle.add("交易额提成");
        fragments.add(SaleIncomeFragment.newInstance(page));
        arrayTitle.add("推荐提成");
        fragments.add(RecommendIncomeFragment.newInstance());
        arrayTitle.add("股权积分奖励");
        fragments.add(StockIntegralFragment.newInstance("共享仓"));

        // Linked before setAdapter so the tabs are created from the adapter as it is attached; the
        // loop below then finds three tabs, one per fragment.
        tabLayout.setupWithViewPager(viewPager, false);
        fmPagerAdapter = new FmPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fmPagerAdapter);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(arrayTitle.get(i)));
                // The selection listener is added only after this loop, so the tab selected at
                // start gets its selected style by hand here.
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
                // Both states use size 15, so only color, bold and the indicator change; INVISIBLE
                // keeps the indicator's space so the tab text does not move.
                setStyle(tab, R.color.c_666666, 15, View.INVISIBLE, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Prefetches the rules, with false as first argument versus true on click, so a later
        // click can open the dialog at once. mPresenter is only assigned in getPresenter, which
        // must have run before this line.
        mPresenter.getBusinessDescription(false, "20");
    }

    private View getTabView(String tabItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_tab_product_v2, null);
        TextView textView = view.findViewById(R.id.tv_tab_item);
        textView.setText(tabItem);
        return view;
    }

    private void setStyle(TabLayout.Tab tab, int color, int text, int visible, boolean isBold) {
        View customView = tab.getCustomView();
        // Tabs whose custom view was never set are skipped.
        if (customView == null) return;

        TextView tvTabItem = customView.findViewById(R.id.tv_tab_item);
        View tabItemIndicator = customView.findViewById(R.id.tab_item_indicator);
        tvTabItem.setTextColor(ContextCompat.getColor(mContext, color));
        // With a single argument setTextSize reads the value as sp.
        tvTabItem.setTextSize(text);
        tvTabItem.getPaint().setFakeBoldText(isBold);
        tabItemIndicator.setVisibility(visible);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        if (intent == null) return;
        if (intent.hasExtra("page")) {
            // bindData hands page to SaleIncomeFragment, so this must run before bindData for the
            // extra to take effect.
            page = intent.getStringExtra("page");
        }
    }

    @Override
    public void setListener() {

    }

    /**
     * Without rules loaded they are fetched and the dialog opens from the callback via isClick.
     * With them already loaded showTipDialog is called directly.
     */
    @OnClick(R.id.tv_label_right)
    public void onViewClicked() {
        if (ruleBean == null) {
            isClick = true;
            mPresenter.getBusinessDescription(true, "20");
        } else {
            showTipDialog();
        }
    }

    WholesalerBusinessPresenter mPresenter;
    private RuleBean ruleBean;
    private TipDialog dialog;
    /**
     * Set only while a click waits for the rules; the callback clears it so a later reply nobody
     * asked for does not open the dialog.
     */
    private boolean isClick;

    private void showTipDialog() {
        // The dialog is built once and reused; only the title and message are set again on each
        // call.
        if (dialog == null) {
            dialog = new TipDialog(this);
            dialog.setSingleBtnText("我知道了");
        }
        if (ruleBean != null) {
            if (TextUtils.isEmpty(ruleBean.getTitle())) {
                dialog.hideTitleText();
            } else {
                dialog.showTitleText();
                dialog.setTitleText(ruleBean.getTitle());
            }
            // With empty content nothing is shown, so such a rule makes the click do nothing
            // visible.
            if (!TextUtils.isEmpty(ruleBean.getContent())) {
                dialog.setTextGravity(Gravity.LEFT);
                dialog.setMessage(ruleBean.getContent());
                dialog.show();
            }
        }
    }

    @Override
    public void onWholesalerDescription(RuleBean ruleBean) {
        // Stored even when null, in which case the next click fetches again. If a click comes
        // while the prefetch is still running, two requests go out: the first reply opens the
        // dialog and clears isClick, the second only replaces ruleBean.
        this.ruleBean = ruleBean;
        if (isClick) {
            isClick = false;
            showTipDialog();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new WholesalerBusinessPresenter(this, this);
        }
        return mPresenter;
    }

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, SaleIncomeByStorageActivity.class));
    }

    public static void startMe(Context context, String page) {
        Intent intent = new Intent(context, SaleIncomeByStorageActivity.class);
        intent.putExtra("page", page);
        context.startActivity(intent);
    }

    public class FmPagerAdapter extends MyFragmentPagerAdapter {
        private FmPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Count follows fragments, which bindData fills up front, so the pager sees 3 pages;
            // getItem indexes the same list directly.
            return fragments != null && !fragments.isEmpty() ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

}
