/*
 * Binds FileListActivity's list view to its field by looking it up in the given view, or in the
 * window's decor view when none is given, and clears the field on unbind. unbind works once only;
 * a second call throws because the target is already null.
 */
package com.privatia.lddyzj.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privatia.lddyzj.R;

public class FileListActivity_ViewBinding implements Unbinder {
  private FileListActivity target;

  public FileListActivity_ViewBinding(FileListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FileListActivity_ViewBinding(FileListActivity target, View source) {
    this.target = target;

    target.fileListLv = Utils.findRequiredViewAsType(source, R.id.file_list_lv, "field 'fileListLv'", ListView.class);
  }

  @Override
  public void unbind() {
    FileListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileListLv = null;
  }
}
