/*
 * Drives the login screen through the seller path, its own refusals and the demo path, following
 * each started intent into the next real screen. open() resolves the screen class from the
 * intent's component name, builds and sets it up, and records its controller. closeScreens
 * destroys the recorded screens after each test, newest first. Screens are compared by full class
 * names built from APP, and the login is started by the class name held in Constant.LOGIN. Backend
 * requests are awaited before the looper is settled, so a response's toast or screen start is in
 * place when it is asserted.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.home.Screens;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.eldatia.b2b.utils.Constant;
import com.torsanix.model.user_entity.UserEntity;

import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Login by account type, the login's own checks, the demo ("免费体验") accounts. Screens are
 * named as the intents name them.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Package prefix joined to a relative name, for example APP +
     * "frame.activity.WholesalerActivity", to form the full class name an intent carries.
     */
    private static final String APP = "com.eldatia.b2b.module.";

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Filled by open() at the front, so teardown runs from the last screen opened back to the
     * login.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /**
     * The login screen opened before every test; typeAndLogin acts on it.
     */
    private Activity login;

    /** The screens go, so that nothing of them (presenters on the event bus) reaches the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> controller : opened) {
            // Pause, stop and destroy follow the lifecycle order that a setup() screen expects.
            controller.pause().stop().destroy();
        }
    }

    @Before
    public void openLogin() throws Exception {
        // An empty user means signed out, as after a logout.
        UserOperation.getInstance().setUserInfo(new UserEntity());
        // as after a logout: the login is the first screen
        login = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), Constant.LOGIN).putExtra("is_back", false));
    }

    @Test
    public void sellerLoginReachesWholesalerHome() throws Exception {
        // Fixture seller credentials; the login chooses the wholesaler home by account type.
        typeAndLogin(Session.SELLER[0], Session.SELLER[1]);
        Async.waitUntil("the wholesaler home", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(APP + "frame.activity.WholesalerActivity", next.getComponent().getClassName());
        // The local user already counts as a seller before the home screen is built.
        assertTrue(UserOperation.getInstance().isSeller());

        FragmentActivity home = (FragmentActivity) open(next);
        // Settles so the home screen's tabs and fragments are in place before they are inspected.
        Async.settle();
        assertTrue(home.findViewById(R.id.tv_home).isSelected());
        assertEquals("客户", ((TextView) home.findViewById(R.id.tv_client)).getText().toString());
        Fragment tab1 = home.getSupportFragmentManager().findFragmentByTag("tab1");
        // Compared by simple name, so the fragment class need not be referenced here.
        assertEquals("WholesalerHomeV3Fragment", tab1.getClass().getSimpleName());
        // The tab must be both added and visible, not merely created.
        assertTrue(tab1.isAdded() && !tab1.isHidden());
    }

    @Test
    public void emptyPhoneAndWrongPasswordStayOnLogin() {
        // An empty phone is refused on the device: the request count checked below stays at one.
        typeAndLogin("", "buyer123");
        assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());

        typeAndLogin(Session.BUYER[0], "wrong-password");
        // The wrong password does reach the backend. Settling lets the refusal's toast appear.
        backend.awaitRequest("/v2/shop/login");
        Async.settle();
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // Exactly one login request was made, which shows the empty-phone attempt sent nothing.
        assertEquals(1, backend.server().requests("/v2/shop/login").size());
        assertFalse(login.isFinishing());
        // Null means the refused login started no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        // The failed attempt leaves the user signed out.
        assertFalse(UserOperation.getInstance().isUserLogin());
    }

    @Test
    public void demoAccountsEnterBuyerAndSellerSides() throws Exception {
        // 免费体验 → pick an industry → 体验买家端
        login.findViewById(R.id.tv_experience).performClick();
        Intent toCategory = shadowOf(login).getNextStartedActivity();
        assertEquals(APP + "category.activity.CategoryActivity", toCategory.getComponent().getClassName());
        Activity category = open(toCategory);
        RecyclerView industries = category.findViewById(R.id.id_recycler_view);
        // Position 0, the first industry, once the asynchronously filled list has bound it.
        Async.waitUntil("the industries", () -> industries.findViewHolderForAdapterPosition(0) != null);
        Screens.tap(industries.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_tv_category_name));

        Intent toSides = shadowOf(category).getNextStartedActivity();
        assertEquals(APP + "identity_selection.activity.IdentitySelectionActivity", toSides.getComponent().getClassName());
        Activity sides = open(toSides);
        assertEquals("体验买家端", ((TextView) sides.findViewById(R.id.id_btn_order_side)).getText().toString());
        sides.findViewById(R.id.id_btn_order_side).performClick();
        // The buyer side signs in through the experience endpoint as the demo buyer's phone.
        assertEquals(Session.DEMO[0], backend.awaitRequest("/v1/shop/login/experience").param("phone"));
        Async.waitUntil("the store home", () -> shadowOf(sides).peekNextStartedActivity() != null);

        Intent toStore = shadowOf(sides).getNextStartedActivity();
        assertEquals(APP + "frame.activity.MainActivity", toStore.getComponent().getClassName());
        // The store is started in experience mode, flagged by extra_experience.
        assertTrue(toStore.getBooleanExtra("extra_experience", false));
        assertTrue(UserOperation.getInstance().getIsExperience());
        // The demo buyer is linked to the demo seller's account.
        assertEquals(Session.DEMO_SELLER[0], UserOperation.getInstance().getSellerAccount());

        // 体验卖家端: the demo seller's home, a shared warehouse with its 成交金额 entry
        sides.findViewById(R.id.id_btn_management_side).performClick();
        // Still the same identity screen; its management-side button now opens the seller home.
        Async.waitUntil("the seller home", () -> shadowOf(sides).peekNextStartedActivity() != null);
        Activity home = open(shadowOf(sides).getNextStartedActivity());
        TextView shop = home.findViewById(R.id.person_username);
        // The shop name loads asynchronously, so the test waits for it rather than reading it
        // once.
        Async.waitUntil("the demo seller's shop", () -> "体验批发部".equals(shop.getText().toString()));
        assertTrue(home.findViewById(R.id.ll_turnover).isShown());
        // the seller areas serve the demo seller too: its turnover list opens
        home.findViewById(R.id.ll_turnover).performClick();
        // The turnover list is started directly from the home entry, with no request needed first.
        Activity turnover = open(shadowOf(home).getNextStartedActivity());
        backend.awaitRequest("/v1/shop/syncStorageTurnoverList");
        // The list counts as loaded once its total label appears.
        Screens.awaitText(turnover, "当前条件营业金额总计：");
    }

    private void typeAndLogin(String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // No looper settle happens here; callers wait for the outcome themselves.
        login.findViewById(R.id.btn_login).performClick();
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        // Fails with ClassNotFoundException for a name outside the app and with ClassCastException
        // for a class that is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the screen through create, start and resume and makes it visible, so its
        // views can be clicked at once.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        // Inserted at the front so closeScreens tears down newest first.
        opened.add(0, controller);
        return controller.get();
    }
}
