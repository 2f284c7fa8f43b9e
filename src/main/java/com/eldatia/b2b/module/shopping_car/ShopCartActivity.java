/*
 * Hosts the cart screen by adding a MainCartFragment, with its isShowBack flag set, into
 * R.id.fragment_container; the activity has no presenter or listeners of its own. startMe opens it
 * only for a logged-in user and sends others to LoginActivity.
 */
package com.eldatia.b2b.module.shopping_car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.home.fragment.MainCartFragment;

/**
 * 购物车
 */

public class ShopCartActivity extends BasicActivity {
    private MainCartFragment mMainCartFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_shop_cart);
    }

    @Override
    public void initView() {
        mMainCartFragment = new MainCartFragment();
        // The flag is set on the instance before the transaction adds it to the container.
        mMainCartFragment.isShowBack = true;
        getFragmentTransaction().add(R.id.fragment_container, mMainCartFragment).commit();
    }

    /**
     * 跳转购物车，未登录时跳转登录
     */
    public static void startMe(Context activity) {
        if (UserOperation.getInstance().isUserLogin()) {
            Intent intent = new Intent(activity, ShopCartActivity.class);
            activity.startActivity(intent);
        } else {
            LoginActivity.startMe(activity);
        }
    }

    @Override
    public void bindData() {
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter; the screen's behaviour lives in the fragment.
        return null;
    }

    @Override
    public void setListener() {
    }
}
