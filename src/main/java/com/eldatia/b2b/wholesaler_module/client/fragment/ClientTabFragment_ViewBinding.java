package com.eldatia.b2b.wholesaler_module.client.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.torsanix.ui.ClearEditText;
import com.torsanix.ui.CommonTabLayout;

/**
 * Binds the fragment's ten views to its fields and sends the clicks of one of them to
 * target.onViewClicked. Each binding is released by exactly one unbind call.
 */
public class ClientTabFragment_ViewBinding implements Unbinder {
    private ClientTabFragment target;

    /**
     * Kept apart from mForgetZhifu because unbind nulls that field before it detaches the
     * listener.
     */
    private View viewForgetZhifu;

    /**
     * If any lookup throws, no binding object comes back, so fields and listeners already set stay
     * on the fragment with nothing to release them.
     */
    public ClientTabFragment_ViewBinding(final ClientTabFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
        target.mTvGlobalSearch = Utils.findRequiredViewAsType(source, R.id.tv_global_search, "field 'mTvGlobalSearch'", ClearEditText.class);
        // mViewLine needs no cast because the field is typed as a plain View.
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
        target.mTbCommon = Utils.findRequiredViewAsType(source, R.id.tb_common, "field 'mTbCommon'", CommonTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        // The raw view is looked up once and used for the field, the saved reference and the
        // listener; the description names both field and method so a missing id reports both.
        view = Utils.findRequiredView(source, R.id.forget_zhifu, "field 'mForgetZhifu' and method 'onViewClicked'");
        target.mForgetZhifu = Utils.castView(view, R.id.forget_zhifu, "field 'mForgetZhifu'", TextView.class);
        viewForgetZhifu = view;
        // The debouncing listener drops a tap that comes while a previous debounced tap is still
        // pending, so fast double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onViewClicked takes no argument, so the tapped view is dropped; only
                // forget_zhifu routes here.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ClientTabFragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling this.target first makes the guard above trip on any repeat call.
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mIvAdd = null;
        target.mFlContainer = null;
        target.mTvGlobalSearch = null;
        target.mViewLine = null;
        target.mRootView = null;
        target.mTbCommon = null;
        target.mViewPager = null;
        target.mForgetZhifu = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the fragment.
        viewForgetZhifu.setOnClickListener(null);
        viewForgetZhifu = null;
    }
}
