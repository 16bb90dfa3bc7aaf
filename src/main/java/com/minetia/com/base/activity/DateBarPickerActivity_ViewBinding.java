/*
 * Connects DateBarPickerActivity to its layout for ButterKnife. The constructor finds each
 * required view, stores the two bound fields in the activity and attaches click listeners that
 * call its tap methods. Each wired view is also kept in its own field so unbind can detach its
 * listener later. Each binding serves one activity: one constructor call, then at most one unbind.
 */
package com.minetia.com.base.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class DateBarPickerActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this, and a null value marks the binding as already released.
   */
  private DateBarPickerActivity target;

  /**
   * Each view field keeps one view wired in the constructor, for example view2131231396 holds the
   * tv_date view, so unbind can still reach it after target is cleared.
   */
  private View view2131231396;

  private View view2131230939;

  private View view2131230866;

  private View view2131230862;

  private View view2131230882;

  private View view2131230886;

  private View view2131230880;

  private View view2131230856;

  private View view2131230879;

  private View view2131230855;

  public DateBarPickerActivity_ViewBinding(DateBarPickerActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public DateBarPickerActivity_ViewBinding(final DateBarPickerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that includes this description when the layout lacks
    // the id. A missing view therefore shows up at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mDateTextView' and method 'tapDate'");
    // castView checks that the found view is a TextView and uses the same id and description in
    // its error.
    target.mDateTextView = Utils.castView(view, R.id.tv_date, "field 'mDateTextView'", TextView.class);
    view2131231396 = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tapDate();
      }
    });
    // date_bar_type_view is both a field and a click target. It needs no cast because the field is
    // a plain View.
    view = Utils.findRequiredView(source, R.id.date_bar_type_view, "field 'mDateTypeView' and method 'tapTypeView'");
    target.mDateTypeView = view;
    view2131230939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tapTypeView();
      }
    });
    // The remaining buttons get listeners but no field in the activity, which is why the activity
    // finds them with findViewById.
    view = Utils.findRequiredView(source, R.id.btn_previous, "method 'tapPreviousBtn'");
    view2131230866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tapPreviousBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'tapNextBtn'");
    view2131230862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tapNextBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_today, "method 'tapTodayBtn'");
    view2131230882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tapTodayBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yesterday, "method 'tapYesterdayBtn'");
    view2131230886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tapYesterdayBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_the_week, "method 'tapTheWeekBtn'");
    view2131230880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tapTheWeekBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_last_week, "method 'tapLastWeekBtn'");
    view2131230856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tapLastWeekBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_the_month, "method 'tapTheMonthBtn'");
    view2131230879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tapTheMonthBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_last_month, "method 'tapLastMonthBtn'");
    view2131230855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tapLastMonthBtn();
      }
    });
  }

  @Override
  public void unbind() {
    DateBarPickerActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The listeners capture the activity. Dropping target, the fields and the listeners lets the
    // activity be collected even if the views outlive the binding.
    this.target = null;

    target.mDateTextView = null;
    target.mDateTypeView = null;

    view2131231396.setOnClickListener(null);
    view2131231396 = null;
    view2131230939.setOnClickListener(null);
    view2131230939 = null;
    view2131230866.setOnClickListener(null);
    view2131230866 = null;
    view2131230862.setOnClickListener(null);
    view2131230862 = null;
    view2131230882.setOnClickListener(null);
    view2131230882 = null;
    view2131230886.setOnClickListener(null);
    view2131230886 = null;
    view2131230880.setOnClickListener(null);
    view2131230880 = null;
    view2131230856.setOnClickListener(null);
    view2131230856 = null;
    view2131230879.setOnClickListener(null);
    view2131230879 = null;
    view2131230855.setOnClickListener(null);
    view2131230855 = null;
  }
}
