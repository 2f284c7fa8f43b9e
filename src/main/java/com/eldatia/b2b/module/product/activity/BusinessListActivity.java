/*
 * Hosts a store's category screen: a collapsing app bar with an image banner, a search box
 * revealed by a slide-in animation, and a tab strip over a ViewPager with one list fragment per
 * category. bindData reads the title and id extras and asks the presenter for data. The presenter
 * then calls back into onDataBanner and onDataCategory, which fill the banner and rebuild the
 * pages. An app-bar offset listener and a page-change listener share mIsClose, so pull-to-refresh
 * is only on for the visible page while the bar is fully expanded. A search submitted from the
 * keyboard opens BusinessListSearchActivity with the typed text.
 */
package com.eldatia.b2b.module.product.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.material.appbar.AppBarLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.Tcore;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.module.order.adapter.MyFragmentPagerAdapter;
import com.eldatia.b2b.module.product.fragment.BusinessitemListFragment;
import com.eldatia.b2b.module.product.presenter.BusinessCategoryBannerPresenter;
import com.eldatia.b2b.module.product.view.IBusinessCategoryBannerView;
import com.eldatia.b2b.module.product.widget.ViewFindUtils;
import com.eldatia.b2b.module.product.widget.myLocalImageHolderView;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.product_entity.BusinessCategoryBannerBean;
import com.torsanix.ui.ClearEditText;
import com.torsanix.ui.CommonTabLayout;
import com.torsanix.ui.tabview.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 行业商店分类
 */
public class BusinessListActivity extends BasicActivity implements IBusinessCategoryBannerView {


    private static final String TITLE = "title";
    private static final String ID = "id";
    private AppBarLayout mAppBarLayout;
    private ClearEditText mCetSearch;
    private ConvenientBanner Banner;
    private TextView mTvHint;
    private CommonTabLayout mTab;
    private ViewPager mvPager;
    private String title;
    private String id;
    private String searchContent;
    /**
     * Guards animHint. It is set when the animation starts and nothing in this class clears it, so
     * the hint slides at most once per activity instance.
     */
    private boolean flag;
    /**
     * True only while the app bar's vertical offset is 0, meaning fully expanded. Both listeners
     * copy it into the current fragment's refresh switch.
     */
    private boolean mIsClose;
    private BusinessCategoryBannerPresenter mPresenter;
    /**
     * Kept index-aligned with mFragments by onDataCategory, so getPageTitle(i) names the page
     * built by getItem(i).
     */
    private ArrayList<String> mTitles = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<BasicFragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private View mDecorView;
    Random mRandom = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_business_list);
        Fresco.initialize(this);
    }

    @Override
    public void initView() {
        mAppBarLayout = findViewById(R.id.appBarLayout);
        mCetSearch = findViewById(R.id.tv_global_search);
        Banner = findViewById(R.id.Cv_Banner);
        mTvHint = findViewById(R.id.tv_hint);
        mTab = findViewById(R.id.tb_common);
        mDecorView = getWindow().getDecorView();
        mvPager = ViewFindUtils.find(mDecorView, R.id.vp_fragment);
        findViewById(R.id.fl_search).setOnClickListener(this);
        mTvHint.setOnClickListener(this);
    }


    @Override
    public void bindData() {
        Intent intent = getIntent();
        // The extras are the keys written by startMe. A missing key leaves the field null, and
        // that null id is still passed to the presenter.
        if (intent.hasExtra(ID)) {
            id = intent.getStringExtra(ID);
        }
        if (intent.hasExtra(TITLE)) {
            title = intent.getStringExtra(TITLE);
        }
        // The presenter request only runs when the stored "closeTJ" flag is false. When it is
        // skipped, neither callback fires and the banner and tabs stay unfilled. mPresenter is
        // only assigned in getPresenter, so that method must have run before this point.
        boolean closeTJ = Tcore.getBoolean("closeTJ", false);
        if (!closeTJ) {
            mPresenter.requestUnionShopData(id);
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_search:
            case R.id.tv_hint:
                animHint();
                break;
        }
    }

    private void animHint() {
        if (flag) {
            return;
        }
        flag = true;
        // Computes how far the hint must travel left to line up with the edit box. For example,
        // with the box's left edge at 40 px and the hint's at 300 px, distanceWidth is 260. The
        // hint then ends at -260 plus whatever UIHelper.dip2px(12f) returns, so it stops slightly
        // short of the box edge.
        int cetSearchWidth = mCetSearch.getLeft();
        int tvHindWidth = mTvHint.getLeft();
        int distanceWidth = tvHindWidth - cetSearchWidth;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mTvHint, "translationX", 0f, -distanceWidth + UIHelper.dip2px(12f))
                .setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mCetSearch.setVisibility(View.VISIBLE);
                mTvHint.setVisibility(View.GONE);
                mCetSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); //自动弹出键盘
                imm.showSoftInput(mCetSearch, InputMethodManager.SHOW_FORCED);
            }
        });
        animator.start();

    }

    @Override
    public void setListener() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                mIsClose = (verticalOffset == 0);//(折叠State）false:下拉 0：正常或下拉到头
                // Both checks are needed because the bar can report offsets before onDataCategory
                // has created the adapter and pages. Indexing by getCurrentItem only toggles
                // refresh on the page the user sees.
                if (mAdapter != null) {
                    if (mFragments.size() > 0) {
                        mFragments.get(mvPager.getCurrentItem()).setRefreshEnable(mIsClose);
                    }
                }
            }
        });

        //设置编辑器搜索监听
        mCetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed (returning true). Other actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed before being passed on, so an all-space query arrives as
                    // an empty string.
                    searchContent = mCetSearch.getText().toString().trim();
                    BusinessListSearchActivity.startMe(BusinessListActivity.this, title, id, searchContent);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // Lazily creates the presenter once and reuses it on later calls. bindData depends on this
        // field being set.
        if (mPresenter == null) {
            mPresenter = new BusinessCategoryBannerPresenter(this, this);
        }
        return mPresenter;
    }

    //切换页面时同步刷新开关，并选中第二页
    private void TabRandom() {
        mvPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //切换类别时更新刷新是否可以用
                BasicFragment basicFragment = mFragments.get(position);
                // Applies the current app-bar state to the newly selected page. Otherwise a page
                // scrolled in while the bar was collapsed could keep a stale refresh setting.
                basicFragment.setRefreshEnable(mIsClose);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mvPager.setCurrentItem(1);
    }


    /**
     * Reads the activity's lists directly rather than copies, so any change to mFragments or
     * mTitles must be followed by a new adapter, as onDataCategory does.
     */
    private class MyPagerAdapter extends MyFragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    //加载顶部轮播条
    @Override
    public void onDataBanner(final List<String> dataBanner) {
        // A null or empty list hides the banner. The list is still handed to setPages, and
        // auto-scrolling then advances every 5000 ms.
        if (dataBanner != null && dataBanner.size() > 0) {
            Banner.setVisibility(View.VISIBLE);
        } else {
            Banner.setVisibility(View.GONE);
        }
        Banner.setPages(
                new CBViewHolderCreator<myLocalImageHolderView>() {
                    @Override
                    public myLocalImageHolderView createHolder() {
                        return new myLocalImageHolderView();
                    }
                }, dataBanner)    //设置指示器图片
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})        //设置指示器位置（左、中、右）
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).startTurning(5000);
    }

    //加载分类
    @Override
    public void onDataCategory(List<BusinessCategoryBannerBean.CategorysBean> dataCategory) {
        mTitles.clear();
        mFragments.clear();
        // Builds one title and one list fragment per category, in the same order, from the
        // category's name and id.
        for (int i = 0; i < dataCategory.size(); i++) {
            mTitles.add(dataCategory.get(i).getCategoryName());
            mFragments.add(BusinessitemListFragment.newInstance(dataCategory.get(i).getId()));
        }
        // The tab strip is shown only when there are at least two categories; a single category is
        // shown as a bare page.
        if (dataCategory != null && dataCategory.size() > 1) {
            mTab.setVisibility(View.VISIBLE);
        } else {
            mTab.setVisibility(View.GONE);
        }

        // A fresh adapter is created on every callback, so the pager and tab layout pick up the
        // rebuilt lists.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mvPager.setAdapter(mAdapter);
        mTab.setViewPager(mvPager);
    }

    /**
     * Packs title and id under the same keys that bindData reads back.
     */
    public static void startMe(Context context, String title, String id) {
        Intent intent = new Intent(context, BusinessListActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(ID, id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
