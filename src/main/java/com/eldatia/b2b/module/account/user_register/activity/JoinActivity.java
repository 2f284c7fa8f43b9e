/*
 * Shows a chooser with two images for joining as a shop or as a warehouse. Tapping either one
 * opens JoinRemarkActivity for a result, with type 1 for the shop or type 2 for the warehouse.
 * This chooser closes itself when an OK result comes back through that chain.
 */
package com.eldatia.b2b.module.account.user_register.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;

public class JoinActivity extends BasicActivity {
    private ImageView   mTvJoinShop;
    private ImageView mTvJoinWarehouse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_join);
    }

    @Override
    public void getDataFromIntent(Intent intent) {

    }

    @Override
    public void initView() {
        mTvJoinShop = (ImageView) findViewById(R.id.img_join_shop);
        mTvJoinWarehouse = (ImageView) findViewById(R.id.img_join_warehouse);
    }

    @Override
    public void bindData() {
        setBackImageResource(R.drawable.ic_arrow_back);
        setTitle("加盟示例平台");
    }

    @Override
    public void setListener() {
        mTvJoinShop.setOnClickListener(this);
        mTvJoinWarehouse.setOnClickListener(this);
    }

    /**
     * Both images share the activity-wide listener set in setListener, and the clicked view id
     * picks the type passed on.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_join_shop:
                JoinRemarkActivity.startMe(this, 1);
                break;
            case R.id.img_join_warehouse:
                JoinRemarkActivity.startMe(this, 2);
                break;
        }
    }

    /**
     * This starts the screen without a request code, so no result goes back to the caller; results
     * reach only this screen, from JoinRemarkActivity.
     */
    public static void startMe(Context context) {
        context.startActivity(new Intent(context, JoinActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked and any request code is accepted, so an OK result from the
        // join screen also closes this chooser.
        if (resultCode == Activity.RESULT_OK) {
           finish();
        }
    }

    /**
     * Returning null means no presenter backs this screen.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
