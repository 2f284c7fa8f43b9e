/*
 * Provides a full-size overlay that shows one of three inflated panels (loading, failure or empty)
 * and makes itself visible whenever any of them is chosen. The reload text inside the failure
 * panel switches back to the loading panel before notifying the optional listener, so a caller
 * only needs to restart its request and then call loadingFail or loadEmpty on the outcome. No
 * method here hides the overlay itself; callers set its visibility once content is ready.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;

public class LoadingAndFailView extends FrameLayout {
    private TextView mTvReload;
    private LoadingAndFailActionListener mListener;
    private LinearLayout mLoadingView;
    private LinearLayout mFailView;
    private LinearLayout mEmptyView;

    public LoadingAndFailView(Context context) {
        super(context);
        init();
    }

    public LoadingAndFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingAndFailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_second_page_load_fail, this);
        mLoadingView = (LinearLayout) findViewById(R.id.linear_loading);
        mFailView = (LinearLayout) findViewById(R.id.layout_error);
        mEmptyView =(LinearLayout)findViewById(R.id.empty_view);
        // The reload text is looked up inside the failure panel, so the layout must place
        // txt_reload under layout_error, or this lookup returns null and the next line throws.
        mTvReload = (TextView) mFailView.findViewById(R.id.txt_reload);
        mTvReload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown before the listener runs, so the tap gives feedback even when
                // no listener has been set.
                startLoading();
                if (mListener != null) {
                    mListener.onClickReload();
                }
            }
        });
    }

    public void startLoading(){
        setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden panels measured in the frame, so switching
        // states does not change the overlay's size.
        mFailView.setVisibility(View.INVISIBLE);
        mEmptyView.setVisibility(View.INVISIBLE);
    }

    public void loadingFail(){
        setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.INVISIBLE);
        mEmptyView.setVisibility(View.INVISIBLE);
        mFailView.setVisibility(View.VISIBLE);
    }

    public void loadEmpty(){
        setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.INVISIBLE);
        mEmptyView.setVisibility(View.VISIBLE);
        mFailView.setVisibility(View.INVISIBLE);
    }

    /**
     * A null listener is allowed; a reload tap then only switches to the loading panel.
     */
    public void setLoadingAndFailActionListener(LoadingAndFailActionListener listener) {
        mListener = listener;
    }

    public interface LoadingAndFailActionListener {
        void onClickReload();
    }
}
