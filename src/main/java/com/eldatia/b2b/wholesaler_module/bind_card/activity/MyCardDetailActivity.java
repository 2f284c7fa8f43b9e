/*
 * Shows the details of one bound bank card passed in by the caller and lets the user unbind it.
 * startForResult packs the card into the intent, getDataFromIntent reads it back into bean, and
 * bindData fills the title and four text fields from it. The unbind button asks the presenter to
 * remove the card by its id. When the presenter reports success through onUnBindOk, the screen
 * returns RESULT_OK to the caller and closes.
 */
package com.eldatia.b2b.wholesaler_module.bind_card.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.wholesaler_module.bind_card.presenter.MyCardDetailPresenter;
import com.eldatia.b2b.wholesaler_module.bind_card.view.IMyCardDetailView;
import com.torsanix.model.wholesaler_entity.income_details_entails.CardMessageBean;

public class MyCardDetailActivity extends BasicActivity implements IMyCardDetailView {


    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_card_no)
    TextView       tvCardNo;
    @BindView(R.id.tv_bank_name)
    TextView       tvBankName;
    @BindView(R.id.tv_people_name)
    TextView       tvPeopleName;
    @BindView(R.id.tv_id_name)
    TextView       tvIdName;
    /**
     * Set only from the "bean" extra; bindData and the unbind click both read it, so the extra
     * must be present.
     */
    private CardMessageBean.CardsBean bean;
    private MyCardDetailPresenter mPresenter;

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_my_card_detail);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        bean = (CardMessageBean.CardsBean) intent.getSerializableExtra("bean");
    }

    @Override
    public void bindData() {
        setTopPadding(rlTitle);
        setTitle("我的银行卡");
        tvCardNo.setText(bean.getCardNo());
        tvBankName.setText(bean.getBankName());
        tvPeopleName.setText(bean.getName());
        tvIdName.setText(bean.getIdCardNo());

    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily so repeated calls share one presenter, which onClick later uses.
        if (mPresenter == null)
            mPresenter = new MyCardDetailPresenter(this, this);
        return mPresenter;
    }

    public static void startForResult(Activity context, CardMessageBean.CardsBean bean) {
        Intent intent = new Intent(context, MyCardDetailActivity.class);
        intent.putExtra("bean", bean);
        // Request code 120 is what the launching activity's onActivityResult receives, with
        // RESULT_OK once the card is unbound.
        context.startActivityForResult(intent, 120);

    }

    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }

    @OnClick(R.id.btn_unbind)
    public void onClick() {
        mPresenter.removeCard(bean.getId());

    }

    @Override
    public void onUnBindOk() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
