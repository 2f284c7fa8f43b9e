/*
 * Stands in for com.scwang.smartrefresh.layout.SmartRefreshLayout of SmartRefreshLayout 1.1.x (not
 * served), under the name the code and the layouts use. Hands on to the SmartRefreshLayout of the
 * served refresh-layout-kernel 2.0.5, which does all the work; this class only adapts the
 * old-name listener and a 1.x-style header (such as the app's CustomRefreshHeader) onto it. As
 * in 1.x, a layout given no header gets a default one (a line of text), without which the 2.0.5
 * kernel would not refresh.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout
        implements RefreshLayout {

    static {
        setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public com.scwang.smart.refresh.layout.api.RefreshHeader createRefreshHeader(
                    @NonNull Context context, @NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                return new DefaultHeader(context);
            }
        });
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // A 1.x-style header written in the layout is taken out before the kernel sorts the
        // children, and set again through the adapter, so the kernel sees a header it knows.
        RefreshHeader header = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
                removeViewAt(i);
                break;
            }
        }
        super.onFinishInflate();
        if (header != null) {
            setRefreshHeader(header);
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        super.setRefreshHeader(new HeaderAdapter(header));
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(final OnRefreshListener listener) {
        if (listener == null) {
            super.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) null);
            return this;
        }
        super.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    /**
     * Shows a 1.x-style header to the 2.0.5 kernel: every call is handed on with the old-name
     * types (this layout, the state of the same name, the spinner style of the same name).
     */
    private class HeaderAdapter implements com.scwang.smart.refresh.layout.api.RefreshHeader {
        private final RefreshHeader mHeader;

        HeaderAdapter(RefreshHeader header) {
            mHeader = header;
        }

        @NonNull
        @Override
        public View getView() {
            return mHeader.getView();
        }

        @NonNull
        @Override
        public com.scwang.smart.refresh.layout.constant.SpinnerStyle getSpinnerStyle() {
            return mHeader.getSpinnerStyle().style;
        }

        @Override
        public void setPrimaryColors(int... colors) {
            mHeader.setPrimaryColors(colors);
        }

        @Override
        public void onInitialized(@NonNull com.scwang.smart.refresh.layout.api.RefreshKernel kernel,
                int height, int maxDragHeight) {
            // The 1.x-style header gets a kernel that only gives back this layout. Unlike the 1.x
            // kernel, it cannot move the spinner or set the state.
            mHeader.onInitialized(new RefreshKernel() {
                @Override
                public RefreshLayout getRefreshLayout() {
                    return SmartRefreshLayout.this;
                }
            }, height, maxDragHeight);
        }

        @Override
        public void onMoving(boolean isDragging, float percent, int offset, int height,
                int maxDragHeight) {
            mHeader.onMoving(isDragging, percent, offset, height, maxDragHeight);
        }

        @Override
        public void onReleased(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout,
                int height, int maxDragHeight) {
            mHeader.onReleased(SmartRefreshLayout.this, height, maxDragHeight);
        }

        @Override
        public void onStartAnimator(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout,
                int height, int maxDragHeight) {
            mHeader.onStartAnimator(SmartRefreshLayout.this, height, maxDragHeight);
        }

        @Override
        public int onFinish(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout,
                boolean success) {
            return mHeader.onFinish(SmartRefreshLayout.this, success);
        }

        @Override
        public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
            mHeader.onHorizontalDrag(percentX, offsetX, offsetMax);
        }

        @Override
        public boolean isSupportHorizontalDrag() {
            return mHeader.isSupportHorizontalDrag();
        }

        @Override
        public void onStateChanged(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout,
                @NonNull com.scwang.smart.refresh.layout.constant.RefreshState oldState,
                @NonNull com.scwang.smart.refresh.layout.constant.RefreshState newState) {
            mHeader.onStateChanged(SmartRefreshLayout.this, RefreshState.from(oldState),
                    RefreshState.from(newState));
        }
    }

    /**
     * The header of a layout that names none: one line of text that follows the state.
     */
    private static class DefaultHeader extends SimpleComponent
            implements com.scwang.smart.refresh.layout.api.RefreshHeader {
        private final TextView mTitle;

        DefaultHeader(Context context) {
            super(context, null, 0);
            mSpinnerStyle = com.scwang.smart.refresh.layout.constant.SpinnerStyle.Translate;
            mTitle = new TextView(context);
            mTitle.setGravity(Gravity.CENTER);
            mTitle.setTextColor(0xff666666);
            mTitle.setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
            addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        public int onFinish(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout, boolean success) {
            mTitle.setText(success ? "刷新完成" : "刷新失败");
            return 500;
        }

        @Override
        public void onStateChanged(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout,
                @NonNull com.scwang.smart.refresh.layout.constant.RefreshState oldState,
                @NonNull com.scwang.smart.refresh.layout.constant.RefreshState newState) {
            switch (newState) {
                case None:
                case PullDownToRefresh:
                    mTitle.setText("下拉可以刷新");
                    break;
                case ReleaseToRefresh:
                    mTitle.setText("释放立即刷新");
                    break;
                case Refreshing:
                case RefreshReleased:
                    mTitle.setText("正在刷新...");
                    break;
                default:
                    break;
            }
        }
    }
}
