/*
 * Holds a team's id, names, logo URL, status and mode. fastjson fills it through the annotated
 * setters, and it is sent through Parcel. Status and mode are plain ints whose allowed values are
 * the constants here, grouped by the Status and Mode annotations for lint. The JSON key enabled
 * feeds the five-valued status rather than a boolean, and sys_vid feeds the mode.
 */
package com.minetia.com.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import com.alibaba.fastjson.annotation.JSONField;

public class Team implements Parcelable
{
    /**
     * Status values run from 1 to 5; setStatus stores any int as given without checking the range.
     */
    public static final int TEAM_STATUS_TO_BE_COMPLETED = 1;
    public static final int TEAM_STATUS_TO_BE_ACTIVED = 2;
    public static final int TEAM_STATUS_ENABLED = 3;
    public static final int TEAM_STATUS_DISABLED = 4;
    public static final int TEAM_STATUS_DISMISSED = 5;
    public static final int TEAM_MODE_TASK = 1;
    public static final int TEAM_MODE_ORDER = 2;
    private int mTeamId;
    private String mFullName;
    private String mShortName;
    private String mLogoUrl;
    private int mStatus;
    private int mMode;

    public Team()
    {

    }

    /**
     * Reads id, full name, short name, logo, status and mode in that order, matching
     * writeToParcel; a change on one side must be mirrored on the other.
     */
    protected Team(Parcel in)
    {
        mTeamId = in.readInt();
        mFullName = in.readString();
        mShortName = in.readString();
        mLogoUrl = in.readString();
        mStatus = in.readInt();
        mMode = in.readInt();
    }

    public static final Creator<Team> CREATOR = new Creator<Team>()
    {
        @Override
        public Team createFromParcel(Parcel in)
        {
            return new Team(in);
        }

        @Override
        public Team[] newArray(int size)
        {
            return new Team[size];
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
        dest.writeInt(mTeamId);
        dest.writeString(mFullName);
        dest.writeString(mShortName);
        dest.writeString(mLogoUrl);
        dest.writeInt(mStatus);
        dest.writeInt(mMode);
    }

    public int getTeamId()
    {
        return mTeamId;
    }

    @JSONField(name = "team_id")
    public void setTeamId(int teamId)
    {
        mTeamId = teamId;
    }

    public String getFullName()
    {
        return mFullName;
    }

    @JSONField(name = "team_name")
    public void setFullName(String fullName)
    {
        mFullName = fullName;
    }

    public String getShortName()
    {
        return mShortName;
    }

    @JSONField(name = "short_name")
    public void setShortName(String shortName)
    {
        mShortName = shortName;
    }

    public String getLogoUrl()
    {
        return mLogoUrl;
    }

    @JSONField(name = "team_logo")
    public void setLogoUrl(String logoUrl)
    {
        mLogoUrl = logoUrl;
    }

    public int getStatus()
    {
        return mStatus;
    }

    @JSONField(name = "enabled")
    public void setStatus(int status)
    {
        mStatus = status;
    }

    public int getMode()
    {
        return mMode;
    }

    @JSONField(name = "sys_vid")
    public void setMode(int mode)
    {
        mMode = mode;
    }

    @IntDef(value = {TEAM_STATUS_TO_BE_COMPLETED, TEAM_STATUS_TO_BE_ACTIVED, TEAM_STATUS_ENABLED, TEAM_STATUS_DISABLED, TEAM_STATUS_DISMISSED})
    @interface Status
    {

    }

    @IntDef(value = {TEAM_MODE_TASK, TEAM_MODE_ORDER})
    @interface Mode
    {

    }
}
