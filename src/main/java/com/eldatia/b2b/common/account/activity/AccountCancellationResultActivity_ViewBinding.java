/*
 * Connects the go-to-home view of AccountCancellationResultActivity to its onClick and removes
 * that link on unbind. The single-argument constructor binds against the activity's decor view.
 * The listener is debounced, so rapid repeated taps do not each fire onClick.
 */
package com.eldatia.b2b.common.account.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatia.b2b.R;

public class AccountCancellationResultActivity_ViewBinding implements Unbinder {
  private AccountCancellationResultActivity target;

  private View view2131298447;

  public AccountCancellationResultActivity_ViewBinding(AccountCancellationResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountCancellationResultActivity_ViewBinding(final AccountCancellationResultActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the view is missing from the layout, and names the onClick method
    // in its message.
    view = Utils.findRequiredView(source, R.id.tv_go_index, "method 'onClick'");
    view2131298447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AccountCancellationResultActivity target = this.target;
    // A second unbind throws instead of repeating silently. Clearing the listener stops the view
    // from calling into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131298447.setOnClickListener(null);
    view2131298447 = null;
  }
}
