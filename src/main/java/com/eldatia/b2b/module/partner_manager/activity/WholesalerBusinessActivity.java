/*
 * Shows a pager of income fragments for a type given at start, with hand-styled tab views and a
 * right-hand label that opens a rule dialog loaded through WholesalerBusinessPresenter.
 * getDataFromIntent reads the type and a stock flag. bindData builds titles and fragments in
 * matching order, sets them on FmPagerAdapter and prefetches the rules, and setListener restyles
 * tabs as the selection changes. The click handler and onWholesalerDescription share ruleBean and
 * isClick to decide when the dialog opens.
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
import com.eldatia.b2b.module.partner_manager.fragment.StockIntegralFragment;
import com.eldatia.b2b.module.partner_manager.fragment.WholesalerBusinessRecommendIncomeFragment;
import com.eldatia.b2b.module.partner_manager.fragment.WholesalerBusinessSaleIncomeFragment;
import com.eldatia.b2b.module.partner_manager.fragment.WholesalerSoftBusinessRecommendIncomeFragment;
import com.eldatia.b2b.module.partner_manager.presenter.WholesalerBusinessPresenter;
import com.eldatia.b2b.module.partner_manager.view.IWholesalerBusinessView;
import com.torsanix.model.partner_entity.RuleBean;

import java.util.ArrayList;
import java.util.List;

public class WholesalerBusinessActivity extends BasicActivity implements IWholesalerBusinessView {

    @BindView(R.id.tv_label_right)
    TextView tvLabelRight;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private FmPagerAdapter fmPagerAdapter;
    private List<String> arrayTitle = new ArrayList<>();

    /**
     * Read from the "type" extra, 0 when absent, and handed to the first fragment in bindData.
     */
    public int mType;
    /**
     * When true a fourth tab is added; false when the extra is missing.
     */
    private boolean isStock;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_wholesaler_business);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        if (intent == null) return;
        // Both values are used by bindData, so they have to be read before it runs.
        mType = intent.getIntExtra("type", 0);
        isStock = intent.getBooleanExtra("isStock", false);
    }

    @Override
    public void bindData() {
        setTitle("拓展厂商业务");
        tvLabelRight.setVisibility(View.VISIBLE);
        tvLabelRight.setText("业务规则");
        tvLabelRight.setTextColor(getResources().getColor(R.color.c_f88210));

        // Titles and fragments are added in pairs so the tab loop can index arrayTitle by tab
        // position: three pairs normally, four when isStock is true.
        arrayTitle.add("交易额提成");
        fragments.add(WholesalerBusinessSaleIncomeFragment.newInstance(mType));
        arrayTitle.add("推荐提成");
        fragments.add(WholesalerBusinessRecommendIncomeFragment.newInstance());
        arrayTitle.add("软件销售提成");
        fragments.add(WholesalerSoftBusinessRecommendIncomeFragment.newInstance());
        if (isStock) {
            // Switches to scrolling only when the fourth tab is added; with three tabs the
            // layout's own mode is kept.
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            arrayTitle.add("股权积分奖励");
            fragments.add(StockIntegralFragment.newInstance("厂商"));
        }

        // Linked before setAdapter so the tabs come from the adapter as it is attached; with
        // isStock true the loop sets views on tabs 0 to 3.
        tabLayout.setupWithViewPager(viewPager, false);
        fmPagerAdapter = new FmPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fmPagerAdapter);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(arrayTitle.get(i)));
                // The selection listener does not style the tab selected at start, so tab 0 gets
                // its selected style here.
                if (i == 0) {
                    setStyle(tab, R.color.c_101010, 15, View.VISIBLE, true);
                }
            }
        }

        // Prefetches the rules with the same "10" code the click handler sends, but with false as
        // first argument instead of true.
        mPresenter.getBusinessDescription(false, "10");
    }

    private View getTabView(String tabItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_tab_product_v2, null);
        TextView textView = view.findViewById(R.id.tv_tab_item);
        textView.setText(tabItem);
        return view;
    }

    private void setStyle(TabLayout.Tab tab, int color, int text, int visible, boolean isBold) {
        View customView = tab.getCustomView();
        // Returns early for tabs with no custom view.
        if (customView == null) return;

        TextView tvTabItem = customView.findViewById(R.id.tv_tab_item);
        View tabItemIndicator = customView.findViewById(R.id.tab_item_indicator);
        tvTabItem.setTextColor(ContextCompat.getColor(mContext, color));
        tvTabItem.setTextSize(text);
        tvTabItem.getPaint().setFakeBoldText(isBold);
        tabItemIndicator.setVisibility(visible);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setStyle(tab, R.color.c_101010, 15, View.VISIBLE, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Only color, bold and the indicator differ from the selected style; INVISIBLE
                // rather than GONE keeps the tab's layout steady.
                setStyle(tab, R.color.c_666666, 15, View.INVISIBLE, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Without rules loaded they are fetched and the dialog opens from the callback via isClick.
     * With them already loaded showTipDialog is called directly.
     */
    @OnClick(R.id.tv_label_right)
    public void onViewClicked() {
        if (ruleBean == null) {
            isClick = true;
            // The reply reaches onWholesalerDescription, which opens the dialog because isClick is
            // now set.
            mPresenter.getBusinessDescription(true, "10");
        } else {
            showTipDialog();
        }
    }

    WholesalerBusinessPresenter mPresenter;

    private RuleBean ruleBean;
    private TipDialog dialog;
    /**
     * True only between a click made with no rules loaded and the reply that follows.
     */
    private boolean isClick;

    private void showTipDialog() {
        // Created once on first use and kept; the button text is set only at that point.
        if (dialog == null) {
            dialog = new TipDialog(this);
            dialog.setSingleBtnText("我知道了");
        }
        if (ruleBean != null) {
            // An empty or null title hides the title area instead of showing a blank one.
            if (TextUtils.isEmpty(ruleBean.getTitle())) {
                dialog.hideTitleText();
            } else {
                dialog.showTitleText();
                dialog.setTitle(ruleBean.getTitle());
            }
            // Without content the dialog is not shown at all.
            if (!TextUtils.isEmpty(ruleBean.getContent())) {
                dialog.setTextGravity(Gravity.LEFT);
                dialog.setMessage(ruleBean.getContent());
                dialog.show();
            }
        }
    }

    @Override
    public void onWholesalerDescription(RuleBean ruleBean) {
        // A null reply leaves ruleBean null, so the next click requests again; a reply that
        // arrives while no click waits is only cached.
        this.ruleBean = ruleBean;
        if (isClick) {
            isClick = false;
            showTipDialog();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily; this is the only place mPresenter is assigned, and bindData and the
        // click handler use it without a null check.
        if (mPresenter == null) {
            mPresenter = new WholesalerBusinessPresenter(this, this);
        }
        return mPresenter;
    }

    /**
     * Every caller must give both type and isStock; there is no overload with defaults.
     */
    public static void startMe(Context context, int type, boolean isStock) {
        Intent intent = new Intent(context, WholesalerBusinessActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isStock", isStock);
        context.startActivity(intent);
    }

    public class FmPagerAdapter extends MyFragmentPagerAdapter {
        private FmPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Size follows fragments, 3 or 4 pages depending on isStock; getItem returns the
            // instance built up front at that index.
            return fragments != null && !fragments.isEmpty() ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

}
