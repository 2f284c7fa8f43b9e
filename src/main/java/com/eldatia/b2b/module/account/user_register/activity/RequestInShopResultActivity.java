/*
 * Shows the result screen after a shop-entry request or a registration, picks its texts from the
 * "type" extra, and closes itself after about three seconds. start puts the type into the intent,
 * getDataFromIntent reads it back with TYPE_REQUEST as the default, and bindData chooses the texts
 * from it, so the intent must be read before bindData runs. setListener starts a countdown whose
 * finish calls onBackPressed. finish and onDestroy both cancel that countdown so it cannot fire
 * once the screen is closing.
 */
package com.eldatia.b2b.module.account.user_register.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.account.user_register.presenter.RequestInShopResultPresenter;
import com.eldatia.b2b.module.account.user_register.view.IRequestInShopResultView;
import com.eldatia.b2b.module.shop.activity.StoreListActivity;
import com.eldatia.b2b.utils.CountDownTimer;

/**
 * 提交结果，3 秒后自动返回
 */
public class RequestInShopResultActivity extends BasicActivity implements IRequestInShopResultView {

    /**
     * Values for the "type" extra. Only TYPE_REQUEST and TYPE_PASSWORD change the texts in
     * bindData.
     */
    public static final int TYPE_REQUEST = 1;
    public static final int TYPE_IN_SHOP = 2;
    public static final int TYPE_PASSWORD = 3;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_tip_2)
    TextView tvTip2;
    @BindView(R.id.btn_back_buy)
    Button btnBackBuy;
    @BindView(R.id.btn_shop_list)
    TextView btnShopList;
    public static final int TYPE_NO_PASSWORD = 4;
    private RequestInShopResultPresenter mPresenter;
    CountDownTimer mTimer;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_request_in_shop_result);
    }

    @Override
    public void initView() {
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        //获取数据
        mType = intent.getIntExtra("type", TYPE_REQUEST);
    }

    @Override
    public void bindData() {
        setTitle("提交成功");
        // For TYPE_IN_SHOP, TYPE_NO_PASSWORD or any other value, no case matches, so the tips and
        // the button keep the layout's own text.
        switch (mType) {
            case TYPE_REQUEST:
                tvTip.setText("提交成功");
                tvTip2.setText("你已提交成功，待商家确认");
                btnBackBuy.setText("返回");
                break;

            case TYPE_PASSWORD:
                tvTip.setText("你已成功完成注册，欢迎使用！");
                tvTip2.setText("进店申请已提交，等待商家审核！");
                break;
        }
    }

    @Override
    public void setListener() {
        // Built with 3000 ms in total and a 1000 ms step. onTick is empty, so the only effect is
        // the onFinish call after the full span.
        mTimer = new CountDownTimer(3 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                onBackPressed();
            }
        };
        mTimer.start();
    }

    @Override
    public BasePresenter getPresenter() {
        // Created on first request and reused on later calls, so every caller shares one
        // presenter.
        if (mPresenter == null) {
            mPresenter = new RequestInShopResultPresenter(this, this);
        }
        return mPresenter;
    }

    @OnClick({R.id.btn_back_buy, R.id.btn_shop_list})
    @Override
    public void onClick(View view) {
        // The back button and the countdown both leave through onBackPressed. The shop-list button
        // instead opens the store list and finishes, so this screen does not stay on the stack.
        if (view.getId() == R.id.btn_back_buy) {
            onBackPressed();
        } else if (view.getId() == R.id.btn_shop_list) {
            StoreListActivity.startMe(this, 2);
            finish();
        }
    }

    @Override
    public void finish() {
        // Cancelling here stops a pending onFinish from calling onBackPressed on an activity that
        // is already finishing.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.finish();
    }

    @Override protected void onDestroy() {
        // Also cancelled here for destruction that does not pass through finish, such as the
        // system closing the activity.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, RequestInShopResultActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
