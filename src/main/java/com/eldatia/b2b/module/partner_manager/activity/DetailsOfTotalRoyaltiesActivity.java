/*
 * Hosts two fragments in one container and switches between them with two buttons. A back button
 * closes the screen. bindData creates both fragments, marks the sale-income button as selected and
 * shows the royalties fragment first. switchFragment adds each fragment the first time it is
 * needed and afterwards only hides and shows, so neither is recreated on switching.
 * mCurrentFragment tracks the visible one, and setStyle keeps the buttons' look in step with it.
 */
package com.eldatia.b2b.module.partner_manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.partner_manager.fragment.SaleIncomeDealAwaedFragment;
import com.eldatia.b2b.module.partner_manager.fragment.SaleIncomeRoyaltiesFragment;

/**
 * 提成收益明细页
 */
public class DetailsOfTotalRoyaltiesActivity extends BasicActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.tv_label_right)
    TextView tvLabelRight;
    @BindView(R.id.btn_sale_income)
    Button btnSaleIncome;
    @BindView(R.id.btn_develop)
    Button btnDevelop;
    @BindView(R.id.guide_line1)
    Guideline guideLine1;
    @BindView(R.id.guide_line2)
    Guideline guideLine2;
    @BindView(R.id.fl_contain)
    FrameLayout flContain;
    private SaleIncomeRoyaltiesFragment saleIncomeRoyaltiesFragment;
    private SaleIncomeDealAwaedFragment saleIncomeDealAwaedFragment;
    /**
     * Null until the first switchFragment call, which is how that call knows to add without hiding
     * anything.
     */
    private Fragment mCurrentFragment;

    public static void startMe(Context context) {
        Intent intent = new Intent(context, DetailsOfTotalRoyaltiesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_partner_business_royalties);
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData() {
        title.setText("提成收益明细");

        // newInstance's result is cast, so it must return the matching fragment type or this
        // throws ClassCastException.
        saleIncomeRoyaltiesFragment = (SaleIncomeRoyaltiesFragment) SaleIncomeRoyaltiesFragment.newInstance();
        saleIncomeDealAwaedFragment = (SaleIncomeDealAwaedFragment) SaleIncomeDealAwaedFragment.newInstance();

        // The style is set before the first switch so the button state matches the fragment shown
        // on entry.
        setStyle(true, R.color.c_f88210, false, R.color.white);
        switchFragment(saleIncomeRoyaltiesFragment, "1");
    }

    @Override
    public void setListener() {

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Traced: at start the current fragment is null, so royalties is added with tag "1". Tapping
     * develop adds the award fragment with tag "2" and hides royalties. Tapping sale income then
     * finds royalties already added, so it hides the award fragment and shows royalties. Tapping
     * the button that is already current makes no transaction. commitAllowingStateLoss lets the
     * commit go through even after state is saved, at the cost of the change possibly not being
     * restored.
     */
    private void switchFragment(Fragment to, String tag) {
        if (mCurrentFragment == null) {
            ((BasicActivity) mContext).getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_contain, to, tag)
                    .commitAllowingStateLoss();
            mCurrentFragment = to;
            return;
        }
        // Comparison is by instance, and both fragments are created once in bindData, so this
        // detects a repeat tap.
        if (mCurrentFragment != to) {
            FragmentTransaction fragmentTransaction = ((BasicActivity) mContext).getSupportFragmentManager().beginTransaction();

            if (!to.isAdded()) {
                fragmentTransaction.hide(mCurrentFragment)
                        .add(R.id.fl_contain, to, tag)
                        .commitAllowingStateLoss();
            } else {
                fragmentTransaction
                        .hide(mCurrentFragment)
                        .show(to)
                        .commitAllowingStateLoss();
            }

            mCurrentFragment = to;
        }
    }

    /**
     * Each tab case sets the style before switching, with the flags passed as opposites so exactly
     * one button looks selected.
     */
    @OnClick({R.id.back, R.id.btn_develop, R.id.btn_sale_income})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_develop:
                setStyle(false, R.color.white, true, R.color.c_f88210);
                switchFragment(saleIncomeDealAwaedFragment, "2");
                break;
            case R.id.btn_sale_income:
                setStyle(true, R.color.c_f88210, false, R.color.white);
                switchFragment(saleIncomeRoyaltiesFragment, "1");
                break;
        }
    }

    /**
     * Activated state, text colour and fake bold follow each button's flag. bringToFront raises
     * only the selected button in its parent's child order, so it draws above the other.
     */
    private void setStyle(boolean saleSelected, int saleColor, boolean developSelected, int developColor) {
        btnSaleIncome.setActivated(saleSelected);
        if (saleSelected) {
            btnSaleIncome.bringToFront();
        }
        btnSaleIncome.setTextColor(getResources().getColor(saleColor));

        btnDevelop.setActivated(developSelected);
        btnSaleIncome.getPaint().setFakeBoldText(saleSelected);
        if (developSelected) {
            btnDevelop.bringToFront();
        }
        btnDevelop.setTextColor(getResources().getColor(developColor));
        btnDevelop.getPaint().setFakeBoldText(developSelected);
    }
}
