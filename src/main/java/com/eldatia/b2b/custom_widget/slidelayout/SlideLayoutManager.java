/*
 * Lazily created singleton, via the holder class, that records at most one open SlideLayout.
 * Layouts check it before sliding, register themselves on open() and clear it on close(). They can
 * also ask it to close whichever layout is recorded.
 */
package com.eldatia.b2b.custom_widget.slidelayout;

public class SlideLayoutManager {

    private SlideLayoutManager() {
    }

    private static class Holder{
        private static final SlideLayoutManager INSTANCE = new SlideLayoutManager();
    }

    public static SlideLayoutManager getInstance(){
        return Holder.INSTANCE;
    }

    private SlideLayout mSlideLayout;

    public boolean isShouldSlide(SlideLayout slideLayout){
        if(mSlideLayout == null){ //证明没有打开或者打开过，直接可以设置下一个为打开状态
            return true;
        }
        // A layout may slide only if nothing is recorded or it is the recorded layout itself.
        return mSlideLayout == slideLayout;
    }

    public void setSlideLayout(SlideLayout slideLayout){
        mSlideLayout = slideLayout;
    }

    /**
     * Only valid while a layout is recorded, as in onInterceptTouchEvent after isShouldSlide
     * returned false; that layout's close() then clears the record.
     */
    public void close(){
        mSlideLayout.close();
    }

    public void destroy() {
        mSlideLayout = null;
    }
}
