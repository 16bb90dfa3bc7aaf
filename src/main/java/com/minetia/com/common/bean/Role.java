package com.minetia.com.common.bean;

import androidx.annotation.IntDef;

import com.alibaba.fastjson.annotation.JSONField;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * User role built by fastjson from role_id, name, role_type, handle_dist_type, mgr_area_type and
 * day_handle_max.
 */
public class Role {

    @IntDef({ROLE_TYPE_ADMIN, ROLE_TYPE_MANAGER, ROLE_TYPE_WORKER})
    @Retention(RetentionPolicy.SOURCE)
    @interface RoleType {
    }

    /**
     * Area types of a manager.
     */
    @IntDef({MANAGER_AREA_TYPE_ALL, MANAGER_AREA_TYPE_CITY, MANAGER_AREA_TYPE_SPECIFIED})
    @Retention(RetentionPolicy.SOURCE)
    @interface ManagerAreaType {
    }

    // role type : admin
    public static final int ROLE_TYPE_ADMIN = 0;
    // role type : manager
    public static final int ROLE_TYPE_MANAGER = 1;
    // role type : worker
    public static final int ROLE_TYPE_WORKER = 2;

    // area type : all
    public static final int MANAGER_AREA_TYPE_ALL = 0;
    // area type : city
    public static final int MANAGER_AREA_TYPE_CITY = 1;
    // area type : specified areas
    public static final int MANAGER_AREA_TYPE_SPECIFIED = 2;

    /**
     * Distance codes are indices, not metres. Code 1 means 500 m and code 7 means 10000 m, so
     * convert them with a lookup, not arithmetic.
     */
    @IntDef({TAKE_ORDER_DISTANCE_TYPE_ALL, TAKE_ORDER_DISTANCE_TYPE_500m, TAKE_ORDER_DISTANCE_TYPE_1000m, TAKE_ORDER_DISTANCE_TYPE_2000m, TAKE_ORDER_DISTANCE_TYPE_3000m,
            TAKE_ORDER_DISTANCE_TYPE_4000m, TAKE_ORDER_DISTANCE_TYPE_5000m, TAKE_ORDER_DISTANCE_TYPE_10000m})
    @Retention(RetentionPolicy.SOURCE)
    @interface FilterDistanceType {
    }

    // distance type : all
    public static final int TAKE_ORDER_DISTANCE_TYPE_ALL = 0;
    // distance type : 500m
    public static final int TAKE_ORDER_DISTANCE_TYPE_500m = 1;
    // distance type : 1000m
    public static final int TAKE_ORDER_DISTANCE_TYPE_1000m = 2;
    // distance type : 2000m
    public static final int TAKE_ORDER_DISTANCE_TYPE_2000m = 3;
    // distance type : 3000m
    public static final int TAKE_ORDER_DISTANCE_TYPE_3000m = 4;
    // distance type : 4000m
    public static final int TAKE_ORDER_DISTANCE_TYPE_4000m = 5;
    // distance type : 5000m
    public static final int TAKE_ORDER_DISTANCE_TYPE_5000m = 6;
    // distance type : 10000m
    public static final int TAKE_ORDER_DISTANCE_TYPE_10000m = 7;

    // role id
    private int mRoleId;
    // role type id
    private int mRoleType;
    // name of the role, use to display
    private String mName;
    // max order count which can be handled the same day
    private int mOrderMaxNumber;
    // area type, 0 : 全部, 1 : 城市, 2: 指定区域
    private int mAreaType;
    // distance type, 0: all, 1 : 500m, 2 : 1000m, 3 : 2000m, ...
    private int mDistanceType;

    public int getRoleId() {
        return mRoleId;
    }

    @JSONField(name = "role_id")
    public void setRoleId(int roleId) {
        mRoleId = roleId;
    }

    public String getName() {
        return mName;
    }

    @JSONField(name = "name")
    public void setName(String roleName) {
        mName = roleName;
    }

    public int getRoleType() {
        return mRoleType;
    }

    @JSONField(name = "role_type")
    public void setRoleType(@RoleType int roleType) {
        mRoleType = roleType;
    }

    public int getDistanceType() {
        return mDistanceType;
    }

    /**
     * As with role type, any server integer is stored here, including values outside 0 to 7.
     */
    @JSONField(name = "handle_dist_type")
    public void setDistanceType(@FilterDistanceType int distanceType) {
        mDistanceType = distanceType;
    }

    public int getAreaType() {
        return mAreaType;
    }

    @JSONField(name = "mgr_area_type")
    public void setAreaType(@ManagerAreaType int areaType) {
        mAreaType = areaType;
    }

    public int getOrderMaxNumber() {
        return mOrderMaxNumber;
    }

    /**
     * Upper limit on orders handled in one day, taken as sent by the server.
     */
    @JSONField(name = "day_handle_max")
    public void setOrderMaxNumber(int orderMaxNumber) {
        mOrderMaxNumber = orderMaxNumber;
    }
}
