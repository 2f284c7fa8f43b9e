/*
 * Connects the activity's layout to its fields and click handling: each id is found in the given
 * root view, checked against the field's type and assigned, and the clickable ones get a listener
 * that forwards to onViewClicked. Views that take clicks are also kept here so unbind can detach
 * their listeners. unbind may be called once; it clears every bound field and listener and fails
 * on a second call.
 */
package com.eldatia.b2b.module.order.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.torsanix.ui.ClearEditText;

/**
 * Holds the activity and the eight clickable views between construction and unbind.
 */
public class SginProductActivity_ViewBinding implements Unbinder {
  private SginProductActivity target;

  private View tvAllClickView;
  private View tvOverchargeClickView;
  private View tvLessClickView;
  private View tvNoDifferenceClickView;
  private View tvTypeClickView;
  private View tvSearchClickView;
  private View tvCommitClickView;
  private View tvSureClickView;

  public SginProductActivity_ViewBinding(SginProductActivity target) {
    // Uses the window's decor view as the search root, so every id must be in the activity's
    // content by the time this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SginProductActivity_ViewBinding(final SginProductActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    // castView checks the found view against TextView and throws with the field description if the
    // type differs.
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllClickView = view;
    // A debouncing listener ignores a fast repeat click, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_overcharge, "field 'tvOvercharge' and method 'onViewClicked'");
    target.tvOvercharge = Utils.castView(view, R.id.tv_overcharge, "field 'tvOvercharge'", TextView.class);
    tvOverchargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_less, "field 'tvLess' and method 'onViewClicked'");
    target.tvLess = Utils.castView(view, R.id.tv_less, "field 'tvLess'", TextView.class);
    tvLessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_difference, "field 'tvNoDifference' and method 'onViewClicked'");
    target.tvNoDifference = Utils.castView(view, R.id.tv_no_difference, "field 'tvNoDifference'", TextView.class);
    tvNoDifferenceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step and get no listener, so unbind
    // only nulls their fields.
    target.rlType = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    tvTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clHead = Utils.findRequiredViewAsType(source, R.id.cl_head, "field 'clHead'", ConstraintLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLessMore = Utils.findRequiredViewAsType(source, R.id.tv_less_more, "field 'tvLessMore'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SginProductActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared first, so any later call hits the check above.
    this.target = null;

    // Nulling the fields lets the views be released with the activity; code that touches them
    // after unbind gets a NullPointerException.
    target.tvAll = null;
    target.tvOvercharge = null;
    target.tvLess = null;
    target.tvNoDifference = null;
    target.rlType = null;
    target.tvType = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.clHead = null;
    target.tv1 = null;
    target.tvTotalAmount = null;
    target.tvCommit = null;
    target.clBottom = null;
    target.recyclerView = null;
    target.tvSure = null;
    target.tvLessMore = null;
    target.smartRefreshLayout = null;

    // Listeners are removed from the kept views, because each listener holds the activity and
    // would otherwise keep it reachable from those views.
    tvAllClickView.setOnClickListener(null);
    tvAllClickView = null;
    tvOverchargeClickView.setOnClickListener(null);
    tvOverchargeClickView = null;
    tvLessClickView.setOnClickListener(null);
    tvLessClickView = null;
    tvNoDifferenceClickView.setOnClickListener(null);
    tvNoDifferenceClickView = null;
    tvTypeClickView.setOnClickListener(null);
    tvTypeClickView = null;
    tvSearchClickView.setOnClickListener(null);
    tvSearchClickView = null;
    tvCommitClickView.setOnClickListener(null);
    tvCommitClickView = null;
    tvSureClickView.setOnClickListener(null);
    tvSureClickView = null;
  }
}
