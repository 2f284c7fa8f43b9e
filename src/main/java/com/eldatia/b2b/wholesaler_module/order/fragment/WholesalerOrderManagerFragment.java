/*
 * Shows a wholesaler's orders as eight swipeable tabs, each backed by a
 * WholesalerBetterOrderFragment built with its own filter argument, under a shared search box and
 * a menu button. bindData creates the adapter, which fills the shared fragments list, so search
 * and refresh calls only work after it has run. The last selected tab index is kept in
 * mCurrentPosition. Page changes, setPosition and setCurrentItem update it, and search,
 * refreshPageAtTab and the initial pager position all read it. The menu button opens a popup that
 * launches valet ordering, batch printing or printer setup screens.
 */
package com.eldatia.b2b.wholesaler_module.order.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.basic_mvp.MyFragmentPagerAdapter;
import com.eldatia.b2b.custom_widget.PagerSlidingTabStrip;
import com.eldatia.b2b.module.frame.interfaces.IWholesalerAction;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.eldatia.b2b.wholesaler_module.bluetooth_print.activity.BlueToothDeviceActivity;
import com.eldatia.b2b.wholesaler_module.bluetooth_print.activity.PrintOrderListActivity;
import com.eldatia.b2b.wholesaler_module.valet_order.activity.SelectProductTypeActivity;
import com.torsanix.ui.ClearEditText;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;

/**
 * 批发商订单管理
 */
public class WholesalerOrderManagerFragment extends BasicFragment {
    /**
     * Tab indexes that match the order in which MyAdapter adds fragments and titles: 0 is "全部" and
     * 7 is "已关闭".
     */
    public static final int POSITION_0 = 0;
    public static final int POSITION_1 = 1;
    public static final int POSITION_2 = 2;
    public static final int POSITION_3 = 3;
    public static final int POSITION_4 = 4;
    public static final int POSITION_5 = 5;
    public static final int POSITION_6 = 6;
    public static final int POSITION_7 = 7;
    /**
     * Argument key that newInstance writes and getIntentData reads back.
     */
    public static final String EXTRA_IS_EXPRERIENCE = "isExperience";

    private boolean isExperience;

    /**
     * Filled only by the MyAdapter constructor, one fragment per tab in tab order. Index i here is
     * the page shown at pager position i.
     */
    public ArrayList<WholesalerBetterOrderFragment> fragments = new ArrayList();
    private PagerSlidingTabStrip mTabLayout;

    private ViewPager mPager;
    private IWholesalerAction mListener;
    private TextView forgetZhifu;
    private ClearEditText mCetSearch;
    private String searchContent;
    /**
     * Index of the tab that search and refreshPageAtTab act on. It can be set before the pager
     * exists, and bindData applies it afterwards.
     */
    private int mCurrentPosition;
    private MyAdapter mAdapter;

    @Override
    public void getIntentData(Intent intent) {
        // Reads the fragment arguments, not the intent passed in. Without arguments the flag keeps
        // its default of false.
        Bundle arguments = getArguments();
        if (arguments != null) {
            isExperience = arguments.getBoolean(EXTRA_IS_EXPRERIENCE, false);
        }
    }

    @Override
    public View initView() {
        View contentView = View.inflate(getActivity(), R.layout.fragment_wholesaler_order_manager_v3, null);
        // The text set on forgetZhifu below is later cleared by setArrowIcon in bindData, so the
        // button ends up showing only an icon.
        setTopPadding(contentView.findViewById(R.id.fl_container));
        contentView.findViewById(R.id.back).setVisibility(View.GONE);
        TextView mTitle = (TextView) contentView.findViewById(R.id.title);
        mTitle.setText("订单管理");
        mCetSearch = (ClearEditText) contentView.findViewById(R.id.cet_global_search);
        forgetZhifu = contentView.findViewById(R.id.forgetZhifu);
        forgetZhifu.setText("代客下单");
        forgetZhifu.setVisibility(View.VISIBLE);
        mTabLayout = (PagerSlidingTabStrip) contentView.findViewById(R.id.tab);
        mTabLayout.setSelectTextColor(getResources().getColor(R.color.colorPrimary));
        mTabLayout.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mTabLayout.setStrokeCap(Paint.Cap.ROUND);
        mPager = (ViewPager) contentView.findViewById(R.id.pager);
        return contentView;

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindData() {
        // Building the adapter is what fills fragments. Before this line, methods that index that
        // list have nothing to read.
        mAdapter = new MyAdapter(getChildFragmentManager());
        mPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mPager);
        // Applies a position requested through setPosition or setCurrentItem before the view
        // existed.
        mPager.setCurrentItem(mCurrentPosition);
        forgetZhifu.setCompoundDrawablePadding(UIHelper.dip2px(5));
        setArrowIcon(R.drawable.ic_order_manager_menu);

    }

    @Override
    public void setListener() {
        // The listener goes on the tab strip, not the pager. onPageSelected keeps mCurrentPosition
        // in step with the visible tab, so a search runs against that tab.
        mTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mCetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query. Returning true consumes it, and
                // other actions return false and fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchContents = mCetSearch.getText().toString();
                    search(searchContents);
                    Utils.hideKeyboard(getActivity(), mCetSearch);
                    return true;
                }
                return false;
            }
        });
        mCetSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box, for example with the clear control, reloads the current tab
                // with an empty query. Typing does not search until the search action is pressed.
                if (s != null && s.length() == 0) {
                    search("");
                }
            }
        });
        forgetZhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow();
            }
        });
    }

    /**
     * Stores the index even when the pager is null, so bindData can apply it later. setCurrentItem
     * below behaves the same way.
     */
    public void setPosition(int position) {
        mCurrentPosition = position;
        if (mPager != null) {
            mPager.setCurrentItem(position);
        }
    }

    public void setActionListener(IWholesalerAction actionListener) {
        this.mListener = actionListener;
    }

    public void refreshPage(int position) {
        // Clearing a non-empty box also fires the TextWatcher, which calls search("") on the tab
        // at mCurrentPosition. That tab can differ from the position refreshed on the next line.
        mCetSearch.setText("");
        fragments.get(position).refreshPageDataNoSearch();
    }

    public void refreshPageAtTab() {
        // Guards the case where bindData has not yet filled the list.
        if (ListUtils.isEmpty(fragments)) return;
        fragments.get(mCurrentPosition).refreshPageDataNoSearch();
    }

    public void setCurrentItem(int position) {
        mCurrentPosition = position;
        if (mPager != null) {
            mPager.setCurrentItem(position);
        }
    }

    class MyAdapter extends MyFragmentPagerAdapter {

        /**
         * Titles line up by index with the fragments added in the constructor. For example, index
         * 6 is "待退款" and is built with "willRefund". Both must change together.
         */
        String[] titles = {"全部", "待付款", "待发货", "待收货", "待确认", "已完成", "待退款", "已关闭"};

        public MyAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(WholesalerBetterOrderFragment.newInstance(""));
            fragments.add(WholesalerBetterOrderFragment.newInstance("1"));
            fragments.add(WholesalerBetterOrderFragment.newInstance("3"));
            fragments.add(WholesalerBetterOrderFragment.newInstance("4"));
            fragments.add(WholesalerBetterOrderFragment.newInstance("10"));
            fragments.add(WholesalerBetterOrderFragment.newInstance("5"));
            fragments.add(WholesalerBetterOrderFragment.newInstance("willRefund"));
            fragments.add(WholesalerBetterOrderFragment.newInstance("6"));
        }

        @Override
        public int getCount() {
            // The tab count comes from the list, not from titles. Eight fragments and eight titles
            // keep getPageTitle within bounds.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    private void search(String searchContent) {
        // Hands the query to the fragment of the last selected tab. An empty string is passed
        // through unchanged.
        fragments.get(mCurrentPosition).refreshPageDataWithSearch(searchContent);
    }

    private void showPopWindow() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popwind_order_manager, null);
        // The last argument makes the popup focusable. Each item below starts its screen and then
        // dismisses the popup.
        PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView typeValetOrder = view.findViewById(R.id.type_valet_order);
        typeValetOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectProductTypeActivity.start(getContext());
                popupWindow.dismiss();
            }
        });

        TextView typeBatchPrint = view.findViewById(R.id.type_batch_print);
        typeBatchPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrintOrderListActivity.start(getContext());
                popupWindow.dismiss();
            }
        });
        TextView typeSettingPrint = view.findViewById(R.id.type_setting_print);
        typeSettingPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlueToothDeviceActivity.startMe(getContext());
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Gives the popup a transparent background. On older Android versions a PopupWindow
        // without a background does not close on outside touches.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Measuring first gives a non-zero width before the popup is laid out; the offset below
        // depends on it.
        view.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        // The x offset puts the popup's right edge 10dp past the anchor's centre. With a 300px
        // popup, a 100px anchor and dip2px(10) returning 30, xoff is -300+50+30 = -220, so the
        // right edge lands at anchor left + 80. The popup is also lifted 5dp.
        popupWindow.showAsDropDown(forgetZhifu, -view.getMeasuredWidth() + forgetZhifu.getMeasuredWidth()/2 + UIHelper.dip2px(10), -UIHelper.dip2px(5));
    }

    private void setArrowIcon(int arrowIconId) {
        // Removes the "代客下单" label so only the drawable appears, placed at the right with its
        // intrinsic size.
        forgetZhifu.setText("");
        Drawable drawable = getResources().getDrawable(arrowIconId);
        forgetZhifu.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * The flag travels in the arguments Bundle, so it survives fragment re-creation and is read in
     * getIntentData.
     */
    public static WholesalerOrderManagerFragment newInstance(boolean isExperience){
        WholesalerOrderManagerFragment mFragment = new WholesalerOrderManagerFragment();
        Bundle mArgs = new Bundle();
        mArgs.putBoolean(EXTRA_IS_EXPRERIENCE, isExperience);
        mFragment.setArguments(mArgs);
        return mFragment;
    }
}
