/*
 * Binds the views of a PromotionListActivity layout to the activity's fields and sends clicks on
 * the two image views to its onViewClicked method. The constructor looks up each required view by
 * id under a source view. It keeps the two clickable views in its own fields so that unbind can
 * later detach their listeners. unbind clears every field it set and works once per instance: a
 * second call throws.
 */
package com.eldatia.b2b.wholesaler_module.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.widget.TypeMenuView;

/**
 * 活动的页面
 */

public class PromotionListActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and a second unbind call detects that
     * null.
     */
    private PromotionListActivity target;
    /**
     * The two clickable views are kept only so that unbind can remove their click listeners.
     */
    private View view7f0902f9;
    private View view7f0902f4;

    /**
     * Uses the window's decor view as the search root, so every bound id must be somewhere in the
     * activity's window hierarchy.
     */
    public PromotionListActivity_ViewBinding(PromotionListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PromotionListActivity_ViewBinding(final PromotionListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or the view has another type, so a
        // layout change that drops or retypes any of these views breaks the constructor.
        target.txtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txtNum'", TextView.class);
        target.recyclerViewTitle = Utils.findRequiredViewAsType(source, R.id.recyclerView_title, "field 'recyclerViewTitle'", RecyclerView.class);
        // Both image views call the same onViewClicked, so the activity has to tell them apart by
        // the view it is passed.
        view = Utils.findRequiredView(source, R.id.img_drow, "field 'imgDrow' and method 'onViewClicked'");
        target.imgDrow = Utils.castView(view, R.id.img_drow, "field 'imgDrow'", ImageView.class);
        view7f0902f9 = view;
        // DebouncingOnClickListener ignores a tap that comes right after another, so a quick
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
        target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
        view7f0902f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.typeMenuView = Utils.findRequiredViewAsType(source, R.id.typeMenuView, "field 'typeMenuView'", TypeMenuView.class);
        target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
        target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'tvEmptyView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies the field to a local before clearing it, so the rest of the method still reaches
        // the activity while a repeated unbind throws.
        PromotionListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtNum = null;
        target.recyclerViewTitle = null;
        target.imgDrow = null;
        target.rlTitle = null;
        target.recyclerView = null;
        target.smartRefresh = null;
        target.imgClose = null;
        target.typeMenuView = null;
        target.llType = null;
        target.tvEmptyView = null;

        // The anonymous listeners capture the activity, so removing them stops the views from
        // keeping it reachable.
        view7f0902f9.setOnClickListener(null);
        view7f0902f9 = null;
        view7f0902f4.setOnClickListener(null);
        view7f0902f4 = null;
    }
}
