/*
 * Base class for message beans, holding the fields every message kind shares: a read flag,
 * creation time, sender and type code. In MessageAdapter the type code picks the row layout and
 * the subclass used in the cast. The setters marked with JSONField map fastjson keys to these
 * fields.
 */
package com.minetia.com.main.home.message.bean;

import androidx.annotation.IntDef;

import com.alibaba.fastjson.annotation.JSONField;
import com.minetia.com.common.bean.User;

public abstract class Message {
    // 是否已读
    private boolean mRead;
    // 消息创建时间
    private String mCreateTime;
    // 消息发送者
    private User mSender;
    // 消息类型
    private int mType;

    /**
     * Codes stored in mType; the at and percentage values equal MessageAdapter's view types 1 and
     * 2.
     */
    public static final int MESSAGE_TYPE_SYSTEM_MESSAGE = 0;
    public static final int MESSAGE_TYPE_AT_MESSAGE = 1;
    public static final int MESSAGE_TYPE_PERCENTAGE_MESSAGE = 2;

    @IntDef({MESSAGE_TYPE_SYSTEM_MESSAGE, MESSAGE_TYPE_AT_MESSAGE, MESSAGE_TYPE_PERCENTAGE_MESSAGE})
    @interface MessageType {
    }

    public boolean isRead() {
        return mRead;
    }

    @JSONField(name = "is_read")
    public void setRead(boolean read) {
        mRead = read;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    @JSONField(name = "create_time")
    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public User getSender() {
        return mSender;
    }

    public void setSender(User sender) {
        mSender = sender;
    }

    public int getType() {
        return mType;
    }

    /**
     * Fills mType from the "message_type" key, the value MessageAdapter checks to choose a row
     * layout.
     */
    @JSONField(name = "message_type")
    public void setType(int type) {
        mType = type;
    }
}
