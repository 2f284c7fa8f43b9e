/*
 * A screen for choosing a bank account to withdraw to. onCreate inflates the layout and initView
 * looks up the list and description views; bindData needs those views, so it depends on initView
 * having run first. bindData builds a description whose trailing link opens CardListActivity and
 * fills the RecyclerView from a locally built list. The presenter is created lazily in
 * getPresenter and reused on later calls.
 */
package com.eldatia.b2b.module.account.cash_poster.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.account.bind_card.activity.CardListActivity;
import com.eldatia.b2b.module.account.cash_poster.adapter.CashBankAdapter;
import com.eldatia.b2b.module.account.cash_poster.presenter.CashBankListPresenter;
import com.eldatia.b2b.module.account.cash_poster.view.ICashBankList;
import com.torsanix.model.user_entity.BankCardBean;

import java.util.ArrayList;
import java.util.List;

public class CashBankListActivity extends BasicActivity implements ICashBankList {

    private CashBankListPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private CashBankAdapter mAdapter;
    private TextView mTvDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_cash_bank);
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTvDescription = (TextView) findViewById(R.id.tv_description);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void bindData() {
        setTitle("选择提现银行账户");


        // Two builders keep the click span on the appended text only, so the prefix stays plain.
        SpannableStringBuilder mBuilder = new SpannableStringBuilder("说明:\n银联认证的新卡只能绑定一张，若需要更换银行卡，请先进行解绑，去  ");
        SpannableStringBuilder builder = new SpannableStringBuilder("银行管理解绑 >");

        // The span covers the whole second builder, from 0 to its length. After append it stays on
        // the same characters, shifted by the prefix length.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CardListActivity.startMe(CashBankListActivity.this);
            }

            // Setting only the color without calling super leaves out the default underline of
            // ClickableSpan.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.city_letter_selected_color));
            }
        }, 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mBuilder.append(builder);

        // Without a movement method the TextView ignores taps on ClickableSpans, so the link would
        // never open.
        mTvDescription.setMovementMethod(LinkMovementMethod.getInstance());
        mTvDescription.setText(mBuilder);

        // The list holds the single card built by createTestData.
        mAdapter = new CashBankAdapter(createTestData());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    // 测试数据
    private List<BankCardBean> createTestData() {
        // Builds a one-element list with fixed card fields.
        List<BankCardBean> list = new ArrayList<>();
        BankCardBean bean = new BankCardBean();
        bean.setBankName("招商银行");
        bean.setCardName("招商银行");
        bean.setCardType("白金卡");
        bean.setCardNum("1688 9999 2222 3333");
        list.add(bean);
        return list;
    }

    @Override
    public BasePresenter getPresenter() {
        // Created on first call and reused afterwards; this activity serves as both the view and
        // the context.
        if (mPresenter == null) {
            mPresenter = new CashBankListPresenter(this,this);
        }
        return mPresenter;
    }

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, CashBankListActivity.class));
    }
}
