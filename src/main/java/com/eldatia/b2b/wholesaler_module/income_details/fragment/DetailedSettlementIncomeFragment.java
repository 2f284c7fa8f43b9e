/*
 * Hosts a profit child fragment and a reward child fragment in the fl_contains FrameLayout and
 * swaps between them when the radio group's checked button changes. bindData reads filter values
 * from the host intent, takes type from the arguments, then reuses the children registered under
 * tags "1" and "2" or creates new ones. It then shows the profit child. switchFragment hides the
 * current child and adds or shows the target, and mCurrentFragment tracks the current child.
 * ButterKnife binding is done in both initView and onCreateView and undone in onDestroyView.
 */
package com.eldatia.b2b.wholesaler_module.income_details.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.basic_mvp.BasicFragment;

public class DetailedSettlementIncomeFragment extends BasicFragment {

    @BindView(R.id.fl_contains)
    FrameLayout flContain;
    private Context mContext;
    private Fragment mCurrentFragment;
    private DetailedSettlementIncomeONprofitFragment ONprofitFragment;
    private DetailedSettlementIncomeONrewardFragment ONrewardFragment;
    Unbinder unbinder;
    @BindView(R.id.btn_profit)
    RadioButton btnProfit;
    @BindView(R.id.btn_reward)
    RadioButton btnReward;
    @BindView(R.id.rg_wholesaler_container)
    RadioGroup rgWholesalerContainer;

    /**
     * newInstance sets this field and also stores it in the arguments, which survive re-creation
     * of the fragment.
     */
    public String type;
    private String orderNo;
    private String startTime;
    private String endTime;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context of the host is kept when attached.
        mContext = context;
    }

    @Nullable
    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_detailed_settlement, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void bindData() {
        // getActivity() is dereferenced here, so bindData must run while the fragment is attached.
        // Missing extras leave these fields null.
        orderNo = getActivity().getIntent().getStringExtra("orderNo");
        startTime = getActivity().getIntent().getStringExtra("startTime");
        endTime = getActivity().getIntent().getStringExtra("endTime");

        // Whenever arguments exist, their "type" value overwrites the field on each bindData. The
        // current field value is kept only when the arguments have no "type" key.
        if (getArguments() != null) {
            type = getArguments().getString("type", type);
        }
        // Children that the child FragmentManager restored are found by tag and reused, so they
        // are not added a second time.
        Fragment profit = getChildFragmentManager().findFragmentByTag("1");
        Fragment reward = getChildFragmentManager().findFragmentByTag("2");
        ONprofitFragment = profit != null ? (DetailedSettlementIncomeONprofitFragment) profit
                : DetailedSettlementIncomeONprofitFragment.newInstance(type);
        ONrewardFragment = reward != null ? (DetailedSettlementIncomeONrewardFragment) reward
                : DetailedSettlementIncomeONrewardFragment.newInstance(type);
        // A restored, visible reward child becomes current, so the profit switch below hides it.
        // When nothing was restored, current is null and profit is simply added.
        mCurrentFragment = reward != null && !reward.isHidden() ? reward : profit;

        // Every bindData starts on the profit tab, whatever was visible before.
        setStyle(true, false);
        switchFragment(ONprofitFragment, "1");
        rgWholesalerContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only changes to the checked button reach this point. The selected and activated
                // states that setStyle changes do not fire the listener.
                CheckedId(checkedId);
            }
        });
    }

    @Override
    public void setListener() {
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the binding stored last in unbinder is released. Calling unbind again on that
        // binding throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding again here replaces the unbinder set in initView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void CheckedId(int checkedid) {
        // Ids other than btn_profit and btn_reward fall into the empty default case.
        switch (checkedid) {
            default:
                break;
            case R.id.btn_profit:
                setStyle(true, false);
                switchFragment(ONprofitFragment, "1");
                break;
            case R.id.btn_reward:
                setStyle(false, true);
                switchFragment(ONrewardFragment, "2");
                break;
        }
    }

    public static DetailedSettlementIncomeFragment newInstance(String type) {
        DetailedSettlementIncomeFragment detailedSettlementIncomeFragment = new DetailedSettlementIncomeFragment();
        detailedSettlementIncomeFragment.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        detailedSettlementIncomeFragment.setArguments(args);
        return detailedSettlementIncomeFragment;
    }

    /**
     * Callers in this file always pass opposite flags, so one button is activated, selected and
     * bold while the other is not.
     */
    private void setStyle(boolean isLeft, boolean isRight) {
        btnProfit.setActivated(isLeft);
        btnProfit.setSelected(isLeft);
        btnProfit.getPaint().setFakeBoldText(isLeft);
        btnReward.setSelected(isRight);
        btnReward.setActivated(isRight);
        btnReward.getPaint().setFakeBoldText(isRight);
    }

    private void switchFragment(Fragment to, String tagTo) {
        // The first switch only adds the target. A switch to the fragment that is already current
        // does nothing.
        if (mCurrentFragment == null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_contains, to, tagTo)
                    .commitAllowingStateLoss();
            mCurrentFragment = to;
        } else if (mCurrentFragment != to) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().
                    beginTransaction();
            // The tag given to add is the one that bindData later looks up, so a re-created
            // fragment can find this child again.
            if (!to.isAdded()) {
                fragmentTransaction.hide(mCurrentFragment)
                        .add(R.id.fl_contains, to, tagTo)
                        .commitAllowingStateLoss();
            } else {
                fragmentTransaction
                        .hide(mCurrentFragment)
                        .show(to)
                        .commitAllowingStateLoss();
            }
            // Tracking moves to the target as soon as the transaction is committed.
            mCurrentFragment = to;
        }
    }

}
