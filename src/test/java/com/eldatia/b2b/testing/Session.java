package com.eldatia.b2b.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.utils.Constant;
import com.torsanix.model.user_entity.UserEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Logs in through the app's own login screen (LoginActivity on LoginPresenter, v2/shop/login)
 * against the backend stand-in, for tests that start logged in. BackendRule must be active.
 *
 * <pre>
 * &#64;Rule public final BackendRule backend = new BackendRule();
 *
 * &#64;Before public void login() { Session.loginAs(Session.BUYER); }
 * // or Session.loginAs("13800000002", "seller123");
 * </pre>
 *
 * It opens LoginActivity as a screen that asked for a login does (LoginActivity.startMe(context)),
 * types the phone and password, taps 登录 and returns once UserOperation holds the new session and
 * the requests the login started (the config JSON) are answered. The login screen then goes back
 * (finishes); the account's home is not opened and the screens the login started are forgotten,
 * so the test opens the screen it drives. Routing to the homes is tested in LoginActivityTest.
 *
 * Accounts (stubs/backend/data/accounts.json): buyer 13800000001/buyer123, seller
 * 13800000002/seller123, partner 13800000003/partner123, and the demo ("experience") accounts of
 * the industries, which also log in without password through v1/shop/login/experience: demo buyer
 * 13800000004/demo123, demo seller 13800000005/demo123. A buyer that is a community warehouse
 * (verifyType 3), in store 1003: 13800000006/area123.
 */
public final class Session {

    /**
     * Each is {phone, password} and must match accounts.json; loginAs(String[]) reads only
     * elements 0 and 1.
     */
    public static final String[] BUYER = {"13800000001", "buyer123"};
    public static final String[] SELLER = {"13800000002", "seller123"};
    public static final String[] PARTNER = {"13800000003", "partner123"};
    public static final String[] DEMO = {"13800000004", "demo123"};
    public static final String[] DEMO_SELLER = {"13800000005", "demo123"};
    public static final String[] WAREHOUSE_BUYER = {"13800000006", "area123"};

    private Session() {
    }

    /** The app's login screen, by the name the app itself uses (Constant.LOGIN), so that this class compiles before the screen does. */
    private static Class<? extends Activity> loginClass() {
        try {
            return Class.forName(Constant.LOGIN).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("the login screen is not in the build", e);
        }
    }

    /** Logs in with one of the accounts above ({phone, password}). */
    public static void loginAs(String[] account) {
        loginAs(account[0], account[1]);
    }

    /** Logs in with phone and password through LoginActivity; fails if the stand-in refuses them. */
    public static void loginAs(String phone, String password) {
        // Nothing of an earlier login (kept in the UserOperation singleton) may count as this one.
        UserOperation.getInstance().setUserInfo(new UserEntity());
        // setup() takes the screen through create, start and resume, so its views exist for
        // typing.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(loginClass()).setup();
        Activity login = controller.get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Waiting on the phone as well ties the session to this account, not just to any logged-in
        // user.
        Async.waitUntil("the login of " + phone, () -> UserOperation.getInstance().isUserLogin()
                && phone.equals(UserOperation.getInstance().getUserPhone()));
        // The login also starts the config request; settling waits for it and its follow-ups so
        // they do not land in the test's own screen.
        Async.settle();
        // The login screen is taken down to destroy, so it is gone before the test opens its own
        // screen.
        controller.pause().stop().destroy();
        // the home the login would open (seller, partner) is not the test's business
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
