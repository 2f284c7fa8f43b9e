/*
 * Stands in for com.bigkoo.convenientbanner.CBLoopViewPager of the app's ConvenientBanner copy
 * (not served): a ViewPager that can loop. When looping, the pages run [last, 0 .. last, 0]: a copy
 * of the last page before the first and of the first after the last; once the pager settles on a
 * copy it jumps to the real page without animation. Outside this class every position is a data
 * position: getCurrentItem, setCurrentItem, getAdapter().getCount() and the listener given to
 * setOnPageChangeListener see the data, never the copies.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CBLoopViewPager extends ViewPager {
    private CBPageAdapter mAdapter;
    private LoopAdapter mLoopAdapter;
    private OnPageChangeListener mOuterPageChangeListener;
    private ViewPagerScroller mScroller;
    private boolean isCanScroll = true;
    private boolean canLoop = true;
    private boolean mBoundaryCaching;

    private final OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
        private float mPreviousOffset = -1;
        private int mPreviousPosition = -1;

        @Override
        public void onPageSelected(int position) {
            int realPosition = toRealPosition(position);
            if (mPreviousPosition != realPosition) {
                mPreviousPosition = realPosition;
                if (mOuterPageChangeListener != null) {
                    mOuterPageChangeListener.onPageSelected(realPosition);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int realPosition = toRealPosition(position);
            if (isLooping() && positionOffset == 0 && mPreviousOffset == 0 && isCopy(position)) {
                jumpTo(realPosition);
            }
            mPreviousOffset = positionOffset;
            if (mOuterPageChangeListener != null) {
                if (realPosition != mAdapter.getCount() - 1) {
                    mOuterPageChangeListener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
                } else if (positionOffset > .5) {
                    mOuterPageChangeListener.onPageScrolled(0, 0, 0);
                } else {
                    mOuterPageChangeListener.onPageScrolled(realPosition, 0, 0);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (isLooping() && state == SCROLL_STATE_IDLE) {
                int position = CBLoopViewPager.super.getCurrentItem();
                if (isCopy(position)) {
                    jumpTo(toRealPosition(position));
                }
            }
            if (mOuterPageChangeListener != null) {
                mOuterPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    public CBLoopViewPager(Context context) {
        super(context);
        super.addOnPageChangeListener(onPageChangeListener);
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Shows the pages of adapter, looping when canLoop is true and there is more than one page,
     * and goes to the first page.
     */
    public void setAdapter(CBPageAdapter adapter, boolean canLoop) {
        this.mAdapter = adapter;
        this.canLoop = canLoop;
        this.mLoopAdapter = new LoopAdapter();
        super.setAdapter(mLoopAdapter);
        super.setCurrentItem(toInnerPosition(0), false);
    }

    /**
     * The banner's adapter, whose count is the number of data pages.
     */
    @Override
    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    private boolean isLooping() {
        return canLoop && mAdapter != null && mAdapter.getCount() > 1;
    }

    private boolean isCopy(int innerPosition) {
        return isLooping() && (innerPosition == 0 || innerPosition == mAdapter.getCount() + 1);
    }

    private int toRealPosition(int innerPosition) {
        if (!isLooping()) {
            return innerPosition;
        }
        int count = mAdapter.getCount();
        int real = (innerPosition - 1) % count;
        return real < 0 ? real + count : real;
    }

    private int toInnerPosition(int realPosition) {
        return isLooping() ? realPosition + 1 : realPosition;
    }

    private void jumpTo(int realPosition) {
        super.setCurrentItem(toInnerPosition(realPosition), false);
    }

    @Override
    public int getCurrentItem() {
        return mAdapter != null ? toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * item is a data position; one past the last (or before the first) moves on to the copy, so
     * the pager keeps going the same way around the loop.
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(toInnerPosition(item), smoothScroll);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOuterPageChangeListener = listener;
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    public boolean isCanScroll() {
        return isCanScroll;
    }

    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    /**
     * When the pager drops the first or the last data page and asks for it again in the same
     * update (as on the jump from a copy back to the real page), the page made before is given
     * back instead of a new one.
     */
    public void setBoundaryCaching(boolean flag) {
        mBoundaryCaching = flag;
    }

    public void setScroller(ViewPagerScroller scroller) {
        this.mScroller = scroller;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    /**
     * The banner's adapter seen through the loop: two more pages when looping.
     */
    private class LoopAdapter extends PagerAdapter {
        private final SparseArray<Object> mCache = new SparseArray<>();

        @Override
        public int getCount() {
            int count = mAdapter.getCount();
            return isLooping() ? count + 2 : count;
        }

        private boolean isBoundary(int innerPosition) {
            return isLooping() && (innerPosition == 1 || innerPosition == mAdapter.getCount());
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            if (mBoundaryCaching && isBoundary(position)) {
                Object cached = mCache.get(position);
                if (cached != null) {
                    mCache.remove(position);
                    return cached;
                }
            }
            return mAdapter.instantiateItem(container, toRealPosition(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (mBoundaryCaching && isBoundary(position)) {
                mCache.put(position, object);
                return;
            }
            mAdapter.destroyItem(container, toRealPosition(position), object);
        }

        /**
         * A boundary page kept in destroyItem and not asked for again in the same update is
         * destroyed now.
         */
        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            for (int i = 0; i < mCache.size(); i++) {
                int position = mCache.keyAt(i);
                mAdapter.destroyItem(container, toRealPosition(position), mCache.valueAt(i));
            }
            mCache.clear();
            mAdapter.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(@NonNull android.view.View view, @NonNull Object object) {
            return mAdapter.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
