/*
 * Holds the signed-in user's session: credentials, token, profile, team, balance, location, WX
 * identity fields, counters and login state. It is a plain mutable holder and its setters do no
 * checks. SKApplication reads isLogin to decide whether to log in again, and it clears the token
 * through setToken when the app goes to the background.
 */
package com.minetia.com.common.bean;

import android.location.Location;

import androidx.annotation.IntDef;

import com.amap.api.location.AMapLocation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoginUser {

	/**
	 * Allowed values for setLoginStatus; retention is SOURCE, so only lint enforces them.
	 */
	@IntDef({LOGIN_STATUS_NOT_LOGIN, LOGIN_STATUS_LOGINING, LOGIN_STATUS_LOGINED})
	@Retention(RetentionPolicy.SOURCE)
	@interface LoginStatus{}

	public static final int LOGIN_STATUS_NOT_LOGIN = 0;
	public static final int LOGIN_STATUS_LOGINING = 1;
	public static final int LOGIN_STATUS_LOGINED = 2;

	// account for log in
	private String mAccount;
	// password for log in
	private String mPassword;

	// current logined user
	private User mUser;
	// current user's team
	private Team mTeam;
	// current user's balance
	private double mBalance;
	// current user's current location
	private AMapLocation mLocation;

	// wx user's open identity
	private String mWXOpenId;
	// wx user's name
	private String mWXUserName;
	// wx user's avatar url
	private String mWXUserAvatar;
	// the withdrawal rate
	private double mWithdrawalRate;
	// request token
	private String mToken;
	// login status
	private int mLoginStatus;
	// whether the user is logged in
	private boolean mLogin;
	// message count
	private int mUnreadMessageNumber;
	// overtime task count
	private int mOvertimeTaskNumber;
	// suspend task count
	private int mSuspendTaskNumber;

	public String getAccount() {
		return mAccount;
	}

	public void setAccount(String account) {
		this.mAccount = account;
	}

	public String getPassword() {
		return mPassword;
	}

	public void setPassword(String password) {
		this.mPassword = password;
	}

	public String getToken() {
		return mToken;
	}

	/**
	 * Null is a valid value; the application class sets it to null when the app moves to the
	 * background.
	 */
	public void setToken(String token) {
		this.mToken = token;
	}

	public User getUser() {
		return mUser;
	}

	public void setUser(User user) {
		this.mUser = user;
	}

	public Team getTeam() {
		return mTeam;
	}

	public void setTeam(Team team) {
		this.mTeam = team;
	}

	/**
	 * Returns the stored AMapLocation through the platform Location type; the result is null until
	 * setLocation is called.
	 */
	public Location getLocation() {
		return mLocation;
	}

	public void setLocation(AMapLocation location) {
		this.mLocation = location;
	}

	public double getBalance() {
		return mBalance;
	}

	public void setBalance(double balance) {
		this.mBalance = balance;
	}

	public String getWXOpenId() {
		return mWXOpenId;
	}

	public void setWXOpenId(String opendId) {
		this.mWXOpenId = opendId;
	}

	public String getWXUserName() {
		return mWXUserName;
	}

	public void setWXUserName(String name) {
		this.mWXUserName = name;
	}

	public String getWXUserAvatar() {
		return mWXUserAvatar;
	}

	public void setWXUserAvatar(String avatar) {
		this.mWXUserAvatar = avatar;
	}

	public double getWithdrawalRate() {
		return mWithdrawalRate;
	}

	public void setWithdrawalRate(double withdrawalRate) {
		mWithdrawalRate = withdrawalRate;
	}

	public int getUnreadMessageNumber() {
		return mUnreadMessageNumber;
	}

	public void setUnreadMessageNumber(int unreadMessageNumber) {
		mUnreadMessageNumber = unreadMessageNumber;
	}

	public int getOvertimeTaskNumber() {
		return mOvertimeTaskNumber;
	}

	public void setOvertimeTaskNumber(int overtimeTaskNumber) {
		mOvertimeTaskNumber = overtimeTaskNumber;
	}

	public int getSuspendTaskNumber() {
		return mSuspendTaskNumber;
	}

	public void setSuspendTaskNumber(int suspendTaskNumber) {
		mSuspendTaskNumber = suspendTaskNumber;
	}

	/**
	 * Stored apart from the login status code; setting either one leaves the other unchanged.
	 */
	public boolean isLogin() {
		return mLogin;
	}

	public void setLogin(boolean login) {
		mLogin = login;
	}

	public int getLoginStatus() {
		return mLoginStatus;
	}

	public void setLoginStatus(@LoginStatus int loginStatus) {
		mLoginStatus = loginStatus;
	}
}
