/*
 * Holds one billing line of a payment record: an id, a name and an amount. fastjson fills it
 * through the annotated setters, which map the JSON keys fee_id, name and value. It travels
 * between Android components as a Parcelable, and the Parcel constructor reads the three fields in
 * the order writeToParcel writes them.
 */
package com.minetia.com.main.worktable.proceeds.list.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class ChargeItem implements Parcelable {
    public static final Creator<ChargeItem> CREATOR = new Creator<ChargeItem>() {
        @Override
        public ChargeItem createFromParcel(Parcel in) {
            return new ChargeItem(in);
        }

        @Override
        public ChargeItem[] newArray(int size) {
            return new ChargeItem[size];
        }
    };
    // 计费项的单号
    private String mItemId;
    // 计费项的名称
    private String mTitle;
    // 计费项的金额
    private double mMoney;

    public ChargeItem() {
    }

    /**
     * Reads string, string, double in exactly the order writeToParcel writes them. Changing one
     * side without the other silently swaps the id and title or corrupts the amount.
     */
    protected ChargeItem(Parcel in) {
        mItemId = in.readString();
        mTitle = in.readString();
        mMoney = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mItemId);
        dest.writeString(mTitle);
        dest.writeDouble(mMoney);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getItemId() {
        return mItemId;
    }

    /**
     * fastjson finds the JSON key through the setter's annotation, so renaming the field or getter
     * does not change parsing.
     */
    @JSONField(name = "fee_id")
    public void setItemId(String itemId) {
        this.mItemId = itemId;
    }

    public String getTitle() {
        return mTitle;
    }

    @JSONField(name = "name")
    public void setTitle(String title) {
        this.mTitle = title;
    }

    public double getMoney() {
        return mMoney;
    }

    @JSONField(name = "value")
    public void setMoney(double money) {
        this.mMoney = money;
    }
}
