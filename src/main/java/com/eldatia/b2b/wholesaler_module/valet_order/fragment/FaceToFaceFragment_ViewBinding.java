package com.eldatia.b2b.wholesaler_module.valet_order.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

/**
 * Binds the fragment's two views to its fields and sends the clicks of all of them to
 * target.onClick. The views share that method, which tells them apart by the view's id. Each
 * binding is released by exactly one unbind call.
 */
public class FaceToFaceFragment_ViewBinding implements Unbinder {
    private FaceToFaceFragment target;

    /**
     * Each of these keeps a clickable view so unbind can detach its listener after the target
     * fields are cleared.
     */
    private View viewIvSelectByScan;
    /**
     * Adding another clickable view needs another field like these and a matching detach in
     * unbind.
     */
    private View viewIvSelectByCategory;

    public FaceToFaceFragment_ViewBinding(final FaceToFaceFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws here, so the layout must contain every
        // bound id.
        view = Utils.findRequiredView(source, R.id.iv_select_by_scan, "field 'ivSelectByScan' and method 'onClick'");
        // Looked up untyped first because the view also gets a listener; castView then checks it
        // is an ImageView.
        target.ivSelectByScan = Utils.castView(view, R.id.iv_select_by_scan, "field 'ivSelectByScan'", ImageView.class);
        viewIvSelectByScan = view;
        // The debouncing listener drops a tap that comes while a previous debounced tap is still
        // pending, so fast double taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_select_by_category, "field 'ivSelectByCategory' and method 'onClick'");
        target.ivSelectByCategory = Utils.castView(view, R.id.iv_select_by_category, "field 'ivSelectByCategory'", ImageView.class);
        viewIvSelectByCategory = view;
        // Butter Knife keeps the debounce flag static, so a tap on either image right after a tap
        // on the other is dropped as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FaceToFaceFragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated call throws above instead of calling setOnClickListener on
        // view fields that are already null.
        this.target = null;

        target.ivSelectByScan = null;
        target.ivSelectByCategory = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the fragment.
        viewIvSelectByScan.setOnClickListener(null);
        viewIvSelectByScan = null;
        // Each saved view is detached separately; a clickable view left out here keeps its
        // listener and the fragment.
        viewIvSelectByCategory.setOnClickListener(null);
        viewIvSelectByCategory = null;
    }
}
