/*
 * Connects PrintOrderListActivity to its layout: the constructor finds the search field, tab
 * indicator, refresh layout and list by id, stores them in the activity, and routes taps on the
 * submit view to the activity's onClick; unbind clears those fields and the listener. The
 * one-argument constructor searches the window's decor view, so it needs the content view already
 * set.
 */
package com.eldatia.b2b.wholesaler_module.bluetooth_print.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torsanix.ui.ClearEditText;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the activity's four views to its fields and sends the clicks of one views to
 * target.onClick. Each binding is released by exactly one unbind call.
 */
public class PrintOrderListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind throws IllegalStateException instead of clearing
     * twice.
     */
    private PrintOrderListActivity target;

    /**
     * The submit view, held only so unbind can detach its listener.
     */
    private View viewTvSubmit;

    public PrintOrderListActivity_ViewBinding(PrintOrderListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PrintOrderListActivity_ViewBinding(final PrintOrderListActivity target, View source) {
        this.target = target;

        View view;
        target.cetGlobalSearch = Utils.findRequiredViewAsType(source, R.id.cet_global_search, "field 'cetGlobalSearch'", ClearEditText.class);
        // The indicator field is bound to the view with id tab.
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.tab, "field 'magicIndicator'", MagicIndicator.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // findRequiredView throws when the layout lacks tv_submit; the message names the onClick
        // method it would have served.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        viewTvSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        PrintOrderListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cetGlobalSearch = null;
        target.magicIndicator = null;
        target.smartRefreshLayout = null;
        target.recyclerView = null;

        // Listeners are removed so the views stop holding the anonymous listeners and, through
        // them, the activity.
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
    }
}
