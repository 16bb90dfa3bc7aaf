/*
 * Models a storehouse bill that fastjson fills from JSON through the annotated setters and that is
 * passed around as a Parcelable. Setting the type or status through its setter also fills a
 * display label, so a parsed bill carries both each code and its description. Both constructors
 * leave the storehouse and related user non-null by putting empty objects in place of missing
 * ones. writeToParcel and the Parcel constructor handle the same fifteen values in the same order,
 * so a new field has to be added to both at the same position.
 */
package com.minetia.com.main.home.taskdetail.outbound.edit.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import com.alibaba.fastjson.annotation.JSONField;
import com.minetia.com.common.bean.Client;
import com.minetia.com.common.bean.Storehouse;
import com.minetia.com.common.bean.User;
import com.minetia.com.main.home.taskdetail.detail.bean.Goods;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class StorehouseBill implements Parcelable {
    /**
     * Codes 1 to 6 are inbound kinds and 7 to 11 outbound kinds, per their labels; setType maps
     * each code to its description.
     */
    public static final int STOREHOUSE_BILL_TYPE_PURCHASE = 1;//采购入库
    public static final int STOREHOUSE_BILL_TYPE_RETURN = 2;//退货入库
    public static final int STOREHOUSE_BILL_TYPE_GIVE_UP = 3;//退还入库
    public static final int STOREHOUSE_BILL_TYPE_OTHER_IN = 4;//其他入库
    public static final int STOREHOUSE_BILL_TYPE_SURPLUS = 5;//盘盈入库
    public static final int STOREHOUSE_BILL_TYPE_ALLOCATION_IN = 6;//调拨入库
    public static final int STOREHOUSE_BILL_TYPE_USE = 7;//领用出库
    public static final int STOREHOUSE_BILL_TYPE_OTHER_OUT = 8;//其他出库
    public static final int STOREHOUSE_BILL_TYPE_TASK = 9;//任务出库
    public static final int STOREHOUSE_BILL_TYPE_LOSS = 10;//盘亏出库
    public static final int STOREHOUSE_BILL_TYPE_ALLOCATION_OUT = 11;//调拨出库
    /**
     * Status 0 is also the int default, so a bill whose status was never set reads as awaiting
     * confirmation while its status description stays null.
     */
    public static final int STOREHOUSE_BILL_STATUS_NOT_CONFIRM = 0;//待确认
    public static final int STOREHOUSE_BILL_STATUS_CONFIRMID = 1;//已确认
    public static final int STOREHOUSE_BILL_STATUS_CANCELLED = 2;//已作废
    public static final int STOREHOUSE_BILL_STATUS_NOT_SIGNED = 3;//待签字

    private int mType;//单据类型
    private String mTypeDesc;//类型描述
    private String mBillId;
    private String mExtId;
    private String mRemark;//备注
    private List<Goods> mGoodsList;//单据的商品
    private Storehouse mStorehouse;//仓库
    private Client mClient;//往来单位
    private User mCreator;
    private User mRelatedUser;//关联人员
    private User mHandler;//确认人
    private String mCreateTime;
    private int mStatus;//0待确认  1已确认 2已作废 3待签字
    private String mStatusDesc;//状态描述
    private String mHandleTime;//审核时间

    /**
     * Pre-fills these two so that a new bill returns objects, not null, from getStorehouse and
     * getRelatedUser until a setter replaces them.
     */
    public StorehouseBill() {
        mStorehouse = new Storehouse();
        mRelatedUser = new User();
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; a mismatch would shift every
     * later read onto the wrong value.
     */
    protected StorehouseBill(Parcel in) {
        mType = in.readInt();
        mTypeDesc = in.readString();
        mBillId = in.readString();
        mExtId = in.readString();
        mRemark = in.readString();
        // A list that was written as null comes back as null, so mGoodsList can still be null
        // after unparceling.
        mGoodsList = in.createTypedArrayList(Goods.CREATOR);
        mStorehouse = in.readParcelable(Storehouse.class.getClassLoader());
        mClient = in.readParcelable(Client.class.getClassLoader());
        mCreator = in.readParcelable(User.class.getClassLoader());
        mRelatedUser = in.readParcelable(User.class.getClassLoader());
        mHandler = in.readParcelable(User.class.getClassLoader());
        mCreateTime = in.readString();
        mStatus = in.readInt();
        mStatusDesc = in.readString();
        mHandleTime = in.readString();

        // readParcelable gives null for a null that was written, so these checks restore the
        // non-null guarantee that the default constructor gives.
        if (mStorehouse == null) {
            mStorehouse = new Storehouse();
        }
        if (mRelatedUser == null) {
            mRelatedUser = new User();
        }
    }

    /**
     * Required by the Parcelable contract; createFromParcel rebuilds a bill through the Parcel
     * constructor.
     */
    public static final Creator<StorehouseBill> CREATOR = new Creator<StorehouseBill>() {
        @Override
        public StorehouseBill createFromParcel(Parcel in) {
            return new StorehouseBill(in);
        }

        @Override
        public StorehouseBill[] newArray(int size) {
            return new StorehouseBill[size];
        }
    };

    public int getType() {
        return mType;
    }

    @JSONField(name = "type")
    public void setType(@StorehouseBillType int type) {
        this.mType = type;
        switch (type) {
            case STOREHOUSE_BILL_TYPE_ALLOCATION_IN:
                setTypeDesc("调拨入库");
                break;
            case STOREHOUSE_BILL_TYPE_ALLOCATION_OUT:
                setTypeDesc("调拨出库");
                break;
            case STOREHOUSE_BILL_TYPE_GIVE_UP:
                setTypeDesc("退还入库");
                break;
            case STOREHOUSE_BILL_TYPE_LOSS:
                setTypeDesc("盘亏出库");
                break;
            case STOREHOUSE_BILL_TYPE_OTHER_IN:
                setTypeDesc("其他入库");
                break;
            case STOREHOUSE_BILL_TYPE_OTHER_OUT:
                setTypeDesc("其他出库");
                break;
            case STOREHOUSE_BILL_TYPE_PURCHASE:
                setTypeDesc("采购入库");
                break;
            case STOREHOUSE_BILL_TYPE_RETURN:
                setTypeDesc("退货入库");
                break;
            case STOREHOUSE_BILL_TYPE_SURPLUS:
                setTypeDesc("盘盈入库");
                break;
            case STOREHOUSE_BILL_TYPE_TASK:
                setTypeDesc("任务出库");
                break;
            case STOREHOUSE_BILL_TYPE_USE:
                setTypeDesc("领用出库");
                break;
            default:
                break;
        }
    }

    public String getTypeDesc() {
        return mTypeDesc;
    }

    /**
     * setType fills this from the code; a direct call afterwards replaces that label until setType
     * runs again.
     */
    public void setTypeDesc(String typeDesc) {
        mTypeDesc = typeDesc;
    }

    public String getBillId() {
        return mBillId;
    }

    @JSONField(name = "bill_id")
    public void setBillId(String billId) {
        this.mBillId = billId;
    }

    public String getExtId() {
        return mExtId;
    }

    @JSONField(name = "ext_id")
    public void setExtId(String extId) {
        mExtId = extId;
    }

    public Storehouse getStorehouse() {
        return mStorehouse;
    }

    public void setStorehouse(Storehouse storehouse) {
        mStorehouse = storehouse;
    }

    public String getRemark() {
        return mRemark;
    }

    @JSONField(name = "note")
    public void setRemark(String remark) {
        this.mRemark = remark;
    }

    public List<Goods> getGoodsList() {
        return mGoodsList;
    }

    public void setGoodsList(List<Goods> goodsList) {
        mGoodsList = goodsList;
    }

    public Client getClient() {
        return mClient;
    }

    public void setClient(Client client) {
        mClient = client;
    }

    public User getCreator() {
        return mCreator;
    }

    public void setCreator(User creator) {
        mCreator = creator;
    }

    public User getRelatedUser() {
        return mRelatedUser;
    }

    public void setRelatedUser(User relatedUser) {
        this.mRelatedUser = relatedUser;
    }

    public User getHandler() {
        return mHandler;
    }

    public void setHandler(User handler) {
        mHandler = handler;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    @JSONField(name = "create_time")
    public void setCreateTime(String createTime) {
        this.mCreateTime = createTime;
    }

    public int getStatus() {
        return mStatus;
    }

    @JSONField(name = "status")
    public void setStatus(@StorehouseBillStatus int status) {
        this.mStatus = status;
        switch (status) {
            case STOREHOUSE_BILL_STATUS_CANCELLED:
                setStatusDesc("已作废");
                break;
            case STOREHOUSE_BILL_STATUS_CONFIRMID:
                setStatusDesc("已确认");
                break;
            case STOREHOUSE_BILL_STATUS_NOT_CONFIRM:
                setStatusDesc("待确认");
                break;
            case STOREHOUSE_BILL_STATUS_NOT_SIGNED:
                setStatusDesc("待签字");
                break;
        }
    }

    public String getStatusDesc() {
        return mStatusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        mStatusDesc = statusDesc;
    }

    public String getHandleTime() {
        return mHandleTime;
    }

    public void setHandleTime(String handleTime) {
        mHandleTime = handleTime;
    }

    @Override
    public int describeContents() {
        // 0 means the written form of a bill carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mType);
        parcel.writeString(mTypeDesc);
        parcel.writeString(mBillId);
        parcel.writeString(mExtId);
        parcel.writeString(mRemark);
        parcel.writeTypedList(mGoodsList);
        parcel.writeParcelable(mStorehouse, i);
        parcel.writeParcelable(mClient, i);
        parcel.writeParcelable(mCreator, i);
        parcel.writeParcelable(mRelatedUser, i);
        parcel.writeParcelable(mHandler, i);
        parcel.writeString(mCreateTime);
        parcel.writeInt(mStatus);
        parcel.writeString(mStatusDesc);
        parcel.writeString(mHandleTime);
    }

    /**
     * Source retention means these annotations only let lint flag literal arguments to setType
     * that fall outside this set; nothing is checked at run time.
     */
    @IntDef({STOREHOUSE_BILL_TYPE_PURCHASE, STOREHOUSE_BILL_TYPE_RETURN, STOREHOUSE_BILL_TYPE_GIVE_UP,
            STOREHOUSE_BILL_TYPE_OTHER_IN, STOREHOUSE_BILL_TYPE_SURPLUS, STOREHOUSE_BILL_TYPE_ALLOCATION_IN,
            STOREHOUSE_BILL_TYPE_USE, STOREHOUSE_BILL_TYPE_OTHER_OUT, STOREHOUSE_BILL_TYPE_TASK,
            STOREHOUSE_BILL_TYPE_LOSS, STOREHOUSE_BILL_TYPE_ALLOCATION_OUT})
    @Retention(RetentionPolicy.SOURCE)
    @interface StorehouseBillType {
    }

    /**
     * The same source-only check for setStatus, covering the four status codes 0 to 3.
     */
    @IntDef({STOREHOUSE_BILL_STATUS_NOT_CONFIRM, STOREHOUSE_BILL_STATUS_CONFIRMID, STOREHOUSE_BILL_STATUS_CANCELLED,
            STOREHOUSE_BILL_STATUS_NOT_SIGNED})
    @Retention(RetentionPolicy.SOURCE)
    @interface StorehouseBillStatus {
    }
}
