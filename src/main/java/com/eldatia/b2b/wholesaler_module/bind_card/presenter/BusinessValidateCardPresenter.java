/*
 * Drives the business bank-card binding screen. Each public action posts a JSON map through
 * OkRestUtils and sends the parsed reply to the IBusinessValidateCardView callbacks. The
 * card-number lookup uses the page loading view. The other requests show a loading dialog, hide it
 * in both callbacks and toast the server message on errors. The province/city lookup stores its
 * type in TYPE so the asynchronous callbacks know which request answered and whether to report
 * failures. Two binding calls, addBank and addBankBook, share one parameter set, and each has its
 * own verification call, checkCode and checkAmount.
 */
package com.eldatia.b2b.wholesaler_module.bind_card.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.wholesaler_module.bind_card.view.IBusinessValidateCardView;
import com.torsanix.model.add_bank_entity.AddBankBean;
import com.torsanix.model.add_bank_entity.CheckBindingBean;
import com.torsanix.model.add_bank_entity.ProvinceCityBean;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.user_entity.BankNameBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class BusinessValidateCardPresenter extends BasePresenter<IBusinessValidateCardView> {

    /**
     * Holds the type of the latest getProvinceCityInfo call so its callbacks can read it back. It
     * starts non-null, so TYPE.equals in onGetCityInfoError cannot throw before any call. If a
     * second call is made before the first reply arrives, the field is overwritten and both
     * replies are handled with the later type.
     */
    private String TYPE = "";

    public BusinessValidateCardPresenter(Context context,
                                                  IBusinessValidateCardView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * Looks up the bank for a card number. Both outcomes hide the page loading view, which this
     * method itself does not show, and only the success path updates the view.
     */
    public void checkBankByCardNum(String cardNum) {
        Map<String, String> map = new HashMap<>();
        map.put("cardNo", cardNum);
        OkRestUtils.postJson(context, B2bInterfaceValues.BankInterface.GET_BANK_BY_CARD, map, new GenericsCallback<BankNameBean>() {
            @Override
            public void onError(Call call, ErrorEntity errorEntity, int i) {
                getBankNameError(errorEntity);
            }

            @Override
            public void onSuccess(BankNameBean bankNameBean, int i) {
                getBankNameSuccess(bankNameBean);
            }
        });
    }

    public void getBankNameSuccess(BankNameBean bean) {
        mViewCallback.hidePageLoadingView();
        // A reply without data only hides the loader. The bean itself must be non-null, because
        // getData is called on it without a check.
        if (bean.getData() != null) {
            mViewCallback.setBankInfo(bean.getData());
        }
    }

    /**
     * After hiding the loader the error is dropped: there is no toast and no view callback.
     */
    public void getBankNameError(ErrorEntity errorEntity) {
        mViewCallback.hidePageLoadingView();
    }

    public void getProvinceCityInfo(String type) {
        TYPE = type;
        // type must be non-null. Only type "1" shows a dialog, but both callbacks hide it anyway,
        // so other types run with no visible loading.
        if (type.equals("1")) {
            mViewCallback.showLoadingDialog();
        }
        // The city query sends an empty map, so no filter is passed.
        HashMap<String, String> map = new HashMap<>();
        OkRestUtils.postJson(context, B2bInterfaceValues.AddBankInterface.QUERY_NODE_CITY, map,
                new GenericsCallback<ProvinceCityBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity errorEntity, int i) {
                        onGetCityInfoError(errorEntity);
                    }

                    @Override
                    public void onSuccess(ProvinceCityBean cityBeen, int i) {
                        onGetCityInfo(cityBeen);
                    }
                });
    }

    public void onGetCityInfo(ProvinceCityBean mBean) {
        mViewCallback.hideLoadingDialog();
        if (mBean != null) {
            // Data reaches the view only when the status is "1" and the list is non-empty. For
            // example, status "0" or an empty list just closes the dialog with no feedback; TYPE
            // goes back to the view with the list.
            if ("1".equals(mBean.getStatus())) {
                if (!ListUtils.isEmpty(mBean.getData())) {
                    mViewCallback.setDataForCity(mBean.getData(), TYPE);
                }
            }
        }
    }

    public void onGetCityInfoError(ErrorEntity errorEntity) {
        mViewCallback.hideLoadingDialog();
        // Errors are toasted only for type "1", the one case that showed the dialog; other types
        // fail silently.
        if (TYPE.equals("1") && errorEntity != null) {
            ToastUtils.show(context, errorEntity.getMessage());
        }
    }

    /**
     * Asks for the current binding state with an empty map. The view is called only when both the
     * bean and its data are non-null.
     */
    public void checkBinding(){
        mViewCallback.showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        OkRestUtils.postJson(context, B2bInterfaceValues.AddBankInterface.CHECK_BINDING, map,
                new GenericsCallback<CheckBindingBean>() {

                    @Override
                    public void onSuccess(CheckBindingBean mBean, int i) {
                        mViewCallback.hideLoadingDialog();
                        if (mBean != null && mBean.getData() != null) {
                            mViewCallback.getCheckBinding(mBean);
                        }
                    }

                    @Override
                    public void onError(Call call, ErrorEntity errorEntity, int i) {
                        mViewCallback.hideLoadingDialog();
                        if (errorEntity != null) {
                            ToastUtils.show(context, errorEntity.getMessage());
                        }
                    }
                });
    }
    /**
     * Searches branch bank records by bank name and city code. The reply is parsed as
     * ProvinceCityBean, and an empty or null list leaves the view unchanged apart from closing the
     * dialog.
     */
    public void queryCnapsBankInfo(String bankName,String cityCode){
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("bankName",bankName);
        map.put("searchKey","");
        map.put("cityCode",cityCode);
        OkRestUtils.postJson(context, B2bInterfaceValues.AddBankInterface.QUERY_CNAPS_BANK_INFO, map,
                new GenericsCallback<ProvinceCityBean>() {

                    @Override
                    public void onSuccess(ProvinceCityBean mBean, int i) {
                        mViewCallback.hideLoadingDialog();
                        if (mBean!=null&&!ListUtils.isEmpty(mBean.getData())){
                            mViewCallback.setDataForCnapsBank(mBean.getData());
                        }
                    }

                    @Override
                    public void onError(Call call, ErrorEntity errorEntity, int i) {
                        mViewCallback.hideLoadingDialog();
                        if (errorEntity != null) {
                            ToastUtils.show(context, errorEntity.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the card holder's details to the union binding endpoint. The eight keys are the same
     * as in addBankBook; only the endpoint differs, and the result goes to getAddBankInfo.
     */
    public void addBank(String cardNo,String bankType, String idCode, String mobile,String bankCode, String bankName, String name, String sbankCode ){
                mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("cardNo",cardNo);
        map.put("bankType",bankType);
        map.put("idCode",idCode);
        map.put("mobile",mobile);
        map.put("bankCode",bankCode);
        map.put("bankName",bankName);
        map.put("name",name);
        map.put("sbankCode",sbankCode );
        OkRestUtils.postJson(context, B2bInterfaceValues.AddBankInterface.BANK_UNION_BINDING, map,
                new GenericsCallback<AddBankBean>() {

                    @Override
                    public void onSuccess(AddBankBean mBean, int i) {
                        mViewCallback.hideLoadingDialog();
                        if (mBean != null && mBean.getData() != null) {
                            mViewCallback.getAddBankInfo(mBean);
                        }
                    }

                    @Override
                    public void onError(Call call, ErrorEntity errorEntity, int i) {
                        mViewCallback.hideLoadingDialog();
                        if (errorEntity != null) {
                            ToastUtils.show(context, errorEntity.getMessage());
                        }
                    }
                });
    }

    /**
     * Builds the same request as addBank but posts it to the bank-book binding endpoint, and
     * delivers a result with non-null data to getAddBankBook.
     */
    public void addBankBook(String cardNo,String bankType, String idCode, String mobile,String bankCode, String bankName, String name, String sbankCode ){
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("cardNo",cardNo);
        map.put("bankType",bankType);
        map.put("idCode",idCode);
        map.put("mobile",mobile);
        map.put("bankCode",bankCode);
        map.put("bankName",bankName);
        map.put("name",name);
        map.put("sbankCode",sbankCode );
        OkRestUtils.postJson(context, B2bInterfaceValues.AddBankInterface.BANK_BOOK_BINDING, map,
                new GenericsCallback<AddBankBean>() {

                    @Override
                    public void onSuccess(AddBankBean mBean, int i) {
                        mViewCallback.hideLoadingDialog();
                        if (mBean != null && mBean.getData() != null) {
                            mViewCallback.getAddBankBook(mBean);
                        }
                    }

                    @Override
                    public void onError(Call call, ErrorEntity errorEntity, int i) {
                        mViewCallback.hideLoadingDialog();
                        if (errorEntity != null) {
                            ToastUtils.show(context, errorEntity.getMessage());
                        }
                    }
                });
    }
    /**
     * Posts the message code to the union binding verification endpoint.
     */
    public void checkCode(String messageCode){
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("messageCode",messageCode);
        OkRestUtils.postJson(context, B2bInterfaceValues.AddBankInterface.BANK_UNION_BINDING_VER, map,
                new GenericsCallback<BaseEntity>() {

                    @Override
                    public void onSuccess(BaseEntity mBean, int i) {
                        mViewCallback.hideLoadingDialog();
                        // The reply body is never inspected, so any response that reaches
                        // onSuccess counts as passed verification.
                        mViewCallback.getCheckMessage();
                    }

                    @Override
                    public void onError(Call call, ErrorEntity errorEntity, int i) {
                        mViewCallback.hideLoadingDialog();
                        if (errorEntity != null) {
                            ToastUtils.show(context, errorEntity.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts the amount to the bank-book binding verification endpoint. As in checkCode, any reply
     * that reaches onSuccess triggers getCheckMessage, and errors are toasted.
     */
    public void checkAmount(String amount){
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("amount",amount);
        OkRestUtils.postJson(context, B2bInterfaceValues.AddBankInterface.BANK_BOOK_BINDING_VER, map,
                new GenericsCallback<BaseEntity>() {

                    @Override
                    public void onSuccess(BaseEntity mBean, int i) {
                        mViewCallback.hideLoadingDialog();
                        mViewCallback.getCheckMessage();
                    }

                    @Override
                    public void onError(Call call, ErrorEntity errorEntity, int i) {
                        mViewCallback.hideLoadingDialog();
                        if (errorEntity != null) {
                            ToastUtils.show(context, errorEntity.getMessage());
                        }
                    }
                });
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
