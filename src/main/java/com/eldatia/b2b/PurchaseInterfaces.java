/*
 * Holds purchase-client endpoints as fixed strings: the user actions build on the CHOST base,
 * while the city endpoint is a complete literal on another host.
 */
package com.eldatia.b2b;

public interface PurchaseInterfaces {

    public String CHOST = "https://bpsclient.shop.example/com/";

    public interface UserInterface {
        String GET_CODE = CHOST+"v1/smscheck/sendcodenoimage";
        String ACCOUNT_DESTORY = CHOST+"v1/destroy";
        String CHANGE_PW = CHOST+"v1/updatepwd";
    }

    public interface Common {
        String CITY_INFO_V2 = "https://wholesaleapi.shop.example/v1/place";
    }
}
