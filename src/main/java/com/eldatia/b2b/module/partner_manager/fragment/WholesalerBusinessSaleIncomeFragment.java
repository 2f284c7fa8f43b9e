/*
 * Hosts two child pages for manufacturer business, sale income on account and develop, and
 * switches between them with two tab buttons. The "type" argument chooses the first tab. bindData
 * gets both children, recovering them by tag from the child fragment manager when present, then
 * styles the buttons and shows the chosen child. Clicks repeat the same style-and-switch pair.
 * switchFragment hides and shows children so each page keeps its state while it is hidden.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

/**
 * Description: 合作商 -- 厂商 -- 业务
 */
public class WholesalerBusinessSaleIncomeFragment extends BasicFragment {

    @BindView(R.id.btn_sale_income)
    Button btnSaleIncome;
    @BindView(R.id.btn_develop)
    Button btnDevelop;
    @BindView(R.id.fl_contain)
    FrameLayout flContain;
    Unbinder unbinder;

    /**
     * These child pages are created or recovered in bindData and reused on every tab switch.
     */
    private WholesalerSaleIncomeOnAccountFragment onAccountFragment;
    private WholesalerSaleOnDevelopFragment onDevelopFragment;

    /**
     * The child currently visible. It is null until the first switchFragment and is compared by
     * identity to skip switching to the page already shown.
     */
    private Fragment mCurrentFragment;
    private Context mContext;
    /**
     * The initial tab from the arguments: 0 selects the account tab, and any other value selects
     * the develop tab.
     */
    private int mType;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void getIntentData(Intent intent) {
        // Without arguments, mType stays 0.
        Bundle bundle = getArguments();
        if(bundle !=null) {
            mType = bundle.getInt("type",0);
        }
    }

    @Override
    public View initView() {
        View root = View.inflate(getActivity(), R.layout.fragment_wholesaler_sale_income, null);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void bindData() {
        // Children already held by the child fragment manager are reused, otherwise new instances
        // are created. switchFragment compares by identity, so only these exact instances are tracked.
        onAccountFragment = (WholesalerSaleIncomeOnAccountFragment) getChildFragmentManager().findFragmentByTag("1");
        if (onAccountFragment == null) {
            onAccountFragment = (WholesalerSaleIncomeOnAccountFragment) WholesalerSaleIncomeOnAccountFragment.newInstance();
        }
        onDevelopFragment = (WholesalerSaleOnDevelopFragment) getChildFragmentManager().findFragmentByTag("2");
        if (onDevelopFragment == null) {
            onDevelopFragment = (WholesalerSaleOnDevelopFragment) WholesalerSaleOnDevelopFragment.newInstance();
        }

        // For example, newInstance(1) starts on the develop tab with btnDevelop styled as
        // selected.
        if(mType ==0) {
            setStyle(true, R.color.c_f88210, false, R.color.white);
            switchFragment(onAccountFragment, "1");
        }else {
            setStyle(false, R.color.white, true, R.color.c_f88210);
            switchFragment(onDevelopFragment, "2");
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Stores type under "type" in the fragment arguments, which are kept when the fragment is
     * recreated and are read back in getIntentData.
     */
    public static Fragment newInstance(int type) {
        Fragment fragment = new WholesalerBusinessSaleIncomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @OnClick({R.id.btn_develop,R.id.btn_sale_income})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sale_income:
                setStyle(true, R.color.c_f88210, false, R.color.white);
                switchFragment(onAccountFragment, "1");
                break;
            case R.id.btn_develop:
                setStyle(false, R.color.white, true, R.color.c_f88210);
                switchFragment(onDevelopFragment, "2");
                break;
        }
    }


    /**
     * Sets selected, activated and fake bold on each button from its flag, and brings the chosen
     * button to the front of its parent.
     */
    private void setStyle(boolean isDistributionProfit, int DistributionProfitBG, boolean isInOut, int inOutBg) {
        btnSaleIncome.setActivated(isDistributionProfit);
        btnSaleIncome.setSelected(isDistributionProfit);
        if (isDistributionProfit) {
            btnSaleIncome.bringToFront();
        }
        btnDevelop.setSelected(isInOut);
        btnDevelop.setActivated(isInOut);
        btnSaleIncome.getPaint().setFakeBoldText(isDistributionProfit);
        if (isInOut) {
            btnDevelop.bringToFront();
        }
        btnDevelop.getPaint().setFakeBoldText(isInOut);
    }

    /**
     * The first call adds the fragment, or shows it if it is already added. Later calls hide the current fragment and then either add
     * the target or show it if it is already added. Passing the current fragment does nothing.
     */
    private void switchFragment(Fragment fragment, String tag) {
        if (mCurrentFragment == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // On the first switch, every other child is hidden, including children the manager
            // recovered after recreation.
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child != fragment) {
                    transaction.hide(child);
                }
            }
            if (fragment.isAdded()) {
                // commitAllowingStateLoss lets the transaction run even after the host has saved
                // its state, at the cost that the change may be dropped if that state is later
                // restored.
                transaction.show(fragment).commitAllowingStateLoss();
            } else {
                transaction.add(R.id.fl_contain, fragment,tag).commitAllowingStateLoss();
            }
            mCurrentFragment = fragment;
        } else if (mCurrentFragment != fragment) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (!fragment.isAdded()) {
                transaction.hide(mCurrentFragment).add(R.id.fl_contain, fragment,tag).commitAllowingStateLoss();
            } else {
                transaction.hide(mCurrentFragment).show(fragment).commitAllowingStateLoss();
            }
            mCurrentFragment = fragment;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ButterKnife binding from initView is released along with the view.
        unbinder.unbind();
    }


}
