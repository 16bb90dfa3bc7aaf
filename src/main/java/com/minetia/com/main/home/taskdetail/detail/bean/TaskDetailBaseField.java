/*
 * Base type for the configurable fields of a task detail form, built from server JSON and passed
 * between components as a Parcelable. getFieldWithJSONObject picks a concrete subclass from the
 * numeric type, fills the shared key, title, type and config, and reads required and placeholder
 * from that config. writeToParcel writes the type twice: CREATOR's getConcreteField consumes the
 * first copy to choose the subclass, and the protected constructor reads the second before the
 * common fields. Subclasses call super first, so base values always precede theirs in the parcel.
 */
package com.minetia.com.main.home.taskdetail.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 字段
 */

public abstract class TaskDetailBaseField implements Parcelable {

  /**
   * Numeric codes as sent in the JSON type key; only some have their own subclass, and the rest
   * are handled as text fields.
   */
  public static final int TASK_FIELD_TYPE_TASK_TIME = 1;   // 任务时间
  public static final int TASK_FIELD_TYPE_SINGLE_LINE_TEXT = 2;    // 单行文本
  public static final int TASK_FIELD_TYPE_MULTILINE_TEXT = 3;      // 多行文本
  public static final int TASK_FIELD_TYPE_RADIO = 4;    // 单选项
  public static final int TASK_FIELD_TYPE_CHECK_BOX = 5;   // 多选项
  public static final int TASK_FIELD_TYPE_DROP_OPTIONS = 6;    // 下拉选项
  public static final int TASK_FIELD_TYPE_DATE = 7;    // 日期
  public static final int TASK_FIELD_TYPE_NUMBER = 8;     // 数字
  public static final int TASK_FIELD_TYPE_PHOTO = 9;   // 照片
  public static final int TASK_FIELD_TYPE_FILE = 10;     // 文件
  public static final int TASK_FIELD_TYPE_SEPARATOR_LINE = 11;    // 分隔线
  public static final int TASK_FIELD_TYPE_PHONE = 12;    // 电话
  public static final int TASK_FIELD_TYPE_SCANNER = 13;    // 扫一扫
  public static final int TASK_FIELD_TYPE_SIGN = 14;   // 签名
  public static final int TASK_FIELD_TYPE_LOCATION = 15;   // 地址
  public static final int TASK_FIELD_TYPE_PERCENTAGE = 16;   // 百分比
  public static final int TASK_FIELD_TYPE_CLIENT = 17;   // 客户信息
  public static final int TASK_FIELD_TYPE_CONTACTER = 18;   // 客户姓名
  public static final int TASK_FIELD_TYPE_CONTACTER_PHONE = 19;      // 客户电话
  public static final int TASK_FIELD_TYPE_CONTACTER_ADDRESS = 20;    // 客户地址
  public static final int TASK_FIELD_TYPE_GOODS = 21;   // 商品
  public static final int TASK_FIELD_TYPE_REMARK = 22;   // 备注
  /**
   * Outside the 1 to 22 range but still listed in FieldType; both factories fall back to a text
   * field for it.
   */
  public static final int TASK_FIELD_TYPE_HANDLER = 999;


  @IntDef({TASK_FIELD_TYPE_TASK_TIME, TASK_FIELD_TYPE_SINGLE_LINE_TEXT, TASK_FIELD_TYPE_MULTILINE_TEXT,
      TASK_FIELD_TYPE_RADIO, TASK_FIELD_TYPE_CHECK_BOX, TASK_FIELD_TYPE_DROP_OPTIONS,
      TASK_FIELD_TYPE_DATE, TASK_FIELD_TYPE_NUMBER, TASK_FIELD_TYPE_PHOTO,
      TASK_FIELD_TYPE_FILE, TASK_FIELD_TYPE_SEPARATOR_LINE, TASK_FIELD_TYPE_PHONE,
      TASK_FIELD_TYPE_SCANNER, TASK_FIELD_TYPE_SIGN, TASK_FIELD_TYPE_LOCATION,
      TASK_FIELD_TYPE_PERCENTAGE, TASK_FIELD_TYPE_CLIENT, TASK_FIELD_TYPE_CONTACTER,
      TASK_FIELD_TYPE_CONTACTER_PHONE, TASK_FIELD_TYPE_CONTACTER_ADDRESS, TASK_FIELD_TYPE_GOODS,
      TASK_FIELD_TYPE_HANDLER, TASK_FIELD_TYPE_REMARK})
  @interface FieldType {

  }

  /**
   * Unparcels through getConcreteField, so a list of mixed fields comes back with each element as
   * its own subclass.
   */
  public static final Creator<TaskDetailBaseField> CREATOR = new Creator<TaskDetailBaseField>() {
    @Override
    public TaskDetailBaseField createFromParcel(Parcel in) {
      return getConcreteField(in);
    }

    @Override
    public TaskDetailBaseField[] newArray(int size) {
      return new TaskDetailBaseField[size];
    }
  };
  private String mKey;
  @FieldType
  private int mFieldType;
  private String mTitle;
  private String mPlaceholder;
  private boolean mRequired;
  private boolean mHasValue;
  /**
   * Raw options object from the JSON, kept whole so subclasses and views can read keys beyond
   * required and placeholder.
   */
  private JSONObject mConfig;

  public TaskDetailBaseField() {

  }

  /**
   * Expects the selector int to be already consumed by getConcreteField; the int read here is the
   * second copy of the type.
   */
  protected TaskDetailBaseField(Parcel in) {
    mFieldType = in.readInt();
    mKey = in.readString();
    mTitle = in.readString();
    mPlaceholder = in.readString();
    mRequired = in.readByte() != 0;
    mHasValue = in.readByte() != 0;
    // The config travels as JSON text, because writeToParcel stores it with toJSONString.
    mConfig = JSONObject.parseObject(in.readString());
  }

  /**
   * Uses the same mapping as getFieldWithJSONObject: for example, type 7 builds a
   * TaskDetailDateField, type 5 a TaskDetailOptionsField, and type 12 or 999 falls through to
   * TaskDetailTextField.
   */
  static public TaskDetailBaseField getConcreteField(Parcel in) {
    // The leading type written by writeToParcel selects the concrete subclass
    @FieldType
    int fieldType = in.readInt();
    if (fieldType == TASK_FIELD_TYPE_TASK_TIME || fieldType == TASK_FIELD_TYPE_DATE) {
      return new TaskDetailDateField(in);
    } else if (fieldType == TASK_FIELD_TYPE_PHOTO) {
      return new TaskDetailPhotoField(in);
    } else if (fieldType == TASK_FIELD_TYPE_FILE) {
      return new TaskDetailFileField(in);
    } else if (fieldType == TASK_FIELD_TYPE_DROP_OPTIONS || fieldType == TASK_FIELD_TYPE_CHECK_BOX
        || fieldType == TASK_FIELD_TYPE_RADIO) {
      return new TaskDetailOptionsField(in);
    } else if (fieldType == TASK_FIELD_TYPE_SIGN) {
      return new TaskDetailSignField(in);
    } else if (fieldType == TASK_FIELD_TYPE_SEPARATOR_LINE) {
      return new TaskDetailSeparatorField(in);
    } else if (fieldType == TASK_FIELD_TYPE_LOCATION) {
      return new TaskDetailLocationField(in);
    } else if (fieldType == TASK_FIELD_TYPE_GOODS) {
      return new TaskDetailGoodsField(in);
    } else {
      return new TaskDetailTextField(in);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // The type is written twice on purpose: getConcreteField reads the first int and the
    // constructor reads the second. Dropping either write shifts every value that follows.
    parcel.writeInt(mFieldType);
    parcel.writeInt(mFieldType);
    parcel.writeString(mKey);
    parcel.writeString(mTitle);
    parcel.writeString(mPlaceholder);
    parcel.writeByte((byte) (mRequired ? 1 : 0));
    parcel.writeByte((byte) (mHasValue ? 1 : 0));
    // Written as a JSON string because the config object is not written as a Parcelable; a null
    // config is written as a null string.
    parcel.writeString(mConfig != null ? mConfig.toJSONString() : null);
  }

  public String getKey() {
    return mKey;
  }

  public void setKey(String key) {
    mKey = key;
  }

  @FieldType
  public int getFieldType() {
    return mFieldType;
  }

  public void setFieldType(@FieldType int fieldType) {
    mFieldType = fieldType;
  }

  public String getTitle() {
    return mTitle;
  }

  public void setTitle(String title) {
    mTitle = title;
  }

  public String getPlaceholder() {
    return mPlaceholder;
  }

  public void setPlaceholder(String placeholder) {
    mPlaceholder = placeholder;

  }

  public boolean isRequired() {
    return mRequired;
  }

  public void setRequired(boolean required) {
    mRequired = required;
  }

  public JSONObject getConfig() {
    return mConfig;
  }

  public void setConfig(JSONObject config) {
    mConfig = config;
  }

  /**
   * getFieldWithJSONObject never sets this, so fields built from JSON report false until code
   * calls setHasValue.
   */
  public boolean isHasValue() {
    return mHasValue;
  }

  public void setHasValue(boolean hasValue) {
    mHasValue = hasValue;
  }

  /**
   * Builds a field from one JSON entry with the keys type, key, name and options. A missing type
   * reads as 0 and, like any code without its own branch, yields a TaskDetailTextField. For
   * example, {"type":7,"name":"Visit","options":{"format":"yyyy-MM-dd","required":true}} gives a
   * TaskDetailDateField with that format, type 7, title Visit and required true.
   */
  public static TaskDetailBaseField getFieldWithJSONObject(JSONObject fieldJSON) {
    int type = fieldJSON.getIntValue("type");
    String key = fieldJSON.getString("key");
    TaskDetailBaseField field;
    String name = fieldJSON.getString("name");

    if (type == TaskDetailBaseField.TASK_FIELD_TYPE_PHOTO) {
      field = getPhotoField(fieldJSON);
    } else if (type == TaskDetailBaseField.TASK_FIELD_TYPE_FILE) {
      field = getFileField(fieldJSON);
    } else if (type == TaskDetailBaseField.TASK_FIELD_TYPE_LOCATION) {
      field = getLocationField(fieldJSON);
    } else if (type == TaskDetailBaseField.TASK_FIELD_TYPE_RADIO
        || type == TaskDetailBaseField.TASK_FIELD_TYPE_CHECK_BOX
        || type == TaskDetailBaseField.TASK_FIELD_TYPE_DROP_OPTIONS) {
      field = getOptionsField(fieldJSON);
    } else if (type == TaskDetailBaseField.TASK_FIELD_TYPE_TASK_TIME
        || type == TaskDetailBaseField.TASK_FIELD_TYPE_DATE) {
      field = getDateField(fieldJSON);
    } else if (type == TaskDetailBaseField.TASK_FIELD_TYPE_SIGN) {
      field = getSignField(fieldJSON);
    } else if (type == TaskDetailBaseField.TASK_FIELD_TYPE_GOODS) {
      field = getGoodsField(fieldJSON);
    } else if (type == TaskDetailBaseField.TASK_FIELD_TYPE_SEPARATOR_LINE) {
      field = getSeparatorField(fieldJSON);
    } else {
      field = getTextField(fieldJSON);
    }

    // The common values are set after the subclass is built, so they apply the same way whichever
    // branch ran.
    JSONObject config = fieldJSON.getJSONObject("options");
    field.setFieldType(type);
    field.setTitle(name);
    field.setKey(key);
    field.setConfig(config);

    // Without an options object, required stays false and placeholder stays null.
    if (config != null) {
      field.setRequired(config.getBooleanValue("required"));
      field.setPlaceholder(config.getString("placeholder"));
    }

    return field;
  }

  /**
   * Photo, file, sign, goods, location, separator and text fields take nothing from the JSON
   * beyond the common values the caller sets afterwards.
   */
  private static TaskDetailPhotoField getPhotoField(JSONObject fieldJSON) {

    TaskDetailPhotoField photoField = new TaskDetailPhotoField();
    return photoField;
  }

  private static TaskDetailFileField getFileField(JSONObject fieldJSON) {
    TaskDetailFileField fileField = new TaskDetailFileField();
    return fileField;
  }

  /**
   * Collects only the text of each entry under options.options, in array order. For example,
   * [{"text":"A"},{"text":"B"}] gives the list [A, B], and an empty array gives an empty list.
   */
  private static TaskDetailOptionsField getOptionsField(JSONObject fieldJSON) {
    JSONObject config = fieldJSON.getJSONObject("options");
    JSONArray options = config.getJSONArray("options");
    List<String> optionList = new ArrayList<>();
    for (int i = 0; i < options.size(); i++) {
      JSONObject option = options.getJSONObject(i);
      String optionText = option.getString("text");
      optionList.add(optionText);
    }

    TaskDetailOptionsField field = new TaskDetailOptionsField();
    field.setOptions(optionList);

    return field;
  }

  /**
   * Copies options.format into the date field; the date type keeps its default.
   */
  private static TaskDetailDateField getDateField(JSONObject fieldJSON) {
    JSONObject config = fieldJSON.getJSONObject("options");
    String dateFormat = config.getString("format");
    TaskDetailDateField field = new TaskDetailDateField();
    field.setDateFormat(dateFormat);
    return field;
  }

  private static TaskDetailSignField getSignField(JSONObject fieldJSON) {
    TaskDetailSignField signField = new TaskDetailSignField();
    return signField;
  }

  private static TaskDetailGoodsField getGoodsField(JSONObject fieldJSON) {
    TaskDetailGoodsField goodsField = new TaskDetailGoodsField();
    return goodsField;
  }

  private static TaskDetailLocationField getLocationField(JSONObject fieldJSON) {
    TaskDetailLocationField locationField = new TaskDetailLocationField();
    return locationField;
  }

  private static TaskDetailSeparatorField getSeparatorField(JSONObject fieldJSON) {
    TaskDetailSeparatorField separatorField = new TaskDetailSeparatorField();
    return separatorField;
  }

  private static TaskDetailTextField getTextField(JSONObject fieldJSON) {
    TaskDetailTextField textField = new TaskDetailTextField();
    return textField;
  }
}
