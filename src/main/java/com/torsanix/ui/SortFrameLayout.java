/*
 * A FrameLayout that carries a three-way sort state (normal, up, down) and exposes it through
 * custom drawable states, so state-list drawables on it can react to it. Turning one direction on
 * clears the other flags, and every setter calls refreshDrawableState, which rebuilds the state
 * array through onCreateDrawableState. The changeState methods cycle the state and return the
 * resulting STATE_ constant.
 */
package com.torsanix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.torsanix.widget.R;

public class SortFrameLayout extends FrameLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_UP = 1;
    public static final int STATE_DWON = 2;

    private int mCurrentState = 0;

    private static final int[] STATE_SORT_DOWN = {R.attr.state_sort_dwon};
    private static final int[] STATE_SORT_UP = {R.attr.state_sort_up};
    private boolean mSortUp = false;
    private boolean mSortDown = false;
    private boolean mSortNormal = true;

    public SortFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (mSortUp) {
            // One extra slot is requested for the custom state; mergeDrawableStates writes it into
            // the first free slot, and without the +1 the array would have no room for it.
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(states, STATE_SORT_UP);
            return states;
        } else if (mSortDown) {
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(states, STATE_SORT_DOWN);
            return states;
        }
        return super.onCreateDrawableState(extraSpace);
    }

    public boolean ismSortUp() {
        return mSortUp;
    }

    public void setmSortUp(boolean sortUp) {

        this.mSortUp = sortUp;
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

    public void setmSortDown(boolean sortDown) {

        this.mSortDown = sortDown;
        if (sortDown) {
            this.mSortNormal = false;
            this.mSortUp = false;
            this.mCurrentState = STATE_DWON;
        }
        refreshDrawableState();
    }

    public boolean isSortNormal() {
        return mSortNormal;
    }

    public void setNortNormal() {

        this.mSortNormal = true;
        this.mSortDown = false;
        this.mSortUp = false;
        refreshDrawableState();
    }

    /**
     * Cycles starting from ascending: normal goes to up, then up and down swap, so repeated calls
     * give up, down, up.
     */
    public int changeStateFirstUp() {
        if (isSortNormal()) {
            setmSortUp(true);
        } else if (ismSortDown()) {
            setmSortUp(true);
        } else if (ismSortUp()) {
            setmSortDown(true);
        }
        return mCurrentState;
    }

    /**
     * Same cycle, but normal goes to down first; after that down and up swap.
     */
    public int changeStateFirstDown() {
        if (isSortNormal()) {
            setmSortDown(true);
        } else if (ismSortDown()) {
            setmSortUp(true);
        } else if (ismSortUp()) {
            setmSortDown(true);
        }
        return mCurrentState;
    }

    /**
     * Up maps to "0" and down to "1"; any other current state gives an empty string.
     */
    public String getSortState() {
        if (mCurrentState == STATE_UP) return "0";
        if (mCurrentState == STATE_DWON) return "1";
        return "";
    }
}
