/*
 * Edits the merchant passphrase. The current value arrives as an intent extra under PASSWORD_KEY,
 * set by startMe, and is prefilled in a ClearEditText. Tapping the save label sends the trimmed
 * text to MerchantPasswordPresenter. On the success callback the field's trimmed text is passed to
 * EventManager so the store management page can refresh, and the screen closes. The presenter is
 * created lazily in getPresenter, which must have run before a save tap reaches onClick.
 */
package com.eldatia.b2b.wholesaler_module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.wholesaler_module.home.presenter.MerchantPasswordPresenter;
import com.eldatia.b2b.wholesaler_module.home.view.IMerchantPasswordView;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.ui.ClearEditText;

/**
 * Description :商家口令
 */
public class MerchantPasswordActivity extends BasicActivity implements IMerchantPasswordView {

    private TextView mTvSave;
    private ClearEditText mEdtHosPassword;
    private MerchantPasswordPresenter mMerchantPasswordPresenter;

    /**
     * Shared by startMe and bindData; both must use this key for the prefilled value to arrive.
     */
    private static final String PASSWORD_KEY = "password_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_merchant_password);
    }

    @Override
    public void initView() {
        mTvSave = findViewById(R.id.tv_save);
        mEdtHosPassword = findViewById(R.id.edt_host_password);

    }

    @Override
    public void bindData() {
        setTitle("商家口令");
        mTvSave.setVisibility(View.VISIBLE);
        mTvSave.setText("保存");
        mTvSave.setTextColor(getResources().getColor(R.color.colorPrimary));
        // Is null when the screen is started without startMe, and that null is passed on to
        // setText and moveEdit as it is.
        String strPassword = getIntent().getStringExtra(PASSWORD_KEY);

        mEdtHosPassword.setText(strPassword);
        moveEdit(mEdtHosPassword, strPassword);
        mEdtHosPassword.setShowClear(false);
    }

    @Override
    public void setListener() {
        // The activity itself is the listener, so the tap lands in the onClick override below.
        mTvSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Calls the base handler first, so any click handling in BasicActivity still runs before
        // the save case.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_save:
                try {
                    String password = mEdtHosPassword.getText().toString().trim();
                    mMerchantPasswordPresenter.modifyPassword(password);
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }

    }

    @Override
    public BasePresenter getPresenter() {
        if (mMerchantPasswordPresenter == null) {
            mMerchantPasswordPresenter = new MerchantPasswordPresenter(this, this);
        }
        return mMerchantPasswordPresenter;
    }

    public static void startMe(Context context, String password) {
        Intent intent = new Intent(context, MerchantPasswordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(PASSWORD_KEY, password);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }
    @Override
    public void modifyWholesalerPasswordSuccess(BaseEntity response) {
        // Broadcasts the field's value trimmed the same way as in onClick, then finish closes the
        // screen.
        EventManager.refreshStoreManagementPage(mEdtHosPassword.getText().toString().trim());
        finish();
    }
}
