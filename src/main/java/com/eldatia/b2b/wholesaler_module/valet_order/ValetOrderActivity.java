/*
 * Hosts the product-picking screen for a valet order; it only sets its layout and title, returns
 * no presenter and returns false from keyboardEnable. Callers open it through startForResult from
 * either a Fragment or an Activity, so the result goes back to them under their request code.
 */
package com.eldatia.b2b.wholesaler_module.valet_order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;

public class ValetOrderActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_valet_order);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void bindData() {
        setTitle("选择商品");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected boolean keyboardEnable() {
        return false;
    }



    /**
     * Starting through the Fragment sends the result to that Fragment's onActivityResult rather
     * than only to its host activity.
     */
    public static void startForResult(Fragment context, int requestCode) {
        Intent intent = new Intent(context.getContext(), ValetOrderActivity.class);
        context.startActivityForResult(intent, requestCode);
    }


    public static void startForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, ValetOrderActivity.class);
        context.startActivityForResult(intent, requestCode);
    }
}
