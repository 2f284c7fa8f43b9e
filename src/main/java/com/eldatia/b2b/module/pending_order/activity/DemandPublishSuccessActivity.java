/*
 * Confirmation page shown after a demand is published, opened only for logged-in users; otherwise
 * startMe sends the user to login. It has no presenter and no data to bind. One button opens a
 * fresh NewAddPendingOrderActivity with null input and closes this page. The other only closes it,
 * returning to whatever page lies beneath.
 */
package com.eldatia.b2b.module.pending_order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;

//需求发布成功页
public class DemandPublishSuccessActivity extends BasicActivity {
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_demand_publish_success);
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData() {

    }

    @Override
    public void setListener() {
        findViewById(R.id.tv_see_demand).setOnClickListener(this);
        findViewById(R.id.tv_publish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_publish: // 继续发布
                // This page is finished after the new one starts, so backing out of the new form
                // does not land here again.
                NewAddPendingOrderActivity.startMe(this, null);
                finish();
                break;
            case R.id.tv_see_demand: // 查看需求
                finish();
                break;
            default:
        }
    }


    /**
     * Back keeps the default behavior and simply closes the page.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    public static void startMe(Context context) {
        if (UserOperation.getInstance().isUserLogin()) {
            context.startActivity(new Intent(context, DemandPublishSuccessActivity.class));
        } else {
            LoginActivity.startMe(context);
        }
    }
}
