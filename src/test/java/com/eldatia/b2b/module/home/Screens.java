package com.eldatia.b2b.module.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.torsanix.model.home_entity.StorageIdBean;

import org.junit.rules.TestRule;
import org.junit.rules.TestWatcher;
import org.junit.runner.Description;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendRequest;

/**
 * For the browsing tests: opening and closing screens, what a screen shows (texts in the view
 * tree, toasts), waiting for it, and on a failure what the stand-in received and the view tree.
 */
public final class Screens {

    /**
     * Static helpers only; never instantiated.
     */
    private Screens() {
    }

    /**
     * The buyer is in this store, as after the store home loaded it (v2/home): the app keeps the
     * store's data and the stand-in knows it as the current one.
     */
    public static void enterStore(BackendRule backend, String storageId) {
        JSONObject store = backend.server().data().find("stores.json", "storageId", storageId);
        // Only the record without page and shopStatus is parsed into the app's store data.
        store.remove("page");
        store.remove("shopStatus");
        // The backend state and the app's storage both name storageId, so the backend's answers
        // and the screens agree on the store.
        backend.server().state().setStorageId(storageId);
        StorageOperation.getInstance().setStorageInfo(JSON.parseObject(store.toJSONString(), StorageIdBean.StorageIdEntity.class));
    }

    /**
     * Opens screens for a test and closes them after it (paused, stopped, destroyed), so that no
     * screen stays registered on the app's event bus for the next test.
     */
    public static final class Opened extends TestWatcher {
        /**
         * These are kept in opening order; closeAll walks them backwards.
         */
        private final List<ActivityController<?>> controllers = new ArrayList<>();

        public <T extends Activity> T open(Class<T> type) {
            return open(type, new Intent());
        }

        public <T extends Activity> T open(Class<T> type, Intent intent) {
            ActivityController<T> controller =
                    Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            return controller.get();
        }

        @Override
        protected void failed(Throwable e, Description description) {
            for (ActivityController<?> controller : controllers) {
                System.out.println("== views of " + controller.get().getClass().getSimpleName());
                dumpViews(controller.get().getWindow().getDecorView(), "  ");
                if (controller.get() instanceof FragmentActivity) {
                    for (Fragment fragment
                            : ((FragmentActivity) controller.get()).getSupportFragmentManager().getFragments()) {
                        if (fragment instanceof DialogFragment
                                && ((DialogFragment) fragment).getDialog() != null) {
                            System.out.println("== views of " + fragment.getClass().getSimpleName());
                            dumpViews(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), "  ");
                        }
                    }
                }
            }
            System.out.println("== toasts: " + ShadowToast.shownToastCount() + " latest "
                    + ShadowToast.getTextOfLatestToast());
            // Every dialog shown during the test is listed, and the ones still showing are marked.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                System.out.println("== dialog " + dialog.getClass().getSimpleName() + (dialog.isShowing() ? " showing" : ""));
            }
        }

        @Override
        protected void finished(Description description) {
            closeAll();
        }

        /** Closes the screens opened so far, newest first. */
        public void closeAll() {
            // Newest first, so a screen closes before the one it was opened from.
            for (int i = controllers.size() - 1; i >= 0; i--) {
                ActivityController<?> controller = controllers.get(i);
                // pause/stop and destroy are tried separately, so destroy still runs when a test
                // already paused or stopped the screen.
                try {
                    controller.pause().stop();
                } catch (RuntimeException e) {
                    // already paused or stopped
                }
                try {
                    controller.destroy();
                } catch (RuntimeException e) {
                    // already destroyed
                }
            }
            // Cleared, so a later closeAll, as finished makes one, does nothing.
            controllers.clear();
        }
    }

    /** Prints the view tree: class, id, size, visibility and text. */
    public static void dumpViews(View view, String indent) {
        String id = "";
        try {
            // Views without an id show none; ids with no resource entry throw and are printed as a
            // number.
            id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException e) {
            id = String.valueOf(view.getId());
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " #" + id + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE") + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dumpViews(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /** The first view of the type under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, and the root itself counts.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown TextView under root whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        // Hidden subtrees are skipped whole: a visible view under an invisible or gone parent is
        // not found.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText() != null
                && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The item view of a RecyclerView or ListView that holds the view. */
    public static View rowOf(View view) {
        View row = view;
        // The climb stops under a RecyclerView or AbsListView; outside any list it returns the
        // topmost view in the hierarchy.
        while (row.getParent() instanceof View
                && !(row.getParent() instanceof RecyclerView)
                && !(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Clicks the view and lets the main looper run (ButterKnife's click debounce re-arms there). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the middle of the view as a finger would: the touch goes to the window, so it reaches
     * the clickable view under that point (the view itself or a layout around it), or none.
     */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates: a 300x80 view at (100, 200) is tapped at (250, 240).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart; with no clickable view under the point the
        // tap does nothing.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The view posts its click on ACTION_UP, so the looper is idled to run it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On a failure, prints what the stand-in received and what it had no route for. */
    public static TestRule dumpOnFailure(BackendRule rule) {
        // Use it next to the backend rule; it prints every request and the paths that had no
        // route.
        return new TestWatcher() {
            @Override
            protected void failed(Throwable e, Description description) {
                System.out.println("== requests of " + description.getMethodName());
                for (BackendRequest request : rule.server().requests()) {
                    System.out.println("  " + request.method + " " + request.path + " " + request.query + " " + request.text());
                }
                System.out.println("== no route: " + rule.server().unhandled());
            }
        };
    }

    /**
     * Like Async.waitUntil, but also lets the main looper's clock move on, so that what the screens
     * post with a delay (postDelayed) runs too.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        Async.waitUntil(what, () -> {
            // Each check moves the main looper's clock on by 50 ms, so a 200 ms postDelayed has
            // run by the fourth check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Waits until the activity shows the text; returns its view. */
    public static TextView awaitText(Activity activity, String text) {
        waitUntil("the text \"" + text + "\"", () -> findText(activity.getWindow().getDecorView(), text) != null);
        // Found again after the wait, since the condition does not hand back the view.
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** Where the activity shows the text (once it does): further down, then further right, is more. */
    public static int place(Activity activity, String text) {
        int[] at = new int[2];
        awaitText(activity, text).getLocationOnScreen(at);
        // Row first, then column: (30, 120) gives 1200030; the ordering holds while x stays under
        // 10000.
        return at[1] * 10000 + at[0];
    }

    /** Waits until a toast with the text was shown. */
    public static void awaitToast(String text) {
        // showedToast matches any toast shown so far in the test, not only the latest one.
        waitUntil("the toast \"" + text + "\"", () -> ShadowToast.showedToast(text));
    }
}
