/*
 * Connects a BuyerPartnerGuideFirstView to its icon and skip text in a source view and undoes that
 * in unbind. The constructor finds both ids, writes the target's ivPartnerIcon and tvJumpOver
 * fields, and gives each a debouncing listener that forwards the clicked view to target.onClick.
 * unbind clears the fields and both listeners and throws if called twice.
 */
package com.eldatia.b2b.module.partner_manager.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

public class BuyerPartnerGuideFirstView_ViewBinding implements Unbinder {
  private BuyerPartnerGuideFirstView target;

  /**
   * Kept so unbind can remove the listeners from the same two views.
   */
  private View view2131297152;
  private View view2131298504;

  public BuyerPartnerGuideFirstView_ViewBinding(BuyerPartnerGuideFirstView target) {
    this(target, target);
  }

  public BuyerPartnerGuideFirstView_ViewBinding(final BuyerPartnerGuideFirstView target,
      View source) {
    this.target = target;

    View view;
    // The lookup fails when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.iv_partner_icon, "field 'ivPartnerIcon' and method 'onClick'");
    target.ivPartnerIcon = Utils.castView(view, R.id.iv_partner_icon, "field 'ivPartnerIcon'", ImageView.class);
    view2131297152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jump_over, "field 'tvJumpOver' and method 'onClick'");
    target.tvJumpOver = Utils.castView(view, R.id.tv_jump_over, "field 'tvJumpOver'", TextView.class);
    view2131298504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After this the target's view fields are null and taps no longer reach target.onClick.
   */
  @Override
  public void unbind() {
    BuyerPartnerGuideFirstView target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPartnerIcon = null;
    target.tvJumpOver = null;

    view2131297152.setOnClickListener(null);
    view2131297152 = null;
    view2131298504.setOnClickListener(null);
    view2131298504 = null;
  }
}
