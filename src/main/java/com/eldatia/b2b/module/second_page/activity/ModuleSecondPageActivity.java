/*
 * Hosts a themed secondary page. It reads an activity id from the launching intent, asks
 * SecondPagePresenter for that page's data, and builds the header and a bottom tab bar from the
 * response. onSecondPageData drives each rebuild: it passes the header to onTitleInfo and maps
 * each tab's link type to one fragment. Each tab view carries its fragment's index as a tag, so
 * TabClickListener and switchFragment can show the matching fragment. mFragmentList, mCurFragment
 * and btnList are state shared across these methods, and the header menu buttons dispatch by
 * menu-type string through performMenuClick.
 */
package com.eldatia.b2b.module.second_page.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.common.adapter.MenuAdapter;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.frame.activity.PopH5Activity;
import com.eldatia.b2b.module.home.fragment.MainCartFragment;
import com.eldatia.b2b.module.home.fragment.MainMyV2Fragment;
import com.eldatia.b2b.module.home.fragment.WebViewFragment;
import com.eldatia.b2b.module.home.widget.BgLinearLayout;
import com.eldatia.b2b.module.home.widget.SimpleListDrawableView;
import com.eldatia.b2b.module.search.activity.GlobalSearchActivity;
import com.eldatia.b2b.module.second_page.dialog.PopAdDialog;
import com.eldatia.b2b.module.second_page.fragment.SecondPageHomeV2Fragment;
import com.eldatia.b2b.module.second_page.presenter.SecondPagePresenter;
import com.eldatia.b2b.module.second_page.view.ISecondPageTitle;
import com.eldatia.b2b.module.second_page.view.ISecondPageView;
import com.eldatia.b2b.module.second_page.wdiget.NumSimpleListDrawableView;
import com.eldatia.b2b.module.shopping_car.ShopCartActivity;
import com.eldatia.b2b.shareSdk.widget_dialog.PdcShareDialog;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.second_page_entity.SecondPageThemeBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ModuleSecondPageActivity extends BasicActivity implements ISecondPageView, ISecondPageTitle, MainCartFragment.CartFragmentListener {
    /**
     * Intent key written by startMe and read back in getDataFromIntent.
     */
    static final String EXTRA_ACTIVITY_ID = "extra_activity_id";
    private TextView mBtnBack;
    private SimpleDraweeView mTitleImage;
    private ImageView mRightImgBtn;
    private ImageView mRightImgBtnMore;
    private TextView mTvTitle;
    private BgLinearLayout mBottomLinearLayout;

    private View mViewTitle;
    /**
     * Set only when a "shopping_car" tab is built, so it stays null for pages without a cart tab.
     * onResume and onSetCartNum then skip any cart-count work.
     */
    private NumSimpleListDrawableView mNumSimpleListDrawableView;

    final int REQUEST_CAR_LOGIN_CODE = 120;

    private SecondPagePresenter mPresenter;


    private List<BasicFragment> mFragmentList;
    /**
     * Fragment currently shown in frame_container. While it is null, the next switchFragment adds
     * the fragment instead of hiding one and showing another.
     */
    private BasicFragment mCurFragment;
    private ActivityBeanData.ShareInfo mShareInfo;
    private String mActivityId;
    /**
     * Header menu types taken from the header's naTypes. Index 0 goes on btn1. Index 1 goes on the
     * more button when there are exactly two. Index 2 onward fills the popup list.
     */
    private List<String> btnList = new ArrayList<>();
    /**
     * Built lazily on the first showPopWindow and reused by every later call.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_module_second_page);
    }

    @Override
    public void initView() {
        mViewTitle = findViewById(R.id.title_bar);
        mBtnBack = (TextView) findViewById(R.id.back);
        mTitleImage = (SimpleDraweeView) findViewById(R.id.img_title);
        mRightImgBtn = (ImageView) findViewById(R.id.btn1);
        mRightImgBtnMore = (ImageView) findViewById(R.id.btn_more);
        mTvTitle = (TextView) findViewById(R.id.title);
        mBottomLinearLayout = (BgLinearLayout) findViewById(R.id.rg_container);
        // The bar height scales with screen width at a ratio of 98/750. For example, a 1080 px
        // wide display gives (int)(98 * 1080 / 750f) = 141 px.
        mBottomLinearLayout.getLayoutParams().height = (int) (98 * UIHelper.getDisplayWidth() / 750.0f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge when returning to this screen, but only if a cart tab exists and the
        // user is logged in.
        if (mNumSimpleListDrawableView != null && UserOperation.getInstance().isUserLogin()) {
            mPresenter.getCartNum();
        }
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        mActivityId = intent.getStringExtra(EXTRA_ACTIVITY_ID);
    }

    @Override
    public void bindData() {
        mFragmentList = new ArrayList<>();
        // The list must exist before the data arrives, because onSecondPageData iterates it to
        // tear down old fragments.
        mPresenter.getSecondPageData(mActivityId);
    }

    @Override
    public void setListener() {
        mBtnBack.setOnClickListener(this);
        mRightImgBtn.setOnClickListener(this);
        mRightImgBtnMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn1:
                if (btnList.size() > 0) {
                    performMenuClick(btnList.get(0));
                }
                break;
            case R.id.btn_more:
                // onTitleInfo shows btn_more only when btnList has at least two entries. So the
                // else branch runs with exactly two and always reads index 1.
                if (btnList.size() > 2) {
                    showPopWindow();
                } else {
                    performMenuClick(btnList.get(1));
                }
                break;
        }
    }

    private void performMenuClick(String menuType) {
        // Closing any open popup first means a choice made from the popup list also dismisses it.
        // Menu types with no case below only dismiss the popup.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        switch (menuType) {
            case "search":
                GlobalSearchActivity.startMe(this);
                break;
            case "backToHome":
                MainActivity.startMe(this,0);
                break;
            case "shopCar":
                // The cart needs a logged-in user; otherwise the login screen opens instead.
                if (UserOperation.getInstance().isUserLogin())
                    ShopCartActivity.startMe(this);
                else
                    LoginActivity.startMe(this);
                break;
            case "share":
                if (mShareInfo != null)
                    share(mShareInfo);
                break;
            case "refresh":
                mPresenter.getSecondPageData(mActivityId);
                break;
        }
    }

    private void showPopWindow() {
        // The adapter is built over btnList from index 2 at creation time, since indexes 0 and 1
        // are reserved for the header icons.
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_h5_menu, null);
            ListView listView = (ListView) view.findViewById(R.id.list_h5_menu);//找到布局文件里的listview，添加进去
            listView.setAdapter(new MenuAdapter(this, btnList.subList(2, btnList.size()), R.layout.item_h5_menu));
            //listview的item点击监听事件
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Adds back the two entries left out of the adapter. For example, popup row 0
                    // maps to btnList index 2.
                    performMenuClick(btnList.get(position + 2));
                }
            });
            // Wrap-content size on both axes, and passing true as focusable lets the popup take
            // input focus.
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        }
        // Anchored to the window's top-right corner, offset 6 dp from the right edge and 59 dp
        // from the top.
        popupWindow.showAtLocation(mRightImgBtnMore, Gravity.TOP | Gravity.RIGHT, UIHelper.dip2px(6), UIHelper.dip2px(59));
    }

    @Override
    public BasePresenter getPresenter() {
        // This is the only place mPresenter is assigned, so the other methods that call it rely on
        // getPresenter having run first.
        if (mPresenter == null) {
            mPresenter = new SecondPagePresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onSecondPageData(ActivityBeanData.ActivityBean data) {
        SecondPageThemeBean channelList = data.getChannelList();
        // A tab background image URL takes priority. Only when it is empty is the color string
        // used.
        if (!TextUtils.isEmpty(channelList.getTabBackgroundUrl())) {
            mBottomLinearLayout.setImageUri(channelList.getTabBackgroundUrl(), true);
        } else {
            try {
                // If Color.parseColor rejects the string, the exception is swallowed and the bar
                // keeps its current background.
                mBottomLinearLayout.setBackgroundColor(Color.parseColor(channelList.getTabBackgroundColor()));
            } catch (Exception e) {
            }
        }

        onSetPopAdInfo(data.getPopAd());
        onTitleInfo(data.getHeadInfo());

        // Each load rebuilds the tab bar and the fragment list from scratch. This includes reloads
        // from the refresh menu and from reloadDataIfNetworkError.
        mBottomLinearLayout.removeAllViews();
        FragmentTransaction fragmentTransaction = getFragmentTransaction();
        for (BasicFragment basicFragment : mFragmentList) {
            fragmentTransaction.remove(basicFragment).commitNowAllowingStateLoss();
        }
        mFragmentList.clear();

        List<SecondPageThemeBean.TabStyle> tabList = channelList.getTabList();
        if (!ListUtils.isEmpty(tabList)) {
            for (int i = 0, len = tabList.size(); i < len; i++) {
                SecondPageThemeBean.TabStyle tabStyle = tabList.get(i);
                if ("shopping_car".equals(tabStyle.getLinkType())) {
                    mNumSimpleListDrawableView = new NumSimpleListDrawableView(this);
                    mNumSimpleListDrawableView.setImageUri(tabStyle.getTabNormalImg(), tabStyle.getTabPresessImg());
                    // Width 0 with weight 1 makes all tabs share the bar width equally. For
                    // example, four tabs each take a quarter.
                    LinearLayout.LayoutParams inlParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    inlParams.weight = 1;
                    inlParams.gravity = Gravity.CENTER;
                    mNumSimpleListDrawableView.setPadding(0, UIHelper.dip2px(2), 0, UIHelper.dip2px(2));
                    // The tag stores the index of this tab's fragment, which TabClickListener uses
                    // to find it.
                    mNumSimpleListDrawableView.setTag(mFragmentList.size());
                    mNumSimpleListDrawableView.setOnClickListener(mTabListener);
                    mBottomLinearLayout.addView(mNumSimpleListDrawableView, inlParams);
                    // Requests the cart count as soon as the cart tab exists, so the badge fills
                    // in without waiting for onResume.
                    mPresenter.getCartNum();
                } else {
                    SimpleListDrawableView simpleListDrawableView = new SimpleListDrawableView(this);
                    simpleListDrawableView.setImageUri(tabStyle.getTabNormalImg(), tabStyle.getTabPresessImg());

                    LinearLayout.LayoutParams inlParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    inlParams.weight = 1;
                    inlParams.gravity = Gravity.CENTER;

                    simpleListDrawableView.setPadding(0, UIHelper.dip2px(2), 0, UIHelper.dip2px(2));
                    simpleListDrawableView.setTag(mFragmentList.size());
                    simpleListDrawableView.setOnClickListener(mTabListener);
                    mBottomLinearLayout.addView(simpleListDrawableView, inlParams);
                }
                // Only these link types add a fragment. For others the tab just added is removed
                // again, so each tab's index stays equal to its fragment's index.
                switch (tabStyle.getLinkType()) {
                    case "shopping_car": {
                        MainCartFragment fragment = new MainCartFragment();
                        fragment.setOnCartFragmentListener(this);
                        mFragmentList.add(fragment);
                        break;
                    }
                    case "h5":
                        WebViewFragment webViewFragment = new WebViewFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("show_back", true);
                        bundle.putString("title", tabStyle.getTabName());
                        bundle.putString("url", tabStyle.getLink());
                        webViewFragment.setArguments(bundle);
                        mFragmentList.add(webViewFragment);
                        break;
                    case "normal":
                        // A "normal" tab with no link shows this page's own home content and
                        // reuses the data already loaded. With a link, the link value is passed to
                        // newInstance in place of the activity id.
                        if (TextUtils.isEmpty(tabStyle.getLink())) {
                            SecondPageHomeV2Fragment fragment1 = SecondPageHomeV2Fragment.newInstance(mActivityId);
                            fragment1.setmData(data);
                            mFragmentList.add(fragment1);
                            fragment1.setSecondPageHomeFragmentListener(this);
                        } else {
                            SecondPageHomeV2Fragment fragment = SecondPageHomeV2Fragment.newInstance(tabStyle.getLink());
                            mFragmentList.add(fragment);
                            fragment.setSecondPageHomeFragmentListener(this);
                        }
                        break;
                    case "personal":
                        MainMyV2Fragment mainMyV2Fragment = new MainMyV2Fragment();
                        mFragmentList.add(mainMyV2Fragment);
                        break;
                    default:
                        mBottomLinearLayout.removeViewAt(mBottomLinearLayout.getChildCount() - 1);
                        break;
                }
            }

            // A single fragment needs no tab bar, so the bar is hidden. With two or more it is
            // shown. The first tab is then selected and its fragment displayed.
            if (!ListUtils.isEmpty(mFragmentList)) {
                if (mFragmentList.size() == 1) {
                    mBottomLinearLayout.setVisibility(View.GONE);
                } else {
                    mBottomLinearLayout.setVisibility(View.VISIBLE);
                }
                setSelect(0);
                switchFragment(mFragmentList.get(0), String.valueOf(0));
            }
        }
    }

    @Override
    public void onSetCartNum(int carNum) {
        // Ignored when the page has no cart tab.
        if (mNumSimpleListDrawableView != null) {
            mNumSimpleListDrawableView.setCartNum(carNum);
        }
    }

    @Override
    public void onSetPopAdInfo(ActivityBeanData.PopAdInfo popAd) {
        if (popAd != null) {
            // An "h5" content type, matched case-insensitively, opens its link in PopH5Activity.
            // Any other content type is shown in a PopAdDialog.
            if ("h5" .equalsIgnoreCase(popAd.getContentType())) {
                PopH5Activity.startMe(this, popAd.getH5Link());
            } else {
                new PopAdDialog(this).bindPopData(popAd);
            }
        }
    }

    @Override
    public void onSelectTab(int posFragment) {
        // Switches back to the first tab and its fragment.
        setSelect(0);
        switchFragment(mFragmentList.get(0), String.valueOf(0));
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getSecondPageData(mActivityId);
    }

    /**
     * Shows `to` in frame_container, tagged with its index string. The first call only adds it.
     * Later calls hide the current fragment and then either add `to` or show it if it was already
     * added.
     */
    private void switchFragment(BasicFragment to, String tag) {
        if (null == mCurFragment) {
            getFragmentTransaction().add(R.id.frame_container, to, tag).commitAllowingStateLoss();
            mCurFragment = to;
        } else {
            // Selecting the fragment already shown does nothing, including no refreshData call.
            if (mCurFragment != to) {
                FragmentTransaction fragmentTransaction = getFragmentTransaction();
                if (!to.isAdded()) {
                    fragmentTransaction.hide(mCurFragment).add(R.id.frame_container, to, tag).commitAllowingStateLoss();
                } else {
                    fragmentTransaction.hide(mCurFragment).show(to).commitAllowingStateLoss();
                }

                mCurFragment = to;
                // refreshData runs on every switch to another fragment but not on the very first
                // add.
                to.refreshData();
            }
        }
    }

    /**
     * Marks only the child at pos as selected and clears all others. A pos outside the child range
     * leaves every tab unselected.
     */
    private void setSelect(int pos) {
        int size = mBottomLinearLayout.getChildCount();
        for (int i = 0; i < size; i++) {
            mBottomLinearLayout.getChildAt(i).setSelected((i == pos));
        }
    }

    @Override
    public void onTitleInfo(ActivityBeanData.HeadInfo headInfo) {
        if (headInfo != null) {
            // If the color string cannot be parsed, the title bar falls back to #f3f3f3.
            if (!StringUtils.isEmpty(headInfo.getBackgroundColor())) {
                try {
                    mViewTitle.setBackgroundColor(Color.parseColor(headInfo.getBackgroundColor()));
                } catch (Exception e) {
                    mViewTitle.setBackgroundColor(Color.parseColor("#f3f3f3"));
                }
            }
            // A title image, when present, replaces the text title.
            if (!StringUtils.isEmpty(headInfo.getTitleImgUrl())) {
                mTitleImage.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.GONE);
                FrescoUtils.showThumb(headInfo.getTitleImgUrl(), mTitleImage);
            }
            // A null naTypes leaves btnList and both buttons as they were.
            if (headInfo.getNaTypes() != null) {
                btnList = headInfo.getNaTypes();
                if (btnList.size() > 0) {
                    setRightBtnIcon(mRightImgBtn, btnList.get(0));
                    mRightImgBtn.setVisibility(View.VISIBLE);
                } else {
                    mRightImgBtn.setVisibility(View.GONE);
                }
                // Example: ["search","share"] puts search on btn1 and share on btn_more.
                // ["search","share","refresh"] puts search on btn1, gives btn_more the generic
                // "more" icon, and puts refresh in the popup.
                if (btnList.size() >= 2) {
                    mRightImgBtnMore.setVisibility(View.VISIBLE);
                    if (btnList.size() == 2) {
                        setRightBtnIcon(mRightImgBtnMore, btnList.get(1));
                    } else {
                        mRightImgBtnMore.setImageResource(R.drawable.more_gray);
                    }
                } else {
                    mRightImgBtnMore.setVisibility(View.GONE);
                }
            }
            if (!StringUtils.isEmpty(headInfo.getTitleName())) {
                mTvTitle.setText(headInfo.getTitleName());
            }
            // May be null, in which case the "share" menu does nothing.
            mShareInfo = headInfo.getShareInfo();
            if (!StringUtils.isEmpty(headInfo.getBackgroundColor())) {
                try {
                    mViewTitle.setBackgroundColor(Color.parseColor(headInfo.getBackgroundColor()));
                } catch (Exception e) {
                }
            }
            if (!StringUtils.isEmpty(headInfo.getTitleImgUrl())) {
                mTitleImage.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.GONE);
                FrescoUtils.showThumb(headInfo.getTitleImgUrl(), mTitleImage);
            }

            if (!StringUtils.isEmpty(headInfo.getBackgroundColor())) {
                try {
                    mViewTitle.setBackgroundColor(Color.parseColor(headInfo.getBackgroundColor()));
                } catch (Exception e) {
                }
            }
            if (!StringUtils.isEmpty(headInfo.getTitleImgUrl())) {
                mTitleImage.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.GONE);
                FrescoUtils.showThumb(headInfo.getTitleImgUrl(), mTitleImage);
            }
        }
    }

    /**
     * Types with no case here leave the view's current image unchanged.
     */
    private void setRightBtnIcon(ImageView imgView, String type) {
        switch (type) {
            case "search":
                imgView.setImageResource(R.drawable.search_gray);
                break;
            case "backToHome":
                imgView.setImageResource(R.drawable.home_gray);
                break;
            case "shopCar":
                imgView.setImageResource(R.drawable.shoppingcar_gray);
                break;
            case "share":
                imgView.setImageResource(R.drawable.share_gray);
                break;
            case "refresh":
                imgView.setImageResource(R.drawable.refresh_black);
                break;
            case "IM":
                imgView.setImageResource(R.drawable.message_gray);
                break;
        }
    }

    /**
     * Opens the share dialog filled with the title, content, logo and URL from the given share
     * info.
     */
    public void share(ActivityBeanData.ShareInfo shareInfo) {
        PdcShareDialog shareDialog = new PdcShareDialog(this);
        shareDialog.hideShareType();
        shareDialog.share(shareInfo.getShareTitle(), shareInfo.getShareContent(), shareInfo.getShareLogo(), "", shareInfo.getShareUrl());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Activity.RESULT_OK && requestCode == REQUEST_CAR_LOGIN_CODE) {
            int index = data.getIntExtra("index", 0);
            setSelect(index);
            switchFragment(mFragmentList.get(index), String.valueOf(index));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        mFragmentList.clear();
        super.onDestroy();
    }

    private TabClickListener mTabListener = new TabClickListener();

    final class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag set in onSecondPageData is the index of this tab's fragment.
            int pos = (int) v.getTag();
            // A tap on the cart tab while logged out opens the login screen and leaves the
            // selected tab unchanged.
            if ((v instanceof NumSimpleListDrawableView) && !UserOperation.getInstance().isUserLogin()) {
                LoginActivity.startMe(ModuleSecondPageActivity.this);
                return;
            }
            setSelect(pos);
            // Guards against a tag with no matching fragment, in which case only the selection
            // highlight changes.
            if (mFragmentList.size() > pos) {
                BasicFragment from = mFragmentList.get(pos);
                // The title bar is shown only for SecondPageHomeV2Fragment tabs. INVISIBLE hides
                // it while keeping its space in the layout.
                if (from instanceof SecondPageHomeV2Fragment)
                    mViewTitle.setVisibility(View.VISIBLE);
                else
                    mViewTitle.setVisibility(View.INVISIBLE);
                switchFragment(from, String.valueOf(pos));
            }
        }
    }

    /**
     * Entry point for other screens: the given activity id becomes the EXTRA_ACTIVITY_ID extra
     * that bindData sends to the presenter.
     */
    public static void startMe(Context context, String activityId) {
        Intent intent = new Intent(context, ModuleSecondPageActivity.class);
        intent.putExtra(EXTRA_ACTIVITY_ID, activityId);
        context.startActivity(intent);
    }
}
