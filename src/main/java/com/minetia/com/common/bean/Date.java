/*
 * Wraps a java.util.Date and derives other dates from it: day, week and month boundaries,
 * neighbouring days and same-day checks. Each derivation copies the wrapped instant into a fresh
 * Calendar that uses the default zone and locale, adjusts its fields and returns a new Date, so
 * the receiver never changes. Only beginningOfDay and endOfDay reset the time of day; the week and
 * month methods keep it.
 */
package com.minetia.com.common.bean;

import com.minetia.com.utils.DateUtil;

import java.text.ParseException;
import java.util.Calendar;

public class Date extends java.util.Date {
	/**
	 * Equality and every derivation read this field. The superclass time is copied from it only in
	 * the constructor, so a later setTime on this object does not reach it.
	 */
	java.util.Date date;
	public Date(java.util.Date date) {
		super(date.getTime());
		this.date = date;
	}

	@Override
	public boolean equals(Object obj) {
		// Equal only to another Date of this class whose wrapped dates match; a plain
		// java.util.Date holding the same time is not equal.
		if (obj instanceof Date) {
			Date date = (Date) obj;
			return this.date.equals(date.date);
		}
		return false;
	}

	/**
	 * Compares both days as yyyy-MM-dd strings from DateUtil.formatDate, so any two times on the
	 * same calendar day match.
	 */
	public boolean sameDay(Date date) {
		return DateUtil.formatDate(this, "yyyy-MM-dd").equals(
				DateUtil.formatDate(date, "yyyy-MM-dd"));
	}

	public boolean beforeToday() throws ParseException {
		// Today is formatted with the day-only pattern and read back with it, which drops the
		// time, so a date earlier today does not count as before today.
		java.util.Date date = DateUtil.getDate(
				DateUtil.formatDate(new java.util.Date(), "yyyy-MM-dd"),
				"yyyy-MM-dd");
		return this.date.before(date);
	}

	/**
	 * Hour, minute, second and milliseconds are zeroed.
	 */
	public Date beginningOfDay() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(this.date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return new Date(cal.getTime());
	}

	/**
	 * Sets 23:59:59.999, the last millisecond of the day.
	 */
	public Date endOfDay() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(this.date);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);
		return new Date(cal.getTime());
	}

	public Date previousDay() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(this.date);
		// Calendar.add carries across month and year ends; for example, the first of March gives
		// the last day of February.
		cal.add(Calendar.DAY_OF_MONTH, -1);
		return new Date(cal.getTime());
	}

	public Date nextDay() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(this.date);
		cal.add(Calendar.DAY_OF_MONTH, 1);
		return new Date(cal.getTime());
	}

	public Date firstDayOfTheWeek() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(this.date);
		// The default locale's first day of week gives the first day of the date's week.
		cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
		return new Date(cal.getTime());
	}

	public Date lastDayOfTheWeek() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(this.date);
		// The week's first day, by the same locale rule, plus six days.
		cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
		cal.add(Calendar.DAY_OF_MONTH, 6);
		return new Date(cal.getTime());
	}

	public Date firstDayOfLastWeek() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(this.date);
		// Steps back one week before moving to that week's first day. For example, with Sunday as
		// the first day, Wednesday the 17th becomes Wednesday the 10th and then Sunday the 7th.
		cal.add(Calendar.WEEK_OF_YEAR, -1);
		cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
		return new Date(cal.getTime());
	}

	public Date lastDayOfLastWeek() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(this.date);
		cal.add(Calendar.WEEK_OF_YEAR, -1);
		cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
		cal.add(Calendar.DAY_OF_MONTH, 6);
		return new Date(cal.getTime());
	}

	public Date firstDayOfNextWeek() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(this.date);
		cal.add(Calendar.WEEK_OF_YEAR, 1);
		cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
		return new Date(cal.getTime());
	}

	public Date lastDayOfNextWeek() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(this.date);
		cal.add(Calendar.WEEK_OF_YEAR, 1);
		cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
		cal.add(Calendar.DAY_OF_MONTH, 6);
		return new Date(cal.getTime());
	}

	public Date firstDayOfTheMonth() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(this.date);
		// getActualMinimum and getActualMaximum of DATE give 1 and the real length of the month,
		// for example 29 for February in a leap year.
		cal.set(Calendar.DATE, cal.getActualMinimum(Calendar.DATE));
		return new Date(cal.getTime());
	}

	public Date lastDayOfTheMonth() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(this.date);
		cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
		return new Date(cal.getTime());
	}

	public Date firstDayOfLastMonth() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(this.date);
		// Adding the month first clamps the day. For example, March 31 becomes February 29 in a
		// leap year, and then the day is set to 1.
		cal.add(Calendar.MONTH, -1);
		cal.set(Calendar.DATE, cal.getActualMinimum(Calendar.DATE));
		return new Date(cal.getTime());
	}

	public Date lastDayOfLastMonth() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(this.date);
		cal.add(Calendar.MONTH, -1);
		cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
		return new Date(cal.getTime());
	}

	public Date firstDayOfNextMonth() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(this.date);
		cal.add(Calendar.MONTH, 1);
		cal.set(Calendar.DATE, cal.getActualMinimum(Calendar.DATE));
		return new Date(cal.getTime());
	}

	public Date lastDayOfNextMonth() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(this.date);
		cal.add(Calendar.MONTH, 1);
		cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
		return new Date(cal.getTime());
	}

	public boolean isToday() {
		return sameDay(new Date(new java.util.Date()));
	}

	/**
	 * Tomorrow is today's nextDay, so the check carries across month and year ends.
	 */
	public boolean isTomorrow() {
		return sameDay(new Date(new java.util.Date()).nextDay());
	}
}
