/*
 * Lets a buyer ask to enter a store, whose id and name arrive in the intent, optionally with a
 * passcode. Views are bound with ButterKnife annotations, and the commit button and the tip icon
 * both go to the single @OnClick handler. Ticking the checkbox enables the passcode field, and
 * commit sends the id and passcode to RequestInShopPresenter. On success, the screen opens the
 * store directly if a passcode was entered, or RequestInShopResultActivity with 1 if not, then
 * returns RESULT_OK and finishes.
 */
package com.eldatia.b2b.module.account.user_register.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.account.user_register.persenter.RequestInShopPresenter;
import com.eldatia.b2b.module.account.user_register.view.IRequestInShopView;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.torsanix.ui.ClearEditText;
import com.torsanix.utils.ext.ToastUtils;

public class RequestInShopActivity extends BasicActivity implements IRequestInShopView {

    @BindView(R.id.et_shop_name)
    ClearEditText etShopName;
    @BindView(R.id.et_host_token)
    ClearEditText etHostToken;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.cb_code)
    CheckBox cbCode;
    @BindView(R.id.tv_wholesale_name)
    TextView tvWholesaleName;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.ll_password_container)
    LinearLayout llPasswordContainer;
    @BindView(R.id.iv_tip)
    ImageView ivTip;
    @BindView(R.id.iv_buyer_register_triangle)
    ImageView ivBuyerRegisterTriangle;
    @BindView(R.id.tv_password_tip)
    TextView tvPasswordTip;

    /**
     * Filled from the storageId and name extras; the name only prefills the shop field, while the
     * id goes to the presenter and to MainActivity.
     */
    private String mStorgeId;
    private String mStorgeName;

    private RequestInShopPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_request_in_shop);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        mStorgeId = intent.getStringExtra("storageId");
        mStorgeName = intent.getStringExtra("name");
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData() {
        setTitle("申请进店");
        etShopName.setText(mStorgeName);
    }


    @Override
    public void setListener() {
        cbCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the passcode field becomes active and the button label changes;
                // when unchecked, the field is cleared and disabled, so an earlier passcode is not
                // sent.
                if (isChecked) {
                    etHostToken.setEnabled(true);
                    etHostToken.setHint("请输入口令");
                    etHostToken.requestFocus();
                    btnCommit.setText("进入店铺");
                    tvPassword.setTextColor(0xff666666);
                } else {
                    etHostToken.setHint("");
                    etHostToken.setText("");
                    etHostToken.setEnabled(false);
                    btnCommit.setText("申请进店");
                    tvPassword.setTextColor(0xff999999);
                }
            }
        });

    }


    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new RequestInShopPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void commitSuccess() {
        // Decides by the field's content rather than the checkbox; because unchecking clears the
        // field, a non-empty passcode means the user entered one, which goes straight to the
        // store.
        if (!TextUtils.isEmpty(etHostToken.getText().toString().trim())) {
            MainActivity.startMe(this, mStorgeId);
        } else {
            RequestInShopResultActivity.start(this, 1);
        }
        // Tells a caller that used the request-code overload of start that the request succeeded.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    @OnClick({R.id.btn_commit, R.id.iv_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                String hosttoken = etHostToken.getText().toString().trim();
                // A checked box with an empty passcode stops here with a toast; when unchecked, an
                // empty string is sent, as in commit(id, "").
                if (cbCode.isChecked()) {
                    if (TextUtils.isEmpty(hosttoken)) {
                        ToastUtils.show(this, "请输入口令");
                        return;
                    }

                }
                mPresenter.commit(mStorgeId, hosttoken);
                break;
            case R.id.iv_tip:  //tip显示
                // Shows or hides the tip arrow and the tip text together, based on the arrow's
                // current visibility.
                if (ivBuyerRegisterTriangle.getVisibility() == View.VISIBLE) {
                    ivBuyerRegisterTriangle.setVisibility(View.GONE);
                    tvPasswordTip.setVisibility(View.GONE);
                } else {
                    ivBuyerRegisterTriangle.setVisibility(View.VISIBLE);
                    tvPasswordTip.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    /**
     * For callers that need a result: loginRequest becomes the request code, and commitSuccess
     * later sets RESULT_OK.
     */
    public static void start(Activity context, String shopId, String name, int loginRequest) {
        Intent intent = new Intent(context, RequestInShopActivity.class);
        intent.putExtra("storageId", shopId);
        intent.putExtra("name", name);
        context.startActivityForResult(intent, loginRequest);
    }

    /**
     * Starts without a request code, so the result set in commitSuccess reaches no caller.
     */
    public static void start(Context context, String storgeId, String name) {
        Intent intent = new Intent(context, RequestInShopActivity.class);
        intent.putExtra("storageId", storgeId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }
}
