/*
 * Keeps a selected range, mStartDate to mEndDate, and drives a date bar with a title, previous and
 * next buttons, and a hideable panel of six preset buttons. Every action first rewrites the two
 * dates and then calls setDateType. That call highlights the matching preset, picks the step size
 * for previous and next, and calls the subclass's loadNewData. The action then refreshes the title
 * and hides the panel. Stepping with previous or next classifies the new range against presets
 * rebuilt from the current time, so it lands either on a preset or on the custom type.
 */
package com.minetia.com.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minetia.com.R;
import com.minetia.com.common.bean.Date;
import com.minetia.com.utils.DateUtil;

public abstract class DateBarPickerActivity extends NavigationBackActivity {

    //////////////////////////////////////////
    //              日期数据                //
    //////////////////////////////////////////
    protected Date mStartDate;
    /**
     * Both ends are day-aligned: every assignment here puts the start at beginningOfDay and the
     * end at endOfDay.
     */
    protected Date mEndDate;

    /**
     * PICK_DATE_TYPE_CUSTOM has no button; it marks a range that matches none of the six presets.
     */
    enum PickDateType {
        PICK_DATE_TYPE_TODAY,
        PICK_DATE_TYPE_YESTERDAY,
        PICK_DATE_TYPE_THE_WEEK,
        PICK_DATE_TYPE_LAST_WEEK,
        PICK_DATE_TYPE_THE_MONTH,
        PICK_DATE_TYPE_LAST_MONTH,
        PICK_DATE_TYPE_CUSTOM,
    }
    protected PickDateType mDateType;

    /**
     * Sets how far previous and next move the range: one day, one calendar week or one calendar
     * month.
     */
    enum PickDateSpanType {
        PICK_DATE_SPAN_TYPE_DAY,
        PICK_DATE_SPAN_TYPE_WEEK,
        PICK_DATE_SPAN_TYPE_MONTH,
    }
    /**
     * Only setDateType writes this, and it leaves the value unchanged for the custom type, so a
     * custom range keeps stepping by the last preset's span.
     */
    protected PickDateSpanType mSpanType;

    //////////////////////////////////////////
    //                 View                 //
    //////////////////////////////////////////
    @BindView(R.id.tv_date)
    TextView mDateTextView;

    @BindView(R.id.date_bar_type_view)
    View mDateTypeView;

    //////////////////////////////////////////
    //              Life Cycle              //
    //////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding needs the layout, which BaseActivity.onCreate has already set. It must come
        // before initDate, which writes to mDateTextView.
        ButterKnife.bind(this);

        // initDate calls loadNewData, so a subclass first receives it while still inside
        // super.onCreate, before any of its own code after that call.
        initDate();
    }

    //////////////////////////////////////////
    //                 Date                 //
    //////////////////////////////////////////
    private void initDate() {
        java.util.Date currDate = new java.util.Date();
        mStartDate = new Date(currDate).beginningOfDay();
        mEndDate = new Date(currDate).endOfDay();
        setDateType(PickDateType.PICK_DATE_TYPE_TODAY);

        updateDateTitle();
    }

    private void updateDateTitle() {

        // The pattern drops zero padding on month and day. Both ends are formatted up front
        // because most branches show a range.
        String dateString = DateUtil.formatDate(mStartDate, "yyyy.M.d");
        String endDateString = DateUtil.formatDate(mEndDate, "yyyy.M.d");
        if (mDateType == PickDateType.PICK_DATE_TYPE_TODAY) {
            dateString = "今日(" + dateString + ")";
        } else if (mDateType == PickDateType.PICK_DATE_TYPE_YESTERDAY) {
            dateString = "昨日(" + dateString + ")";
        } else if (mDateType == PickDateType.PICK_DATE_TYPE_THE_WEEK) {
            dateString = "本周(" + dateString + "-" + endDateString + ")";
        } else if (mDateType == PickDateType.PICK_DATE_TYPE_LAST_WEEK) {
            dateString = "上周(" + dateString + "-" + endDateString + ")";
        } else if (mDateType == PickDateType.PICK_DATE_TYPE_THE_MONTH) {
            dateString = "本月(" + dateString + "-" + endDateString + ")";
        } else if (mDateType == PickDateType.PICK_DATE_TYPE_LAST_MONTH) {
            dateString = "上月(" + dateString + "-" + endDateString + ")";
        } else if (!mStartDate.sameDay(mEndDate)) {
            dateString += "-" + endDateString;
        }

        mDateTextView.setText(dateString);
    }

    public abstract void loadNewData();

    /**
     * Callers must set both dates before calling this, because loadNewData at the end reads the
     * new range.
     */
    public void setDateType(PickDateType type) {
        mDateType = type;
        // Clearing all six first means the custom type, which selects nothing below, leaves no
        // button highlighted.
        unselectAllDateTypes();

        if (mDateType == PickDateType.PICK_DATE_TYPE_TODAY) {
            findViewById(R.id.btn_today).setSelected(true);
            mSpanType = PickDateSpanType.PICK_DATE_SPAN_TYPE_DAY;
        } else if (mDateType == PickDateType.PICK_DATE_TYPE_YESTERDAY) {
            findViewById(R.id.btn_yesterday).setSelected(true);
            mSpanType = PickDateSpanType.PICK_DATE_SPAN_TYPE_DAY;
        } else if (mDateType == PickDateType.PICK_DATE_TYPE_THE_WEEK) {
            findViewById(R.id.btn_the_week).setSelected(true);
            mSpanType = PickDateSpanType.PICK_DATE_SPAN_TYPE_WEEK;
        } else if (mDateType == PickDateType.PICK_DATE_TYPE_LAST_WEEK) {
            findViewById(R.id.btn_last_week).setSelected(true);
            mSpanType = PickDateSpanType.PICK_DATE_SPAN_TYPE_WEEK;
        } else if (mDateType == PickDateType.PICK_DATE_TYPE_THE_MONTH) {
            findViewById(R.id.btn_the_month).setSelected(true);
            mSpanType = PickDateSpanType.PICK_DATE_SPAN_TYPE_MONTH;
        } else if (mDateType == PickDateType.PICK_DATE_TYPE_LAST_MONTH) {
            findViewById(R.id.btn_last_month).setSelected(true);
            mSpanType = PickDateSpanType.PICK_DATE_SPAN_TYPE_MONTH;
        }

        // This runs before the callers refresh the title, so loadNewData already sees the new
        // dates while the title still shows the old range.
        loadNewData();
    }

    /**
     * Compares by day only, against preset ranges rebuilt from the current time on each call. It
     * returns the first match in this order and falls back to custom.
     */
    private PickDateType dateTypeMatchDate() {
        java.util.Date currDate = new java.util.Date();

        Date todayStart = new Date(currDate).beginningOfDay();
        Date todayEnd = new Date(currDate).endOfDay();
        if (mStartDate.sameDay(todayStart) && mEndDate.sameDay(todayEnd)) {
            return PickDateType.PICK_DATE_TYPE_TODAY;
        }
        Date yesterdayStart = new Date(currDate).previousDay().beginningOfDay();
        Date yesterdayEnd = new Date(currDate).previousDay().endOfDay();
        if (mStartDate.sameDay(yesterdayStart) && mEndDate.sameDay(yesterdayEnd)) {
            return PickDateType.PICK_DATE_TYPE_YESTERDAY;
        }
        Date weekStart = new Date(currDate).firstDayOfTheWeek().beginningOfDay();
        Date weekEnd = new Date(currDate).lastDayOfTheWeek().endOfDay();
        if (mStartDate.sameDay(weekStart) && mEndDate.sameDay(weekEnd)) {
            return PickDateType.PICK_DATE_TYPE_THE_WEEK;
        }
        Date lastWeekStart = new Date(currDate).firstDayOfLastWeek().beginningOfDay();
        Date lastWeekEnd = new Date(currDate).lastDayOfLastWeek().endOfDay();
        if (mStartDate.sameDay(lastWeekStart) && mEndDate.sameDay(lastWeekEnd)) {
            return PickDateType.PICK_DATE_TYPE_LAST_WEEK;
        }
        Date monthStart = new Date(currDate).firstDayOfTheMonth().beginningOfDay();
        Date monthEnd = new Date(currDate).lastDayOfTheMonth().endOfDay();
        if (mStartDate.sameDay(monthStart) && mEndDate.sameDay(monthEnd)) {
            return PickDateType.PICK_DATE_TYPE_THE_MONTH;
        }
        Date lastMonthStart = new Date(currDate).firstDayOfLastMonth().beginningOfDay();
        Date lastMonthEnd = new Date(currDate).lastDayOfLastMonth().endOfDay();
        if (mStartDate.sameDay(lastMonthStart) && mEndDate.sameDay(lastMonthEnd)) {
            return PickDateType.PICK_DATE_TYPE_LAST_MONTH;
        }

        return PickDateType.PICK_DATE_TYPE_CUSTOM;
    }

    //////////////////////////////////////////
    //               Action                 //
    //////////////////////////////////////////
    @OnClick(R.id.btn_previous)
    void tapPreviousBtn() {
        // Start and end move independently. For a week span, the start goes to the first day of
        // the previous week and the end to the last day of the previous week.
        if (mSpanType == PickDateSpanType.PICK_DATE_SPAN_TYPE_DAY) {
            mStartDate = mStartDate.previousDay().beginningOfDay();
            mEndDate = mEndDate.previousDay().endOfDay();
        } else if (mSpanType == PickDateSpanType.PICK_DATE_SPAN_TYPE_WEEK) {
            mStartDate = mStartDate.firstDayOfLastWeek().beginningOfDay();
            mEndDate = mEndDate.lastDayOfLastWeek().endOfDay();
        } else if (mSpanType == PickDateSpanType.PICK_DATE_SPAN_TYPE_MONTH) {
            mStartDate = mStartDate.firstDayOfLastMonth().beginningOfDay();
            mEndDate = mEndDate.lastDayOfLastMonth().endOfDay();
        }

        // Example: from this week, one tap gives last week's range, which matches
        // PICK_DATE_TYPE_LAST_WEEK. A second tap matches no preset, so the type becomes custom, no
        // button stays selected and stepping stays weekly.
        PickDateType types = dateTypeMatchDate();
        setDateType(types);

        updateDateTitle();

        // Hides the preset panel in case it was open when the step was taken.
        mDateTypeView.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_next)
    void tapNextBtn() {
        // Mirrors tapPreviousBtn in the forward direction, moving each end by one day, week or
        // month.
        if (mSpanType == PickDateSpanType.PICK_DATE_SPAN_TYPE_DAY) {
            mStartDate = mStartDate.nextDay().beginningOfDay();
            mEndDate = mEndDate.nextDay().endOfDay();
        } else if (mSpanType == PickDateSpanType.PICK_DATE_SPAN_TYPE_WEEK) {
            mStartDate = mStartDate.firstDayOfNextWeek().beginningOfDay();
            mEndDate = mEndDate.lastDayOfNextWeek().endOfDay();
        } else if (mSpanType == PickDateSpanType.PICK_DATE_SPAN_TYPE_MONTH) {
            mStartDate = mStartDate.firstDayOfNextMonth().beginningOfDay();
            mEndDate = mEndDate.lastDayOfNextMonth().endOfDay();
        }

        setDateType(dateTypeMatchDate());

        updateDateTitle();

        mDateTypeView.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_date)
    void tapDate() {
        // Toggles the preset panel open or closed. Every other action only ever closes it.
        if (mDateTypeView.getVisibility() == View.GONE) {
            mDateTypeView.setVisibility(View.VISIBLE);
        } else {
            mDateTypeView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_today)
    void tapTodayBtn() {
        // Each preset reads the clock afresh, so its range follows the current day even if the
        // screen stays open past midnight.
        java.util.Date currDate = new java.util.Date();
        mStartDate = new Date(currDate).beginningOfDay();
        mEndDate = new Date(currDate).endOfDay();
        setDateType(PickDateType.PICK_DATE_TYPE_TODAY);

        updateDateTitle();

        mDateTypeView.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_yesterday)
    void tapYesterdayBtn() {
        java.util.Date currDate = new java.util.Date();
        mStartDate = new Date(currDate).previousDay().beginningOfDay();
        mEndDate = new Date(currDate).previousDay().endOfDay();
        setDateType(PickDateType.PICK_DATE_TYPE_YESTERDAY);

        updateDateTitle();

        mDateTypeView.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_the_week)
    void tapTheWeekBtn() {
        java.util.Date currDate = new java.util.Date();
        mStartDate = new Date(currDate).firstDayOfTheWeek().beginningOfDay();
        mEndDate = new Date(currDate).lastDayOfTheWeek().endOfDay();
        setDateType(PickDateType.PICK_DATE_TYPE_THE_WEEK);

        updateDateTitle();

        mDateTypeView.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_last_week)
    void tapLastWeekBtn() {
        java.util.Date currDate = new java.util.Date();
        mStartDate = new Date(currDate).firstDayOfLastWeek().beginningOfDay();
        mEndDate = new Date(currDate).lastDayOfLastWeek().endOfDay();
        setDateType(PickDateType.PICK_DATE_TYPE_LAST_WEEK);

        updateDateTitle();

        mDateTypeView.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_the_month)
    void tapTheMonthBtn() {
        java.util.Date currDate = new java.util.Date();
        mStartDate = new Date(currDate).firstDayOfTheMonth().beginningOfDay();
        mEndDate = new Date(currDate).lastDayOfTheMonth().endOfDay();
        setDateType(PickDateType.PICK_DATE_TYPE_THE_MONTH);

        updateDateTitle();

        mDateTypeView.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_last_month)
    void tapLastMonthBtn() {
        java.util.Date currDate = new java.util.Date();
        mStartDate = new Date(currDate).firstDayOfLastMonth().beginningOfDay();
        mEndDate = new Date(currDate).lastDayOfLastMonth().endOfDay();
        setDateType(PickDateType.PICK_DATE_TYPE_LAST_MONTH);

        updateDateTitle();

        mDateTypeView.setVisibility(View.GONE);
    }

    @OnClick(R.id.date_bar_type_view)
    void tapTypeView() {
        // A tap that reaches the panel itself, not one of its buttons, closes it.
        mDateTypeView.setVisibility(View.GONE);
    }

    /**
     * Looks up each button by id on every call, since these buttons have click bindings but no
     * fields.
     */
    private void unselectAllDateTypes() {
        findViewById(R.id.btn_today).setSelected(false);
        findViewById(R.id.btn_yesterday).setSelected(false);
        findViewById(R.id.btn_the_week).setSelected(false);
        findViewById(R.id.btn_last_week).setSelected(false);
        findViewById(R.id.btn_the_month).setSelected(false);
        findViewById(R.id.btn_last_month).setSelected(false);
    }
}
