/*
 * Runs the merchant screen for adding a bank card or a bankbook account. The card-number watcher
 * groups digits in fours and, after a one-second pause, asks the presenter to look the bank up by
 * number; the answer arrives in setBankInfo. Presenter callbacks and the three tagged EventBus
 * subscribers write the chosen bank, area and branch into shared fields such as sbankCode,
 * mCityCode and mCnapsProvinceCode. checkCommit validates the form and sends those fields to
 * addBank or addBankBook, depending on mPresentType. mPresenter is assigned only in getPresenter,
 * so every use of it depends on that call having happened first.
 */
package com.eldatia.b2b.wholesaler_module.bind_card.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.account.address_mag.widget.AreaSelectDialog;
import com.eldatia.b2b.module.account.bind_card.activity.CardListActivity;
import com.eldatia.b2b.module.account.bind_card.activity.SelectAccountBankListActivity;
import com.eldatia.b2b.module.account.bind_card.activity.SelectBankListActivity;
import com.eldatia.b2b.utils.Utils;
import com.eldatia.b2b.wholesaler_module.bind_card.dialog.BankBookDialog;
import com.eldatia.b2b.wholesaler_module.bind_card.dialog.BindCardDialog;
import com.eldatia.b2b.wholesaler_module.bind_card.presenter.BusinessValidateCardPresenter;
import com.eldatia.b2b.wholesaler_module.bind_card.view.IBusinessValidateCardView;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.add_bank_entity.AddBankBean;
import com.torsanix.model.add_bank_entity.CheckBindingBean;
import com.torsanix.model.add_bank_entity.ProvinceCityBean;
import com.torsanix.model.serch_bank_entity.BindCardBean;
import com.torsanix.model.serch_bank_entity.SearchBankBean;
import com.torsanix.model.user_entity.BankCardBean;
import com.torsanix.ui.ClearEditText;
import com.torsanix.utils.ext.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 商户模块
 * 添加银行卡
 */
public class BusinessBindCardActivity extends BasicActivity implements IBusinessValidateCardView {
    /**
     * 银行卡
     */
    public static final String TYPE_BANK = "bank";
    /**
     * Used as the intent extra key by startMe and getDataFromIntent; its text is the same as
     * TYPE_BANK's value, but here it serves only as a key.
     */
    public static final String EXTRA_TYPE = "bank";
    /**
     * 存折
     */
    public static final String TYPE_BANKBOOK = "bankbook";

    /**
     * Stays TYPE_BANK when the intent has no extra; if the value is neither TYPE_BANK nor
     * TYPE_BANKBOOK, checkCommit validates the form but sends nothing.
     */
    private String mPresentType = TYPE_BANK;

    private RelativeLayout relRankName, relIdCard, rlOpenArea, relSubBranch;
    private TextView tvOpenArea, tvSubBranch;
    private Button mCommitBtn;
    private TextView tvTips;
    private ClearEditText mEtIdCard, mEtPhone, mEtBankCardNumber;
    /**
     * Guards the card-number watcher against re-entry: setText inside afterTextChanged fires the
     * watcher again, and this flag makes that nested call return at once.
     */
    private boolean isEdit = false;
    private BusinessValidateCardPresenter mPresenter;
    private EditText mEtCardName;

    // 选择开户行
    private TextView mBankTv;
    private BankCardBean mCardBean;
    private TextView tvBankCardCategory;
    private RelativeLayout relCardPa, relCardYl;
    private View viewPa, viewYl;
    private AreaSelectDialog bottomListDialog;
    private List<ProvinceCityBean.DataBean> areaLists = new ArrayList<>();
    /**
     * Last province and city indices picked in the area dialog, handed back to the dialog so it
     * reopens on the previous choice.
     */
    private int defPro, defCity;
    private BindCardDialog bindCardDialog;
    private BankBookDialog bankBookDialog;
    private AreaSelectDialog bottomListDialogByCnaps;
    /**
     * Passed as the city default to the CNAPS dialog; that dialog's listener never changes it, so
     * every show reuses it.
     */
    private int defCityByCnaps = -2;
    private int defProByCnaps;
    private List<ProvinceCityBean.DataBean> cnapsBankLists = new ArrayList<>();
    private String mCity, mProvince, mCityCode, mCnapsProvince, mCnapsProvinceCode;
    private LinearLayout llBackground;
    private final String TAG_PA_BANK = "1";
    private final String TAG_YL_BANK = "2";
    /**
     * Bank category sent to the presenter; "2" additionally requires bank name, open area and,
     * when its row is shown, sub-branch in checkCommit.
     */
    private String bankType = TAG_PA_BANK;
    /**
     * Filled by getCheckBinding; "2" hides the ID row, locks the account name and drops the
     * ID-number requirement.
     */
    private String status = "";

    /**
     * Created while the activity is constructed on the main thread, so the delayed lookup runs on
     * the UI thread and may touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * 延时查询卡bin的Runnable
     */
    private Runnable mDelayRunnable = new Runnable() {
        // Reads newCard when it fires rather than when it was posted, so the lookup uses the
        // latest number typed.
        @Override
        public void run() {
            // 请求卡bin
            mPresenter.checkBankByCardNum(newCard);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the three @Subscriber methods for tagged events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContent(R.layout.activity_business_bind_card_two);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        // Keeps the TYPE_BANK default when the caller passed no type.
        if (intent.hasExtra(EXTRA_TYPE)) {
            mPresentType = intent.getStringExtra(EXTRA_TYPE);
        }
    }

    @Override
    public void initView() {
        relRankName = findViewById(R.id.rel_rank_name);
        relIdCard = findViewById(R.id.rel_id_card);
        rlOpenArea = findViewById(R.id.rl_open_area);
        mEtIdCard = findViewById(R.id.et_id_card);
        tvOpenArea = findViewById(R.id.tv_open_area);
        tvSubBranch = findViewById(R.id.tv_sub_branch);
        mEtBankCardNumber = findViewById(R.id.et_card_number);
        mEtPhone = findViewById(R.id.et_phone);
        mEtCardName = findViewById(R.id.et_card_name);
        mBankTv = findViewById(R.id.txt_bank);
        mCommitBtn = findViewById(R.id.btn_commit);
        tvTips = findViewById(R.id.tv_tips);
        tvBankCardCategory = findViewById(R.id.tv_bank_card_category);
        relCardPa = findViewById(R.id.ll_card_pa);
        relCardYl = findViewById(R.id.ll_card_yl);
        relSubBranch = findViewById(R.id.rel_sub_branch);
        llBackground = findViewById(R.id.ll_background);
        viewPa = findViewById(R.id.view_pa);
        viewYl = findViewById(R.id.view_yl);
    }

    @Override
    public void bindData() {
        setTitle("添加银行卡");
        SpannableString spanString = new SpannableString("请选择银行类别(点击银行卡图片可切换类别)");
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(this, R.style.style_text_colorPrimary);
        //设置指定位置textView的样式
        spanString.setSpan(textAppearanceSpan, 7, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBankCardCategory.setText(spanString);
        // The binding status comes back in getCheckBinding, which may hide the ID row and prefill
        // the name.
        mPresenter.checkBinding();
    }

    @Override
    public void setListener() {
        relCardPa.setOnClickListener(this);
        relCardYl.setOnClickListener(this);
        tvOpenArea.setOnClickListener(this);
        relSubBranch.setOnClickListener(this);
        mCommitBtn.setOnClickListener(this);
        mBankTv.setOnClickListener(this);
        mEtBankCardNumber.addTextChangedListener(new TextWatcher() {

            boolean isReady = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The second, nested pass clears the flag and leaves the text alone, so the next
                // user edit is formatted again.
                if (isEdit) {
                    isEdit = false;
                    return;
                }
                isEdit = true;
                // Strips old spaces and inserts one after every fourth digit except the last, e.g.
                // 12345678 becomes "1234 5678" and 123456789 becomes "1234 5678 9".
                String string = s.toString().replaceAll(" ", "");
                StringBuilder stringBuilder = new StringBuilder();
                int len = string.length();
                for (int i = 0; i < len; i++) {
                    if (i % 4 == 3 && i != len - 1) {
                        stringBuilder.append(string.charAt(i) + " ");
                    } else {
                        stringBuilder.append(string.charAt(i));
                    }
                }

                mEtBankCardNumber.setText(stringBuilder.toString());
                // Rewriting the text would otherwise move the cursor, so it is pushed to the end
                // to keep typing natural.
                mEtBankCardNumber.setSelection(stringBuilder.length());

                // Counts the formatted text including spaces: 12 digits give "1234 5678 9012" (14
                // characters) and start a lookup, while 11 digits give 13 and do not.
                isReady = stringBuilder.toString().length() >= 14;

                if (isReady) {
                    newCard = stringBuilder.toString();
                    newCard = newCard.replaceAll(" ", "");
                    // 延迟触发
                    mHandler.removeCallbacks(mDelayRunnable);
                    mHandler.postDelayed(mDelayRunnable, 1000);
                } else {
                    // Below the threshold the bank, area and branch are cleared, and the bank
                    // field becomes clickable again so the user can pick a bank by hand;
                    // setBankInfo makes it unclickable.
                    mBankTv.setText("");
                    mBankTv.setClickable(true);
                    tvOpenArea.setText("");
                    tvSubBranch.setText("");

                }
            }
        });
    }

    @Override
    public BusinessValidateCardPresenter getPresenter() {
        if (mPresenter == null) {
            // Lazily created on first request; this is the only place mPresenter is assigned.
            mPresenter = new BusinessValidateCardPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit://提交
                checkCommit();
                break;
            case R.id.ll_card_pa://平安卡点击
                // The category "1" layout hides bank name, area and sub-branch rows, matching
                // checkCommit, which checks those only for category "2".
                bankType = TAG_PA_BANK;
                viewPa.setVisibility(View.VISIBLE);
                viewYl.setVisibility(View.INVISIBLE);
                relRankName.setVisibility(View.GONE);
                rlOpenArea.setVisibility(View.GONE);
                relSubBranch.setVisibility(View.GONE);
                llBackground.setBackgroundResource(R.drawable.bind_card_view3);
                break;
            case R.id.ll_card_yl://银联卡点击
                // First switch to category "2" prefetches the area list with type "2", so
                // setDataForCity only caches it without opening the dialog.
                if (!hasData) {
                    mPresenter.getProvinceCityInfo("2");
                }
                bankType = TAG_YL_BANK;
                viewPa.setVisibility(View.INVISIBLE);
                viewYl.setVisibility(View.VISIBLE);
                relRankName.setVisibility(View.VISIBLE);
                rlOpenArea.setVisibility(View.VISIBLE);
                llBackground.setBackgroundResource(R.drawable.bind_card_view2);
                // The sub-branch row returns only if an open area was chosen earlier, since the
                // branch search needs mCityCode.
                if (!TextUtils.isEmpty(tvOpenArea.getText().toString().trim())) {
                    relSubBranch.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rel_sub_branch://选择支行
                // Sends the current bank name and city code; a chosen branch is written to
                // mCnapsProvince and mCnapsProvinceCode either by onActivityResult's result code
                // 1000 or by onSearchBankBean.
                SelectAccountBankListActivity.startMe(this, mBankTv.getText().toString(), mCityCode);
                break;
            case R.id.tv_open_area://选择开户地区
                // Loads the list with type "1" when none is cached yet, so setDataForCity opens
                // the dialog as soon as the data arrives.
                if (!hasData) {
                    mPresenter.getProvinceCityInfo("1");
                } else {
                    showDialog();
                }
                break;
            case R.id.txt_bank://选择银行名称
                SelectBankListActivity.start(this, true);
                break;
        }
    }

    /**
     * 提交添加银行卡
     */
    private void checkCommit() {
        // Collects every missing field into one comma-separated message, e.g. empty name and phone
        // give "账户名称, 手机号码不能为空".
        StringBuilder stringBuilder = new StringBuilder();
        Boolean bEmpty = false;
        if (TextUtils.isEmpty(mEtCardName.getText().toString().trim())) {
            bEmpty = true;
            if (stringBuilder.length() > 0) {
                stringBuilder.append(", 账户名称");
            } else {
                stringBuilder.append("账户名称");
            }
        }
        if (TextUtils.isEmpty(mEtBankCardNumber.getText().toString().trim())) {
            bEmpty = true;
            if (stringBuilder.length() > 0) {
                stringBuilder.append(", 银行账户");
            } else {
                stringBuilder.append("银行账户");
            }
        }
        if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            bEmpty = true;
            if (stringBuilder.length() > 0) {
                stringBuilder.append(", 手机号码");
            } else {
                stringBuilder.append("手机号码");
            }
        }
        // The ID number is required only when status is not "2", because that status hides the ID
        // row.
        if (!TextUtils.equals("2", status)) {
            if (TextUtils.isEmpty(mEtIdCard.getText().toString().trim())) {
                bEmpty = true;
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(", 身份证号");
                } else {
                    stringBuilder.append("身份证号");
                }
            }
        }
        if (bankType.equals(TAG_YL_BANK)) {
            if (TextUtils.isEmpty(mBankTv.getText().toString())) {
                bEmpty = true;
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(", 银行名称");
                } else {
                    stringBuilder.append("银行名称");
                }
            }
            if (TextUtils.isEmpty(tvOpenArea.getText().toString())) {
                bEmpty = true;
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(", 开户地区");
                } else {
                    stringBuilder.append("开户地区");
                }
            }

            // A sub-branch is required only while its row is visible, i.e. after an open area was
            // picked in category "2".
            if (relSubBranch.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(tvSubBranch.getText().toString())) {
                    bEmpty = true;
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(", 银行支行");
                    } else {
                        stringBuilder.append("银行支行");
                    }
                }
            }
        }

        if (bEmpty) {
            ToastUtils.show(this, stringBuilder.append("不能为空").toString());
            return;
        }
        if (TextUtils.isEmpty(mEtBankCardNumber.getText().toString())) {
            ToastUtils.show(this, "请输入银行卡号");
            return;
        }
        // Presence alone is not enough for the phone; it must also pass Utils.isMobileNum.
        if (!Utils.isMobileNum(mEtPhone.getText().toString().trim())) {
            ToastUtils.show(this, "请输入正确的手机号码");
            return;
        }
        // Drops the display spaces so the presenter receives digits only, e.g. "1234 5678" becomes
        // 12345678.
        String mEtBankCardNumberText = mEtBankCardNumber.getText().toString().replaceAll(" ", "");
        // mCnapsProvinceCode and sbankCode carry whatever the selection callbacks last stored;
        // before any selection they are null and "" respectively.
        if (mPresentType.equals(TYPE_BANK)) {
            mPresenter.addBank(mEtBankCardNumberText, bankType, mEtIdCard.getText().toString().trim(),
                    mEtPhone.getText().toString().trim(), mCnapsProvinceCode,
                    mBankTv.getText().toString(), mEtCardName.getText().toString().trim(), sbankCode);
        } else if (mPresentType.equals(TYPE_BANKBOOK)) {
            mPresenter.addBankBook(mEtBankCardNumberText, bankType, mEtIdCard.getText().toString().trim(),
                    mEtPhone.getText().toString().trim(), mCnapsProvinceCode,
                    mBankTv.getText().toString(), mEtCardName.getText().toString().trim(), sbankCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request 100 check must come first: a bank pick also returns RESULT_OK and would
        // otherwise hit the next branch, which treats any other OK result as a finished binding
        // and closes this screen.
        if (requestCode == 100 && Activity.RESULT_OK == resultCode) {
            //银行名称回调
            mBankTv.setText(data.getStringExtra("bankName"));
            sbankCode = data.getStringExtra("bankCode");
            mCommitBtn.setEnabled(true);
        } else if (resultCode == Activity.RESULT_OK) {
            //添加银行卡成功
            setResult(Activity.RESULT_OK);
            finish();
        } else if (resultCode == 1000) {
            mCnapsProvince = data.getStringExtra("name");
            mCnapsProvinceCode = data.getStringExtra("code");
            tvSubBranch.setText(mCnapsProvince);
        }
    }

    private String newCard; // 新卡号
    private boolean hasData = false;

    @Override
    public void setBankInfo(BankCardBean bankCardBean) {
        // A different bank name invalidates the earlier area and branch, because the branch search
        // is started with the bank name.
        sbankCode = bankCardBean.getBankCode();
        if (!mBankTv.getText().toString().equals(bankCardBean.getBankName())) {
            tvOpenArea.setText("");
            tvSubBranch.setText("");
        }
        mBankTv.setText(bankCardBean.getBankName());
        mBankTv.setClickable(false);
        mCardBean = bankCardBean;
        mCommitBtn.setEnabled(true);
        mBankTv.setEnabled(true);
    }

    @Override
    public void setDataForCity(List<ProvinceCityBean.DataBean> data, String TYPE) {
        // hasData makes later area taps reuse this list; only type "1" opens the dialog, while
        // type "2" just caches it.
        areaLists = data;
        hasData = true;
        if (TYPE.equals("1")) {
            showDialog();
        }
    }

    @Override
    public void setDataForCnapsBank(List<ProvinceCityBean.DataBean> data) {
        cnapsBankLists = data;
        showDialogByCnapsBank();
    }

    private String sbankCode = "";

    private void showDialog() {
        // The dialog is built once; later calls only reset its default selection to the remembered
        // indices and the current list.
        if (bottomListDialog == null) {
            bottomListDialog = new AreaSelectDialog(this, defPro, defCity,
                    areaLists, new AreaSelectDialog.onProvinceCityListener() {
                @Override
                public void onProvinceCityPlaceSet(ProvinceCityBean.DataBean provinceInfo,
                                                   ProvinceCityBean.DataBean.ChildrenBean cityInfo, int defpros, int defcitys) {
                    defPro = defpros;
                    defCity = defcitys;
                    mProvince = provinceInfo.getName();
                    mCity = cityInfo.getName();
                    mCityCode = cityInfo.getCode();
                    // When province and city share a name, it is shown once, e.g. province 北京 and
                    // city 北京 display "北京" rather than "北京北京".
                    if (!provinceInfo.getName().equals(cityInfo.getName())) {
                        tvOpenArea.setText(mProvince + mCity);
                    } else {
                        tvOpenArea.setText(mProvince);
                    }
                    // A new area clears the earlier branch and reveals the branch row, which makes
                    // the branch required in checkCommit.
                    tvSubBranch.setText("");
                    relSubBranch.setVisibility(View.VISIBLE);
                }
            });
        } else {
            bottomListDialog.setDefaultSelectionByAddBank(defPro, defCity, areaLists);
        }
        bottomListDialog.show();
    }

    private void showDialogByCnapsBank() {
        if (bottomListDialogByCnaps == null) {
            bottomListDialogByCnaps = new AreaSelectDialog(this, defProByCnaps, defCityByCnaps,
                    cnapsBankLists, new AreaSelectDialog.onProvinceCityListener() {
                @Override
                public void onProvinceCityPlaceSet(ProvinceCityBean.DataBean provinceInfo,
                                                   ProvinceCityBean.DataBean.ChildrenBean cityInfo, int defpros, int defcitys) {
                    // Only the province level is used here; its name and code become the branch
                    // values shown and sent on commit.
                    defProByCnaps = defpros;
                    mCnapsProvince = provinceInfo.getName();
                    mCnapsProvinceCode = provinceInfo.getCode();
                    tvSubBranch.setText(mCnapsProvince);
                }
            });
        } else {
            bottomListDialogByCnaps.setDefaultSelectionByAddBank(0, defCityByCnaps, cnapsBankLists);
        }
        bottomListDialogByCnaps.show();
    }

    @Override
    public void getCheckBinding(CheckBindingBean bean) {
        // Expects the response to carry data; status "2" is read again by checkCommit to skip the
        // ID check.
        status = bean.getData().getStatus();
        tvTips.setText(bean.getData().getTips());
        if (TextUtils.equals("2", status)) {
            relIdCard.setVisibility(View.GONE);
            mEtCardName.setText(bean.getData().getName());
            mEtCardName.setEnabled(false);
        }
    }

    /**
     * 银行卡
     */
    @Override
    public void getAddBankInfo(AddBankBean bean) {
        // Built once, so the title, phone number and listeners are set only on the first
        // successful add; later calls just show it again.
        if (bindCardDialog == null) {
            bindCardDialog = new BindCardDialog(this);
            bindCardDialog.setTitleText("短信验证");
            bindCardDialog.setText(mEtPhone.getText().toString().trim());
            bindCardDialog.setListener(new BindCardDialog.OnCheckListener() {
                @Override
                public void onclick(String code) {
                    // The SMS code goes to the presenter; success comes back through
                    // getCheckMessage.
                    mPresenter.checkCode(code);
                }

                @Override
                public void onAgainClick() {
                    // Resending reruns the full validation and add request, which calls back here
                    // to show the dialog and restart its timer.
                    checkCommit();
                }
            });
        }
        bindCardDialog.show();
        bindCardDialog.startTime();
    }

    /**
     * type存折：请求添加存折回调
     */
    @Override
    public void getAddBankBook(AddBankBean bean) {
        if (bankBookDialog == null) {
            bankBookDialog = new BankBookDialog(this);
            // Expires is treated as milliseconds: the GMT formatter shows the hours and minutes
            // within a day, and whole days are prefixed, e.g. 90,000,000 ms gives day 1 and
            // "01小时00分", so "1天01小时00分".
            SimpleDateFormat formatter = new SimpleDateFormat("HH小时mm分");
            TimeZone timeZone = TimeZone.getTimeZone("GMT");
            formatter.setTimeZone(timeZone);
            Long l = new Long(bean.getData().getExpires());
            String timeStr = formatter.format(l);
            long day = l / 1000 / 3600 / 24; //天
            // %s receives the remaining time; Html.fromHtml turns the br and red font tag into a
            // line break and coloured text.
            String str = "为了校验您账户的有效性，银行已向您账户转账一笔金额，请在规定时间内完成校验，否则将绑定失败<br><font color = \"#FF0000\">（剩余%s可校验，超时需要重新绑卡）</font>";
            if (day > 0) {
                timeStr = day + "天" + timeStr;
            }
            String finalStr = String.format(str, timeStr);
            bankBookDialog.setTvMessage(Html.fromHtml(finalStr));
            bankBookDialog.hideTitleText();
            bankBookDialog.setLeftBtnText("确定");
            bankBookDialog.setCancelable(false);
            bankBookDialog.setLeftBtnTextColor(Color.parseColor("#f88210"));
            bankBookDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty amount only shows a toast; otherwise the amount is checked by the
                    // presenter, whose success arrives in getCheckMessage.
                    if (TextUtils.isEmpty(bankBookDialog.getEtMoney())) {
                        ToastUtils.show(BusinessBindCardActivity.this, "请输入金额");
                    } else {
                        mPresenter.checkAmount(bankBookDialog.getEtMoney());
                    }
                }
            });
            bankBookDialog.setRightBtnText("稍后校验");
            bankBookDialog.setRightBtnTextColor(Color.parseColor("#f88210"));
            bankBookDialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "稍后校验" switches the same dialog into its single-button form instead of
                    // closing it.
                    showSingleDialog();
                }
            });
        }
        bankBookDialog.show();
    }

    /**
     * 显示单按钮dialog
     */
    private void showSingleDialog() {
        // Reuses the existing dialog, hiding the amount input and the keyboard before the message
        // is replaced.
        bankBookDialog.setEtMoneyGone();
        bankBookDialog.hideKeyBoard();
        bankBookDialog.setTvMessage(Html.fromHtml("您稍后可进入<font color = \"#FF0000\">银行卡列表-点击添加银行卡</font>，可重新校验银行账户收到的金额"));
        bankBookDialog.setSingleBtnText("我知道了");
        bankBookDialog.setOnSingleBtnListenerByShop(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardListActivity.startMe(BusinessBindCardActivity.this);
                bankBookDialog.dismiss();
                // Posting the success event also reaches this activity's onBindCardSuccess and any
                // other subscriber of that tag.
                EventBus.getDefault().post(new BindCardBean("success"), "flag_success_bind_card");
                finish();
            }
        });
    }

    /**
     * 验证成功回调
     */
    @Override
    public void getCheckMessage() {
        // Opens the success page and dismisses whichever verification dialog was created; this
        // activity itself stays open here.
        BindCardSuccessActivity.startMe(this);
        if (bindCardDialog != null) {
            bindCardDialog.dismiss();
        }
        if (bankBookDialog != null) {
            bankBookDialog.dismiss();
        }
    }

    /**
     * type should be TYPE_BANK or TYPE_BANKBOOK, since checkCommit compares mPresentType only with
     * those two values.
     */
    public static void startMe(Activity context, String type) {
        Intent intent = new Intent(context, BusinessBindCardActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * 支行地址
     *
     * @param searchBankBean
     */
    @Subscriber(tag = "flag_bank")
    public void onSearchBankBean(SearchBankBean searchBankBean) {
        // The bank name and code of the chosen branch go into the same fields as the CNAPS
        // selection, so the last writer decides what checkCommit sends.
        mCnapsProvince = searchBankBean.getBankName();
        mCnapsProvinceCode = searchBankBean.getBankCode();
        tvSubBranch.setText(mCnapsProvince);
    }

    @Subscriber(tag = "flag_bank_d")
    public void onSearchBankBeanD(SearchBankBean searchBankBean) {
        // A bank picked from the list replaces the looked-up bank and its code, and re-enables
        // submission.
        mBankTv.setText(searchBankBean.getBankName());
        sbankCode = searchBankBean.getBankCode();
        mCommitBtn.setEnabled(true);
    }

    @Subscriber(tag = "flag_success_bind_card")
    public void onBindCardSuccess(BindCardBean bindCardBean) {
        // Only the "success" message closes this screen; other messages on this tag are ignored.
        if (bindCardBean.getMessage().equals("success")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown so no tagged event reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
