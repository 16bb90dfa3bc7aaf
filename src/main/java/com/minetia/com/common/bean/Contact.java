/*
 * Carries a contact through Intents as a Parcelable. writeToParcel and the Parcel constructor move
 * the seven fields in the same order: four strings, latitude, longitude, then the distance string.
 * Coordinates are set only from a "lng,lat" string through setPosition and are read back as
 * doubles.
 */
package com.minetia.com.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A task's contact: name, phone, district, address, position and the distance to the user.
 */
public class Contact implements Parcelable
{
    private String mName;
    private String mPhoneNumber;
    private String mDistrict;
    private String mAddress;
    private double mLatitude;
    private double mLongitude;
    private String mDistance;

    public Contact()
    {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change to one must be
     * matched in the other.
     */
    protected Contact(Parcel in)
    {
        mName = in.readString();
        mPhoneNumber = in.readString();
        mDistrict = in.readString();
        mAddress = in.readString();
        mLatitude = in.readDouble();
        mLongitude = in.readDouble();
        mDistance = in.readString();
    }

    /**
     * Used by Android to rebuild Contacts, including arrays of them, from a Parcel.
     */
    public static final Creator<Contact> CREATOR = new Creator<Contact>()
    {
        @Override
        public Contact createFromParcel(Parcel in)
        {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size)
        {
            return new Contact[size];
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
        dest.writeString(mName);
        dest.writeString(mPhoneNumber);
        dest.writeString(mDistrict);
        dest.writeString(mAddress);
        dest.writeDouble(mLatitude);
        dest.writeDouble(mLongitude);
        dest.writeString(mDistance);
    }

    public String getName()
    {
        return mName;
    }

    public void setName(String name)
    {
        mName = name;
    }

    public String getPhoneNumber()
    {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber)
    {
        mPhoneNumber = phoneNumber;
    }

    public String getDistrict()
    {
        return mDistrict;
    }

    public void setDistrict(String district)
    {
        mDistrict = district;
    }

    public String getAddress()
    {
        return mAddress;
    }

    public void setAddress(String address)
    {
        mAddress = address;
    }

    /**
     * The position as the server sends it: "lng,lat". Anything else (or null) leaves the
     * coordinates at 0.
     */
    public void setPosition(String position)
    {
        // Clearing first means every early return or failed parse leaves 0,0 and never a value
        // from an earlier call.
        mLatitude = 0;
        mLongitude = 0;
        if (position == null)
        {
            return;
        }
        try
        {
            // For example " 120.15, 30.28 " splits into two parts, giving longitude 120.15 and
            // latitude 30.28; "1,2,3" has three parts and leaves both at 0.
            String[] parts = position.trim().split(",");
            if (parts.length == 2)
            {
                mLongitude = Double.parseDouble(parts[0].trim());
                mLatitude = Double.parseDouble(parts[1].trim());
            }
        }
        catch (Exception e)
        {
            // Needed because a string like "120,x" has already stored longitude 120 before the
            // latitude parse throws.
            mLatitude = 0;
            mLongitude = 0;
        }
    }

    public double getLatitude()
    {
        return mLatitude;
    }

    public double getLongitude()
    {
        return mLongitude;
    }

    public String getDistance()
    {
        return mDistance;
    }

    public void setDistance(String distance)
    {
        mDistance = distance;
    }
}
