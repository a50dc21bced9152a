/*
 * ButterKnife binding for CreationActivity: it looks up the required title EditText by id, in the
 * window's decor view or in a given root view, stores it in edtTitle, and clears that reference on
 * unbind.
 */
package com.privatia.lddyzj.are;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privatia.lddyzj.R;

public class CreationActivity_ViewBinding implements Unbinder {
  private CreationActivity target;

  @UiThread
  public CreationActivity_ViewBinding(CreationActivity target) {
    // Without an explicit root, the activity's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreationActivity_ViewBinding(CreationActivity target, View source) {
    this.target = target;

    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.creation_edt_title, "field 'edtTitle'", EditText.class);
  }

  @Override
  public void unbind() {
    CreationActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtTitle = null;
  }
}
