/*
 * Shows the partner business screen as two tabs, commission and stock point rewards, each backed
 * by a fragment in a ViewPager. Tabs get custom views that are restyled on selection. The business
 * rules load once when the screen binds, and again each time the right label is tapped. isClick
 * links a tap to the response, so the rules dialog opens only when a tapped request returns.
 * ruleBean keeps the latest rules for showTipDialog.
 */
package com.eldatia.b2b.module.partner_manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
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
import com.eldatia.b2b.module.partner_manager.fragment.PartnerBusinessFragment;
import com.eldatia.b2b.module.partner_manager.fragment.StockIntegralFragment;
import com.eldatia.b2b.module.partner_manager.presenter.WholesalerBusinessPresenter;
import com.eldatia.b2b.module.partner_manager.view.IWholesalerBusinessView;
import com.torsanix.model.partner_entity.RuleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 合伙人业务数据
 */
public class PartnerBusinessV2Activity extends BasicActivity implements IWholesalerBusinessView {
    /**
     * Indexed in step with fragments: the title at position i labels the fragment at position i.
     */
    private List<String> arrayTitle = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public static final String FLAG_PARTNER = "合伙人";
    public static final String FLAG_STORAGE = "共享仓";
    public static final String FLAG_WHOLESALER = "厂商";

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_label_right)
    TextView tvLabelRight;

    private RuleBean ruleBean;
    /**
     * Set by a tap on the rules label and cleared once the answer arrives, so the load in bindData
     * never opens the dialog.
     */
    private boolean isClick;

    private TipDialog dialog;

    WholesalerBusinessPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_partner_business_v2);
    }


    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
    }

    @Override
    public void bindData() {
        setTitle("拓展合伙人业务");
        tvLabelRight.setVisibility(View.VISIBLE);
        tvLabelRight.setText("业务规则");
        tvLabelRight.setTextColor(getResources().getColor(R.color.c_f88210));

        arrayTitle.add("交易额提成");
        fragments.add(PartnerBusinessFragment.newInstance("2"));
        arrayTitle.add("股权积分奖励");
        fragments.add(StockIntegralFragment.newInstance(FLAG_PARTNER));
        // The TabLayout builds its tabs from the pager adapter once it is set on the next lines,
        // which is why the styling loop runs after setAdapter.
        tabLayout.setupWithViewPager(viewPager, false);
        FmPagerAdapter adapter = new PartnerBusinessV2Activity.FmPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            tab.setCustomView(getTabView(arrayTitle.get(i)));
            // The selection listener is added only after this loop, so the first tab needs the
            // selected style set here by hand.
            if (i == 0) {
                setStyle(tab, R.color.c_101010, 15, View.VISIBLE, true);
            }
        }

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

        // 规则说明
        mPresenter.getBusinessDescription(false,"0");
    }

    private View getTabView(String title) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_tab_product_v2, null);
        TextView textView = view.findViewById(R.id.tv_tab_item);
        textView.setText(title);
        return view;
    }

    /**
     * Does nothing for a tab with no custom view. Bold comes from fake bold on the paint, not a
     * typeface change.
     */
    private void setStyle(TabLayout.Tab tab, int colorId, int textSize, int indicatorVisibility, boolean isBold) {
        View view = tab.getCustomView();
        if (view == null) {
            return;

        }
        TextView textView = view.findViewById(R.id.tv_tab_item);
        View indicatorView = view.findViewById(R.id.tab_item_indicator);
        textView.setTextColor(ContextCompat.getColor(mContext, colorId));
        textView.setTextSize(textSize);
        TextPaint textPaint = textView.getPaint();
        textPaint.setFakeBoldText(isBold);
        indicatorView.setVisibility(indicatorVisibility);
    }




    @OnClick(R.id.tv_label_right)
    public void onViewClicked() {
        // With rules already cached, it still requests them again with isClick set. The dialog
        // opens from onWholesalerDescription when they arrive. Without cached rules, it requests
        // them the same way.
        if (ruleBean != null) {
            isClick = true;
            mPresenter.getBusinessDescription(true,"0");
        } else {
            isClick = true;
            mPresenter.getBusinessDescription(true,"0");
            // ruleBean is still null here, so this call only creates and sets up the dialog
            // without showing it.
            showTipDialog();
        }
    }

    private void showTipDialog() {
        if (dialog == null) {
            dialog = new TipDialog(this);
            dialog.setSingleBtnText("我知道了");
        }
        // With no rules nothing is shown, and with an empty content the title may change but the
        // dialog stays closed.
        if (ruleBean != null) {
            if (TextUtils.isEmpty(ruleBean.getTitle())) {
                dialog.hideTitleText();
            } else {
                dialog.showTitleText();
                dialog.setTitleText(ruleBean.getTitle());
            }

            if (!TextUtils.isEmpty(ruleBean.getContent())) {
                dialog.setTextGravity(Gravity.LEFT);
                dialog.setMessage(ruleBean.getContent());
                dialog.show();
            }
        }
    }

    @Override
    public void onWholesalerDescription(RuleBean ruleBean) {
        this.ruleBean = ruleBean;
        // Only a response to a tap opens the dialog. The flag is cleared first, so a later
        // untapped load cannot reopen it.
        if (isClick) {
            isClick = false;
            showTipDialog();
        }
    }

    public class FmPagerAdapter extends MyFragmentPagerAdapter {
        private FmPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, so the pager shows no pages instead of failing.
            return fragments != null && !fragments.isEmpty() ? fragments.size() : 0;
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public BasePresenter getPresenter(){
        if(mPresenter == null){
            mPresenter = new WholesalerBusinessPresenter(this, this);
        }
        return mPresenter;
    }

    public static void startMe(Context context){
        context.startActivity(new Intent(context, PartnerBusinessV2Activity.class));
    }




}
