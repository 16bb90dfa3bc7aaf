/*
 * Holds a client's id and name. JSON fills them through the customer_id and customer_name keys on
 * the setters, and the object is passed between components as a Parcelable.
 */
package com.minetia.com.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class Client implements Parcelable {

    // id for client
    private String mClientId;
    // name for client
    private String mName;

    public Client() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other would swap the id and the name.
     */
    protected Client(Parcel in) {
        mClientId = in.readString();
        mName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mClientId);
        dest.writeString(mName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getClientId() {
        return mClientId;
    }

    @JSONField(name = "customer_id")
    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    public String getName() {
        return mName;
    }

    @JSONField(name = "customer_name")
    public void setName(String name) {
        mName = name;
    }

    public static final Creator<Client> CREATOR = new Creator<Client>() {
        @Override
        public Client createFromParcel(Parcel in) {
            return new Client(in);
        }

        @Override
        public Client[] newArray(int size) {
            return new Client[size];
        }
    };
}
