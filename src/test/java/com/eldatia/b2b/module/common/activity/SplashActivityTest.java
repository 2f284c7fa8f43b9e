/*
 * Walks a whole first launch under Robolectric: the launcher entry the manifest declares, privacy
 * consent, buyer login, and the store screen with its tab bar. Each screen is built from the
 * intent the previous one started, through open(), which records its controller so closeScreens
 * can tear every screen down after the test. Results between screens are handed over explicitly
 * with receiveResult, and the looper clock is advanced by hand where the splash waits on a timer.
 * Backend calls are awaited by path on the BackendRule's server before the UI they feed is
 * checked.
 */
package com.eldatia.b2b.module.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.torsanix.model.user_entity.UserEntity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher from the manifest, the privacy policy of a first launch, the login of a
 * buyer, the buyer's homes. Screens are named as the manifest and the intents name them.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Prefix of the app's screen class names; assertions compare full class names, so moving or
     * renaming a screen breaks them.
     */
    private static final String APP = "com.eldatia.b2b.module.";

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Controllers of every screen opened, newest first, so closeScreens destroys them in the
     * reverse of the order they were opened.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** The screens go, so that nothing of them (presenters on the event bus) reaches the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> controller : opened) {
            // Each screen goes through pause, stop and destroy in that order, the way a leaving
            // screen would on a device.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void launchThenBuyerLoginReachesBuyerHomeAndStoreTabs() throws Exception {
        // Starts from a user entity with no data, so the splash finds nobody logged in and routes
        // to login.
        UserOperation.getInstance().setUserInfo(new UserEntity());

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher is found through the package manager, as a home screen would find it, so
        // this also checks the manifest's MAIN and LAUNCHER declaration.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(APP + "common.activity.SplashActivity", launchers.get(0).activityInfo.name);
        // setClassName turns the implicit launcher intent into an explicit one that open() can
        // resolve to a class.
        Activity splash = open(main.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name));
        // a first launch asks for the privacy policy first; 同意 lets the launch go on
        Intent toPrivacy = shadowOf(splash).getNextStartedActivity();
        assertEquals(APP + "account.user_mag.activity.PrivacyPermissionActivity", toPrivacy.getComponent().getClassName());
        Activity privacy = open(toPrivacy);
        privacy.findViewById(R.id.tv_agree).performClick();
        assertTrue(ConfigOperation.getInstance().getAgreePrivacyPolicy());
        // The privacy screen's result is handed to the splash explicitly; only after it does the
        // launch go on to fetch its config and boot ad.
        shadowOf(splash).receiveResult(toPrivacy, shadowOf(privacy).getResultCode(), null);
        backend.awaitRequest("/zos/b2bConfig.json");
        backend.awaitRequest("/v1/ad/boot");
        // no cached ads: the splash moves on after 200 ms, to the login as nobody is logged in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent toLogin = shadowOf(splash).getNextStartedActivity();
        assertEquals(APP + "account.user_mag.activity.LoginActivity", toLogin.getComponent().getClassName());
        // The splash finishes itself as it hands over to login, so back from login does not return
        // to it.
        assertTrue(splash.isFinishing());

        Activity login = open(toLogin);
        ((EditText) login.findViewById(R.id.et_phone)).setText(Session.BUYER[0]);
        ((EditText) login.findViewById(R.id.et_password)).setText(Session.BUYER[1]);
        login.findViewById(R.id.btn_login).performClick();
        // Login completes asynchronously; peek leaves the intent in place so that both started
        // intents can still be taken below.
        Async.waitUntil("the buyer home", () -> shadowOf(login).peekNextStartedActivity() != null);

        // the buyer root, with the bound store on top of it (Robolectric hands out the last started first)
        Intent toStore = shadowOf(login).getNextStartedActivity();
        Intent toBuyerHome = shadowOf(login).getNextStartedActivity();
        assertEquals(APP + "home.activity.BuyerHomeActivity", toBuyerHome.getComponent().getClassName());
        assertEquals(APP + "frame.activity.MainActivity", toStore.getComponent().getClassName());
        // The login response sets user id 10001 for the BUYER account, so this checks the session
        // was stored and not only the navigation.
        assertEquals("10001", UserOperation.getInstance().getUserId());

        // The buyer home is opened before the store so the store ends on top, and both are
        // registered for teardown.
        open(toBuyerHome);
        FragmentActivity store = (FragmentActivity) open(toStore);
        // The store screen builds its tabs from the page JSON of store 1001, so the tab checks
        // wait for that request and then settle.
        backend.awaitRequest("/page/store_1001.json");
        Async.settle();
        // the four tabs of store 1001's page JSON; the first (home) is selected and shown
        ViewGroup tabs = store.findViewById(R.id.rg_container);
        assertEquals(4, tabs.getChildCount());
        assertTrue(tabs.getChildAt(0).isSelected());
        // Compared by simple name, so the fragment's class need not be imported here.
        assertEquals("HomeV4Fragment", shownTab(store).getClass().getSimpleName());
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        // A null component gives a NullPointerException, an unknown class a
        // ClassNotFoundException, and a non-Activity class a ClassCastException from asSubclass.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        // Inserted at index 0 so the list stays newest first for teardown.
        opened.add(0, controller);
        return controller.get();
    }

    /** The tab fragment shown in the store's content frame. */
    private static Fragment shownTab(FragmentActivity activity) {
        // Tab fragments share one content frame and are told apart by their hidden flag; the first
        // one not hidden is the tab on show.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fragment_frame_content && !fragment.isHidden()) {
                return fragment;
            }
        }
        // When no fragment in the frame is shown this null makes the caller's getClass() throw, so
        // the test fails with an exception rather than a name mismatch.
        return null;
    }
}
