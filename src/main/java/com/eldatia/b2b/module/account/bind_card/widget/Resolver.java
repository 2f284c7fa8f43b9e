/*
 * Contract for resolvers that find text in a Spannable, attach spans to it and report taps to the
 * given listener.
 */
package com.eldatia.b2b.module.account.bind_card.widget;

import android.text.Spannable;
import android.util.SparseArray;
import android.widget.TextView;

public interface Resolver {
    void resolve(final TextView tv, Spannable spannable, SparseArray<Object> map, RichTexts.RichTextClickListener listener);
}
