/*
 * Binds the four tab TextViews of MainActivity by resource id and clears them again on unbind.
 */
package com.minetia.com.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Uses the window's decor view as the root for the lookups.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view is not a TextView, and the quoted field
    // name labels that error.
    target.mHomePageTv = Utils.findRequiredViewAsType(source, R.id.tv_tab_homepage, "field 'mHomePageTv'", TextView.class);
    target.mMapTv = Utils.findRequiredViewAsType(source, R.id.tv_tab_map, "field 'mMapTv'", TextView.class);
    target.mWorktableTv = Utils.findRequiredViewAsType(source, R.id.tv_tab_worktable, "field 'mWorktableTv'", TextView.class);
    target.mPersonTv = Utils.findRequiredViewAsType(source, R.id.tv_tab_person, "field 'mPersonTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomePageTv = null;
    target.mMapTv = null;
    target.mWorktableTv = null;
    target.mPersonTv = null;
  }
}
