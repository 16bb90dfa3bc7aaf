/*
 * Holds one withdrawal record that fastjson builds from a server JSON object, with each annotated
 * setter mapping a server key onto a field. Setting the channel or the status also fills in the
 * matching Chinese display text, so each description follows its code whenever the setter runs.
 * Getters return the stored values as they are.
 */
package com.minetia.com.main.person.withdrawlrecord.bean;

import androidx.annotation.IntDef;

import com.alibaba.fastjson.annotation.JSONField;

public class WithdrawalRecord {
    public static final int WITHDRAWAL_RECORD_STATUS_FAILED = 2;
    public static final int WITHDRAWAL_RECORD_STATUS_FINISHED = 1;
    public static final int WITHDRAWAL_RECORD_STATUS_REVIEWING = 0;
    public static final int WITHDRAWAL_RECORD_CHANNEL_ALIPAY = 1;
    public static final int WITHDRAWAL_RECORD_CHANNEL_WECHAT = 2;

    /**
     * Lint annotation that groups the three status codes 0, 1 and 2 so int parameters can be
     * marked as one of them.
     */
    @IntDef({
            WITHDRAWAL_RECORD_STATUS_FAILED,
            WITHDRAWAL_RECORD_STATUS_FINISHED,
            WITHDRAWAL_RECORD_STATUS_REVIEWING,
    })
    @interface RecordStatus {}

    /**
     * Lint annotation that groups the two channel codes 1 and 2.
     */
    @IntDef({
            WITHDRAWAL_RECORD_CHANNEL_ALIPAY,
            WITHDRAWAL_RECORD_CHANNEL_WECHAT,
    })
    @interface RecordChannel {}

    private int mChannel;
    private String mChannelDesc;

    /**
     * Amount as it arrives in "total_fee", stored as a double with no unit conversion.
     */
    private double mMoney;

    private String mName;

    private int mStatus;
    private String mStatusDesc;

    private String mTime;

    public int getChannel() {
        return mChannel;
    }

    @JSONField(name = "fee_way")
    public void setChannel(int channel) {
        this.mChannel = channel;
        // A channel other than 1 or 2 leaves mChannelDesc unchanged, which is null unless it was
        // set earlier.
        if (channel == WITHDRAWAL_RECORD_CHANNEL_ALIPAY) {
            setChannelDesc("支付宝");
        } else if (channel == WITHDRAWAL_RECORD_CHANNEL_WECHAT) {
            setChannelDesc("微信");
        }
    }

    public String getChannelDesc() {
        return mChannelDesc;
    }

    public void setChannelDesc(String channelDesc) {
        mChannelDesc = channelDesc;
    }

    public double getMoney() {
        return mMoney;
    }

    @JSONField(name = "total_fee")
    public void setMoney(double money) {
        this.mMoney = money;
    }

    public String getName() {
        return mName;
    }

    @JSONField(name = "app_wx_username")
    public void setName(String name) {
        this.mName = name;
    }

    public int getStatus() {
        return mStatus;
    }

    @JSONField(name = "is_success")
    public void setStatus(int status) {
        this.mStatus = status;
        // Only 0 and 1 have their own text. Every other value falls through to the failed text, so
        // 2, 5 or -1 all read as failed.
        if (status == WITHDRAWAL_RECORD_STATUS_REVIEWING) {
            setStatusDesc("审核中");
        } else if (status == WITHDRAWAL_RECORD_STATUS_FINISHED) {
            setStatusDesc("已到账");
        } else {
            setStatusDesc("提现失败");
        }
    }

    public String getStatusDesc() {
        return mStatusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        mStatusDesc = statusDesc;
    }

    public String getTime() {
        return mTime;
    }

    @JSONField(name = "finish_time")
    public void setTime(String time) {
        this.mTime = time;
    }
}
