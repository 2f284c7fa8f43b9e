package com.eldatia.b2b.module.order;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.module.order.fragment.BetterOrderFragment;
import com.eldatia.b2b.module.home.Screens;

import com.eldatia.b2b.testing.Async;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Finding views by their text or class in a screen, a list row or a dialog (the order tests). */
public final class OrderViews {

    /**
     * Static helpers only; never instantiated.
     */
    private OrderViews() {
    }

    /** The first view under root (itself included) showing exactly this text, or null. */
    public static TextView withText(View root, String text) {
        // Exact text, not a substring. contentEquals also matches styled CharSequences.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under root (itself included) of this class, or null. */
    public static <T extends View> T ofType(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = ofType(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The order list (BetterOrderFragment) of the tab the screen shows. */
    public static ListView orderList(FragmentActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // isVisible alone can also match a tab kept alive beside the shown one; the
            // user-visible hint picks the shown tab.
            if (fragment instanceof BetterOrderFragment && fragment.isVisible() && fragment.getUserVisibleHint()) {
                return ofType(fragment.getView(), ListView.class);
            }
        }
        // This fails loudly, so callers never get a null list.
        throw new AssertionError("no order list shown");
    }

    /** The item view at position of a RecyclerView, after laying the list out on a phone-sized area. */
    public static View item(RecyclerView list, int position) {
        // A RecyclerView creates view holders only when laid out. Without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Positions that do not fit in 1920 px have no holder, and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The number of rows of the list's own data (without its header and footer views). */
    public static int rows(ListView list) {
        // A ListView with header or footer views wraps its adapter, and the count includes them.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Data row position of the list, made by its adapter. */
    public static View row(ListView list, int position) {
        // The position is offset past the headers. A null convertView builds a fresh view each
        // call; the FrameLayout only supplies layout params.
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, new FrameLayout(list.getContext()));
    }

    /** Waits for a showing dialog that shows this text and taps the word in it as a finger would. */
    public static void tapInDialog(String text, String word) {
        // A tap by position needs the dialog laid out, so this also waits for a non-zero width.
        Screens.waitUntil("a dialog with " + text, () -> dialogWith(text) != null
                && dialogWith(text).getWindow().getDecorView().getWidth() > 0);
        Screens.tap(withText(dialogWith(text).getWindow().getDecorView(), word));
    }

    /** Waits for a showing dialog that shows this text and taps the view with this id in it. */
    public static void tapInDialog(String text, int buttonId) {
        Async.waitUntil("a dialog with " + text, () -> dialogWith(text) != null);
        // performClick needs no layout, so showing is enough.
        dialogWith(text).findViewById(buttonId).performClick();
    }

    /** The latest showing dialog of this class (loading dialogs come and go in between), or null. */
    public static <T extends Dialog> T shownDialog(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Shown dialogs stay in this list after dismissal, hence isShowing. The list is walked
        // newest first.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    /** Waits for a showing dialog of this class and returns it. */
    public static <T extends Dialog> T awaitDialog(Class<T> type) {
        Async.waitUntil("a " + type.getSimpleName(), () -> shownDialog(type) != null);
        return shownDialog(type);
    }

    private static Dialog dialogWith(String text) {
        // Newest first, and only dialogs still showing.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && withText(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }
}
