package com.pingan.bank.libs.fundverify;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Results of a verification step handed to the page that started it.
 */
public interface DataResultCallBack {

    /**
     * Overloads that differ only in the type of the response. Each returns a Bundle.
     */
    Bundle callback(int requestCode, String code);

    Bundle callback(int requestCode, Bundle response);

    Bundle callback(int requestCode, JSONObject response);
}
