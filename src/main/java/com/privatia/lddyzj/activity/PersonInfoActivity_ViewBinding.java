/*
 * Assigns the person_info_lv ListView to PersonInfoActivity's personInfoLv, failing if the view is
 * missing or not a ListView, and sets the field back to null on unbind. A second unbind throws
 * IllegalStateException because target is cleared first. The one-argument form searches the
 * window's decor view.
 */
package com.privatia.lddyzj.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privatia.lddyzj.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
    this.target = target;

    target.personInfoLv = Utils.findRequiredViewAsType(source, R.id.person_info_lv, "field 'personInfoLv'", ListView.class);
  }

  @Override
  public void unbind() {
    PersonInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personInfoLv = null;
  }
}
