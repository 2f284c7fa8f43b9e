package com.eldatia.b2b.module.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * TextView for the long fields of the company qualification page: shows at most COLLAPSED_LINES
 * lines, and a tap toggles between that and the whole text.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {
    /**
     * Collapsed height in lines; a tap switches between this limit and no limit.
     */
    private static final int COLLAPSED_LINES = 3;
    private boolean mExpanded;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor, so each instance starts collapsed and already handles its own
     * taps.
     */
    private void init() {
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(this);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void onClick(View v) {
        mExpanded = !mExpanded;
        // Integer.MAX_VALUE removes the line limit, so the whole text is shown.
        setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
