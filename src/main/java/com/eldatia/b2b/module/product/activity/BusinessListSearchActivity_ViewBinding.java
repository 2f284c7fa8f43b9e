package com.eldatia.b2b.module.product.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

/**
 * Binds the activity's twelve views to its fields and sends the clicks of one of them to
 * target.onViewClicked. Each binding is released by exactly one unbind call.
 */
public class BusinessListSearchActivity_ViewBinding implements Unbinder {
    /**
     * This field is null after unbind and doubles as the already-unbound check.
     */
    private BusinessListSearchActivity target;

    /**
     * Kept so that unbind can remove the click listener after the target's fields are cleared.
     */
    private View viewBack;

    public BusinessListSearchActivity_ViewBinding(BusinessListSearchActivity target) {
        // Binds against the window's decor view, so the layout must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public BusinessListSearchActivity_ViewBinding(final BusinessListSearchActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        viewBack = view;
        // The debouncing listener drops a tap that comes while a previous debounced tap is still
        // pending, so fast double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener captures the final constructor parameter, not the field, so it
                // keeps reaching the activity until unbind removes it.
                target.onViewClicked();
            }
        });
        // The remaining views get no listeners, so unbind only has to null their fields.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        // viewLine needs no cast because the field is typed as a plain View.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target.idIvSearch = Utils.findRequiredViewAsType(source, R.id.id_iv_search, "field 'idIvSearch'", ImageView.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        target.txtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txtNum'", TextView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        target.forgetZhifu = Utils.findRequiredViewAsType(source, R.id.forget_zhifu, "field 'forgetZhifu'", TextView.class);
    }

    @Override
    public void unbind() {
        // Read into a local first so that the field can be cleared before the views are released.
        BusinessListSearchActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here; a new binding must be added in both
        // places.
        target.back = null;
        target.mTvTitle = null;
        target.search = null;
        target.tvSubTitle = null;
        target.viewLine = null;
        target.rlTitleBar = null;
        target.idIvSearch = null;
        target.flContent = null;
        target.flContainer = null;
        target.txtNum = null;
        target.ivAdd = null;
        target.forgetZhifu = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
