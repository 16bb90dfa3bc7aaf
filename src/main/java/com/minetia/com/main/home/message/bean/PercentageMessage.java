/*
 * Holds a commission message: the related order and task ids, the template name and the amount.
 * MessageAdapter shows the template name, the amount and the inherited creation time.
 */
package com.minetia.com.main.home.message.bean;

public class PercentageMessage extends Message {
    // 所属订单id
    private String mOrderId;
    // 所属任务id
    private String mTaskId;
    // 采集类型名称
    private String mTemplateName;
    // 返佣金额
    private double mMoney;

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

    public String getTemplateName() {
        return mTemplateName;
    }

    public void setTemplateName(String templateName) {
        mTemplateName = templateName;
    }

    /**
     * A double that MessageAdapter shows by string concatenation.
     */
    public double getMoney() {
        return mMoney;
    }

    public void setMoney(double money) {
        mMoney = money;
    }
}
