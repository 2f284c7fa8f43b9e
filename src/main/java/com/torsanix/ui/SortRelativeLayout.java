/*
 * Holds a three-way sort state (normal, up, down) for a RelativeLayout and publishes it as the
 * custom drawable states state_sort_up and state_sort_dwon, so state-list drawables on it can
 * change with the sort direction. Each setter updates the flags and calls refreshDrawableState,
 * which asks onCreateDrawableState for a fresh state array. The two changeState methods step
 * through the states and return the STATE_ constant now in effect.
 */
package com.torsanix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torsanix.widget.R;

public class SortRelativeLayout extends RelativeLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_UP = 1;
    public static final int STATE_DWON = 2;

    private int mCurrentState = 0;

    private static final int[] STATE_SORT_DOWN = {R.attr.state_sort_dwon};
    private static final int[] STATE_SORT_UP = {R.attr.state_sort_up};
    private boolean mSortUp = false;
    private boolean mSortDown = false;
    private boolean mSortNormal = true;

    public SortRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (mSortUp) {
            // extraSpace + 1 leaves room for exactly one custom state, which mergeDrawableStates
            // copies into the first unused slot of the array.
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, STATE_SORT_UP);
            return drawableState;
        } else if (mSortDown) {
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, STATE_SORT_DOWN);
            return drawableState;
        }
        return super.onCreateDrawableState(extraSpace);
    }

    public boolean ismSortUp() {
        return mSortUp;
    }

    public void setmSortUp(boolean mSortUp) {

        this.mSortUp = mSortUp;
        // Turning up on clears the other two flags and records STATE_UP; passing false only clears
        // the up flag.
        if (mSortUp) {
            this.mSortNormal = false;
            this.mSortDown = false;
            this.mCurrentState = STATE_UP;
        }
        refreshDrawableState();
    }

    public boolean ismSortDown() {
        return mSortDown;
    }

    public void setmSortDown(boolean mSortDown) {

        this.mSortDown = mSortDown;
        if (mSortDown) {
            this.mSortNormal = false;
            this.mSortUp = false;
            this.mCurrentState = STATE_DWON;
        }
        refreshDrawableState();
    }

    public boolean ismSortNormal() {
        return mSortNormal;
    }

    public void setmSortNormal(boolean mSortNormal) {

        this.mSortNormal = mSortNormal;
        this.mSortDown = false;
        this.mSortUp = false;
        refreshDrawableState();
    }

    /**
     * From normal or down the next state is up, and from up it is down, so repeated calls give up,
     * down, up.
     */
    public int changeStateFirstUp() {
        if (ismSortNormal()) {
            setmSortUp(true);
        } else if (ismSortDown()) {
            setmSortUp(true);
        } else if (ismSortUp()) {
            setmSortDown(true);
        }
        return mCurrentState;
    }

    public int changeStateFirstDown() {
        if (ismSortNormal()) {
            setmSortDown(true);
        } else if (ismSortDown()) {
            setmSortUp(true);
        } else if (ismSortUp()) {
            setmSortDown(true);
        }
        return mCurrentState;
    }

    /**
     * Reports "0" for up, "1" for down and an empty string otherwise.
     */
    public String getSortState() {
        if (mCurrentState == STATE_UP) return "0";
        if (mCurrentState == STATE_DWON) return "1";
        return "";
    }
}
