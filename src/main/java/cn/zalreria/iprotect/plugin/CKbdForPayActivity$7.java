/*
 * Click listener bound to one CKbdForPayActivity; onClick only forwards itself, the clicked view
 * and the literal 97 to JniLib1501127043.cV.
 */
package cn.zalreria.iprotect.plugin;

import android.view.View;

import com.bangcle.andJni.JniLib1501127043;

class CKbdForPayActivity$7
  implements View.OnClickListener
{
  final CKbdForPayActivity this$0;

  CKbdForPayActivity$7(CKbdForPayActivity activity)
  {
    this$0 = activity;
  }

  @Override
  public void onClick(View view)
  {
    JniLib1501127043.cV(new Object[]{this, view, 97});
  }
}
