/*
 * Screen where a user cancels their account by entering a password and ticking agreement to the
 * cancellation terms. An intent extra named purchase switches both the presenter and the cleanup
 * after cancellation over to the purchase-user store. The confirm button opens a confirmation
 * dialog. Only after the user confirms are the checkbox and password checked and the request
 * handed to the presenter, which reports back through onCancellationFail or onCancellation. On
 * success the result screen opens, the stored user is replaced by an entity holding only the phone
 * number, and this screen finishes.
 */
package com.eldatia.b2b.common.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldatia.b2b.H5Interface;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.common.account.presenter.AccountCancellationPresenter;
import com.eldatia.b2b.common.account.view.IAccountCancellationView;
import com.eldatia.b2b.databases.business.GotoOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.databases.business.UserPurchaseOperation;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.utils.StringUtils;
import com.torsanix.model.bulk_purchase.UserPurchaseEntity;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.ui.ClearEditText;
import com.torsanix.utils.ext.ToastUtils;

public class AccountCancellationActivity extends BasicActivity implements IAccountCancellationView {
    @BindView(R.id.et_password)
    ClearEditText etPassword;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_sure)
    Button tvSure;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    private AccountCancellationPresenter mPresenter;

    /**
     * Set from the purchase extra, and decides which user store onCancellation rewrites.
     */
    boolean isPurchase;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_account_cancellation);
    }

    @Override
    public void initView() {

    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // Any non-empty purchase extra marks a purchase account. getPresenter creates the
        // presenter here if needed, so purchase mode is set on it before any cancellation call.
        if (!TextUtils.isEmpty(intent.getStringExtra("purchase"))) {
            isPurchase = true;
            getPresenter().setPurchase();
        }
    }

    @Override
    public void bindData() {
        setTitle("账号注销");
    }

    @Override
    public void setListener() {
        // The listener passed for the agreement title opens the cancellation agreement in
        // ShowHtml5Activity.
        StringUtils.setAreaListener(tvAgreement,
                "申请注销，即表示同意《注销协议》，并同意放弃账号和账号内所有权益和资产",
                0xFF007AFF,
                new String[]{"《注销协议》"}, false,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowHtml5Activity.startMe(AccountCancellationActivity.this,
                                "注销协议",
                                H5Interface.USER_ACCOUNT_CANCELATION);
                    }
                }
        );
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Editing the password hides any error message left by onCancellationFail.
                tvTip.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public AccountCancellationPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new AccountCancellationPresenter(this, this);
        }
        return mPresenter;
    }

    @OnClick({R.id.tv_sure})
    public void onClick() {
        // A new dialog is built on each click. The validation runs only after the user confirms,
        // so invalid input is reported after the dialog has closed.
        TipDialog dialog = new TipDialog(this);
        dialog.hideTitleText();
        dialog.setMessage("是否确定注销账号？");
        dialog.setOnSureListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The agreement is checked before the password, so when both are missing only the
                // agreement toast appears.
                if (!cbAgree.isChecked()) {
                    ToastUtils.show(AccountCancellationActivity.this
                            , "需同意注销协议才可注销");
                    return;
                }
                String s = etPassword.getText().toString();
                // TextUtils.isEmpty rejects only empty text, so a password made of spaces passes
                // and is sent exactly as typed.
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.show(AccountCancellationActivity.this
                            , "请输入密码");
                    return;
                }
                mPresenter.cancellation(s);
            }
        }).setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onCancellationFail(String message) {
        // The failure message stays visible until the password is edited again.
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText(message);
    }

    @Override
    public void onCancellation() {
        AccountCancellationResultActivity.start(this);
        //注销的同时用户退出登录
        GotoOperation.getInstance().onUpgrade();
        // Both branches read the phone before resetting and then save a new entity with only the
        // phone set. Only the non-purchase branch also calls onUpgrade on its store.
        if (isPurchase) {
            String userPhone = UserPurchaseOperation.getInstance().getUserPhone();
            UserPurchaseEntity entity = new UserPurchaseEntity();
            entity.setPhone(userPhone);
            UserPurchaseOperation.getInstance().setUserInfo(entity);
        } else {
            String userPhone = UserOperation.getInstance().getUserPhone();
            UserOperation.getInstance().onUpgrade();
            UserEntity entity = new UserEntity();
            entity.setPhone(userPhone);
            UserOperation.getInstance().setUserInfo(entity);
        }
        // Finishing takes this screen off the back stack, leaving the result screen started above.
        finish();
    }

    /**
     * Launches with no extras, so isPurchase stays false. Purchase mode needs an intent that
     * carries a non-empty purchase extra.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AccountCancellationActivity.class);
        context.startActivity(intent);
    }
}
