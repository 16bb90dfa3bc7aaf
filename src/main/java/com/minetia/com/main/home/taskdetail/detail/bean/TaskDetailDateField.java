/*
 * A text field that also carries a date format string and a date-or-time flag, both appended after
 * the parent's parcel data. writeToParcel calls super first and the parcel constructor calls
 * super(in) first, so the two date values always follow the inherited ones in the same order.
 */
package com.minetia.com.main.home.taskdetail.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

/**
 * 日期字段
 */

public class TaskDetailDateField extends TaskDetailTextField {

  public static final int DATE_FIELD_TYPE_DATE = 0;
  public static final int DATE_FIELD_TYPE_TIME = 1;

  @IntDef({DATE_FIELD_TYPE_DATE, DATE_FIELD_TYPE_TIME})
  @interface DateType {

  }

  public static final Parcelable.Creator<TaskDetailDateField> CREATOR = new Parcelable.Creator<TaskDetailDateField>() {
    @Override
    public TaskDetailDateField createFromParcel(Parcel in) {
      in.readInt();
      return new TaskDetailDateField(in);
    }

    @Override
    public TaskDetailDateField[] newArray(int size) {
      return new TaskDetailDateField[size];
    }
  };
  private String mDateFormat;
  @DateType
  private int mDateType = DATE_FIELD_TYPE_DATE;

  public TaskDetailDateField() {

  }

  /**
   * Public so that getConcreteField can build it once it has read the type selector.
   */
  public TaskDetailDateField(Parcel in) {
    super(in);
    mDateFormat = in.readString();
    mDateType = in.readInt();
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    super.writeToParcel(parcel, i);
    parcel.writeString(mDateFormat);
    parcel.writeInt(mDateType);
  }

  public String getDateFormat() {
    return mDateFormat;
  }

  public void setDateFormat(String dateFormat) {
    mDateFormat = dateFormat;
  }

  public int getDateType() {
    return mDateType;
  }

  public void setDateType(int dateType) {
    mDateType = dateType;
  }
}
