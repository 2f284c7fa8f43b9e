/*
 * Lets a logged-in user edit a product specification and an expected price passed in by intent
 * extras, then hands the result back through an event rather than an activity result. startMe
 * checks login and fills the extras. bindData copies them into the two fields and moves the cursor
 * after the specification text. Tapping save builds a MoreInfoBean, formats the price when it
 * parses as a number, posts it with EventManager.saveMoreInfo and closes the screen. When a theme
 * exists, the save button gets its gradient.
 */
package com.eldatia.b2b.module.pending_order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.ThemeOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.theme.ThemeUtils;
import com.eldatia.b2b.utils.TextViewUtils;
import com.torsanix.model.pending_order_entity.MoreInfoBean;
import com.torsanix.ui.ClearEditText;

import java.util.List;

//补充信息
public class AdditionalInformationActivity extends BasicActivity {

    /**
     * Intent extra keys shared by startMe, which writes them, and bindData, which reads them.
     * Either value may be absent and then arrives as null.
     */
    public static final String KEY_PRODUCT_SPECIFICATION = "key_product_specification";
    public static final String KEY_EXPECTED_PRICE = "key_expected_price";

    private ClearEditText mEtProductSpecification;
    private EditText mEtExpectedPrice;
    private Button mBtnSave;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_additional_information);
    }

    @Override
    public void initView() {
        mBtnSave = (Button) findViewById(R.id.btn_save);
        mEtProductSpecification = (ClearEditText) findViewById(R.id.et_product_specification);
        mEtProductSpecification.setShowClear(false);
        mEtExpectedPrice = (EditText) findViewById(R.id.et_expected_price);
    }

    @Override
    public void bindData() {
        setTitle("更多商品信息");
        String stringExtra = getIntent().getStringExtra(KEY_PRODUCT_SPECIFICATION);
        String price = getIntent().getStringExtra(KEY_EXPECTED_PRICE);
        mEtProductSpecification.setText(stringExtra);
        mEtExpectedPrice.setText(price);
        moveEdit(stringExtra);
        setTheme();
    }

    /**
     * Puts the cursor at the end of the prefilled specification. Null or empty text is skipped,
     * and any exception from setSelection is swallowed so binding still finishes.
     */
    private void moveEdit(String msg) {
        try {
            if (!TextUtils.isEmpty(msg)) {
                int length = msg.length();
                mEtProductSpecification.setSelection(length);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setListener() {
        mBtnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_save:
                // 点击保存
                MoreInfoBean moreInfoBean = new MoreInfoBean();
                moreInfoBean.setProductSpecification(mEtProductSpecification.getText().toString());
                String expectedPrice = mEtExpectedPrice.getText().toString();
                // The price is reformatted only when it parses as a double, e.g. "12.5" goes
                // through handlePrice. Empty or non-numeric input such as "abc" throws here and is
                // saved exactly as typed.
                try {
                    expectedPrice = TextViewUtils.getInstance().handlePrice(Double.parseDouble(expectedPrice));
                } catch (Exception ignore) {

                }
                moreInfoBean.setExpectedPrice(expectedPrice);
                EventManager.saveMoreInfo(moreInfoBean);
                // The screen closes right after posting; nothing is returned through setResult.
                finish();
                break;
            default:
        }
    }

    /**
     * Applies the theme's default button colors to save as a top-left to bottom-right gradient,
     * passing "#999999" and 0 as the other ThemeUtils arguments. Without a theme, the layout's own
     * background stays.
     */
    private void setTheme() {
        if (ThemeOperation.getInstance().hasTheme()) {
            List<String> gradientColor = ThemeOperation.getInstance().getTheme().getDefaultBtnColor();
            ThemeUtils.setGradientBg(mBtnSave,
                    gradientColor,
                    "#999999",
                    0,
                    GradientDrawable.Orientation.TL_BR);
        }
    }

    /**
     * Callers who are not logged in are sent to login instead, and the given text and price are
     * not kept.
     */
    public static void startMe(Context context, String msg, String price) {
        if (UserOperation.getInstance().isUserLogin()) {
            Intent intent = new Intent(context, AdditionalInformationActivity.class);
            intent.putExtra(KEY_PRODUCT_SPECIFICATION, msg);
            intent.putExtra(KEY_EXPECTED_PRICE, price);
            context.startActivity(intent);
        } else {
            LoginActivity.startMe(context);
        }
    }

}
