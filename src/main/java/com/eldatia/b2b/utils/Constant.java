/*
 * Fully qualified activity class names held as strings, plus a permission key. Nothing ties these
 * strings to the classes at compile time, so renaming or moving any of those activities must be
 * mirrored here.
 */
package com.eldatia.b2b.utils;

public class Constant {

    public static final String LOGIN = "com.eldatia.b2b.module.account.user_mag.activity.LoginActivity";
    public static final String SHOW_H5 = "com.eldatia.b2b.module.common.activity.ShowHtml5Activity";
    /**
     * This is a key string, not a class name.
     */
    public static final String KEY_PERMISSION_NAME = "key_permission";
    public static final String CHANGE_PW = "com.eldatia.b2b.module.account.login_password_mag.activity.ValidataCodeActivity";
    public static final String ACCOUNT_CANCEL = "com.eldatia.b2b.common.account.activity.AccountCancellationActivity";

    public static final String ABOUT_US = "com.eldatia.b2b.module.account.user_mag.activity.AboutUsActivity";
    public static final String PRIVACY = "com.eldatia.b2b.module.account.user_mag.activity.PrivacyPermissionActivity";
}
