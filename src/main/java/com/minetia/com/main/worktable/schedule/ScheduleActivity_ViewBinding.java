/*
 * Looks up the schedule screen's eleven views by id and stores them in the activity's fields, and
 * clears those fields again on unbind. Each lookup uses findRequiredViewAsType, which fails at
 * bind time if a view is missing or has the wrong type, and names the field in its error.
 */
package com.minetia.com.main.worktable.schedule;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class ScheduleActivity_ViewBinding implements Unbinder {
  private ScheduleActivity target;

  public ScheduleActivity_ViewBinding(ScheduleActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run after the activity's content view is set; otherwise the required lookups fail.
   */
  public ScheduleActivity_ViewBinding(ScheduleActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'mRecyclerView'", RecyclerView.class);
    target.mFirstDayTitle = Utils.findRequiredViewAsType(source, R.id.tv_first_title, "field 'mFirstDayTitle'", TextView.class);
    target.mFirstdDayValue = Utils.findRequiredViewAsType(source, R.id.tv_first_value, "field 'mFirstdDayValue'", TextView.class);
    target.mSecondDayTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'mSecondDayTitle'", TextView.class);
    target.mSecondDayValue = Utils.findRequiredViewAsType(source, R.id.tv_second_value, "field 'mSecondDayValue'", TextView.class);
    target.mThirdDayTitle = Utils.findRequiredViewAsType(source, R.id.tv_third_title, "field 'mThirdDayTitle'", TextView.class);
    target.mThirdDayValue = Utils.findRequiredViewAsType(source, R.id.tv_third_value, "field 'mThirdDayValue'", TextView.class);
    target.mFourthDayTitle = Utils.findRequiredViewAsType(source, R.id.tv_fourth_title, "field 'mFourthDayTitle'", TextView.class);
    target.mFourthDayValue = Utils.findRequiredViewAsType(source, R.id.tv_fourth_value, "field 'mFourthDayValue'", TextView.class);
    target.mFifthDayTitle = Utils.findRequiredViewAsType(source, R.id.tv_fifth_title, "field 'mFifthDayTitle'", TextView.class);
    target.mFifthDayValue = Utils.findRequiredViewAsType(source, R.id.tv_fifth_value, "field 'mFifthDayValue'", TextView.class);
  }

  @Override
  public void unbind() {
    ScheduleActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the binding one-shot; the fields below are nulled so the
    // activity stops holding its views.
    this.target = null;

    target.mRecyclerView = null;
    target.mFirstDayTitle = null;
    target.mFirstdDayValue = null;
    target.mSecondDayTitle = null;
    target.mSecondDayValue = null;
    target.mThirdDayTitle = null;
    target.mThirdDayValue = null;
    target.mFourthDayTitle = null;
    target.mFourthDayValue = null;
    target.mFifthDayTitle = null;
    target.mFifthDayValue = null;
  }
}
