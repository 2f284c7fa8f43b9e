/*
 * A screen where the user picks the buyer side or the seller side, and what that choice does
 * depends on the actType extra. With type 0 it logs in to the buyer or seller account carried in
 * the accountBean JSON extra, saves both accounts as an experience user and opens the next screen.
 * With type 2 it leads to buyer certification or to the category page, and any other type leads to
 * registration. The flag field records which button was pressed, and the certification and
 * registration branches read it later. A LoginPresenter is started in onResume and stopped in
 * onPause.
 */
package com.eldatia.b2b.module.identity_selection.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.CertificationBuyerActivity;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.account.user_mag.presenter.LoginPresenter;
import com.eldatia.b2b.module.account.user_mag.view.ILoginView;
import com.eldatia.b2b.module.account.user_register.activity.RegisterV2Activity;
import com.eldatia.b2b.module.category.activity.CategoryActivity;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.industry_category_entity.IndustryCategoryEntity;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.utils.ext.ScreenUtils;
import com.torsanix.utils.ext.ToastUtils;

/**
 * 身份选择
 */

public class IdentitySelectionActivity extends BasicActivity implements ILoginView {
    private SimpleDraweeView sdvBg;
    private Button btnOrderSide, btnManagementSide;
    private IndustryCategoryEntity dataBean;
    private int flag = 0;//是否是管理端 0:不是 1:是
    /**
     * Screen mode from the actType extra: 1 labels the buttons for registering, 2 for binding, and
     * any other value for the experience login.
     */
    private int type = 0;
    private LoginPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_identity_selection);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        if (intent.hasExtra("actType")) {
            type = intent.getIntExtra("actType", 0);
        }
        if (type == 0) {
            // The account bean is parsed only in mode 0, the only mode whose button clicks read
            // it.
            if (intent.hasExtra("accountBean")) {
                dataBean = GsonUtils.parseFromString(intent.getStringExtra("accountBean"), IndustryCategoryEntity.class);
            }
        }
    }

    @Override
    public void initView() {
        btnOrderSide = Utils.findViewById(this, R.id.id_btn_order_side);
        btnManagementSide = Utils.findViewById(this, R.id.id_btn_management_side);
        sdvBg = Utils.findViewById(this, R.id.id_sdv_bg);
        Utils.findViewById(this, R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (type == 1) {
            btnOrderSide.setText("注册买家端");
            btnManagementSide.setText("注册卖家端");
        } else if (type == 2) {
            btnOrderSide.setText("绑定买家端");
            btnManagementSide.setText("绑定卖家端");
        } else {
            btnOrderSide.setText("体验买家端");
            btnManagementSide.setText("体验卖家端");
        }
        setBgHeight();
    }

    private void setBgHeight() {
        double with = getWindowManager().getDefaultDisplay().getWidth();

        // Dividing the width by itself over 368 leaves 368 for any non-zero width; for a width of
        // 1080, 1080 / (1080 / 368) is 368, so the background is 368 dp tall whatever the screen
        // width.
        double height = with / (with / 368);
        float toPx = ScreenUtils.dpToPx(this, (int) height);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) toPx);
        sdvBg.setLayoutParams(lp);
    }

    @Override
    public void bindData() {

    }

    @Override
    public void setListener() {
        btnOrderSide.setOnClickListener(this);
        btnManagementSide.setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created once and then reused; onResume and onPause use mPresenter
        // without a null check, so this method must have run before them.
        if (mPresenter == null) {
            mPresenter = new LoginPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_btn_order_side://订单端
                // flag is set before the branch because goToCertification and registerHandle read
                // it to choose the buyer or seller route.
                flag = 0;
                if (type == 0) {
                    loginHandle(dataBean.getBuyerAccount());
                } else if (type == 2) {
                    goToCertification();
                } else {
                    registerHandle();
                }
                break;
            case R.id.id_btn_management_side://管理端
                flag = 1;
                if (type == 0) {
                    loginHandle(dataBean.getSellerAccount());
                } else if (type == 2) {
                    goToCertification();
                } else {
                    registerHandle();
                }
                break;
        }
    }

    private void goToCertification() {
        if (flag == 0) { //买家端
            CertificationBuyerActivity.startMe(this, UserOperation.getInstance().getUserPhone(),
                    UserOperation.getInstance().getUserInfo().getPassword());
        } else { //卖家端
            gotoCategoryPage();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // In bind mode, leaving this screen sends the user back to login with the task stack and
        // stored user info cleared.
        if (type == 2) {
            LoginActivity.startMeClearStackAndUserInfo(this);
            finish();
        }
    }

    /**
     * 注册处理
     */
    private void registerHandle() {
        // A logged-in buyer with a bound warehouse goes straight to the main page; otherwise
        // buyers register. A logged-in seller side goes to the category page to certify its
        // account; a new seller picks an industry there and registers.
        if (UserOperation.getInstance().isUserLogin()) {//账号已登录
            if (flag == 0) {//订单端
                if (UserOperation.getInstance().isBindWarehouse()) {//绑定了仓库
                    MainActivity.startMe(this);
                } else {
                    RegisterV2Activity.startMe(this);
                }
            } else {//管理端
                gotoCategoryPage();
            }
        } else if (flag == 0) {
            RegisterV2Activity.startMe(this);
        } else {//管理端
            // CategoryActivity gets 0 here but 2 from gotoCategoryPage; that argument is the only
            // difference between the new-seller route and the logged-in-seller route into it.
            CategoryActivity.startMe(this, 0);
        }
    }

    /**
     * 跳转行业品类页面
     */
    private void gotoCategoryPage() {
        CategoryActivity.startMe(this, 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onCreate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onDestroy();
    }

    /**
     * 登录处理
     *
     * @param account
     */
    private void loginHandle(String account) {
        // An empty or null account shows a toast and starts no login.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(this, "后台没有配置账号，请联系客服");
            return;
        }
        mPresenter.login(account);
    }

    @Override
    public void onLoginSuccess() {
        // The two success callbacks differ only in the screen opened next: MainActivity here and
        // WholesalerActivity in onLoginSuccess2.
        saveAcount();
        MainActivity.startMe(this, true);
    }

    /**
     * 保存账号
     */
    private void saveAcount() {
        String buyerAccount = dataBean.getBuyerAccount();
        String sellerAccount = dataBean.getSellerAccount();
        // Stored user info changes only when both accounts are present; otherwise neither account
        // is saved and the experience flag is left as it was.
        if (TextUtils.isEmpty(buyerAccount) || TextUtils.isEmpty(sellerAccount)) {
            return;
        }
        UserEntity entity = UserOperation.getInstance().getUserInfo();
        entity.setSellerAccount(sellerAccount);
        entity.setBuyerAccount(buyerAccount);
        entity.setExperience(true);
        UserOperation.getInstance().setUserInfo(entity);
    }

    @Override
    public void onLoginSuccess2() {
        saveAcount();
        WholesalerActivity.start(this, true);
    }

    public static void startMe(Context context, int actType) {
        // Only actType is put in the intent, and getDataFromIntent reads it to choose the screen
        // mode.
        Intent intent = new Intent(context, IdentitySelectionActivity.class);
        intent.putExtra("actType", actType);
        context.startActivity(intent);
    }
}
