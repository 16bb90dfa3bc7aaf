/*
 * Models one work task for list and detail screens. fastjson fills it through the annotated
 * setters, the JSONObject constructor adds contacts and distances, and Parcel carries it between
 * components. Setting task_time also derives a display date label, time text and date colour;
 * these depend on time_format, so setTimeFormat replays setTaskTime and the result does not depend
 * on setter call order. Distances to the contacts are measured from the logged-in user's location
 * through AMapUtils. Detail data sits in three linked shapes: ordered field keys, the full field
 * list, and a key-to-field map that is rebuilt from that list when unparcelled.
 */
package com.minetia.com.common.bean;

import android.graphics.Color;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.main.home.taskdetail.detail.bean.Goods;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailBaseField;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskDetailGoodsField;
import com.minetia.com.main.home.taskdetail.node.bean.TaskHandleNode;
import com.minetia.com.utils.DateUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class Task implements Parcelable
{
    /**
     * Status codes arrive as strings through status_type, so compare them against these constants
     * with equals rather than as numbers.
     */
    public static final String TASK_STATUS_TO_BE_ACTIVED = "1";
    public static final String TASK_STATUS_TO_BE_ASSIGNED = "2";
    public static final String TASK_STATUS_TO_BE_ACCEPT = "3";
    public static final String TASK_STATUS_TO_BE_COMPLETED = "4";
    public static final String TASK_STATUS_SUSPEND = "5";
    public static final String TASK_STATUS_COMPLETED = "6";
    public static final String TASK_STATUS_FAILED = "7";
    public static final String TASK_STATUS_CANCELLED = "8";
    private String mTaskId;
    private String mOrderId;
    private User mCreator;
    private String mTemplateName;
    private boolean mUrgent;
    private String mStatus;
    private String mStatusDesc;
    private String mTimeFormat;
    private String mTaskTime;
    /**
     * Default label for a task with no scheduled time; setTaskTime restores it, together with the
     * default colour, whenever task_time is empty.
     */
    private String mFormatDate = "未预约时间";
    private String mFormatTime;
    /**
     * Default colour that goes with the unscheduled label; setTaskTime replaces it once a time
     * parses.
     */
    private int mDateColor = Color.parseColor("#ffcc00");
    private String mEndTime;
    private String mOvertime;
    private Client mClient;
    private Contact mContact;
    private Contact mContact2;
    private List<User> mHandlers;
    private String mHandlerNames;
    private String mCurrentNodeName;
    private List<TaskHandleNode> mHandleNodes;
    /**
     * Zero-based position of the current node in mHandleNodes; getPreviousNode relies on it.
     */
    private int mCurrentNodeIndex;
    private TaskHandleNode mCurrentNode;
    private List<String> mContentFields;
    private List<TaskDetailBaseField> mAllContentFields;
    /**
     * Key-to-field lookup used by getField; as a LinkedHashMap it keeps the order in which fields
     * were inserted.
     */
    private LinkedHashMap<String, TaskDetailBaseField> mFieldsMap;
    private List<Goods> mGoodsList;
    private String mRemark;
    // 单据商品字段
    private TaskDetailGoodsField mGoodsField;
    // 当前登录用户，是否是任务处理人
    private boolean mIsCurrentHandler;

    public Task()
    {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so both methods must change
     * together. mCreator, mHandlers, mCurrentNodeIndex, mGoodsField and mIsCurrentHandler are not
     * in the parcel, so a rebuilt task has them at their defaults (null, 0, false).
     */
    protected Task(Parcel in)
    {
        mTaskId = in.readString();
        mOrderId = in.readString();
        mTemplateName = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        mUrgent = in.readByte() != 0;
        mStatus = in.readString();
        mStatusDesc = in.readString();
        mTimeFormat = in.readString();
        mTaskTime = in.readString();
        mFormatDate = in.readString();
        mFormatTime = in.readString();
        mDateColor = in.readInt();
        mEndTime = in.readString();
        mOvertime = in.readString();
        mClient = in.readParcelable(Client.class.getClassLoader());
        mContact = in.readParcelable(Contact.class.getClassLoader());

        mContact2 = in.readParcelable(Contact.class.getClassLoader());
        mHandlerNames = in.readString();
        mCurrentNodeName = in.readString();
        mCurrentNode = in.readParcelable(TaskHandleNode.class.getClassLoader());
        // Fields start out null here, so each list is created before readStringList or
        // readTypedList, which fill an existing list rather than returning a new one.
        if (mContentFields == null)
        {
            mContentFields = new ArrayList<>();
        }
        in.readStringList(mContentFields);
        if (mAllContentFields == null)
        {
            mAllContentFields = new ArrayList<>();
        }
        in.readTypedList(mAllContentFields, TaskDetailBaseField.CREATOR);
        if (mFieldsMap == null)
        {
            mFieldsMap = new LinkedHashMap<>();
        }
        // The map itself is not parcelled; it is rebuilt from the field list so that getField
        // works on an unparcelled task. If two fields share a key, the later one wins.
        for (TaskDetailBaseField baseField : mAllContentFields)
        {
            mFieldsMap.put(baseField.getKey(), baseField);
        }
        if (mHandleNodes == null)
        {
            mHandleNodes = new ArrayList<>();
        }
        in.readTypedList(mHandleNodes, TaskHandleNode.CREATOR);
        if (mGoodsList == null)
        {
            mGoodsList = new ArrayList<>();
        }
        in.readTypedList(mGoodsList, Goods.CREATOR);
        mRemark = in.readString();
    }

    public static final Creator<Task> CREATOR = new Creator<Task>()
    {
        @Override
        public Task createFromParcel(Parcel in)
        {
            return new Task(in);
        }

        @Override
        public Task[] newArray(int size)
        {
            return new Task[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mTaskId);
        dest.writeString(mOrderId);
        dest.writeString(mTemplateName);
        dest.writeByte((byte) (mUrgent ? 1 : 0));
        dest.writeString(mStatus);
        dest.writeString(mStatusDesc);
        dest.writeString(mTimeFormat);
        dest.writeString(mTaskTime);
        // The derived label, time text and colour are written as they stand, so the receiver does
        // not parse task_time again.
        dest.writeString(mFormatDate);
        dest.writeString(mFormatTime);
        dest.writeInt(mDateColor);

        dest.writeString(mEndTime);
        dest.writeString(mOvertime);

        dest.writeParcelable(mClient, flags);
        dest.writeParcelable(mContact, flags);
        dest.writeParcelable(mContact2, flags);
        dest.writeString(mHandlerNames);
        dest.writeString(mCurrentNodeName);
        dest.writeParcelable(mCurrentNode, flags);
        // Each typed list is read back with the matching CREATOR in the Parcel constructor, in
        // this same order.
        dest.writeStringList(mContentFields);
        dest.writeTypedList(mAllContentFields);
        dest.writeTypedList(mHandleNodes);
        dest.writeTypedList(mGoodsList);
        dest.writeString(mRemark);
    }

    /**
     * Builds a task from a list-item JSON object, and only the client and contacts are set here.
     * fastjson maps the whole object onto Client. The first contact is always created, even when
     * its keys are absent, so mContact is never null after this constructor.
     */
    public Task(JSONObject source)
    {
        Client client = JSONObject.toJavaObject(source, Client.class);

        String contacter1 = source.getString("contacter1");
        String phone1 = source.getString("phone1");
        String district1 = source.getString("district1");
        String address1 = source.getString("addr1");
        // The first contact's position comes from the key position, not position1.
        String position1 = source.getString("position");
        Contact contact = new Contact();
        contact.setName(contacter1);
        contact.setPhoneNumber(phone1);
        contact.setDistrict(district1);
        contact.setAddress(address1);
        contact.setPosition(position1);
        setContact(contact);

        String contacter2 = source.getString("contacter2");
        String phone2 = source.getString("phone2");
        String district2 = source.getString("district2");
        String address2 = source.getString("addr2");
        String position2 = source.getString("position2");
        // The second contact is created if any of contacter2, phone2, district2, addr2 or position2
        // is present; otherwise mContact2 stays null.
        if (contacter2 != null || phone2 != null || district2 != null || address2 != null || position2 != null)
        {
            Contact contact2 = new Contact();
            contact2.setName(contacter2);
            contact2.setPhoneNumber(phone2);
            contact2.setDistrict(district2);
            contact2.setAddress(address2);
            contact2.setPosition(position2);
            setContact2(contact2);
        }

        // Needs a logged-in user from DataHandler. calculateDistance also reads mContact, so
        // setContact must stay before this call.
        Location location = DataHandler.getInstance().getUserDataHandler().getLoginUser().getLocation();
        setClient(client);
        calculateDistance(location);
    }

    @Override
    public boolean equals(Object obj)
    {
        // Two tasks match on task id alone; mTaskId must be set, since equals is called on it
        // directly.
        if (obj instanceof Task)
        {
            return mTaskId.equals(((Task) obj).getTaskId());
        }
        return false;
    }

    public String getTaskId()
    {
        return mTaskId;
    }

    @JSONField(name = "task_id")
    public void setTaskId(String taskId)
    {
        mTaskId = taskId;
    }

    public String getOrderId()
    {
        return mOrderId;
    }

    @JSONField(name = "order_id")
    public void setOrderId(String orderId)
    {
        mOrderId = orderId;
    }

    public User getCreator()
    {
        return mCreator;
    }

    public void setCreator(User creator)
    {
        mCreator = creator;
    }

    public String getTemplateName()
    {
        return mTemplateName;
    }

    @JSONField(name = "template_name")
    public void setTemplateName(String templateName)
    {
        mTemplateName = templateName;
    }

    public boolean isUrgent()
    {
        return mUrgent;
    }

    @JSONField(name = "is_urgent")
    public void setUrgent(boolean urgent)
    {
        mUrgent = urgent;
    }

    public String getStatus()
    {
        return mStatus;
    }

    @JSONField(name = "status_type")
    public void setStatus(String status)
    {
        mStatus = status;
    }

    public String getStatusDesc()
    {
        return mStatusDesc;
    }

    @JSONField(name = "status_name")
    public void setStatusDesc(String statusDesc)
    {
        mStatusDesc = statusDesc;
    }

    public String getTimeFormat()
    {
        return mTimeFormat;
    }

    /**
     * Reparses a stored task time with the new format, so the derived display values come out the
     * same whether fastjson calls this before or after setTaskTime.
     */
    @JSONField(name = "time_format")
    public void setTimeFormat(String timeFormat)
    {
        mTimeFormat = timeFormat;
        if (mTaskTime != null)
        {
            setTaskTime(mTaskTime);
        }
    }

    public String getTaskTime()
    {
        // Returns an empty string rather than null, ready for display.
        if (mTaskTime == null)
        {
            return "";
        }
        return mTaskTime;
    }

    @JSONField(name = "task_time")
    public void setTaskTime(String taskTime)
    {
        // Stores the raw text, then derives mFormatDate, mFormatTime and mDateColor. If the time
        // is non-empty but no format is known yet, only the raw text is stored, and setTimeFormat
        // completes the derivation later.
        mTaskTime = taskTime;
        try
        {
            if (TextUtils.isEmpty(taskTime))
            {
                mFormatDate = "未预约时间";
                mDateColor = Color.parseColor("#ffcc00");
            }
            else if (mTimeFormat != null)
            {
                Date date = new Date(DateUtil.getDate(taskTime, mTimeFormat));
                // Today and tomorrow get the labels 今日 and 明日; any other date shows as month and
                // day, e.g. 5 March gives 03月05日.
                if (date.isToday())
                {
                    mFormatDate = "今日";
                }
                else if (date.isTomorrow())
                {
                    mFormatDate = "明日";
                }
                else
                {
                    mFormatDate = DateUtil.formatDate(date.date, "MM月dd日");
                }
                // Only the minute-level format yields a clock text, in the pattern ahh:mm; e.g.
                // 14:30 becomes the locale's PM marker followed by 02:30. A date-only format
                // leaves the time text empty.
                if (mTimeFormat.equals("yyyy-MM-dd HH:mm"))
                {
                    mFormatTime = DateUtil.formatDate(date.date, "ahh:mm");
                }
                else
                {
                    mFormatTime = "";
                }

                // Today and earlier dates share one colour and later dates get another, so overdue
                // tasks and tasks due today look alike.
                if (date.beforeToday() || date.isToday())
                {
                    mDateColor = Color.parseColor("#2bbc57");
                }
                else
                {
                    mDateColor = Color.parseColor("#ff6600");
                }
            }
        }
        catch (ParseException e)
        {
            // On a parse failure the raw time stays stored, but the label, time text and colour
            // keep their earlier values.
            e.printStackTrace();
        }
    }

    public String getFormatDate()
    {
        return mFormatDate;
    }

    public String getFormatTime()
    {
        return mFormatTime;
    }

    public int getDateColor()
    {
        return mDateColor;
    }

    public String getEndTime()
    {
        if (mEndTime == null)
        {
            return "";
        }
        return mEndTime;
    }

    @JSONField(name = "end_time")
    public void setEndTime(String endTime)
    {
        mEndTime = endTime;
    }

    public String getOvertime()
    {
        return mOvertime;
    }

    public void setOvertime(String overtime)
    {
        mOvertime = overtime;
    }

    public Client getClient()
    {
        return mClient;
    }

    public void setClient(Client client)
    {
        mClient = client;
    }

    public Contact getContact()
    {
        return mContact;
    }

    public void setContact(Contact contact)
    {
        this.mContact = contact;
    }

    public Contact getContact2()
    {
        return mContact2;
    }

    public void setContact2(Contact contact2)
    {
        this.mContact2 = contact2;
    }

    public List<User> getHandlers()
    {
        return mHandlers;
    }

    public void setHandlers(List<User> handlers)
    {
        mHandlers = handlers;
    }

    public String getHandlerNames()
    {
        return mHandlerNames;
    }

    public void setHandlerNames(String handlerNames)
    {
        mHandlerNames = handlerNames;
    }

    public String getCurrentNodeName()
    {
        return mCurrentNodeName;
    }

    @JSONField(name = "cur_node_name")
    public void setCurrentNodeName(String currentNodeName)
    {
        mCurrentNodeName = currentNodeName;
    }

    public List<String> getContentFields()
    {
        return mContentFields;
    }

    public void setContentFields(List<String> contentFields)
    {
        mContentFields = contentFields;
    }

    public List<TaskDetailBaseField> getAllContentFields()
    {
        return mAllContentFields;
    }

    public void setAllContentFields(List<TaskDetailBaseField> allContentFields)
    {
        mAllContentFields = allContentFields;
    }

    public LinkedHashMap<String, TaskDetailBaseField> getFieldsMap()
    {
        return mFieldsMap;
    }

    public void setFieldsMap(LinkedHashMap<String, TaskDetailBaseField> map)
    {
        mFieldsMap = map;
    }

    public List<TaskHandleNode> getHandleNodes()
    {
        return mHandleNodes;
    }

    public void setHandleNodes(List<TaskHandleNode> handleNodes)
    {
        this.mHandleNodes = handleNodes;
    }

    public int getCurrentNodeIndex()
    {
        return mCurrentNodeIndex;
    }

    @JSONField(name = "cur_node_idx")
    public void setCurrentNodeIndex(int currentNodeIndex)
    {
        mCurrentNodeIndex = currentNodeIndex;
    }

    public TaskHandleNode getCurrentNode()
    {
        return mCurrentNode;
    }

    public void setCurrentNode(TaskHandleNode currentNode)
    {
        mCurrentNode = currentNode;
    }

    public List<Goods> getGoodsList()
    {
        return mGoodsList;
    }

    public void setGoodsList(List<Goods> goodsList)
    {
        mGoodsList = goodsList;
    }

    public String getRemark()
    {
        return mRemark;
    }

    @JSONField(name = "note")
    public void setRemark(String remark)
    {
        mRemark = remark;
    }

    public TaskDetailGoodsField getGoodsField()
    {
        return mGoodsField;
    }

    public void setGoodsField(TaskDetailGoodsField goodsField)
    {
        mGoodsField = goodsField;
    }

    public boolean isCurrentHandler()
    {
        return mIsCurrentHandler;
    }

    public void setCurrentHandler(boolean currentHandler)
    {
        mIsCurrentHandler = currentHandler;
    }

    /**
     * Returns null for an unknown key; mFieldsMap must already be set, or rebuilt from a parcel.
     */
    public TaskDetailBaseField getField(String key)
    {
        return mFieldsMap.get(key);
    }

    /**
     * 获得上一处理节点
     */
    public TaskHandleNode getPreviousNode()
    {
        // Index 0 has no earlier node, so the result is null; e.g. index 2 returns
        // mHandleNodes.get(1).
        if (mCurrentNodeIndex > 0)
        {
            return mHandleNodes.get(mCurrentNodeIndex - 1);
        }
        return null;
    }

    /**
     * Writes the formatted distance into each contact instead of returning it; mContact must be
     * non-null.
     */
    public void calculateDistance(Location location)
    {
        if (location != null)
        {
            LatLng latLng1 = new LatLng(location.getLatitude(), location.getLongitude());
            LatLng latLng2 = new LatLng(mContact.getLatitude(), mContact.getLongitude());
            // Straight-line distance in metres between the user's location and the first contact.
            float distance = AMapUtils.calculateLineDistance(latLng1, latLng2);
            // At 1000 m or more the text is kilometres with one decimal, e.g. 1534.7 m gives
            // 1.5km; below that it is whole metres, truncated, e.g. 999.9 m gives 999m.
            if (distance >= 1000)
            {
                NumberFormat formatter = new DecimalFormat("0.0");
                mContact.setDistance(formatter.format(distance / 1000) + "km");
            }
            else
            {
                mContact.setDistance((int) distance + "m");
            }
            if (mContact2 != null)
            {
                LatLng latLng22 = new LatLng(mContact2.getLatitude(), mContact2.getLongitude());
                // The second contact's distance is measured from the first contact, not from the
                // user.
                float distance2 = AMapUtils.calculateLineDistance(latLng2, latLng22);
                if (distance2 >= 1000)
                {
                    NumberFormat formatter = new DecimalFormat("0.0");
                    mContact2.setDistance(formatter.format(distance2 / 1000) + "km");
                }
                else
                {
                    mContact2.setDistance((int) distance2 + "m");
                }
            }
        }
        else
        {
            // Without a location, both contacts show 0.0km instead of a measured value.
            mContact.setDistance("0.0km");
            if (mContact2 != null)
            {
                mContact2.setDistance("0.0km");
            }
        }
    }
}
