/*
 * Holds one payment log. It is built by fastjson from a server JSON object through the annotated
 * setters, and its charge items are attached separately by GetProceedsLogService. It is passed
 * between Android components as a Parcelable, whose writer and reader must keep the same field
 * order, with the charge item list last. Setting the pay status also derives the human-readable
 * status text, so the JSON order of is_success and any later setStatusDesc call decide the final
 * description.
 */
package com.minetia.com.main.worktable.proceeds.list.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     收款日志
 * </p>
 *
 */
public class ProceedsLog implements Parcelable {
    /**
     * These codes arrive from the is_success key through setPayStatus, so 0 means paid, not false.
     */
    public static final int PAY_STATUS_SUCCESS = 0;
    public static final int PAY_STATUS_FAILED = 1;
    public static final int PAY_STATUS_RETURN = 2;
    /**
     * An empty marker annotation with no listed values, so it documents intent but does not
     * restrict which ints are accepted.
     */
    @interface PayStatus {

    }
    /**
     * Stored from the pay_type key; only these two codes are named, and other ints pass through
     * unchanged.
     */
    public static final int PAY_TYPE_ALIPAY = 0;
    public static final int PAY_TYPE_WECHAT = 1;
    @interface PayType {

    }
    public static final Creator<ProceedsLog> CREATOR = new Creator<ProceedsLog>() {
        @Override
        public ProceedsLog createFromParcel(Parcel in) {
            return new ProceedsLog(in);
        }

        @Override
        public ProceedsLog[] newArray(int size) {
            return new ProceedsLog[size];
        }
    };
    // 订单编号
    private String mOrderId;
    // 客户信息
    private String mClientName;
    // 预支付编号
    private String mPayId;
    // 备注
    private String mRemark;
    // 操作人员
    private String mHandlerName;
    // 计费项列表
    private List<ChargeItem> mChargeItems;
    // 计费项总金额
    private double mTotalMoney;
    // 补缴服务费
    private double mSupplementMoney;
    // 交易流水
    private String mTransactionId;
    // 交易时间
    private String mPayTime;
    // 支付状态
    private @PayStatus int mPayStatus;
    // 支付类型
    private @PayType int mPayType;
    // 支付状态说明
    private String mStatusDesc;

    /**
     * JSONObject.toJavaObject in GetProceedsLogService uses this constructor, then calls the
     * annotated setters.
     */
    public ProceedsLog() {
    }

    /**
     * Fields are read in the same order writeToParcel writes them; any reordering silently shifts
     * values. mPayStatus and mPayType are parcelled as ints after mStatusDesc.
     */
    protected ProceedsLog(Parcel in) {
        mOrderId = in.readString();
        mClientName = in.readString();
        mPayId = in.readString();
        mRemark = in.readString();
        mHandlerName = in.readString();
        mTotalMoney = in.readDouble();
        mSupplementMoney = in.readDouble();
        mTransactionId = in.readString();
        mPayTime = in.readString();
        mStatusDesc = in.readString();
        mPayStatus = in.readInt();
        mPayType = in.readInt();

        // A freshly constructed object has no list yet, and readTypedList fills an existing list.
        // Creating it here means mChargeItems is non-null after unparcelling, even if a null list
        // was written.
        if(mChargeItems == null) {
            mChargeItems = new ArrayList<>();
        }
        in.readTypedList(mChargeItems, ChargeItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mOrderId);
        dest.writeString(mClientName);
        dest.writeString(mPayId);
        dest.writeString(mRemark);
        dest.writeString(mHandlerName);
        dest.writeDouble(mTotalMoney);
        dest.writeDouble(mSupplementMoney);
        dest.writeString(mTransactionId);
        dest.writeString(mPayTime);
        dest.writeString(mStatusDesc);
        dest.writeInt(mPayStatus);
        dest.writeInt(mPayType);
        // Written last so that it matches the final readTypedList in the Parcel constructor.
        dest.writeTypedList(mChargeItems);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOrderId() {
        return mOrderId;
    }

    @JSONField(name = "order_id")
    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    public String getClientName() {
        return mClientName;
    }

    @JSONField(name = "customer_name")
    public void setClientName(String clientName) {
        this.mClientName = clientName;
    }

    public String getPayId() {
        return mPayId;
    }

    @JSONField(name = "prepay_id")
    public void setPayId(String payId) {
        this.mPayId = payId;
    }

    public String getRemark() {
        return mRemark;
    }

    @JSONField(name = "note")
    public void setRemark(String remark) {
        this.mRemark = remark;
    }

    /**
     * 0 is Alipay and 1 is WeChat, per the PAY_TYPE constants.
     */
    public @PayType int getPayType() {
        return mPayType;
    }

    @JSONField(name = "pay_type")
    public void setPayType(@PayType int payType) {
        this.mPayType = payType;
    }

    public String getHandlerName() {
        return mHandlerName;
    }

    @JSONField(name = "handler_name")
    public void setHandlerName(String handlerName) {
        this.mHandlerName = handlerName;
    }

    public List<ChargeItem> getChargeItems() {
        return mChargeItems;
    }

    /**
     * No JSON key is annotated here. GetProceedsLogService calls this with a list it builds from
     * each item's feeArr array.
     */
    public void setChargeItems(List<ChargeItem> chargeItems) {
        this.mChargeItems = chargeItems;
    }

    public double getTotalMoney() {
        return mTotalMoney;
    }

    /**
     * total_fee here is the sum for this one log. The service also reads a total_fee on the
     * response for the whole range.
     */
    @JSONField(name = "total_fee")
    public void setTotalMoney(double totalMoney) {
        this.mTotalMoney = totalMoney;
    }

    public double getSupplementMoney() {
        return mSupplementMoney;
    }

    @JSONField(name = "pdt_fee")
    public void setSupplementMoney(double supplementMoney) {
        this.mSupplementMoney = supplementMoney;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    @JSONField(name = "transaction_id")
    public void setTransactionId(String transactionId) {
        this.mTransactionId = transactionId;
    }

    public String getPayTime() {
        return mPayTime;
    }

    @JSONField(name = "notify_time")
    public void setPayTime(String payTime) {
        this.mPayTime = payTime;
    }

    public @PayStatus int getPayStatus() {
        return mPayStatus;
    }

    /**
     * Also derives mStatusDesc. For example, is_success 2 sets the refunded text. A code other
     * than 0, 1 or 2 keeps the code but leaves any previous description untouched, which is null
     * on a new object.
     */
    @JSONField(name = "is_success")
    public void setPayStatus(@PayStatus int payStatus) {
        this.mPayStatus = payStatus;
        if(payStatus == PAY_STATUS_SUCCESS) {
            mStatusDesc = "已支付";
        } else if(payStatus == PAY_STATUS_FAILED) {
            mStatusDesc = "支付失败";
        } else if(payStatus == PAY_STATUS_RETURN) {
            mStatusDesc = "已退款";
        }
    }

    public String getStatusDesc() {
        return mStatusDesc;
    }

    /**
     * Overwrites the text derived by setPayStatus, so calling it afterwards wins.
     */
    public void setStatusDesc(String statusDesc) {
        this.mStatusDesc = statusDesc;
    }
}
