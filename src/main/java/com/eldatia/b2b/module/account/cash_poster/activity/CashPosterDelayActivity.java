/*
 * Shows a waiting page while a withdrawal request is submitted, then hands off to
 * CashPosterResultActivity. startMe packs the cash type, apply id, code, card id and amount into
 * extras, and getDataFromIntent reads them back. bindData sends the request through the presenter
 * and starts a ten-second countdown at the same time. Whichever happens first decides the result
 * page: a presenter callback opens it with the server status or a failure, or the timer expires
 * and opens it in the review state. Both paths finish this page, and onDestroy stops the timer.
 */
package com.eldatia.b2b.module.account.cash_poster.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.account.cash_poster.presenter.CashPosterDelayPresenter;
import com.eldatia.b2b.module.account.cash_poster.view.ICashPosterDelayView;
import com.torsanix.model.wholesaler_entity.cash_poster.CashPosterResult;

/**
 * 等待提现提交的页面
 */

public class CashPosterDelayActivity extends BasicActivity implements ICashPosterDelayView {

    /**
     * Extra keys shared by startMe and getDataFromIntent; changing one side alone loses the value.
     */
    private static final String CASH_TYPE = "cash_type";
    private static final String BUSSESS_APPLY_ID = "business_apply_id";
    private static final String CODE = "code";
    private static final String CARD_ID = "card_id";
    private static final String AMOUNT= "amount";

    private TextView mTvTime;
    private CashPosterDelayPresenter mPresenter;
    /**
     * 提现类型
     */
    private int mCashType;
    private String mBussessApplyId;
    private String mCode;
    private String mCardId;
    private String mAmount;

    /**
     * Counts down 10000 ms in 1000 ms steps. onTick shows whole seconds left by integer division,
     * so 9400 ms remaining reads as 9.
     */
    private CountDownTimer timer = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvTime.setText("大概需要" + (millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            // On expiry the request is treated as still under review, so the user lands on the
            // review result instead of waiting longer.
            cancel();
            CashPosterResultActivity.startMe(CashPosterDelayActivity.this, CashPosterResultActivity.CASHPOSTER_RESULT_REVIEW, mCashType);
            finish();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_cashposter_delay);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        if (intent != null) {
            mCashType = intent.getIntExtra(CASH_TYPE, 0);
            mBussessApplyId = intent.getStringExtra(BUSSESS_APPLY_ID);
            mCode = intent.getStringExtra(CODE);
            mCardId = intent.getStringExtra(CARD_ID);
            mAmount = intent.getStringExtra(AMOUNT);
        }
    }

    /**
     * Left empty so back presses are ignored while the request is pending.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void initView() {
        mTvTime = (TextView) findViewById(R.id.tv_time);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void bindData() {
        setTitle("提现处理中");
        setBackVisible(false);
        // mPresenter is only assigned in getPresenter, so that method must have run before this
        // line. The request and the timer then run side by side.
        mPresenter.withDrawDepositver(mCode, mCardId, mAmount, mBussessApplyId);
        timer.start();
    }

    @Override
    public void withDrawDepositverSuccess(CashPosterResult cashPosterResult) {
        // isDestroyed exists only from API 17, so older devices check isFinishing alone; either
        // way a response that arrives after the page has closed is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        } else {
            if (isFinishing()) {
                return;
            }
        }
        if (cashPosterResult != null) {
            try {
                int status = cashPosterResult.getStatus();
                // Status 0 is shown as 1, the review state; other values pass through unchanged,
                // e.g. 3 opens the failed page. A null result does nothing here and leaves the
                // outcome to the timer.
                CashPosterResultActivity.startMe(this, status == 0 ? 1 : status, mCashType);
                finish();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void cashPosterFailed() {
        CashPosterResultActivity.startMe(this, CashPosterResultActivity.CASHPOSTER_RESULT_FAILED, mCashType);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onFinish from opening a second result page after a response has
        // already finished this page.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CashPosterDelayPresenter(this, this);
        }
        return mPresenter;
    }

    public static void startMe(Context context, int cashType, String bussessApplyId, String code, String cardId, String amount) {
        Intent intent = new Intent(context, CashPosterDelayActivity.class);
        intent.putExtra(CASH_TYPE, cashType);
        intent.putExtra(BUSSESS_APPLY_ID, bussessApplyId);
        intent.putExtra(CODE, code);
        intent.putExtra(CARD_ID, cardId);
        intent.putExtra(AMOUNT, amount);
        context.startActivity(intent);
    }
}
