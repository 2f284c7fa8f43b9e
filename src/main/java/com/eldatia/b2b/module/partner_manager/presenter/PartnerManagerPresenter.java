/*
 * Presenter for the partner management screen: each public method posts a JSON map through
 * OkRestUtils and reports the outcome to the IPartnerManagerView callback, usually wrapped in
 * showing and hiding a loading view or dialog. requestDatas turns the home response into the
 * shared mDataItems row list and only then calls viewParserData, so the view can read a complete
 * list. The other requests cover the balance, logout, authorization status, bank binding, the
 * pay-password exchange and a token share link. onCreate and onDestroy register and unregister
 * this presenter with EventBus and must be called as a pair.
 */
package com.eldatia.b2b.module.partner_manager.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.module.partner_manager.activity.PartnerManagerActivity;
import com.eldatia.b2b.module.partner_manager.view.IPartnerManagerView;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.TextViewUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.add_bank_entity.CheckBindingBean;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.partner_entity.PartnerBankMoneyBean;
import com.torsanix.model.partner_entity.PartnerHomeBean;
import com.torsanix.model.partner_entity.PartnerItem;
import com.torsanix.model.partner_entity.PartnerMoneyBean;
import com.torsanix.model.partner_entity.PartnerTokenBean;
import com.torsanix.model.pay_entity.PayPasswordBean;
import com.torsanix.model.user_entity.ConsultingBean;
import com.torsanix.model.wholesaler_entity.home_entity.TakeStatusBean;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class PartnerManagerPresenter extends BasePresenter<IPartnerManagerView> {


    /**
     * Row model read by the view: each successful requestDatas clears it and adds exactly seven
     * entries in a fixed order: partner summary, section heading, wholesaler card,
     * tiered-commission card, second heading, shared-storage card, and its commission card.
     */
    public List<PartnerItem> mDataItems = new ArrayList<>();
    //存取重新登陆标识
    private static final String LOGIN_OUT = "logout_tag";

    public PartnerManagerPresenter(Context context, IPartnerManagerView viewCallback) {
        super(context, viewCallback);
    }


    /**
     * Registers this presenter as an EventBus subscriber. The bus holds the reference until
     * onDestroy unregisters it.
     */
    @Override
    public void onCreate() {
        //注册eventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        //反注册eventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * isDialog only decides whether the page loading view is shown first. Both callbacks hide it
     * anyway. The request body is an empty map.
     */
    public void requestDatas(boolean isDialog) {

        Map<String, String> map = new HashMap<>();
        if (isDialog) {
            mViewCallback.showPageLoadingView();
        }
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.PARTNER_HOME, map,
                new GenericsCallback<PartnerHomeBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hidePageLoadingView();
                        mViewCallback.viewFetchDataError();
                    }

                    @Override
                    public void onSuccess(PartnerHomeBean data, int id) {
                        mViewCallback.hidePageLoadingView();
                        // Clearing first keeps repeated refreshes from stacking duplicate rows on
                        // top of the old ones.
                        mDataItems.clear();

                        PartnerItem partnerItem = new PartnerItem();
                        partnerItem.type = 3;
                        partnerItem.lineColor = "#E89F6F";
                        partnerItem.title = "合伙人管理";
                        partnerItem.dayStr = "今日新增合伙人";
                        partnerItem.weekStr = "合伙人总数";
                        partnerItem.totalStr = "拓展合伙人总提成";
                        String moneyStr;
                        // Formats the amount to two decimals, for example "12.5" becomes "12.50".
                        // If Double.valueOf throws on a non-numeric or null value, the raw server
                        // string is used unchanged.
                        try {
                            moneyStr = String.format("%.2f", Double.valueOf(data.data.copartnerTotalAmount));
                        } catch (Exception e) {
                            moneyStr = data.data.copartnerTotalAmount;
                        }

                        // The partner counts are passed through as received, with no number
                        // formatting.
                        partnerItem.dayMoney = data.data.copartnerToDayCount;
                        partnerItem.weekMoney = data.data.copartnerTotalCount;
                        partnerItem.totalMoney = moneyStr;
                        mDataItems.add(partnerItem);


                        // Heading row: layoutType 1 with type 4 carries only a title, which
                        // separates the first business section from the cards that follow.
                        PartnerItem titleItem1 = new PartnerItem();
                        titleItem1.layoutType = 1;
                        titleItem1.type = 4;
                        titleItem1.title = "订货通合伙人业务";
                        mDataItems.add(titleItem1);

                        PartnerItem partnerItem2 = new PartnerItem();
                        partnerItem2.type = 2;
                        partnerItem2.lineColor = "#7b77f5";
                        partnerItem2.title = "批发商管理";
                        partnerItem2.dayStr = "今日新增批发商";
                        partnerItem2.weekStr = "本周新增批发商";
                        partnerItem2.totalStr = "批发商总数";

                        // Wholesaler figures are counts, so they are copied raw like the partner
                        // counts above.
                        partnerItem2.dayMoney = data.data.todayNewQauntity;
                        partnerItem2.weekMoney = data.data.weekNewQuantity;
                        partnerItem2.totalMoney = data.data.totalNewQuantity;
                        mDataItems.add(partnerItem2);

                        PartnerItem partnerItem3 = new PartnerItem();
                        partnerItem3.type = 1;
                        partnerItem3.lineColor = "#fe6c8a";
                        partnerItem3.title = "阶梯奖励";
                        partnerItem3.dayStr = "今日新增提成";
                        partnerItem3.weekStr = "本周新增提成";
                        partnerItem3.totalStr = "总获得提成";

                        // Each of the three commissions gets its own try block, so one unparsable
                        // value falls back to its raw string without affecting the other two. For
                        // example, "3" gives "3.00", while a non-numeric value stays as it is.
                        String dayCommission;
                        try {
                            dayCommission = String.format("%.2f", Double.valueOf(data.data.todayCommission));
                        } catch (Exception e) {
                            dayCommission = data.data.todayCommission;
                        }
                        String weekCommission;
                        try {
                            weekCommission = String.format("%.2f", Double.valueOf(data.data.weekCommission));
                        } catch (Exception e) {
                            weekCommission = data.data.weekCommission;
                        }

                        String totalCommission;
                        try {
                            totalCommission = String.format("%.2f", Double.valueOf(data.data.totalCommission));
                        } catch (Exception e) {
                            totalCommission = data.data.totalCommission;
                        }

                        partnerItem3.dayMoney = dayCommission;
                        partnerItem3.weekMoney = weekCommission;
                        partnerItem3.totalMoney = totalCommission;
                        mDataItems.add(partnerItem3);


                        //共享仓
                        PartnerItem titleItem2 = new PartnerItem();
                        // Second heading row, built the same way as the first. It starts the
                        // shared-storage section.
                        titleItem2.layoutType = 1;
                        titleItem2.type = 4;
                        titleItem2.title = "共享仓合伙人业务";
                        mDataItems.add(titleItem2);

                        PartnerItem partnerItem4 = new PartnerItem();
                        partnerItem4.type = 5;
                        partnerItem4.lineColor = "#7b77f5";
                        partnerItem4.title = "共享仓管理";
                        partnerItem4.dayStr = "今日新增共享仓";
                        partnerItem4.weekStr = "本周新增共享仓";
                        partnerItem4.totalStr = "共享仓总数";
                        // Shared-storage counts are copied raw, like the other count fields.
                        partnerItem4.dayMoney = data.data.todayShareStorageQauntity;
                        partnerItem4.weekMoney = data.data.weekShareStorageQauntity;
                        partnerItem4.totalMoney = data.data.totalShareStorageQauntity;
                        mDataItems.add(partnerItem4);

                        PartnerItem partnerItem5 = new PartnerItem();
                        partnerItem5.type = 6;
                        partnerItem5.lineColor = "#fe6c8a";
                        partnerItem5.title = "阶梯奖励";
                        partnerItem5.dayStr = "今日新增提成";
                        partnerItem5.weekStr = "本周新增提成";
                        partnerItem5.totalStr = "总获得提成";

                        // Unlike the commissions above, these amounts are formatted through
                        // TextViewUtils.handlePrice instead of the local two-decimal try/catch.
                        partnerItem5.dayMoney = TextViewUtils.getInstance().handlePrice(data.data.todayShareStorageCommission);
                        partnerItem5.weekMoney = TextViewUtils.getInstance().handlePrice(data.data.weekShareStorageCommission);
                        partnerItem5.totalMoney = TextViewUtils.getInstance().handlePrice(data.data.totalShareStorageCommission);

                        mDataItems.add(partnerItem5);

                        // The view is notified only after all seven rows are in place. It also
                        // receives the raw bean for any fields not mapped into rows.
                        mViewCallback.viewParserData(data);
                    }
                });
    }

    /**
     * PartnerManagerActivity.PARTNER_TYPE_1 queries the bank cash endpoint and passes
     * availableMoney through as-is. Any other type queries the partner money endpoint and formats
     * the value to two decimals. Both branches report through viewParserMoney.
     */
    public void requestMoney(int type) {
        if (type == PartnerManagerActivity.PARTNER_TYPE_1) {
            Map<String, String> map = new HashMap<>();
            OkRestUtils.postJson(context, B2bInterfaceValues.BankInterface.QUERY_CASH_POST, map,
                    new GenericsCallback<PartnerBankMoneyBean>() {
                        @Override
                        public void onError(Call call, ErrorEntity error, int id) {

                        }

                        @Override
                        public void onSuccess(PartnerBankMoneyBean data, int id) {
                            mViewCallback.viewParserMoney(data.data.availableMoney);
                        }
                    });
        } else {
            Map<String, String> map = new HashMap<>();
            OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.PARTNER_MONEY, map,
                    new GenericsCallback<PartnerMoneyBean>() {
                        @Override
                        public void onError(Call call, ErrorEntity error, int id) {

                        }

                        @Override
                        public void onSuccess(PartnerMoneyBean data, int id) {
                            // The plain data value is formatted to two decimals here, for example
                            // "8" becomes "8.00".
                            mViewCallback.viewParserMoney(String.format("%.2f", Double.valueOf(data.data)));
                        }
                    });
        }
    }

    /**
     * Sends the userId with a fixed terminalId of "001". Both callbacks hide the loading view,
     * call loginOutSuccess, and overwrite the stored "information" entry.
     */
    public void loginOut(String userId) {
        mViewCallback.showPageLoadingView();
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("terminalId", "001");
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.LOGOUT, map, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.showToast("注销成功");
                mViewCallback.loginOutSuccess();
                // Replaces the cached "information" entry with a serialized empty ConsultingBean,
                // so the previous user's data is no longer stored.
                ConfigOperation.getInstance().getTinyDB().putString("information", GsonUtils.parseToString(new ConsultingBean()));

            }

            @Override
            public void onSuccess(BaseEntity bean, int id) {
                mViewCallback.hidePageLoadingView();
                // On success the message comes from the server response instead of the fixed text
                // used in onError.
                ToastUtils.show(context, bean.getMessage());
                mViewCallback.loginOutSuccess();
                ConfigOperation.getInstance().getTinyDB().putString("information", GsonUtils.parseToString(new ConsultingBean()));

            }
        });
    }

    /**
     * 验证授权状态
     */
    public void checkTakeStatus(int type) {
        // The type is sent in the request and also stored as the callback's flag. onSuccess passes
        // it back through getFlag, so the view can tell which type a given answer belongs to.
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        // GenericsTypeCallback parses the response into a Result wrapper. onSuccess unwraps it
        // with getData before handing the bean to the view.
        Type mType = TypeUtils.getType(TakeStatusBean.class);
        GenericsTypeCallback<TakeStatusBean> takeStatusCallBack = new GenericsTypeCallback<TakeStatusBean>(mType) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result<TakeStatusBean> response, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.checkTakeStatus(response.getData(), getFlag());
            }
        };
        // The flag is set before posting, so it is already in place when either callback runs.
        takeStatusCallBack.setFlag(String.valueOf(type));
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.CHECK_TAKE_STATUS, map, takeStatusCallBack);
    }

    /**
     * 用户绑定银行验证
     */
    public void checkBinding() {
        // Checks whether the user has bank binding. The error toast is skipped when error is null.
        // The view is notified only when both the bean and its data are non-null; otherwise just
        // the dialog is hidden.
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        OkRestUtils.postJson(context, B2bInterfaceValues.AddBankInterface.CHECK_BINDING, map,
                new GenericsCallback<CheckBindingBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        if (error != null) {
                            ToastUtils.show(context, error.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(CheckBindingBean bean, int id) {
                        mViewCallback.hideLoadingDialog();
                        if (bean != null && bean.getData() != null) {
                            mViewCallback.getCheckBinding(bean);
                        }
                    }
                });
    }

    /*
     * 获取设置支付密码 签名信息
     */
    public void getSetPayPasswordMessage() {
        // Requests the signing data needed to set a pay password, with type fixed at 1. The
        // PayPasswordBean is handed to the view unchanged through onSetPayPwMsg.
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(1));
        OkRestUtils.postJson(context, B2bInterfaceValues.PayInterface.REQUEST_SET_PAY_PASSWORD, map, new GenericsCallback<PayPasswordBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(PayPasswordBean response, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.onSetPayPwMsg(response);
            }
        });
    }

    /**
     * 通知设置密码成功
     */
    public void noticeSetPwSuccess(String json) {
        // Parses json with fastjson and copies the orderid, orig, P2PCode and sign values into the
        // request, with status and type fixed at "1". On success the view gets onSetPwSuccess with
        // no payload.
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        JSONObject object = JSON.parseObject(json);
        map.put("status", String.valueOf(1));
        map.put("orderid", object.getString("orderid"));
        map.put("orig", object.getString("orig"));
        // The incoming key "P2PCode" is sent under the different request key "p2PCode", so the two
        // spellings must not be unified.
        map.put("p2PCode", object.getString("P2PCode"));
        map.put("sign", object.getString("sign"));
        map.put("type", "1");
        OkRestUtils.postJson(context, B2bInterfaceValues.PayInterface.RETURN_SET_PAY_PASSWORD, map, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.onSetPwSuccess();
            }
        });
    }

    /**
     * Sends the amount string as-is to the bank binding verification endpoint. On success the view
     * only gets the getCheckMessage signal, not the response body.
     */
    public void checkAmount(String num) {
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("amount", num);
        OkRestUtils.postJson(context, B2bInterfaceValues.AddBankInterface.BANK_BOOK_BINDING_VER, map,
                new GenericsCallback<BaseEntity>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        if (error != null) {
                            ToastUtils.show(context, error.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(BaseEntity bean, int id) {
                        mViewCallback.hideLoadingDialog();
                        mViewCallback.getCheckMessage();
                    }
                });
    }

    /**
     * 获取带 token 的分享链接
     */
    public void requestToken(String prefixUrl) {

        // Sends prefixUrl to the token endpoint. The returned string is expected to be the share
        // link with a token.
        Map<String, String> map = new HashMap<>();
        map.put("prefixUrl", prefixUrl);
        mViewCallback.showLoadingDialog();
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.PARTNER_TOKEN, map,
                new GenericsCallback<PartnerTokenBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        // Any exception from building or showing the toast is swallowed, so the
                        // error path cannot throw out of the callback.
                        try {
                            Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onSuccess(PartnerTokenBean data, int id) {
                        mViewCallback.hideLoadingDialog();
                        //分享弹窗
                        String dataStr = data.data;
                        // A result is treated as a usable share link only if it contains "token=";
                        // otherwise, including when data is null, the server message is shown
                        // instead.
                        if (dataStr != null && dataStr.contains("token=")) {
                            // An exception thrown while opening the share dialog is caught and
                            // logged at debug level under the tag "debug", not propagated.
                            try {
                                mViewCallback.share(dataStr);
                            } catch (Exception e) {
                                Log.d("debug", e.toString());
                            }
                        } else {
                            try {
                                // The fallback shows the server message, which lets the user see
                                // why no link was returned.
                                Toast.makeText(context, data.getMessage(), Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                            }
                        }

                    }
                });
    }
}
