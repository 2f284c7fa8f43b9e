/*
 * Holds payment-module constants and builds form maps from the pay-password and verification
 * responses. Both getFormData overloads copy the same five fields from the bean's data object, so
 * getData() must not return null. The VerificationBean overload also adds orig.
 */
package com.eldatia.b2b.module.pay.thrid_pay;

import com.torsanix.model.pay_entity.PayPasswordBean;
import com.torsanix.model.pay_entity.VerificationBean;

import java.util.HashMap;

public class DataUtils {
    /**
     * 是否是测试网络环境
     */
    public static final boolean TEST_NETWORK = true;

    /**
     * 订单类型转换
     */
    public static int switchType(int type) {
        return 1;
    }

    public static final String APPKEY = "YOUR_APP_KEY";
    public static HashMap<String, String> getFormData(PayPasswordBean data) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Keys are written as the form expects them, for example lowercase "orderid" and
        // "P2PCode".
        map.put("orderid", data.getData().getOrderid());
        map.put("P2PCode", data.getData().getP2PCode());
        map.put("thirdCustId", data.getData().getThirdCustId());
        map.put("custAccId", data.getData().getCustAccId());
        map.put("mobile", data.getData().getMobile());
        return map;
    }

    public static HashMap<String, String> getFormData(VerificationBean data) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("orderid", data.getData().getOrderid());
        map.put("P2PCode", data.getData().getP2PCode());
        map.put("thirdCustId", data.getData().getThirdCustId());
        map.put("custAccId", data.getData().getCustAccId());
        map.put("mobile", data.getData().getMobile());
        // orig is the only field that sets this map apart from the PayPasswordBean form.
        map.put("orig", data.getData().getOrig());
        return map;
    }
}
