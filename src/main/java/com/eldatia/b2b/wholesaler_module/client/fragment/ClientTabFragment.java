/*
 * Hosts a three-page pager of client lists under one shared search box and a header add button.
 * Search text is kept in searchContent, whether it was confirmed with the keyboard search action
 * or typed. It is then passed to the searchClient method of whichever page is current. refreshPage
 * instead clears the box and sends the empty search to all three pages. The pager, its adapter and
 * the tab strip are wired in initView, and setListener and searchClient rely on the views and
 * mAdapter created there.
 */
package com.eldatia.b2b.wholesaler_module.client.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.module.order.adapter.MyFragmentPagerAdapter;
import com.eldatia.b2b.module.shop.presenter.StoreListPresenter;
import com.eldatia.b2b.wholesaler_module.client.activity.AddAndEditClientActivity;
import com.torsanix.ui.ClearEditText;
import com.torsanix.ui.CommonTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ClientTabFragment extends BasicFragment {
    /**
     * Set by the ButterKnife binding in initView and released in onDestroy.
     */
    Unbinder unbinder;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.tv_global_search)
    ClearEditText mTvGlobalSearch;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.root_view)
    LinearLayout mRootView;
    @BindView(R.id.tb_common)
    CommonTabLayout mTbCommon;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.forget_zhifu)
    TextView mForgetZhifu;
    private MyPagerAdapter mAdapter;
    public static final int REQUEST_CODE = 0x10;
    /**
     * Last search text sent to the pages; empty means no filter.
     */
    private String searchContent;

    public static ClientTabFragment newInstance() {

        Bundle args = new Bundle();

        ClientTabFragment fragment = new ClientTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the layout, binds the views, and links the tab strip to the pager only after the
     * adapter is set, so the tabs follow the pager's pages. The back arrow and divider are made
     * invisible rather than gone, so they keep their space in the header.
     */
    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_client_tab, null);
        unbinder = ButterKnife.bind(this, view);
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTbCommon.setViewPager(mViewPager);
        mTitle.setText("客户列表");
        mBack.setVisibility(View.INVISIBLE);
        mForgetZhifu.setText("新增");
        mForgetZhifu.setVisibility(View.VISIBLE);
        mViewLine.setVisibility(View.INVISIBLE);
        setTopPadding(mFlContainer);
        mIvAdd.setVisibility(View.VISIBLE);
        mIvAdd.setImageDrawable(getResources().getDrawable(R.drawable.ic_client_list_add));
        return view;
    }

    @Override
    public void bindData() {
        searchContent = "";
    }

    @Override
    public void setListener() {
        // The keyboard search action trims the text before searching. Returning true consumes the
        // action, while any other action returns false and falls through to the default handling.
        mTvGlobalSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchContent = mTvGlobalSearch.getText().toString().trim();
                    searchClient(mViewPager.getCurrentItem());
                    return true;
                }
                return false;
            }
        });
        mTvGlobalSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each non-empty edit searches the current page at once with the untrimmed text.
            // Clearing the box to empty returns early, so deleting text alone never resets the
            // filter. clearSearchContent relies on this, so its setText("") does not trigger an
            // extra search.
            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || s.length() == 0) return;
                searchContent = s.toString();
                searchClient(mViewPager.getCurrentItem());
            }
        });
    }

    /**
     * Case numbers follow the order of fragmentList in MyPagerAdapter: 0 audited, 1 client list, 2
     * refused. Reordering the pages means changing these casts too. A page the pager has not
     * created yet is skipped; it loads by itself when first shown.
     */
    private void searchClient(int item) {
        if (!mAdapter.getItem(item).isFragmentCreated()) return;
        switch (item) {
            case 0:
                AuditedFragment auditedFragment = (AuditedFragment) mAdapter.getItem(item);
                auditedFragment.searchClient(searchContent);
                break;
            case 1:
                ClientListFragment listFragment = (ClientListFragment) mAdapter.getItem(item);
                listFragment.searchClient(searchContent);
                break;
            case 2:
                RefusedFragment refusedFragment = (RefusedFragment) mAdapter.getItem(item);
                refusedFragment.searchClient(searchContent);
                break;
        }
    }

    /**
     * Lets outside callers reset the pages; it only clears the search, which reloads every created
     * page unfiltered.
     */
    public void refreshPage() {
        clearSearchContent();
    }

    /**
     * searchContent is emptied before the three calls because searchClient reads the field rather
     * than an argument. Pages the pager has not created yet are skipped inside searchClient.
     */
    private void clearSearchContent() {
        searchContent = "";
        mTvGlobalSearch.setText("");
        searchClient(0);
        searchClient(1);
        searchClient(2);
    }

    /**
     * Creates its three pages once, when the adapter is built, and keeps them in fragmentList.
     * getItem therefore returns the same instance every time, which lets searchClient call into
     * the page the pager is showing.
     */
    private class MyPagerAdapter extends MyFragmentPagerAdapter {

        /**
         * Tab titles; getCount uses this length, so titles and fragmentList must stay the same
         * size and order.
         */
        private String[] titles = {"待审核", "已同意", "已拒绝"};
        private List<BasicFragment> fragmentList = new ArrayList<>();
        public BasicFragment firstFragment = AuditedFragment.newInstance();
        public BasicFragment secondFragment = ClientListFragment.newInstance(true);
        public BasicFragment thirdFragment = RefusedFragment.newInstance();

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentList.add(firstFragment);
            fragmentList.add(secondFragment);
            fragmentList.add(thirdFragment);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public BasicFragment getItem(int position) {
            return fragmentList.get(position);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * No presenter of its own; each page loads its own data.
     */
    @Override
    public StoreListPresenter getPresenter() {
        return null;
    }

    /**
     * Opens the client add screen in mode 1, with no client bean.
     */
    @OnClick(R.id.forget_zhifu)
    public void onViewClicked() {
        AddAndEditClientActivity.startMe(getActivity(), 1);
    }

    /**
     * Multiplies by the screen density and adds 0.5 before the int cast so the result rounds to
     * nearest: 3 at density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
     */
    public int px2dip(int pxValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
    }
}
