package com.eldatia.b2b;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.eldatia.b2b.testing.Session;
import com.eldatia.b2b.utils.Constant;
import com.torsanix.model.user_entity.UserEntity;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Starts the program in its host (README "Start"): the backend stand-in, then the launcher activity
 * of the manifest under Robolectric; it agrees to the privacy policy that a first launch asks for,
 * then on the login screen it logs in with the account type given in
 * -Db2b.start (buyer, seller, partner, demo; the accounts of stubs/backend/data/accounts.json),
 * follows the screens the app opens until the account's home is on top, and prints what each
 * screen shows (the texts of its visible views).
 *
 * <pre>mvn -q test -Dtest=StartProgram -Db2b.start=buyer</pre>
 *
 * Without -Db2b.start it is skipped, so it never runs with the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    private static final String[] TYPES = {"buyer", "seller", "partner", "demo"};
    /**
     * Same order as TYPES: index i in one matches index i in the other.
     */
    private static final String[][] ACCOUNTS = {Session.BUYER, Session.SELLER, Session.PARTNER, Session.DEMO};

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void start() throws Exception {
        String type = System.getProperty("b2b.start");
        // Without the property the test is skipped, not failed.
        Assume.assumeTrue("give -Db2b.start=buyer|seller|partner|demo", type != null);
        String[] account = null;
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                account = ACCOUNTS[i];
            }
        }
        if (account == null) {
            throw new IllegalArgumentException("unknown account type " + type + ": buyer, seller, partner or demo");
        }
        // Replaces any stored user with an empty UserEntity before the launch.
        UserOperation.getInstance().setUserInfo(new UserEntity());
        System.out.println("backend stand-in at " + backend.server().getAddress());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first launcher activity. get(0) throws if the manifest declares none.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Activity screen = open(launcher.setClassName(RuntimeEnvironment.getApplication(), info.activityInfo.name));
        // a first launch opens the privacy policy; 同意 hands back to the splash, which goes on
        Intent toPrivacy = shadowOf(screen).getNextStartedActivity();
        Activity privacy = open(toPrivacy);
        print(privacy);
        System.out.println("agree to the privacy policy");
        privacy.findViewById(R.id.tv_agree).performClick();
        // Robolectric does not deliver activity results by itself, so the privacy screen's result
        // is handed back to the splash by hand.
        shadowOf(screen).receiveResult(toPrivacy, shadowOf(privacy).getResultCode(), null);
        // the splash stays at least as long as its ads say; without cached ads 200 ms
        for (int i = 0; i < 50 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            // Background work settles before each 100 ms step. At most 50 steps, about 5 s of
            // looper time.
            Async.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // At most 10 rounds. The loop stops once the top screen starts nothing new.
        for (int step = 0; step < 10; step++) {
            List<Intent> next = startedBy(screen);
            if (next.isEmpty()) {
                break;
            }
            // a task of several screens (buyer home with the store on top): open them in order
            for (Intent intent : next) {
                // The last intent opened becomes screen, which is the one checked and printed.
                screen = open(intent);
                Async.settle();
            }
            if (Constant.LOGIN.equals(screen.getClass().getName())) {
                print(screen);
                System.out.println("log in as " + type + " " + account[0]);
                ((EditText) screen.findViewById(R.id.et_phone)).setText(account[0]);
                ((EditText) screen.findViewById(R.id.et_password)).setText(account[1]);
                screen.findViewById(R.id.btn_login).performClick();
                final Activity login = screen;
                // Waits until the login response starts a screen, which the next round then opens.
                Async.waitUntil("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
            }
        }
        Async.settle();
        print(screen);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Works only for explicit intents; getComponent is null for implicit ones.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("open " + screen.getName());
        // setup() drives the activity through create, start and resume, so its views exist before
        // they are printed.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screens the activity started, first started first. */
    private static List<Intent> startedBy(Activity activity) {
        List<Intent> started = new ArrayList<>();
        for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null;
             intent = shadowOf(activity).getNextStartedActivity()) {
            started.add(intent);
        }
        // getNextStartedActivity returns the latest start first, so reversing the list gives the
        // order of starting.
        Collections.reverse(started);
        return started;
    }

    private static void print(Activity activity) {
        System.out.println("---- " + activity.getClass().getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView());
        System.out.println("----");
    }

    private static void print(View view) {
        // An invisible view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Shows the text, or else the hint in brackets. Views showing nothing are skipped.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (shown.trim().length() > 0) {
                // Newlines are flattened so that each view prints on one line.
                System.out.println("  " + shown.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
