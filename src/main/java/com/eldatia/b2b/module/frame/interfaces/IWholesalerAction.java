/*
 * Declares six void callback methods, two of which take an int argument, for implementers to
 * supply.
 */
package com.eldatia.b2b.module.frame.interfaces;

public interface IWholesalerAction {

    void clickFastPublish();

    void clickLogout();

    void qrcode();

    void selectReleaseType(int i);

    void clickName();

    void checkIsNeedAddInfo(int pos);
}
