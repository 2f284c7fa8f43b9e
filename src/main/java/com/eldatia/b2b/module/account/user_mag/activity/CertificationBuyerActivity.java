/*
 * Collects the wholesaler code and store details for buyer certification, looks up the
 * wholesaler's name while the code is typed, and submits the form through
 * CertificationBuyerPresenter. The phone and password come in as intent extras. The phone prefills
 * the contact phone field and is sent with the form. Both are used again to log in once the form
 * has been accepted. The presenter then reports loginSuccess, which opens MainActivity, or
 * loginFailed, which opens a cleared-stack login; this screen finishes either way.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatia.b2b.H5Interface;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.account.user_mag.presenter.CertificationBuyerPresenter;
import com.eldatia.b2b.module.account.user_mag.view.ICertificationBuyerView;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.utils.ext.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 买家认证（绑定买家端）：填写批发商口令和店铺信息，提交后重新登录进入商城
 */
public class CertificationBuyerActivity extends BasicActivity implements ICertificationBuyerView {

    private static final String Extra_phone = "phone";
    private static final String Extra_pwd = "pwd";

    private EditText mEdtHostPwd, mEdtShopName, mEdtLinkman, mEdtLinkPhone, mEdtDetailAddr;
    private TextView mTvTokenTip;
    private CheckBox mCbAgree;
    private Button mBtnCommit;

    private String phone, pwd;
    private CertificationBuyerPresenter mPresenter;
    /**
     * Created with the activity, so it posts to the main thread; it is used only to delay the
     * wholesaler lookup.
     */
    private final Handler updateHandler = new Handler();

    public static void startMe(Context context, String phone, String pwd) {
        Intent intent = new Intent(context, CertificationBuyerActivity.class);
        intent.putExtra(Extra_phone, phone);
        intent.putExtra(Extra_pwd, pwd);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_certification_buyer);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        phone = intent.getStringExtra(Extra_phone);
        pwd = intent.getStringExtra(Extra_pwd);
    }

    @Override
    public void initView() {
        mEdtHostPwd = Utils.findViewById(this, R.id.edt_host_password);
        mTvTokenTip = Utils.findViewById(this, R.id.tv_wholesale_name);
        mEdtShopName = Utils.findViewById(this, R.id.edt_shopname);
        mEdtLinkman = Utils.findViewById(this, R.id.edt_linkman);
        mEdtLinkPhone = Utils.findViewById(this, R.id.edt_linkphone);
        mEdtDetailAddr = Utils.findViewById(this, R.id.edt_detailaddr);
        mCbAgree = Utils.findViewById(this, R.id.id_agree);
        mBtnCommit = Utils.findViewById(this, R.id.btn_certification_commit);
    }

    @Override
    public void bindData() {
        setBackImageResource(R.drawable.ic_arrow_back);
        setTitle("买家认证");
        // Only a default: the user may change it, and the edited value is sent as shopPhone, while
        // the phone parameter stays the account phone from the intent.
        mEdtLinkPhone.setText(phone);
    }

    @Override
    public void setListener() {
        mBtnCommit.setOnClickListener(this);
        findViewById(R.id.id_tv_xieyi).setOnClickListener(this);
        mEdtHostPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 输入 3 位以上才查询批发商名称，连续输入只查最后一次
                updateHandler.removeCallbacks(mDelayRunnable);
                // The length counts untrimmed text, but the lookup trims it: " ab" has length 3
                // and starts a lookup for "ab". Each keystroke removes the pending lookup and
                // posts a new one 100 ms later, so typing "abcd" within that time sends a single
                // lookup for "abcd".
                if (editable.length() >= 3) {
                    updateHandler.postDelayed(mDelayRunnable, 100);
                } else {
                    // Going under 3 characters hides and clears the tip; any lookup still pending
                    // for the longer text was removed just above, so it cannot show the tip again.
                    mTvTokenTip.setVisibility(View.GONE);
                    mTvTokenTip.setText("");
                }
            }
        });
    }

    /**
     * Reads the field when it runs, not when it is posted, so the lookup always uses the latest
     * text.
     */
    private final Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            mPresenter.getTokeninfo(mEdtHostPwd.getText().toString().trim());
        }
    };

    @Override
    public BasePresenter getPresenter() {
        // mPresenter is set only here, so the lookup, commit and the success callbacks all depend
        // on this having run before they do.
        if (mPresenter == null) {
            mPresenter = new CertificationBuyerPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_certification_commit:
                commit();
                break;
            case R.id.id_tv_xieyi:
                ShowHtml5Activity.startMe(this, "用户注册协议", H5Interface.USER_PROTOCAL_REGIST);
                break;
        }
    }

    private void commit() {
        // Checks run in a fixed order: the agreement box, then empty fields, then characters in
        // the shop name. The first failure shows its message and stops the submit.
        if (!mCbAgree.isChecked()) {
            Utils.showToast("同意条款才能注册");
            return;
        }
        if (!isPassAll()) {
            return;
        }
        // Runs only after isPassAll has passed, so the shop name here is known to be non-empty.
        if (!StringUtils.checkMatchString(mEdtShopName.getText().toString().trim())) {
            showToast("店铺名称不能包含特殊字符");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The account phone from the intent, not the editable contact phone field.
        params.put("phone", phone);
        params.put("storagePassword", mEdtHostPwd.getText().toString().trim());//批发商口令
        params.put("shopName", mEdtShopName.getText().toString().trim());
        params.put("shopman", mEdtLinkman.getText().toString().trim());
        params.put("shopPhone", mEdtLinkPhone.getText().toString().trim());
        params.put("address", mEdtDetailAddr.getText().toString().trim());
        mPresenter.commitBuyerInfo(params);
    }

    private boolean isPassAll() {
        // The && operators stop at the first empty field, so only one message shows and only that
        // field takes focus. The order is code, shop name, address, contact, contact phone, which
        // differs from the field order in initView.
        return validateEdt(mEdtHostPwd, "批发商口令不能为空") && validateEdt(mEdtShopName, "店铺名称不能为空")
                && validateEdt(mEdtDetailAddr, "详细地址不能为空") && validateEdt(mEdtLinkman, "联系人不能为空")
                && validateEdt(mEdtLinkPhone, "联系人电话不能为空");
    }

    private boolean validateEdt(EditText edt, String message) {
        // Text made only of spaces counts as empty, in line with the trimming applied to every
        // value that is sent.
        if (TextUtils.isEmpty(edt.getText().toString().trim())) {
            showToast(message);
            edt.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void setTokenInfo(String tokenInfo) {
        // The tip is made visible for both outcomes; only the text and colour differ.
        mTvTokenTip.setVisibility(View.VISIBLE);
        // An empty name means the code matched no wholesaler: a fixed red message is shown.
        // Otherwise the name is shown in the primary colour.
        if (StringUtils.isEmpty(tokenInfo)) {
            mTvTokenTip.setText("您输入的批发商口令无法匹配，请检查后重新输入");
            mTvTokenTip.setTextColor(0xffde3428);
        } else {
            mTvTokenTip.setText("您输入的批发商为：" + tokenInfo);
            mTvTokenTip.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * 认证信息已提交，用原账号重新登录以拿到新的身份
     */
    @Override
    public void commitBuyerInfoSuccess() {
        // Logs in with the password passed in when the screen was started.
        mPresenter.login(phone, pwd);
    }

    @Override
    public void loginSuccess() {
        MainActivity.startMe(this);
        finish();
    }

    @Override
    public void loginFailed() {
        LoginActivity.startMeClearStack(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending lookup so it cannot call the presenter after the screen is
        // destroyed.
        updateHandler.removeCallbacks(mDelayRunnable);
        super.onDestroy();
    }
}
