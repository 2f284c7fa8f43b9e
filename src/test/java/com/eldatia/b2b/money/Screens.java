package com.eldatia.b2b.money;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.testing.Async;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the money and partner screens show, for their tests: the texts of a screen or dialog, and
 * the rows of a list once it is laid out.
 */
public final class Screens {

    private Screens() {
    }

    /** Lays the view tree out at phone size and returns the text of every TextView in it. */
    public static List<String> texts(View root) {
        // Exact specs give the tree the full 1080 x 1920 px whatever its own layout params ask.
        // Lists bind their rows only once they are laid out.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        // The walk is depth first, so the texts come in view-tree order.
        collect(root, texts);
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows this text. */
    public static void awaitText(final Activity activity, final String text) {
        // Every poll lays the screen out again, so rows bound after their data arrives are seen.
        Async.waitUntil("the screen to show " + text, () -> texts(activity).contains(text));
    }

    /** The dialog shown last (null if none). */
    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The last shown dialog of this class (null if none). */
    public static <T extends Dialog> T shownDialog(Class<T> type) {
        // Over every dialog shown so far, the last match wins, not the first.
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                found = type.cast(dialog);
            }
        }
        return found;
    }

    /** The first view in the tree that shows exactly this text. */
    public static View withText(View root, String text) {
        // This is called only for its layout; the list it returns is dropped.
        texts(root);
        return find(root, text);
    }

    private static View find(View view, String text) {
        // Unlike collect, this checks no visibility, so a hidden view with the text is found too.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Lays the list out and returns the row of the adapter position once it is bound. */
    public static View row(final RecyclerView list, final int position) {
        // Layout is redone on every poll, because the holder for a position may only exist after a
        // later layout.
        Async.waitUntil("row " + position, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
