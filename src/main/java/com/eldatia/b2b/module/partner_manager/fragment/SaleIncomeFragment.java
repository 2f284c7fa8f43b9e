/*
 * Hosts two child tabs, on-account sale income and develop, inside fl_contain, and switches
 * between them with two buttons. newInstance stores the starting tab as the "page" argument,
 * getIntentData reads it back, and bindData opens the matching tab. bindData reuses any children
 * the child FragmentManager restored under the tags "1" and "2". switchFragment hides and shows
 * children instead of replacing them, mCurrentFragment tracks the visible one, and setStyle keeps
 * the two buttons in step with it.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.basic_mvp.BasicFragment;

public class SaleIncomeFragment extends BasicFragment {
    @BindView(R.id.btn_sale_income)
    Button btnSaleIncome;
    @BindView(R.id.btn_develop)
    Button btnDevelop;
    @BindView(R.id.fl_contain)
    FrameLayout flContain;
    private Fragment mCurrentFragment;
    private SaleIncomeOnAccountFragment onAccountFragment;
    private SaleIncomeOnDevelopFragment onDevelopFragment;
    Unbinder unbinder;
    /**
     * Null until getIntentData finds arguments. Only "1" and "2" are acted on.
     */
    private String page;
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View initView() {
        View root = View.inflate(getActivity(), R.layout.fragment_partner_sale_income, null);
        unbinder = ButterKnife.bind(this, root);
        return root;

    }

    @Override
    public void setListener() {

    }

    @Override
    public void bindData() {
        // After recreation the child FragmentManager restores tabs it already added, so they are
        // looked up by tag and reused instead of adding a second copy.
        Fragment restoredAccount = getChildFragmentManager().findFragmentByTag("1");
        Fragment restoredDevelop = getChildFragmentManager().findFragmentByTag("2");
        onAccountFragment = restoredAccount != null ? (SaleIncomeOnAccountFragment) restoredAccount : (SaleIncomeOnAccountFragment) SaleIncomeOnAccountFragment.newInstance();
        onDevelopFragment = restoredDevelop != null ? (SaleIncomeOnDevelopFragment) restoredDevelop : (SaleIncomeOnDevelopFragment) SaleIncomeOnDevelopFragment.newInstance();
        // Any other page value selects no tab, so fl_contain stays empty until a button is
        // clicked.
        if(TextUtils.equals("1",page)){
            setStyle(true,false);
            switchFragment(onAccountFragment, "1");
        }else if(TextUtils.equals("2",page)){
            setStyle(false,true);
            switchFragment(onDevelopFragment, "2");
        }
    }

    @Override
    public void getIntentData(Intent intent) {
        if(getArguments()!= null){
            page = getArguments().getString("page");
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // This host has no presenter; it only manages child fragments.
        return null;
    }

    /**
     * The page string should be "1" or "2" for bindData to open a tab.
     */
    public static Fragment newInstance(String page) {
        SaleIncomeFragment mFragment = new SaleIncomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page",page);
        mFragment.setArguments(bundle);
        return mFragment;
    }


    @OnClick({R.id.btn_develop, R.id.btn_sale_income})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sale_income:
                setStyle(true, false);
                switchFragment(onAccountFragment, "1");
                break;
            case R.id.btn_develop:
                setStyle(false, true);
                switchFragment(onDevelopFragment, "2");
                break;
        }
    }

    /**
     * The button states go into activated, selected and fake-bold text together, so a selector
     * drawable and the text weight both follow the chosen tab.
     */
    private void setStyle(boolean btn1State, boolean btn2State) {
        btnSaleIncome.setActivated(btn1State);
        btnSaleIncome.setSelected(btn1State);
        if(btn1State){
            // bringToFront moves the button to the top of its parent's drawing order, so the
            // selected button draws above its sibling wherever they overlap.
            btnSaleIncome.bringToFront();

        }
        btnSaleIncome.getPaint().setFakeBoldText(btn1State   );
        btnDevelop.setSelected(btn2State);
        btnDevelop.setActivated(btn2State);
        if(btn2State){
            btnDevelop.bringToFront();
        }
        btnDevelop.getPaint().setFakeBoldText(btn2State   );
    }


    /**
     * 碎片切换
     *
     * @param toFragment Fragment
     * @param tag        tag
     */
    private void switchFragment(Fragment toFragment, String tag) {
        // The first switch hides any restored tab and shows or adds the requested one.
        if (mCurrentFragment == null) {
            // commitAllowingStateLoss lets a switch proceed even after state is saved without
            // throwing, at the cost that the change may be missing after restore.
            FragmentTransaction first = getChildFragmentManager().beginTransaction();
            for (Fragment f : getChildFragmentManager().getFragments()) {
                // Hiding every other child includes a restored copy of the other tab, which would
                // otherwise stay visible under the requested one.
                if (f != toFragment) first.hide(f);
            }
            if (toFragment.isAdded()) {
                first.show(toFragment).commitAllowingStateLoss();
            } else {
                // The tag must match the lookups in bindData so this child can be found again
                // after recreation.
                first.add(R.id.fl_contain, toFragment, tag).commitAllowingStateLoss();
            }
            mCurrentFragment = toFragment;
            return;
        }

        // Clicking the tab that is already showing starts no transaction.
        if (mCurrentFragment != toFragment) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (!toFragment.isAdded()) {    // 先判断是否被add过
                transaction.hide(mCurrentFragment).add(R.id.fl_contain, toFragment, tag).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(mCurrentFragment).show(toFragment).commitAllowingStateLoss();
            }
            mCurrentFragment = toFragment;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the two buttons and the container and detaches their click listeners.
        unbinder.unbind();
    }
}
