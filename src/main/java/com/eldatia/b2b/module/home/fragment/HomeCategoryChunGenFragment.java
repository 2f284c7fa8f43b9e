/*
 * Shows a two-level product category browser: a vertical list of top-level categories, a
 * horizontal strip of subcategory titles, and a child products fragment below them. The presenter
 * loads the categories and answers through onHomeCategoryData, which selects the first entry
 * through leftClickItem. Choosing a left entry rebuilds the title strip and passes its first title
 * to the products fragment, and choosing a title passes that title. The arrow button opens a
 * drop-down menu that mirrors the titles, kept in step through mTitlePosition. Event bus
 * broadcasts reload the data or hide the price-protection notice, and cart counts from the
 * products fragment go to an outside listener.
 */
package com.eldatia.b2b.module.home.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.model.LoginBroadcastBean;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.home.adapter.HomeCategoryV2LeftAdapter;
import com.eldatia.b2b.module.home.adapter.HomeCategoryV2TitleAdapter;
import com.eldatia.b2b.module.home.presenter.HomeCategoryPresenter;
import com.eldatia.b2b.module.home.view.IHomeCategoryView;
import com.eldatia.b2b.module.home.widget.CategoryMenuView;
import com.eldatia.b2b.module.search.activity.GlobalSearchActivity;
import com.eldatia.b2b.utils.TextViewUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.category_entity.CategoryBean;
import com.torsanix.model.category_entity.HomeCategoryListBean;
import com.torsanix.model.home_entity.MerchantBean;
import com.torsanix.utils.ext.ListUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeCategoryChunGenFragment extends BasicFragment implements IHomeCategoryView, HomeCategoryV2LeftAdapter.OnLeftClickItemListener, HomeCategoryV2TitleAdapter.OnTitleClickItemListener, CategoryMenuView.OnPopItemClickListener {
    private HomeCategoryPresenter mPresenter;
    private RecyclerView mRvListLeft;
    private RecyclerView mRvListTitle;
    private HomeCategoryV2LeftAdapter mLeftAdapter;
    private HomeCategoryV2TitleAdapter mTitleAdapter;
    /**
     * Backs the left adapter as the same list instance, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<HomeCategoryListBean> mDatas = new ArrayList<>();
    /**
     * Shared by the title adapter and, on each arrow click, the drop-down menu; like mDatas it is
     * only mutated in place.
     */
    private List<CategoryBean> mTitleDatas = new ArrayList<>();
    private LinearLayout mLayoutRoot;
    private ImageButton mIbArrow;
    private CategoryMenuView mMenuView;
    /**
     * Index of the selected title; reset to 0 on every left selection and restored into the menu
     * before it opens.
     */
    private int mTitlePosition;
    /**
     * Created in initView; setListener, leftClickItem and titleClickItem call it without a null
     * check, so they rely on initView having run.
     */
    private HomeCategoryProductsSkuFragment mProductsFragment;
    /**
     * May stay null; only the cart-count callback reads it, after a null check.
     */
    private MainCartFragment.CartFragmentListener mCartListener;
    private TextView mTvPriceProtection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets the @Subscriber methods below receive their tagged broadcasts.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void bindData() {
        // onHomeCategoryData uses mLeftAdapter and mTitleAdapter, so the presenter's answer has to
        // arrive after the adapters below are set.
        getCategoryData();
        mLeftAdapter = new HomeCategoryV2LeftAdapter(mDatas);
        mLeftAdapter.setOnLeftClickItemListener(this);
        mRvListLeft.setAdapter(mLeftAdapter);

        mTitleAdapter = new HomeCategoryV2TitleAdapter(mTitleDatas);
        mTitleAdapter.setOnTitleClickItemListener(this);
        mRvListTitle.setAdapter(mTitleAdapter);
        refreshMerchantPwdTipView();
    }

    @Override
    public void reloadDataIfNetworkError() {
        super.reloadDataIfNetworkError();
        getCategoryData();
        refreshMerchantPwdTipView();
    }

    private void getCategoryData() {
        mPresenter.getCategoryData();
    }

    private void refreshMerchantPwdTipView() {
        EventManager.refreshTipViw("");
    }

    @Override
    public void setListener() {
        // Only cart-count changes are forwarded; product add or remove notifications are ignored.
        mProductsFragment.setOnNumChangeListener(new HomeCategoryProductsSkuFragment.OnNumChangeListener() {
            @Override
            public void onCartNum(int num) {
                if (mCartListener != null)
                    mCartListener.onSetCartNum(num);
            }

            @Override
            public void onProduct(boolean isAdd, ImageView iv) {

            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // Created once on first request and reused on later calls.
        if (mPresenter == null) {
            mPresenter = new HomeCategoryPresenter(getActivity(), this);
        }
        return mPresenter;
    }

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_home_tab_category_v2, null);

        mLayoutRoot = ((LinearLayout) view.findViewById(R.id.ll_root));
        RelativeLayout rl = view.findViewById(R.id.rl_root_title);

        mRvListLeft = view.findViewById(R.id.rv_list_left);
        mRvListTitle = view.findViewById(R.id.rv_list_title);
        // The title strip scrolls horizontally, while the left list uses the default vertical
        // manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvListTitle.setLayoutManager(layoutManager);
        mRvListLeft.setLayoutManager(new LinearLayoutManager(getActivity()));
        mIbArrow = ((ImageButton) view.findViewById(R.id.ib_arrow));
        mIbArrow.setOnClickListener(this);
        mMenuView = ((CategoryMenuView) view.findViewById(R.id.menu));
        mMenuView.setOnPopItemClickListener(this);

        view.findViewById(R.id.fl_search).setOnClickListener(this);
        view.findViewById(R.id.ib_gwc).setOnClickListener(this);

        mProductsFragment = new HomeCategoryProductsSkuFragment();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The products fragment is tagged with its class's canonical name inside fl_content.
        fragmentTransaction.replace(R.id.fl_content, mProductsFragment, mProductsFragment.getClass().getCanonicalName()).commit();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = rl.getLayoutParams();
            // The title bar grows by the status bar height on top of 50 dp; if that height cannot
            // be read, it adds 0 and the bar stays 50 dp.
            layoutParams.height = getStatusBarHeight() + UIHelper.dip2px(50);
            rl.setLayoutParams(layoutParams);
        }
        mTvPriceProtection = ((TextView) view.findViewById(R.id.tv_price_protection));
        return view;
    }

    @Override
    public void onHomeCategoryData(List<HomeCategoryListBean> list) {
        mDatas.clear();
        // On null or empty data only the left list is emptied; the root stays as it was, and the
        // title strip and products keep their previous content.
        if (list == null || list.isEmpty()) {
            mLeftAdapter.notifyDataSetChanged();
            return;
        }
        mLayoutRoot.setVisibility(View.VISIBLE);
        // The first category is selected before mDatas is refilled; leftClickItem reads only the
        // item passed in, so this order does not affect it.
        leftClickItem(list.get(0));
        mDatas.addAll(list);
        mLeftAdapter.notifyDataSetChanged();
    }

    @Override
    public void leftClickItem(HomeCategoryListBean item) {

        // An open menu is closed because the titles it lists are about to be replaced.
        if (mMenuView.isShow()) {
            mMenuView.hide();
        }
        mTitlePosition = 0;
        mTitleAdapter.setPosition(0);
        mTitleDatas.clear();
        // A category with no children gets one title copied from its own fields, so the strip
        // always has at least one entry.
        if (item.getNode() == null || item.getNode().size() == 0) {
            CategoryBean bean = new CategoryBean();
            bean.setCategoryId(item.getCategoryId());
            bean.setCategoryName(item.getCategoryName());
            bean.setImage(item.getImage());
            bean.setParentId(item.getParentId());
            bean.setNo(item.getNo());
            mTitleDatas.add(bean);
        } else {
            mTitleDatas.addAll(item.getNode());
        }
        mTitleAdapter.notifyDataSetChanged();

        // The last flag is true when the shown title is the last in the strip, matching
        // titleClickItem; with three children the first child is sent with false, false, but with
        // one child the last flag is true.
        if (ListUtils.isEmpty(item.getNode())) {
            mProductsFragment.setProductsData(item.getBean(), true, true);
        } else {
            CategoryBean bean = item.getNode().get(0);
            mProductsFragment.setProductsData(bean, false, item.getNode().size() == 1);
        }

    }

    @Override
    public void titleClickItem(int position, CategoryBean item) {
        mTitlePosition = position;
        mTitleAdapter.setPosition(position);
        if (mMenuView.isShow()) {
            // The menu's position is updated before hiding so it highlights this title when
            // reopened.
            mMenuView.setPosition(position);
            mMenuView.hide();
        }
        // With four titles, clicking position 3 passes true as the last flag, and positions 0 to 2
        // pass false.
        mProductsFragment.setProductsData(item, false, position == (mTitleAdapter.getItemCount() - 1));
    }

    @Override
    public void currentState(boolean flag) {
        // True shows the up arrow, false the down arrow.
        mIbArrow.setImageResource(flag ? R.drawable.ic_arrow_gray_up : R.drawable.ic_arrow_gray_down);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_search:
                GlobalSearchActivity.startMe(getContext());
                break;
            case R.id.ib_arrow:
                // With no titles loaded the menu is never opened.
                if (mTitleDatas.size() == 0) {
                    return;
                }
                // The menu gets the current titles and selection on every click, so it reflects
                // the latest left selection.
                mMenuView.setData(mTitleDatas);
                mMenuView.setPosition(mTitlePosition);
                if (mMenuView.isShow()) {
                    mMenuView.hide();
                } else {
                    mMenuView.show();
                }
                break;
            case R.id.ib_gwc:
                ((MainActivity) getActivity()).onSelectTab(3);
                break;
        }
    }

    private int getStatusBarHeight() {
        Class<?> c;
        Object obj;
        Field field;
        int x, statusBarHeight = 0;
        try {
            // Reads the status bar dimension id from an internal resource class by reflection; any
            // exception is swallowed and the method returns 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The field holds a resource id, which is then resolved to a pixel size.
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
        }
        return statusBarHeight;
    }

    public void setOnCartFragmentListener(MainCartFragment.CartFragmentListener cartListener) {
        this.mCartListener = cartListener;
    }

    public void showMerchantTipView(MerchantBean bean) {
        if (mTvPriceProtection != null) {
            // A check-binding value of "1" hides the notice in any case; otherwise it shows only
            // when the merchant is open.
            if ("1".equalsIgnoreCase(bean.getCheckBinding().getValue())) {
                mTvPriceProtection.setVisibility(View.GONE);
            } else {
                mTvPriceProtection.setVisibility(bean.isOpenMerchant() ? View.VISIBLE : View.GONE);
            }
            // The link text is set on every call, even when the view is hidden; characters 11 to
            // 15 become a white, underlined span that opens the password dialog.
            TextViewUtils.getInstance().setLink("该商家已开启价格保护，点击认证可查看价格", mTvPriceProtection, new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    EventManager.showVerifyPasswordDialog("");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.c_ffffff));
                    ds.setUnderlineText(true);
                }
            }, 11, 15);
        }
    }

    @Subscriber(tag = "tag_login_broadcast")
    public void LoginEvent(LoginBroadcastBean loginBroadcastBean) {
        // Login broadcasts reload categories and the tip view, but only while the fragment is
        // attached.
        refreshPage();
    }

    /**
     * 绑定成功之后接受到改广播则重新刷新tab
     */
    @Subscriber(tag = "tag_bind_success_broadcast")
    public void refreshPageEvent2(String value) {
        // The notice is hidden at once, before the attachment check inside refreshPage.
        mTvPriceProtection.setVisibility(View.GONE);
        refreshPage();
    }

    private void refreshPage() {
        // Skips the reload when the fragment is not attached to its activity.
        if (isAdded()) {
            getCategoryData();
            refreshMerchantPwdTipView();
        }
    }

    /**
     * 接受到该广播则隐藏价格保护提示
     */
    @Subscriber(tag = "tag_hide_view_price_broadcast")
    public void hideViewPriceView(String value) {
        // Hiding only happens while the fragment is attached.
        if (isAdded()) {
            mTvPriceProtection.setVisibility(View.GONE);
        }
    }
}
