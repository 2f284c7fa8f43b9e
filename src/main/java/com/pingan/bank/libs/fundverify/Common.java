/*
 * Shared constants for the verification flow: bundle keys, the screen type codes read by
 * FundVerifyActivity.handleResult, result codes, lock codes and service endpoints. Url_Base and
 * encryptionPlatform are fixed once, when the class initialises, according to
 * PAFundVerify.isDebug(), so switching debug mode later does not change them. The isDebug and
 * isSMSVerify flags stay package-writable.
 */
package com.pingan.bank.libs.fundverify;

public class Common {
    /**
     * Separate from PAFundVerify.isDebug(); FundVerifyActivity adds FLAG_SECURE only when this
     * field is false.
     */
    static boolean isDebug = true;
    static boolean isSMSVerify = true;
    static final int versionCode = 1;
    static final String versionName = "1.0";

    public static final int CODE_Verify = 256;
    /**
     * Type codes 512 to 516 pick the screen in handleResult; TYPE_UNDEFINE (-1) is the fallback
     * when a bundle has no type, and it matches no case.
     */
    public static final int TYPE_DEFAULT = 512;
    public static final int TYPE_SETPWD = 513;
    public static final int TYPE_MODIFYPWD = 514;
    public static final int TYPE_FORGETPWD = 515;
    public static final int TYPE_BACK = 516;
    public static final int TYPE_UNDEFINE = -1;
    public static final String TYPE = "type";
    /**
     * When this key holds TYPE_DEFAULT, a password screen is stacked over the default screen
     * instead of replacing it.
     */
    public static final String TYPE_FROM = "type_from";
    public static final String PAYRESULT="pay_result_data";
    public static final String PAY_RESULT_BACK="pay_result_data_back";
    public static final String FORM = "form_data";
    public static final String REMARK = "remark";
    public static final String STATUS = "status";
    public static final String STATUS_SUCCESS = "1";
    public static final String STATUS_FAILED = "2";
    public static final String STATUS_UNKOWN = "3";
    /**
     * Result codes span 4096 to 4101; FundVerifyActivity sets Result_CheckFailed (4098) when it
     * starts without extras.
     */
    public static final int Result_OK = 4101;// 验证成功
    public static final int Result_Cancel = 4096;
    public static final int Result_Failed = 4097;
    public static final int Result_CheckFailed = 4098;
    public static final int Result_Order_CheckFailed = 4099;
    public static final int Result_Failed_Other = 4100;
    /**
     * Sent under the "type" key by the fragments' notify methods to show (409) or hide (408) the
     * loading dialog.
     */
    public static final int TYPE_Show_Lock = 409;
    public static final int TYPE_Hide_Lock = 408;

    static final String Url_Base = PAFundVerify.isDebug()?"https://staging.verify-host.example/corporbank/":"https://www.verify-host.example/corporbank/";


    /**
     * Each endpoint is Url_Base plus a fixed path, so all of them follow the debug choice.
     */
    public static final String URL_AppServerAgent = Url_Base+"KH0007.do";
    public static final String URL_Verify_Default = Url_Base+"nonpartyVerify_sdk_V.do";
    public static final String URL_Verify_SetPwd = Url_Base+"nonpartyVerify_sdk_S.do";
    public static final String URL_Verify_ForgetPwd = Url_Base+"nonpartyVerify_sdk_R.do";
    public static final String URL_Verify_ModifyPwd = Url_Base+"nonpartyVerify_sdk_C.do";
    public static final String URL_Verify_OTP = Url_Base+"nonpartyVerify_sdk_T.do";
    public static final String URL_GetImgVCode = Url_Base+"nonpartyVerify_sdk_I.do";
    /**
     * Points at a page inside the app's assets, so the debug switch does not affect it.
     */
    public static final String URL_Xieyi = "file:///android_asset/xieyi.html";
    private static final String test_encryptionPlatform =
            "C979990C2EB208766DD25E450F1ADBEBDAB9F1BD77D6EAFCC6CE801DED11AE37C0C90C93FCE2D0ADC04CB006FFC4EF561DE00B7CB24487861CB835304AADDEB5C6AF2FCBDD829EDFB9F822CFC2D8042F7179E2D96075F42B3787C864983B16B06C7A0085FE319B52877CEEB82A3EEDAF362319698B6E203BD4A4F41E253DA7C3";
    private static final String real_encryptionPlatform =
            "D34E8935D58322F7D26F9F234F32367C4ABE364DFA0476D1711FD46DF7326FA86B94D728858377AA967CC2C1778AA2ED738F1F9FB91B0E7E8CD02671B033204330FB074C6E32F41B8AC6AE8EE0F0BCFDCBC820982BB477D4DF43C18B5005BFE877" +
            "0A5353075C357107535ACB39AF95156349D6F705E770181A0034B1D2393F1B";
    /**
     * Picks one of the two hex strings according to debug mode when the class initialises.
     */
    public static final String encryptionPlatform = PAFundVerify.isDebug()?test_encryptionPlatform:real_encryptionPlatform;

    /**
     * Read-only accessor for the package-level flag.
     */
    public static boolean isSMSVerify(){
    	return isSMSVerify;
    }
}
