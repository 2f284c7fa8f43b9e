/*
 * Hosts two tabbed pages for placing an order on a customer's behalf: page 0 is FaceToFaceFragment
 * and page 1 is CustomerFragment. A ViewPager holds the pages and a MagicIndicator tab strip
 * labels them. initView builds the strip, and bindData attaches the pager adapter and links the
 * strip to the pager with ViewPagerHelper, so the strip follows swipes and a tap on a tab moves
 * the pager. Each time the screen comes back to the foreground, ValetOrderCart is emptied, so
 * every visit starts with an empty cart.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.valet_order.ValetOrderCart;
import com.eldatia.b2b.wholesaler_module.valet_order.fragment.CustomerFragment;
import com.eldatia.b2b.wholesaler_module.valet_order.fragment.FaceToFaceFragment;
import com.eldatia.b2b.wholesaler_module.valet_order.presenter.SelectProductyTypePresenter;
import com.eldatia.b2b.wholesaler_module.valet_order.view.ISelectProductyTypeView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 代客下单
 */
public class SelectProductTypeActivity extends BasicActivity implements ISelectProductyTypeView {

    @BindView(R.id.tab)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private SelectProductyTypePresenter mPresenter;

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the fragment manager and calls
     * getItem only for a page that has no fragment there yet, so each page's newInstance normally
     * runs once.
     */
    private FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

        @Override
        public Fragment getItem(int position) {

            // Any position other than 0 gives CustomerFragment. getCount limits the positions to 0
            // and 1.
            return position == 0 ? FaceToFaceFragment.newInstance() : CustomerFragment.newInstance();
        }

        @Override
        public int getCount() {
            // Must match the two titles in the tab strip, or the tabs and the pages stop lining
            // up.
            return 2;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_select_producty_type);
    }

    @Override
    public void initView() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode stretches the tabs so the two titles share the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            private String[] mTitleDataList = new String[]{"面对面下单", "按客户下单"};

            @Override
            public int getCount() {
                // The array is set inline and never null here, so this returns 2.
                return mTitleDataList == null ? 0 : mTitleDataList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                // These overrides make the selected title bold on top of the colour change between
                // the normal and selected colours.
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context) {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        getPaint().setFakeBoldText(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        getPaint().setFakeBoldText(false);
                    }
                };
                title.setTextSize(14);
                title.setNormalColor(0xFF333333);
                title.setSelectedColor(0xFFF88210);
                title.setText(mTitleDataList[i]);
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing false jumps straight to the page with no smooth-scroll
                        // animation.
                        viewPager.setCurrentItem(i, false);
                    }
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the given width of 15 dp instead of the width of
                // the title, with a height of 3 dp, both converted to pixels by dip2px.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIHelper.dip2px(3));
                indicator.setLineWidth(UIHelper.dip2px(15));
                indicator.setColors(getResources().getColor(R.color.colorPrimary));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    @Override
    public void bindData() {
        setTitle("代客下单");
        viewPager.setAdapter(mAdapter);
        // Links the strip to the pager after the adapter is set, so pager scrolls and page changes
        // move the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void setListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on the first show and again on every return to this screen, for example
        // when a child screen finishes, so the cart is cleared each time.
        ValetOrderCart.getInstance().clear();
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            // Created on the first call and then reused for the life of the activity.
            mPresenter = new SelectProductyTypePresenter(this, this);
        }
        return mPresenter;
    }

    /**
     * Opens the screen with a plain start and expects no result.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SelectProductTypeActivity.class));
    }
}
