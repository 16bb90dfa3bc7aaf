/*
 * Pairs a goods item with its already-outbound quantity and the quantity entered for this
 * outbound; the editing adapter reads both and writes the current one from the text field, where 0
 * means nothing entered.
 */
package com.minetia.com.main.home.taskdetail.outbound.edit.bean;

import com.minetia.com.main.home.taskdetail.detail.bean.Goods;

public class OutboundedGoods {
    private Goods mInfo;
    private double mOutboundedNumber;//已出库数量
    private double mCurrentNumber;//本次出库数量

    public Goods getInfo() {
        return mInfo;
    }

    public void setInfo(Goods info) {
        mInfo = info;
    }

    public double getOutboundedNumber() {
        return mOutboundedNumber;
    }

    public void setOutboundedNumber(double outboundedNumber) {
        mOutboundedNumber = outboundedNumber;
    }

    public double getCurrentNumber() {
        return mCurrentNumber;
    }

    public void setCurrentNumber(double currentNumber) {
        mCurrentNumber = currentNumber;
    }
}
