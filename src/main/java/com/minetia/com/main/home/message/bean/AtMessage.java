/*
 * Carries a mention message: its text in plain and styled forms, the mentioned users, the related
 * order and task ids, attached photos and the sending address. MessageAdapter shows the styled
 * text, the address and the photos, and uses the inherited sender and creation time for the row
 * header. Fields are filled only through the setters; nothing here supplies defaults.
 */
package com.minetia.com.main.home.message.bean;

import android.text.SpannableString;

import com.minetia.com.common.bean.Photo;
import com.minetia.com.common.bean.User;

import java.util.List;

public class AtMessage extends Message {
    // 消息文本
    private String mTextContent;
    // 消息富文本
    private SpannableString mSpannableString;
    // @的人
    private List<User> mAtUsers;
    // 所属订单id
    private String mOrderId;
    // 所属任务id
    private String mTaskId;
    // 消息关联的图片
    private List<Photo> mPhotos;
    // 消息发送的地址
    private String mAddress;

    public String getTextContent() {
        return mTextContent;
    }

    public void setTextContent(String textContent) {
        mTextContent = textContent;
    }

    /**
     * The text the row shows; it is kept apart from mTextContent and is not derived from it here.
     */
    public SpannableString getSpannableString() {
        return mSpannableString;
    }

    public void setSpannableString(SpannableString spannableString) {
        mSpannableString = spannableString;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public void setTaskId(String taskId) {
        mTaskId = taskId;
    }

    /**
     * May be null; MessageAdapter hides the photo grid for a null or empty list.
     */
    public List<Photo> getPhotos() {
        return mPhotos;
    }

    public void setPhotos(List<Photo> photos) {
        mPhotos = photos;
    }

    public List<User> getAtUsers() {
        return mAtUsers;
    }

    public void setAtUsers(List<User> atUsers) {
        mAtUsers = atUsers;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }
}
