package com.minetia.com.common.data;

import com.minetia.com.common.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The users of the login user's team.
 */
public class TeamDataHandler {

    private final ArrayList<User> mUsers = new ArrayList<>();

    /**
     * An ArrayList, which callers hand on as Parcelable extras.
     */
    public List<User> getUsers() {
        return mUsers;
    }

    void setUsers(List<User> users) {
        mUsers.clear();
        mUsers.addAll(users);
    }
}
