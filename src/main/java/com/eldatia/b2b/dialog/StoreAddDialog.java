/*
 * Lets a user bind a wholesaler by typing a code, checking the code against the server as they
 * type and submitting it on demand. Text changes drive two paths. A watcher toggles the submit
 * button's look and clickability. An RxBinding stream, debounced by 1.5 seconds, calls checkToken,
 * whose lookup sets the hint and the submit button's enabled state. Submitting posts the code to
 * the bind endpoint; on status "1" it closes the keyboard, dismisses and calls
 * ActionCallback.addSuccess. Lookups share the tag "requestCode", so a new lookup or a dismiss
 * cancels the pending one. The owner must call destory to end the Rx subscription.
 */
package com.eldatia.b2b.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.shop.widget.EditKeyBoardView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.shop_entity.StoreAdd;
import com.torsanix.model.shop_entity.StoreTokenBean;
import com.torsanix.utils.ext.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class StoreAddDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.et_content)
    EditKeyBoardView etContent;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    private ActionCallback mCallback;
    private Disposable mDispose;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private boolean isFlag;
    private String buyerAddInfoTips;
    public StoreAddDialog(Context context,ActionCallback callback) {
        super(context, R.style.NormalDialogStyle);
        this.mCallback = callback;
        setContentView(R.layout.layout_store_add_pop);
        ButterKnife.bind(this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.3f;
        params.width = UIHelper.getDisplayWidth() * 3 / 4;
        params.windowAnimations = R.style.CitySelectDialogAnimation;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        addListener();
    }

    private void addListener() {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancels only the tagged lookup; a bind request in flight was posted without that
                // tag and keeps running.
                OkRestUtils.cancelRequestHandleByTag("requestCode");
                Utils.hideKeyBoard(getContext(), getWindow());
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only clickability and background change here. The enabled flag is set separately
                // by the lookup result, and a click goes through only when both allow it.
                if (s.toString().length() > 0) {
                    tvSubmit.setBackgroundResource(R.drawable.bg_red_button);
                    tvSubmit.setClickable(true);
                } else {
                    tvSubmit.setBackgroundResource(R.drawable.bg_gray_button);
                    tvSubmit.setClickable(false);
                }
            }
        });
        // Look up the wholesaler once typing has paused
        mDispose = RxTextView.textChanges(etContent)
                .debounce(1500, TimeUnit.MILLISECONDS)
                .onTerminateDetach().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // textChanges emits the current text on subscribe, so checkToken runs once
                        // 1.5 seconds after the dialog is built even without typing, and each
                        // keystroke restarts that wait.
                        checkToken();
                    }
                });
    }


    public void checkToken(){
        String key=etContent.getText().toString().trim();
        // Empty input only clears the hint; the submit enabled flag stays as the last lookup left
        // it.
        if(key.length()==0){
            tvHint.setText("");
            return;
        }

        // Dropping the older lookup keeps a slow reply for earlier text from overwriting the hint
        // for the current text.
        OkRestUtils.cancelRequestHandleByTag("requestCode");
        Map<String,String> params=new HashMap<>();
        params.put("password", key);

        OkRestUtils.postJson("requestCode", B2bInterfaceValues.PoolMerchantInterface.GET_STORAGE, params,new GenericsCallback<StoreTokenBean>() {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                // Clearing the text fires the watcher, which greys the submit button. It also
                // feeds the Rx stream, which runs checkToken with an empty key 1.5 seconds later
                // and clears the hint.
                tvSubmit.setEnabled(false);
                etContent.setText("");
                // Any exception from showing the toast is swallowed, so an error reply cannot
                // throw out of this callback.
                try {
                    ToastUtils.show(getContext(), e.getMessage());
                }catch (Exception ex){

                }
            }

            @Override
            public void onSuccess(StoreTokenBean response, int id) {
                parserCheckToken(response);
            }
        });
    }

    private void parserCheckToken(StoreTokenBean response) {
        if(response.data==null){
            tvSubmit.setEnabled(false);
            tvHint.setText("您输入的批发商口令无法匹配，请检查后重新输入");
        }else{
            tvSubmit.setEnabled(true);
            // isFlag and buyerAddInfoTips are set only for the pair "0" and "1". Nothing in the
            // dialog resets isFlag, so once set it stays true for later lookups.
            if ("0".equals(response.data.isBuyerAddInfo) && "1".equals(response.data.bindStorageType)) {
                isFlag = true;
                buyerAddInfoTips = response.data.buyerAddInfoTips;
            }
            tvHint.setText("您输入的批发商为："+response.data.name);
        }

    }

    public  void requestAddStore() {
        String key=etContent.getText().toString().trim();
        if(key.length()==0){
            ToastUtils.show(getContext(),"口令不能为空");
            return;
        }

        // The loading overlay is shown only when the owner activity is a BasicActivity, and each
        // callback hides it under the same check.
        if (getOwnerActivity() instanceof BasicActivity) {
            ((BasicActivity) getOwnerActivity()).showLoadingDialog();
        }

        Map<String,String> params=new HashMap<>();
        params.put("password", key);
        params.put("isAutoSwitch","0");

        // Posted with the context instead of the lookup tag, so dismissing the dialog does not
        // cancel it.
        OkRestUtils.postJson(getContext(), B2bInterfaceValues.PoolMerchantInterface.ADD_BIND,
                params, new GenericsCallback<StoreAdd>() {
                    @Override
                    public void onError(Call call, ErrorEntity e, int id) {
                        if (getOwnerActivity() instanceof BasicActivity) {
                            ((BasicActivity) getOwnerActivity()).hideLoadingDialog();
                        }
                        ToastUtils.show(getContext(), e.getMessage());
                    }

                    @Override
                    public void onSuccess(StoreAdd response, int id) {
                        if (getOwnerActivity() instanceof BasicActivity) {
                            ((BasicActivity) getOwnerActivity()).hideLoadingDialog();
                        }

                        // Only status "1" counts as success. Any other status just shows the
                        // server message, and a null response shows nothing beyond hiding the
                        // overlay.
                        if(response!=null&&"1".equals(response.getStatus())){
                            // The keyboard is closed before dismiss because closeInput needs the
                            // focused view's window token.
                            closeInput();
                            dismiss();
                            ToastUtils.show(getContext(), response.getMessage());
                            if (mCallback != null) {
                                mCallback.addSuccess();
                            }
                        }else if(response!=null){
                            ToastUtils.show(getContext(), response.getMessage());
                        }

                    }
                });

    }



    @Override
    public void show() {
        // Puts the cursor after any existing text, then toggles the keyboard 100 ms later, after
        // super.show below has put the dialog up.
        etContent.setSelection(etContent.getText().length());
        etContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        },100);
        super.show();
    }

    private void closeInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    @OnClick({R.id.tv_cancel, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // The dismiss listener also hides the keyboard, so this call repeats that step.
                Utils.hideKeyBoard(getContext(), getWindow());
                dismiss();
                break;
            case R.id.tv_submit:
                requestAddStore();
                break;
        }
    }

    /**
     * Ends the debounced text subscription, which dismissing alone does not do; call it when the
     * dialog is no longer needed.
     */
    public void destory() {
        if (mDispose != null) {
            mDispose.dispose();
        }
    }

    public interface ActionCallback {
        void addSuccess();
    }
}
