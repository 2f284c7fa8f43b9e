/*
 * Displays the outcome of a withdrawal request and offers two ways out. startMe passes a result
 * code and cash type as extras, and getDataFromIntent reads them. bindData calls setViewByCode to
 * pick the image and message, and onClick either restarts the withdrawal with the same cash type
 * or opens the withdrawal record page. Both buttons finish this page, and the back key is ignored.
 */
package com.eldatia.b2b.module.account.cash_poster.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;

/**
 * 提现结果展示页面
 */

public class CashPosterResultActivity extends BasicActivity {

    /**
     * 提现申请审核中
     */
    public static final int CASHPOSTER_RESULT_REVIEW = 1;
    /**
     * 提现申请审核通过
     */
    public static final int CASHPOSTER_RESULT_SUCCESS = 2;
    /**
     * 提现申请审核失败
     */
    public static final int CASHPOSTER_RESULT_FAILED = 3;

    /**
     * Extra keys written by startMe and read by getDataFromIntent.
     */
    private static final String RESULT_CODE = "result_code";
    private static final String CASH_TYPE = "cash_type";


    private ImageView mImageResult;
    private TextView mTvPosterResult;
    private TextView mTvPosterAgain;
    private TextView mTvPosterCheck;

    private int mResultCode;
    private int mCashType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_cashposter_result);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        if (intent != null) {
            // A missing result code falls back to the review state; a missing cash type becomes 0.
            mResultCode = intent.getIntExtra(RESULT_CODE, CASHPOSTER_RESULT_REVIEW);
            mCashType = intent.getIntExtra(CASH_TYPE, 0);
        }
    }

    @Override
    public void initView() {
        mImageResult = (ImageView) findViewById(R.id.image_result);
        mTvPosterResult = (TextView) findViewById(R.id.tv_result);
        mTvPosterAgain = (TextView) findViewById(R.id.tv_cash_again);
        mTvPosterCheck = (TextView) findViewById(R.id.tv_cash_check);
    }

    @Override
    public void setListener() {
        mTvPosterAgain.setOnClickListener(this);
        mTvPosterCheck.setOnClickListener(this);
    }

    @Override
    public void bindData() {
        setTitle("提现结果");
        setBackVisible(false);
        setViewByCode();
    }

    /**
     * No presenter, because this page makes no requests of its own.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * 根据申请提现的结果，显示不同的页面
     */
    private void setViewByCode() {
        // Only the review and failed codes are handled. Any other code, including
        // CASHPOSTER_RESULT_SUCCESS, keeps what the layout defines. The review case also hides the
        // retry button, so only the record link is offered.
        switch (mResultCode) {
            case CASHPOSTER_RESULT_REVIEW:
                mImageResult.setImageDrawable(getResources().getDrawable(R.drawable.image_cash_delay));
                mTvPosterResult.setText("系统处理中，稍后请在提现记录中查看申请结果");
                mTvPosterAgain.setVisibility(View.GONE);
                break;
            case CASHPOSTER_RESULT_FAILED:
                mImageResult.setImageDrawable(getResources().getDrawable(R.drawable.image_failed));
                mTvPosterResult.setText("提现失败，请重试");
                break;
        }
    }

    /**
     * Empty, so back does nothing and the user must leave through one of the two buttons.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_cash_again:
                // Passes the stored cash type so the new withdrawal page starts with the same
                // type.
                CashPosterActivity.startMe(this, mCashType);
                finish();
                break;
            case R.id.tv_cash_check:
                // The record page URL is built from the current session id.
                ShowHtml5Activity.startMe(this, "提现记录", UrlUtil.withdrawRecord(UserOperation.getInstance().getSessionId()));
                finish();
                break;
        }
    }

    public static void startMe(Context context, int cashResultCode, int cashType) {
        Intent intent = new Intent(context, CashPosterResultActivity.class);
        intent.putExtra(RESULT_CODE, cashResultCode);
        intent.putExtra(CASH_TYPE, cashType);
        context.startActivity(intent);
    }
}
