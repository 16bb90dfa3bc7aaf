/*
 * Holds a storehouse's id, name and address. fastjson fills it through the annotated setters
 * (store_id, store_name, store_addr), and it travels between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order, because Parcel reads
 * values back by position.
 */
package com.minetia.com.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class Storehouse implements Parcelable
{
    private String mStorehouseId;
    private String mName;
    private String mAddress;

    public Storehouse()
    {

    }

    /**
     * Reads id, name and address in exactly the order writeToParcel writes them; reordering either
     * side shifts values into the wrong fields.
     */
    protected Storehouse(Parcel in)
    {
        mStorehouseId = in.readString();
        mName = in.readString();
        mAddress = in.readString();
    }

    /**
     * Parcel uses this to rebuild instances; newArray only allocates the array and leaves its
     * entries null.
     */
    public static final Creator<Storehouse> CREATOR = new Creator<Storehouse>()
    {
        @Override
        public Storehouse createFromParcel(Parcel in)
        {
            return new Storehouse(in);
        }

        @Override
        public Storehouse[] newArray(int size)
        {
            return new Storehouse[size];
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
        dest.writeString(mStorehouseId);
        dest.writeString(mName);
        dest.writeString(mAddress);
    }

    public String getStorehouseId()
    {
        return mStorehouseId;
    }

    @JSONField(name = "store_id")
    public void setStorehouseId(String storehouseId)
    {
        mStorehouseId = storehouseId;
    }

    public String getName()
    {
        return mName;
    }

    @JSONField(name = "store_name")
    public void setName(String name)
    {
        mName = name;
    }

    public String getAddress()
    {
        return mAddress;
    }

    @JSONField(name = "store_addr")
    public void setAddress(String address)
    {
        mAddress = address;
    }
}
