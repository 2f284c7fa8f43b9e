/*
 * Hosts two child screens, a sales-income analysis and a partner-development analysis, in one
 * container and swaps between them with two tab-style buttons. The page argument picks the child
 * shown first. bindData gets both children, styles the buttons and calls switchFragment.
 * switchFragment hides the current child and adds or shows the target under tag "1" or "2", the
 * same tags that bindData looks up. mCurrentFragment is the only record of which child is visible.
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

public class PartnerBusinessFragment extends BasicFragment {

    @BindView(R.id.btn_sale_income) //销售收入分析
            Button btnSaleIncome;
    @BindView(R.id.btn_develop) //拓展合伙人维度分析
            Button btnDevelop;
    @BindView(R.id.fl_contain)
    FrameLayout flContain;
    /**
     * Kept as fields so that button clicks and switchFragment compare against the same instances.
     */
    private PartnerDealFragment onAccountFragment;
    private PartnerDevelopFragment onDevelopFragment;
    /**
     * ButterKnife binding from initView, released in onDestroyView.
     */
    Unbinder unbinder;
    private Fragment mCurrentFragment;
    private static final String PAGE = "page";
    /**
     * "1" shows sales income first and "2" shows development first; any other value, including
     * null, leaves the container empty until a button is tapped.
     */
    private String page;
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_partner_sale_income, null);
        // Binds the two buttons, the container and the onViewClicked handler to this inflated
        // view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void bindData() {
        // Both children are built once per bindData; switchFragment compares by reference, so
        // recreating them would add duplicates.
        // Children already restored or kept by the child manager are reused by tag.
        Fragment dealFragment = getChildFragmentManager().findFragmentByTag("1");
        Fragment developFragment = getChildFragmentManager().findFragmentByTag("2");
        // The casts hold because switchFragment is only ever called with tag "1" for the deal
        // child and tag "2" for the develop child.
        onAccountFragment = dealFragment != null ? (PartnerDealFragment) dealFragment : (PartnerDealFragment) PartnerDealFragment.newInstance();
        onDevelopFragment = developFragment != null ? (PartnerDevelopFragment) developFragment : (PartnerDevelopFragment) PartnerDevelopFragment.newInstance();

        btnDevelop.setText("拓展合伙人维度分析");
        // TextUtils.equals accepts a null page without throwing.
        if (TextUtils.equals("1", page)) {
            setStyle(true, false);
            switchFragment(onAccountFragment, "1");
        } else if (TextUtils.equals("2", page)) {
            setStyle(false, true);
            switchFragment(onDevelopFragment, "2");
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void getIntentData(Intent mIntent) {
        // Without a bundle, page stays null and bindData shows neither child.
        Bundle bundle = getArguments();
        if (bundle != null) {
            page = bundle.getString(PAGE);
        }
    }

    public static Fragment newInstance(String page) {
        PartnerBusinessFragment fragment = new PartnerBusinessFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PAGE, page);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both buttons share this handler; tapping the child already shown only restyles the buttons,
     * because switchFragment skips an unchanged target.
     */
    @OnClick({R.id.btn_sale_income, R.id.btn_develop})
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
     * Every call here passes exactly one true flag. Selected and activated both track the active
     * button, bringToFront raises it above the other button in its parent's drawing order, and
     * fake bold marks it without changing the typeface.
     */
    private void setStyle(boolean isDeal, boolean isDevelop) {
        btnSaleIncome.setActivated(isDeal);
        btnSaleIncome.setSelected(isDeal);
        if (isDeal) {
            btnSaleIncome.bringToFront();
        }
        btnSaleIncome.getPaint().setFakeBoldText(isDeal);

        btnDevelop.setSelected(isDevelop);
        btnDevelop.setActivated(isDevelop);
        if (isDevelop) {
            btnDevelop.bringToFront();
        }
        btnDevelop.getPaint().setFakeBoldText(isDevelop);
    }

    private void switchFragment(final Fragment to, String tag) {
        // First switch adds or shows; mCurrentFragment is null only until then.
        if (mCurrentFragment == null) {
            FragmentTransaction firstTransaction = getChildFragmentManager().beginTransaction();
            // On the first switch the other child may already be in the manager, since children
            // are reused by tag, so it is hidden explicitly to keep both from showing.
            Fragment other = to == onAccountFragment ? onDevelopFragment : onAccountFragment;
            if (other != null && other.isAdded()) {
                firstTransaction.hide(other);
            }
            // A child that is already added is shown rather than added a second time.
            if (to.isAdded()) {
                firstTransaction.show(to);
            } else {
                firstTransaction.add(R.id.fl_contain, to, tag);
            }
            // commitAllowingStateLoss lets the switch go through even after state has been saved,
            // at the cost of the change possibly being lost on restore.
            firstTransaction.commitAllowingStateLoss();
            mCurrentFragment = to;
        } else {
            // Switching to the visible child does nothing.
            if (mCurrentFragment != to) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // For example, with "1" shown, the first tap on develop hides "1" and adds "2"
                // under tag "2"; a later tap on sales finds "1" already added, so it hides "2" and
                // shows "1".
                if (!to.isAdded()) {
                    transaction.hide(mCurrentFragment).add(R.id.fl_contain, to, tag)
                            .commitAllowingStateLoss();
                } else {
                    transaction.hide(mCurrentFragment).show(to)
                            .commitAllowingStateLoss();
                }
                mCurrentFragment = to;
            }

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the child fragments are left to the child manager.
        unbinder.unbind();
    }

}
