/*
 * Holds one order line item, filled from JSON or moved between components as a Parcelable.
 * Fastjson maps the keys id, sku_key, name, cover, sale and num through the annotated setters;
 * every other field keeps its default unless code sets it. The parcel constructor and
 * writeToParcel must read and write the same fourteen values in the same order: eight strings,
 * then five doubles, then the remark string.
 */
package com.minetia.com.main.home.taskdetail.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 订单商品
 */

public class Goods implements Parcelable {

  /**
   * Rebuilds a Goods through the parcel constructor, so that constructor's read order is the only
   * contract with writeToParcel.
   */
  public static final Creator<Goods> CREATOR = new Creator<Goods>() {
    @Override
    public Goods createFromParcel(Parcel in) {
      return new Goods(in);
    }

    @Override
    public Goods[] newArray(int size) {
      return new Goods[size];
    }
  };
  private String mGoodsId;
  private String mSKUId;
  private String mSpecification;
  private String mSKUCode;
  private String mName;
  private String mCover;
  /**
   * Default unit used when nothing else sets it; the parcel constructor overwrites it with
   * whatever was written, including null.
   */
  private String mUnit = "件";
  private String mSNO;
  private double mSalePrice;
  private double mMarketPrice;
  private double mCostPrice;
  private double mSettlePrice;
  /**
   * A double rather than an int, so fractional quantities such as 1.5 survive both JSON parsing
   * and parcelling.
   */
  private double mNumber;
  private String mRemark;

  public Goods() {

  }

  /**
   * Reads in exactly the order writeToParcel writes; a new field must be inserted at the same
   * position in both methods, or every later value is misread.
   */
  protected Goods(Parcel in) {
    mGoodsId = in.readString();
    mSKUId = in.readString();
    mSpecification = in.readString();
    mSKUCode = in.readString();
    mName = in.readString();
    mCover = in.readString();
    mUnit = in.readString();
    mSNO = in.readString();
    mSalePrice = in.readDouble();
    mMarketPrice = in.readDouble();
    mCostPrice = in.readDouble();
    mSettlePrice = in.readDouble();
    mNumber = in.readDouble();
    mRemark = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(mGoodsId);
    parcel.writeString(mSKUId);
    parcel.writeString(mSpecification);
    parcel.writeString(mSKUCode);
    parcel.writeString(mName);
    parcel.writeString(mCover);
    parcel.writeString(mUnit);
    parcel.writeString(mSNO);
    parcel.writeDouble(mSalePrice);
    parcel.writeDouble(mMarketPrice);
    parcel.writeDouble(mCostPrice);
    parcel.writeDouble(mSettlePrice);
    parcel.writeDouble(mNumber);
    parcel.writeString(mRemark);
  }

  public String getGoodsId() {
    return mGoodsId;
  }

  /**
   * Fastjson uses the name on the setter to map the JSON key id onto mGoodsId during parsing.
   */
  @JSONField(name = "id")
  public void setGoodsId(String goodsId) {
    mGoodsId = goodsId;
  }

  public String getSKUId() {
    return mSKUId;
  }

  public void setSKUId(String SKUId) {
    mSKUId = SKUId;
  }

  public String getSpecification() {
    return mSpecification;
  }

  /**
   * The JSON key sku_key fills mSpecification, not mSKUId; mSKUId, mSKUCode and mSNO have no JSON
   * name and stay null unless set in code.
   */
  @JSONField(name = "sku_key")
  public void setSpecification(String specification) {
    mSpecification = specification;
  }

  public String getSKUCode() {
    return mSKUCode;
  }

  public void setSKUCode(String SKUCode) {
    mSKUCode = SKUCode;
  }

  public String getName() {
    return mName;
  }

  @JSONField(name = "name")
  public void setName(String mName) {
    this.mName = mName;
  }

  public String getCover() {
    return mCover;
  }

  @JSONField(name = "cover")
  public void setCover(String cover) {
    mCover = cover;
  }

  public String getUnit() {
    return mUnit;
  }

  public void setUnit(String unit) {
    mUnit = unit;
  }

  public String getSNO() {
    return mSNO;
  }

  public void setSNO(String SNO) {
    mSNO = SNO;
  }

  public double getSalePrice() {
    return mSalePrice;
  }

  /**
   * Only sale is mapped from JSON; market, cost and settle prices stay 0.0 after parsing unless
   * code sets them.
   */
  @JSONField(name = "sale")
  public void setSalePrice(double salePrice) {
    this.mSalePrice = salePrice;
  }

  public double getMarketPrice() {
    return mMarketPrice;
  }

  public void setMarketPrice(double marketPrice) {
    mMarketPrice = marketPrice;
  }

  public double getCostPrice() {
    return mCostPrice;
  }

  public void setCostPrice(double costPrice) {
    mCostPrice = costPrice;
  }

  public double getSettlePrice() {
    return mSettlePrice;
  }

  public void setSettlePrice(double settlePrice) {
    mSettlePrice = settlePrice;
  }

  public double getNumber() {
    return mNumber;
  }

  @JSONField(name = "num")
  public void setNumber(double number) {
    mNumber = number;
  }

  public String getRemark() {
    return mRemark;
  }

  public void setRemark(String remark) {
    mRemark = remark;
  }
}
