/*
 * Holds the team's storehouses in one list that is never replaced.
 */
package com.minetia.com.common.data;

import com.minetia.com.common.bean.Storehouse;

import java.util.ArrayList;
import java.util.List;

/**
 * The storehouses of the login user's team.
 */
public class StockDataHandler {

    private final List<Storehouse> mStorehouses = new ArrayList<>();

    public List<Storehouse> getStorehouses() {
        return mStorehouses;
    }

    /**
     * Package-private so only the data layer refills it; callers' references stay valid because
     * the list is refilled in place.
     */
    void setStorehouses(List<Storehouse> storehouses) {
        mStorehouses.clear();
        mStorehouses.addAll(storehouses);
    }
}
