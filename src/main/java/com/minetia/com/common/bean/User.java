/*
 * Represents a user with id, name, account, avatar, admin flag and role. fastjson fills it through
 * the annotated setters, and it is sent through Parcel. Identity rests on the numeric id alone, so
 * lists and sets compare users by id.
 */
package com.minetia.com.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class User implements Parcelable
{
    private int mUserId;
    private String mName;
    private String mAccount;
    private String mAvatar;
    private boolean mAdmin;
    /**
     * Role is not part of the parcel, so a user rebuilt from a Parcel has a null role.
     */
    private Role mRole;

    public User()
    {

    }

    /**
     * Builds a minimal user with only an id and name; account, avatar and role stay null and admin
     * stays false.
     */
    public User(int userId, String userName)
    {
        mUserId = userId;
        mName = userName;
    }

    /**
     * Reads id, name, account, avatar, then the admin flag as one byte where any nonzero value
     * means true; the order must match writeToParcel.
     */
    protected User(Parcel in)
    {
        mUserId = in.readInt();
        mName = in.readString();
        mAccount = in.readString();
        mAvatar = in.readString();
        mAdmin = in.readByte() != 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>()
    {
        @Override
        public User createFromParcel(Parcel in)
        {
            return new User(in);
        }

        @Override
        public User[] newArray(int size)
        {
            return new User[size];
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
        dest.writeInt(mUserId);
        dest.writeString(mName);
        dest.writeString(mAccount);
        dest.writeString(mAvatar);
        dest.writeByte((byte) (mAdmin ? 1 : 0));
    }

    /**
     * Users are equal when ids match, whatever the other fields. hashCode is derived from the id,
     * so hash-based collections treat equal users as the same.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof User)
        {
            return mUserId == ((User) obj).getUserId();
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // A user with id 42 hashes to 42, whatever its name or account.
        return mUserId;
    }

    public int getUserId()
    {
        return mUserId;
    }

    @JSONField(name = "user_id")
    public void setUserId(int userId)
    {
        mUserId = userId;
    }

    public String getName()
    {
        return mName;
    }

    @JSONField(name = "user_name")
    public void setName(String name)
    {
        mName = name;
    }

    public String getAccount()
    {
        return mAccount;
    }

    @JSONField(name = "account")
    public void setAccount(String account)
    {
        mAccount = account;
    }

    public String getAvatar()
    {
        return mAvatar;
    }

    @JSONField(name = "avatar")
    public void setAvatar(String avatar)
    {
        mAvatar = avatar;
    }

    public boolean isAdmin()
    {
        return mAdmin;
    }

    @JSONField(name = "is_admin")
    public void setAdmin(boolean admin)
    {
        mAdmin = admin;
    }

    public Role getRole()
    {
        return mRole;
    }

    public void setRole(Role role)
    {
        mRole = role;
    }
}
