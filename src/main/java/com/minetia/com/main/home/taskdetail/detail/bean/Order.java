/*
 * Represents an order with its line items, payment logs, tasks, photos and charge items. Fastjson
 * fills it through the annotated setters, and it passes between components as a Parcelable. Order
 * type and status are plain int and String values that the IntDef and StringDef annotations
 * restrict at compile time only. The parcel constructor reads scalar fields and then five typed
 * lists in the order writeToParcel writes them, so both methods must change together.
 */
package com.minetia.com.main.home.taskdetail.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import com.alibaba.fastjson.annotation.JSONField;
import com.minetia.com.common.bean.Photo;
import com.minetia.com.common.bean.Task;
import com.minetia.com.main.worktable.proceeds.list.bean.ChargeItem;
import com.minetia.com.main.worktable.proceeds.list.bean.ProceedsLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单
 */

public class Order implements Parcelable {

  /**
   * Integer codes for the kind of order, matched against the order_type value parsed from JSON.
   */
  public static final int ORDER_TYPE_HOME_SERVICE = 1;
  public static final int ORDER_TYPE_ERRAND_SERVICE = 2;
  public static final int ORDER_TYPE_MALL_SERVICE = 3;
  public static final int ORDER_TYPE_HOUSE_SERVICE = 4;


  /**
   * Status codes are strings, so comparisons against the value from status_type must use equals,
   * not ==.
   */
  public static final String ORDER_STATUS_TO_BE_ASSIGNED = "1";     // 待分派
  public static final String ORDER_STATUS_TO_BE_COMPLETED = "2";    // 待完成
  public static final String ORDER_STATUS_COMPLETED = "3";          // 已完成
  public static final String ORDER_STATUS_CLOSED = "4";             // 已关闭
  public static final String ORDER_STATUS_CANCELLED = "5";          // 已取消

  /**
   * SOURCE retention means the check exists only for lint and the compiler; nothing enforces the
   * range at runtime.
   */
  @Retention(value = RetentionPolicy.SOURCE)
  @IntDef({ORDER_TYPE_HOME_SERVICE, ORDER_TYPE_ERRAND_SERVICE, ORDER_TYPE_MALL_SERVICE,
      ORDER_TYPE_HOUSE_SERVICE})
  @interface OrderType {

  }

  @Retention(value = RetentionPolicy.SOURCE)
  @StringDef(value = {ORDER_STATUS_TO_BE_ASSIGNED, ORDER_STATUS_TO_BE_COMPLETED, ORDER_STATUS_COMPLETED,
      ORDER_STATUS_CLOSED, ORDER_STATUS_CANCELLED})
  @interface OrderStatus {

  }

  /**
   * Delegates to the parcel constructor, which must mirror writeToParcel field for field.
   */
  public static final Creator<Order> CREATOR = new Creator<Order>() {
    @Override
    public Order createFromParcel(Parcel in) {
      return new Order(in);
    }

    @Override
    public Order[] newArray(int size) {
      return new Order[size];
    }
  };
  private String mOrderId;
  private String mStatus;
  /**
   * Stays 0, which matches none of the ORDER_TYPE values, until setOrderType is called.
   */
  @OrderType
  private int mOrderType;
  private String mStatusDesc;
  private String mCreatedTime; // 下单时间

  private String mFinishedTime;

  private String mClosedTime; // 关闭时间

  /**
   * Lists start empty rather than null, so a freshly built Order can be iterated without a check;
   * the setters can still replace them with null.
   */
  private List<Goods> mGoodsList = new ArrayList<>();

  private double mGoodsTotalMoney; // 商品金额

  private double mDealMoney; // 成交金额

  private double mPaidMoney; // 已收金额

  private String mRemark;

  private List<ProceedsLog> mProceedsLogs = new ArrayList<>();

  private List<Task> mTasks = new ArrayList<>();
  private List<Photo> mPhotos = new ArrayList<>();
  private List<ChargeItem> mChargeItems = new ArrayList<>();

  public Order() {

  }

  /**
   * Reads six strings, the order type, three doubles and the remark, then the five lists through
   * their CREATORs.
   * Each createTypedArrayList consumes what the matching writeTypedList wrote, so the list order
   * here and in writeToParcel must match.
   */
  protected Order(Parcel in) {
    mOrderId = in.readString();
    mStatus = in.readString();
    mOrderType = in.readInt();
    mStatusDesc = in.readString();
    mCreatedTime = in.readString();
    mFinishedTime = in.readString();
    mClosedTime = in.readString();
    mGoodsTotalMoney = in.readDouble();
    mDealMoney = in.readDouble();
    mPaidMoney = in.readDouble();
    mRemark = in.readString();
    // createTypedArrayList returns null when writeTypedList was given null, so a null list comes
    // back as null rather than empty.
    mProceedsLogs = in.createTypedArrayList(ProceedsLog.CREATOR);
    mTasks = in.createTypedArrayList(Task.CREATOR);
    mPhotos = in.createTypedArrayList(Photo.CREATOR);
    mChargeItems = in.createTypedArrayList(ChargeItem.CREATOR);
    mGoodsList = in.createTypedArrayList(Goods.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(mOrderId);
    parcel.writeString(mStatus);
    parcel.writeInt(mOrderType);
    parcel.writeString(mStatusDesc);
    parcel.writeString(mCreatedTime);
    parcel.writeString(mFinishedTime);
    parcel.writeString(mClosedTime);
    parcel.writeDouble(mGoodsTotalMoney);
    parcel.writeDouble(mDealMoney);
    parcel.writeDouble(mPaidMoney);
    parcel.writeString(mRemark);
    parcel.writeTypedList(mProceedsLogs);
    parcel.writeTypedList(mTasks);
    parcel.writeTypedList(mPhotos);
    parcel.writeTypedList(mChargeItems);
    parcel.writeTypedList(mGoodsList);
  }

  public String getOrderId() {
    return mOrderId;
  }

  @JSONField(name = "order_id")
  public void setOrderId(String orderId) {
    mOrderId = orderId;
  }

  public String getStatus() {
    return mStatus;
  }

  /**
   * The JSON key status_type fills mStatus, whose values are the ORDER_STATUS strings; status_str
   * fills the separate display text.
   */
  @JSONField(name = "status_type")
  public void setStatus(String status) {
    mStatus = status;
  }

  public String getStatusDesc() {
    return mStatusDesc;
  }

  @JSONField(name = "status_str")
  public void setStatusDesc(String statusDesc) {
    mStatusDesc = statusDesc;
  }

  public int getOrderType() {
    return mOrderType;
  }

  @JSONField(name = "order_type")
  public void setOrderType(int orderType) {
    mOrderType = orderType;
  }

  public String getCreatedTime() {
    return mCreatedTime;
  }

  @JSONField(name = "create_time")
  public void setCreatedTime(String createdTime) {
    mCreatedTime = createdTime;
  }

  public String getFinishedTime() {
    return mFinishedTime;
  }

  @JSONField(name = "finish_time")
  public void setFinishedTime(String finishedTime) {
    mFinishedTime = finishedTime;
  }

  public String getClosedTime() {
    return mClosedTime;
  }

  @JSONField(name = "close_time")
  public void setClosedTime(String closedTime) {
    mClosedTime = closedTime;
  }

  public double getGoodsTotalMoney() {
    return mGoodsTotalMoney;
  }

  /**
   * Has no JSON name, so mGoodsTotalMoney is only set from code or from the parcel.
   */
  public void setGoodsTotalMoney(double goodsTotalMoney) {
    mGoodsTotalMoney = goodsTotalMoney;
  }

  public double getDealMoney() {
    return mDealMoney;
  }

  @JSONField(name = "deal_money")
  public void setDealMoney(double dealMoney) {
    mDealMoney = dealMoney;
  }

  public double getPaidMoney() {
    return mPaidMoney;
  }

  @JSONField(name = "paid_money")
  public void setPaidMoney(double paidMoney) {
    mPaidMoney = paidMoney;
  }

  public String getRemark() {
    return mRemark;
  }

  @JSONField(name = "note")
  public void setRemark(String remark) {
    this.mRemark = remark;
  }

  /**
   * Returns the live list, so a caller's changes alter this Order.
   */
  public List<Goods> getGoodsList() {
    return mGoodsList;
  }

  /**
   * Stores the given list itself, so later changes to it by the caller show up here.
   */
  public void setGoodsList(List<Goods> goodsList) {
    mGoodsList = goodsList;
  }

  public List<ProceedsLog> getProceedsLogs() { return mProceedsLogs; }

  public void setProceedsLogs(List<ProceedsLog> proceedsLogs) {
    mProceedsLogs = proceedsLogs;
  }

  public List<Task> getTasks() {
    return mTasks;
  }

  public void setTasks(List<Task> mTasks) {
    this.mTasks = mTasks;
  }

  public List<Photo> getPhotos() {
    return mPhotos;
  }

  public void setPhotos(List<Photo> mPhotos) {
    this.mPhotos = mPhotos;
  }

  public List<ChargeItem> getChargeItems() {
    return mChargeItems;
  }

  public void setChargeItems(List<ChargeItem> mChargeItems) {
    this.mChargeItems = mChargeItems;
  }
}
