/*
 * Confirmation screen shown after an account has been cancelled. The go-to-home button and the
 * system back action both pass through onBackPressed, which opens the buyer home screen before
 * finishing this one.
 */
package com.eldatia.b2b.common.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.common.account.presenter.AccountCancellationResultPresenter;
import com.eldatia.b2b.common.account.view.IAccountCancellationResultView;
import com.eldatia.b2b.module.home.activity.BuyerHomeActivity;

public class AccountCancellationResultActivity extends BasicActivity implements IAccountCancellationResultView {
    private AccountCancellationResultPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_account_cancellation_result);
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData() {
        setTitle("账号注销成功");
    }

    @Override
    public void setListener() {

    }

    /**
     * Created lazily and cached, so repeated calls share one presenter.
     */
    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new AccountCancellationResultPresenter(this, this);
        }
        return mPresenter;
    }

    @OnClick(R.id.tv_go_index)
    public void onClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Home is started with argument 2 before the default back handling finishes this screen,
        // so leaving by back or by the button opens buyer home.
        BuyerHomeActivity.startMe(this, 2);
        super.onBackPressed();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountCancellationResultActivity.class);
        context.startActivity(intent);
    }
}
