/*
 * Task detail field that carries a list of goods and a list of charge items on top of the base
 * field data, and moves both through an Android Parcel. writeToParcel appends the goods and then
 * the charge items after the superclass data, and the Parcel constructor reads them back in that
 * same order, so the two methods must change together.
 */
package com.minetia.com.main.home.taskdetail.detail.bean;

import android.os.Parcel;

import com.minetia.com.main.worktable.proceeds.list.bean.ChargeItem;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailGoodsField extends TaskDetailBaseField {
    private List<Goods> mGoodsList = new ArrayList<>();
    private List<ChargeItem> mChargeItems = new ArrayList<> ();

    public TaskDetailGoodsField() {
        super();
    }

    public TaskDetailGoodsField(Parcel in) {
        super(in);
        if (mGoodsList == null) {
            mGoodsList = new ArrayList<>();
        }
        // readTypedList fills the existing list with Goods objects rebuilt by Goods.CREATOR.
        in.readTypedList(mGoodsList, Goods.CREATOR);
        if (mChargeItems == null) {
            mChargeItems = new ArrayList<>();
        }
        in.readTypedList(mChargeItems, ChargeItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(mGoodsList);
        dest.writeTypedList(mChargeItems);
    }

    public List<Goods> getGoodsList() {
        return mGoodsList;
    }

    public void setGoodsList(List<Goods> goodsList) {
        mGoodsList = goodsList;
    }

    public List<ChargeItem> getChargeItems() {
        return mChargeItems;
    }

    public void setChargeItems(List<ChargeItem> chargeItems) {
        mChargeItems = chargeItems;
    }
}
