/*
 * Finds the required marker, title, hint text and photo RecyclerView of an EditTaskPhotoView by id
 * and assigns them to its fields, and unbind nulls all four. The single-argument constructor uses
 * the target as the search root.
 */
package com.minetia.com.main.home.taskdetail.complete.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class EditTaskPhotoView_ViewBinding implements Unbinder {
  private EditTaskPhotoView target;

  public EditTaskPhotoView_ViewBinding(EditTaskPhotoView target) {
    this(target, target);
  }

  public EditTaskPhotoView_ViewBinding(EditTaskPhotoView target, View source) {
    this.target = target;

    target.mRequiredImage = Utils.findRequiredViewAsType(source, R.id.iv_require, "field 'mRequiredImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentText'", TextView.class);
    // Each lookup fails immediately if the id is missing or of another type, so construction
    // either binds all four views or throws.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EditTaskPhotoView target = this.target;
    // Clearing target before the fields makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRequiredImage = null;
    target.mTitleText = null;
    target.mContentText = null;
    target.mRecyclerView = null;
  }
}
