/*
 * Dialog in which a buyer either enters a wholesaler passphrase to enter the shop, or leaves it
 * blank and applies to enter. Typing posts a delayed message to MyHandler, which calls checkToken
 * 500 ms after the last change; parserCheckToken then shows the matched wholesaler's name and sets
 * the confirm button's state. The commit button calls requestAddStore, which sends the passphrase
 * and the current storage id. If the status is "1", it dismisses the dialog and notifies
 * OnSubmitListener, but only when a passphrase was sent. mContext is cast to BasicActivity for the
 * loading dialog and toasts, so the dialog expects to be opened from such an activity.
 */
package com.eldatia.b2b.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.home_entity.MerchantBean;
import com.torsanix.model.shop_entity.StoreAdd;
import com.torsanix.model.shop_entity.StoreTokenBean;
import com.torsanix.ui.ClearEditText;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * 输入批发商口令并申请进店的弹框
 */
public class VerifyPasswordDialog extends BaseDialog implements View.OnClickListener, TextWatcher {
    private TextView mTvShopName;
    private TextView mTvHint;
    private ClearEditText etHostToken;//批发商密码
    private CheckBox cbCode;
    private Button btnCommit;
    private TextView tvPassword;//口令
    private ImageView ivTip;
    private ImageView ivBuyerRegisterTriangle;
    private TextView tvPasswordTip;
    private ImageView ivClose;
    private Context mContext;
    private MyHandler mHandler;
    private OnSubmitListener mOnSubmitListener;
    /**
     * Message code shared by afterTextChanged, which posts and removes it, and MyHandler, which
     * matches on it.
     */
    public static int WHAT_TIME = 1;

    public VerifyPasswordDialog(Context context) {
        super(context);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.3f;
        // The dialog is 4/5 of the display width; for example, a 1080 px display gives 1080 * 4 /
        // 5 = 864 px.
        layoutParams.width = UIHelper.getDisplayWidth() * 4 / 5;
        layoutParams.windowAnimations = R.style.CitySelectDialogAnimation;
        this.getWindow().setAttributes(layoutParams);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_verify_password, null);
        this.setContentNotPadding(view);
        mTvShopName = (TextView) findViewById(R.id.et_shop_name);
        mTvHint = (TextView) findViewById(R.id.tv_tip);
        etHostToken = (ClearEditText) findViewById(R.id.cet_merchant_pwd);
        cbCode = (CheckBox) findViewById(R.id.cb_code);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        tvPassword = (TextView) findViewById(R.id.tv_password);
        ivTip = (ImageView) findViewById(R.id.iv_tip);
        ivBuyerRegisterTriangle = (ImageView) findViewById(R.id.iv_buyer_register_triangle2);
        tvPasswordTip = (TextView) findViewById(R.id.tv_password_tip);
        ivClose = (ImageView) findViewById(R.id.tv_close);
        this.hideTitleText();
        this.hideBottomLayout();

        setLeftBtnTextColor(mContext.getResources().getColor(R.color.c_666666));
        ivTip.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        etHostToken.addTextChangedListener(this);
        // Built on the constructing thread, so delayed checks run on that thread's looper.
        mHandler = new MyHandler(this);

        cbCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means passphrase mode, with the field enabled and the button saying
                // "enter shop". Unchecked means apply mode, with the field cleared and disabled.
                if (isChecked) {
                    etHostToken.setEnabled(true);
                    etHostToken.setHint("请输入口令");
                    etHostToken.requestFocus();
                    btnCommit.setText("进入店铺");
                    tvPassword.setTextColor(0xff666666);
                } else {
                    etHostToken.setHint("");
                    // Clearing the text fires afterTextChanged with an empty value, which blanks
                    // the hint. A check that is still pending then finds empty text and only
                    // clears the hint.
                    etHostToken.setText("");
                    etHostToken.setEnabled(false);
                    btnCommit.setText("申请进店");
                    tvPassword.setTextColor(0xff999999);
                }
            }
        });
    }

    public void setContent(MerchantBean beans) {
        if (beans != null) {
            mTvShopName.setText(beans.getStorageName());
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_tip) {
            if (ivBuyerRegisterTriangle.getVisibility() == View.VISIBLE) {
                ivBuyerRegisterTriangle.setVisibility(View.GONE);
                tvPasswordTip.setVisibility(View.GONE);
            } else {
                ivBuyerRegisterTriangle.setVisibility(View.VISIBLE);
                tvPasswordTip.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_close) {
            dismiss();
        } else if (id == R.id.btn_commit) {
            String password = etHostToken.getText().toString().trim();
            // An empty passphrase is rejected only in passphrase mode. In apply mode, the request
            // goes out with an empty password.
            if (cbCode.isChecked() && TextUtils.isEmpty(password)) {
                ToastUtils.show(getContext(), "请输入口令");
            } else {
                requestAddStore();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            mTvHint.setText("");
        } else {
            // 输入停顿 500ms 后再校验口令
            mHandler.removeMessages(WHAT_TIME);
            mHandler.sendEmptyMessageDelayed(WHAT_TIME, 500);
        }
    }

    public void checkToken() {
        String password = etHostToken.getText().toString().trim();
        // Also covers a check that was posted before the field was cleared.
        if (password.length() == 0) {
            mTvHint.setText("");
            return;
        }
        // Cancels requests registered under mContext, so an earlier check still in flight cannot
        // report after this one.
        OkRestUtils.cancelRequestHandleByContext(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("password", password);
        OkRestUtils.postJson(mContext, B2bInterfaceValues.PoolMerchantInterface.GET_STORAGE, map, new GenericsCallback<StoreTokenBean>() {
            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                // On failure, the button is disabled and the field cleared, which also blanks the
                // hint through afterTextChanged. The try block swallows errors from the
                // BasicActivity cast.
                try {
                    setSureBtnEnable(false);
                    etHostToken.setText("");
                    ((BasicActivity) mContext).showToast(errorEntity.getMessage());
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onSuccess(StoreTokenBean response, int id) {
                parserCheckToken(response);
            }
        });
    }

    private void parserCheckToken(StoreTokenBean response) {
        // A response with no data means the passphrase matched no wholesaler.
        if (response.data == null) {
            setSureBtnEnable(false);
            mTvHint.setText("您输入的批发商口令无法匹配，请检查后重新输入");
        } else {
            setSureBtnEnable(true);
            mTvHint.setText("您输入的批发商为：" + response.data.name);
        }
    }

    public void requestAddStore() {
        final String pwd = etHostToken.getText().toString().trim();
        ((BasicActivity) mContext).showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("password", pwd);
        // The storage id comes from the StorageOperation singleton, not from the MerchantBean
        // passed to setContent.
        map.put("storageId", StorageOperation.getInstance().getStorageId());
        OkRestUtils.postJson(mContext, B2bInterfaceValues.PoolMerchantInterface.ADD_BIND, map, new GenericsCallback<StoreAdd>() {
            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                try {
                    ((BasicActivity) mContext).hideLoadingDialog();
                    ((BasicActivity) mContext).showToast(errorEntity.getMessage());
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onSuccess(StoreAdd response, int id) {
                try {
                    ((BasicActivity) mContext).hideLoadingDialog();
                ((BasicActivity)mContext).showToast(response.getMessage());
                    // The server message is shown whatever the status. Only "1" closes the dialog;
                    // any other status leaves it open for another try.
                    if ("1".equals(response.getStatus())) {
                        dismiss();
                        // pwd is captured when the request starts, so a successful apply without a
                        // passphrase closes the dialog without calling addStoreSuccess.
                        if (!TextUtils.isEmpty(pwd) && mOnSubmitListener != null)
                            mOnSubmitListener.addStoreSuccess();
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.mOnSubmitListener = onSubmitListener;
    }

    /**
     * Reaches the dialog through a weak reference and drops the message if the dialog has already
     * been collected.
     */
    class MyHandler extends Handler {
        WeakReference<VerifyPasswordDialog> mWeakReference;

        public MyHandler(VerifyPasswordDialog view) {
            mWeakReference = new WeakReference<VerifyPasswordDialog>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VerifyPasswordDialog view = mWeakReference.get();
            if (view != null)
                if (msg.what == WHAT_TIME) {
                    view.checkToken();
                }
        }
    }

    /**
     * Called after a successful shop-entry request that carried a passphrase.
     */
    public interface OnSubmitListener {
        void addStoreSuccess();
    }

}
