/*
 * Collects card holder name, ID number and card number for one of three flows: binding a card,
 * checking an already bound card before the withdrawal password is set again, or adding a
 * settlement card. For ordinary cards the typed number drives the bank lookup: once it reaches 16
 * digits the presenter is asked, and the answer comes back through setBankInfo or
 * showBankUnsupported. For settlement cards the bank is picked from a list and returned through
 * onActivityResult, and a card type choice is shown. commit needs a bank code from one of these
 * paths before the form goes to the presenter.
 */
package com.eldatia.b2b.module.account.bind_card.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.account.bind_card.presenter.ValidateCardPresenter;
import com.eldatia.b2b.module.account.bind_card.view.IValidateCardView;
import com.eldatia.b2b.module.account.login_password_mag.activity.SetPayPasswordOneActivity;
import com.torsanix.model.serch_bank_entity.BankItemContent;
import com.torsanix.model.user_entity.BankCardBean;
import com.torsanix.ui.ClearEditText;
import com.torsanix.utils.ext.ToastUtils;

/**
 * 添加银行卡：持卡人、身份证号、卡号；输入卡号后向服务端查询所属银行。
 * type "bind_bank" 绑卡（支付提现密码校验之后进入），"validate_bank" 找回提现密码时核对已绑的卡。
 * 结算卡（startMeForSettlement）由用户选择银行和卡类型（对私/对公）。
 */
public class BindCardActivity extends BasicActivity implements IValidateCardView {

    /**
     * Intent extra keys: TYPE takes TYPE_BIND or TYPE_VALIDATE, KEY is handed on to the password
     * screen after validation, and SETTLEMENT switches on the settlement flow.
     */
    public static final String TYPE = "type";
    public static final String KEY = "key";
    public static final String SETTLEMENT = "settlement";
    public static final String TYPE_BIND = "bind_bank";
    public static final String TYPE_VALIDATE = "validate_bank";
    /**
     * 卡号达到这个长度后查询所属银行
     */
    private static final int MIN_CARD_LENGTH = 16;
    /**
     * Only activity results with this request code are read as a bank chosen from the list.
     */
    private static final int REQUEST_SELECT_BANK = 100;
    /**
     * Request code of the password screen opened after a successful validation; its RESULT_OK
     * closes this screen with RESULT_OK too.
     */
    private static final int REQUEST_SET_PAY_PASSWORD = 2;

    private ClearEditText mEtName, mEtIdCard, mEtCardNum;
    private TextView mTvBankName;
    private View mLayoutCardType;
    private RadioGroup mRgCardType;
    private Button mBtnCommit;
    private ValidateCardPresenter mPresenter;

    /**
     * Stays on binding when the intent carries no TYPE extra.
     */
    private String mType = TYPE_BIND;
    private String mKey;
    private boolean isSettlement;
    /**
     * Bank code from the lookup or from the list; while it is empty, commit stops with a toast.
     */
    private String mBankCode;
    /**
     * Full bank item from the list; only assigned in the settlement flow, otherwise null when
     * passed to addBankCardNum.
     */
    private BankItemContent mBank;
    /**
     * Card number last sent for lookup; lets the text watcher skip repeat lookups and lets
     * setBankInfo drop answers for a number that has since been edited.
     */
    private String mCheckedCardNum;
    /**
     * 结算卡类型：0 对私，1 对公
     */
    private int isSings = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_validate_card);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        if (intent.hasExtra(TYPE)) {
            mType = intent.getStringExtra(TYPE);
        }
        mKey = intent.getStringExtra(KEY);
        isSettlement = intent.getBooleanExtra(SETTLEMENT, false);
    }

    @Override
    public void initView() {
        mEtName = (ClearEditText) findViewById(R.id.et_card_owner_name);
        mEtIdCard = (ClearEditText) findViewById(R.id.et_card_owner_id_card);
        mEtCardNum = (ClearEditText) findViewById(R.id.et_card_num);
        mTvBankName = (TextView) findViewById(R.id.tv_bank_name);
        mLayoutCardType = findViewById(R.id.layout_card_type);
        mRgCardType = (RadioGroup) findViewById(R.id.rg_card_type);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
    }

    @Override
    public void bindData() {
        // Creates the presenter before it is configured; the card number watcher and commit call
        // mPresenter directly and rely on this.
        getPresenter();
        mPresenter.setSettlement(isSettlement);
        if (TYPE_VALIDATE.equals(mType)) {
            setTitle("验证银行卡");
            mBtnCommit.setText("下一步");
        } else {
            setTitle("添加银行卡");
            mBtnCommit.setText("确认绑定");
        }
        // 结算卡需要选择卡类型，银行由用户在列表中选择
        mLayoutCardType.setVisibility(isSettlement ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setListener() {
        mBtnCommit.setOnClickListener(this);
        mTvBankName.setOnClickListener(this);
        mRgCardType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the public-account button, including -1 when the group is
                // cleared, maps to 0.
                isSings = checkedId == R.id.rb_card_public ? 1 : 0;
            }
        });
        mEtCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: the 15th digit clears the bank and sends nothing, the 16th stores the
                // number in mCheckedCardNum and sends a lookup, and an edit that leaves the digits
                // the same, such as an added space, does nothing because spaces are stripped.
                String cardNum = getCardNum();
                // 卡号变化后之前查到的银行作废
                if (!isSettlement && !cardNum.equals(mCheckedCardNum)) {
                    mBankCode = null;
                    mTvBankName.setText("");
                    mCheckedCardNum = null;
                    // Shorter numbers leave mCheckedCardNum null, so any later answer from the
                    // presenter is ignored.
                    if (cardNum.length() >= MIN_CARD_LENGTH) {
                        mCheckedCardNum = cardNum;
                        mPresenter.checkBankByCardNum(cardNum);
                    }
                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ValidateCardPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bank_name:
                // 结算卡从银行列表中选择
                if (isSettlement) {
                    SelectBankListActivity.start(this, true);
                }
                break;
            case R.id.btn_commit:
                commit();
                break;
        }
    }

    private String getCardNum() {
        // Strips spaces so a grouped number like "1234 5678" is compared and sent as "12345678".
        return mEtCardNum.getText().toString().replaceAll(" ", "");
    }

    /**
     * Checks run in the order name, card number, bank code; the first failure shows a toast and
     * stops. The ID number is passed on as typed.
     */
    private void commit() {
        String name = mEtName.getText().toString().trim();
        String idCard = mEtIdCard.getText().toString().trim();
        String cardNum = getCardNum();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(this, "请输入持卡人姓名");
            return;
        }
        if (TextUtils.isEmpty(cardNum)) {
            ToastUtils.show(this, "请输入银行卡号");
            return;
        }
        // 卡号未查到所属银行：卡号有误或该行不支持
        if (TextUtils.isEmpty(mBankCode)) {
            // In the settlement flow the bank comes from the list, so the message asks for a
            // choice rather than a correct number.
            ToastUtils.show(this, isSettlement ? "请选择开户银行" : "请输入正确的银行卡号");
            return;
        }
        // Validation sends only the form and bank code; binding also sends the bank item and the
        // card type.
        if (TYPE_VALIDATE.equals(mType)) {
            mPresenter.validateCardMessage(name, idCard, cardNum, mBankCode);
        } else {
            mPresenter.addBankCardNum(name, cardNum, mBankCode, "1", mBank, idCard, isSings);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data must be non-null because the bank code, bank item and display name are read from
        // its extras.
        if (requestCode == REQUEST_SELECT_BANK && resultCode == Activity.RESULT_OK && data != null) {
            mBankCode = data.getStringExtra("bankCode");
            mBank = (BankItemContent) data.getSerializableExtra("bean");
            mTvBankName.setText(data.getStringExtra("bankName"));
        } else if (requestCode == REQUEST_SET_PAY_PASSWORD && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void showBankUnsupported(String errorMessage) {
        // Clears the bank but keeps mCheckedCardNum, so the same number is not looked up again
        // until it changes.
        mBankCode = null;
        mTvBankName.setText("");
        ToastUtils.show(this, errorMessage);
    }

    @Override
    public void validateCardSuccess(String message) {
        // 核对通过后重新设置提现密码
        SetPayPasswordOneActivity.startMe(this, REQUEST_SET_PAY_PASSWORD, mKey);
    }

    @Override
    public void setBankInfo(BankCardBean data) {
        // 查询返回时卡号已改动则不用
        if (!getCardNum().equals(mCheckedCardNum)) {
            return;
        }
        mBankCode = data.getBankCode();
        mTvBankName.setText(data.getBankName());
    }

    @Override
    public void addCardSuccess() {
        // Returns RESULT_OK to the starter and closes the screen.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void addCardFailure(String message) {
        ToastUtils.show(this, message);
    }

    /**
     * Starts without KEY, so mKey stays null.
     */
    public static void startMe(Context context, String type) {
        Intent intent = new Intent(context, BindCardActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    /**
     * KEY matters in the validate flow, where validateCardSuccess hands it to
     * SetPayPasswordOneActivity.
     */
    public static void startMe(Context context, String type, String key) {
        Intent intent = new Intent(context, BindCardActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(KEY, key);
        context.startActivity(intent);
    }

    /**
     * SETTLEMENT=true shows the card type choice, makes the bank field open the bank list and
     * switches off the lookup by card number.
     */
    public static void startMeForSettlement(Context context, String type) {
        Intent intent = new Intent(context, BindCardActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(SETTLEMENT, true);
        context.startActivity(intent);
    }
}
