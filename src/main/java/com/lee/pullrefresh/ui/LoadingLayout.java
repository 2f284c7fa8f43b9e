/*
 * Holds the current refresh state and tells the subclass about each real change, so header and
 * footer redraw only when the state actually moves. Subclasses also report a content size that the
 * container uses for layout and as its release threshold.
 */
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 下拉刷新头部、上拉加载尾部的基类，按状态显示提示
 */
public abstract class LoadingLayout extends FrameLayout {

    /**
     * 刷新 / 加载的状态
     */
    public enum State {
        /** 初始状态 */
        NONE,
        /** 收回后的状态 */
        RESET,
        /** 拉动中，松开不会刷新 */
        PULL_TO_REFRESH,
        /** 拉动超过头部（尾部）高度，松开会刷新 */
        RELEASE_TO_REFRESH,
        /** 正在刷新 / 加载 */
        REFRESHING,
        /** 加载失败 */
        FAILED,
        /** 没有更多数据 */
        NO_MORE_DATA
    }

    private State mCurState = State.NONE;

    public LoadingLayout(Context context) {
        super(context);
    }

    public void setState(State state) {
        // Starts at NONE, so even the first RESET is reported; repeats are dropped.
        if (mCurState != state) {
            State oldState = mCurState;
            mCurState = state;
            onStateChanged(state, oldState);
        }
    }

    public State getState() {
        return mCurState;
    }

    /**
     * 内容高度（px），拉动超过它松开即刷新
     */
    public abstract int getContentSize();

    protected abstract void onStateChanged(State curState, State oldState);
}
