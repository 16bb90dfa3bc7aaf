/*
 * Starts the app's services once per process and keeps a process-wide foreground/background state
 * in the static sAppState, driven by activity lifecycle callbacks and memory-trim signals. When no
 * activity of the app is still started, onActivityStopped records a move to the background, clears
 * the login token and calls LoginManager.stopWithBackground. The next onActivityResumed sees that
 * flag, reports STATE_BACK_TO_FRONT and, for a logged-in user, logs in again two seconds later.
 * The started count and the background and flag fields are shared between those callbacks and
 * onTrimMemory, which Android runs on the main thread.
 */
package com.minetia.com.common.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.common.manager.LoginManager;
import com.minetia.com.common.manager.PushServiceManager;
import com.minetia.com.helper.CrashHandler;
import com.minetia.com.helper.LogcatHelper;
import com.minetia.com.network.OSSManager;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class SKApplication extends Application {

	private static final String TAG = "SKApplication";

	/** register activities */
	private List<Activity> activities = new ArrayList<>();
	/** back ground flag */
	private boolean background;
	/** status when use SK app */
	private static int sAppState;
	/** in the case of returning from the background, define a flag to guide it */
	private boolean flag;
	/** number of this app's activities that are currently started */
	private int startedActivityCount;

	/** SK App status flags */
	public static final int STATE_NORMAL = 0;
	public static final int STATE_BACK_TO_FRONT = 1;
	public static final int STATE_FRONT_TO_BACK = 2;

	/**
	 * Application context captured in onCreate; getContext returns null until then.
	 */
	private static Context context;

	private CrashHandler mCrashHandler;

	@Override
	public void onCreate() {
		super.onCreate();

		// Assigned before the init steps because initPush and initLogcat read it through
		// getContext().
		context = getApplicationContext();

		// Registered here so the started-activity count already includes the first activity the
		// app shows.
		registerActivityLifecycleCallbacks(mLifecycleCallbacks);

		// Crash handling is installed first, so uncaught exceptions in the later init steps
		// already reach it.
		initCrashHandler();
		loadUUID();
		initOSS();
		initPush();
		initLogcat();
		initDatabase();
		createNotificationChannels();
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * init crash handler
	 */
	private void initCrashHandler() {
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
		// The handler that is default at this point, after CrashReport has been set up, is passed
		// to CrashHandler before CrashHandler replaces it as the default.
		mCrashHandler = new CrashHandler(this, Thread.getDefaultUncaughtExceptionHandler());
		Thread.setDefaultUncaughtExceptionHandler(mCrashHandler);
	}

	/**
	 * load uuid
	 */
	private void loadUUID() {
		DataHandler.getInstance().getAppDataHandler().loadUUID();
	}

	/**
	 * init Object storage service (OSS)
	 */
	private void initOSS() {
		OSSManager.getInstance().refreshToken(null);
	}

	/**
	 * init push
	 */
	private void initPush() {
		PushServiceManager.getInstance().register(getContext());
	}

	/**
	 * init logcat
	 */
	private void initLogcat() {
		LogcatHelper.getInstance(getContext()).start();
	}

	/**
	 * init database
	 */
	private void initDatabase() {
		LitePal.initialize(this);
	}

	/**
	 * create notification channels
	 */
	private void createNotificationChannels() {
		// Channels exist only on API 26 and above; older versions skip this block. Creating a
		// channel whose id already exists does not change its sound or vibration, so changing
		// those settings needs a new id.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelId = "zsk3_push_channel_default";
			String channelName = "默认";
			CharSequence name = channelName;
			NotificationManager notificationManager = (NotificationManager) getApplicationContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationChannel defaultChannel = new NotificationChannel(
					channelId,
					name,
					NotificationManager.IMPORTANCE_HIGH);
			defaultChannel.enableLights(true);
			defaultChannel.setShowBadge(true);
			notificationManager.createNotificationChannel(defaultChannel);

			// The pending-task channel plays the raw resource pending_task; the vibration array
			// alternates off and on durations in milliseconds, starting with a 100 ms pause.
			channelId = "zsk3_push_channel_to_do";
			channelName = "待办消息";
			name = channelName;
			NotificationChannel taskChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
			taskChannel.enableLights(true);
			taskChannel.setShowBadge(true);
			taskChannel.setSound(Uri.parse("android.resource://" + getPackageName() + "/raw/pending_task"),
					Notification.AUDIO_ATTRIBUTES_DEFAULT);
			taskChannel.enableVibration(true);
			taskChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
			notificationManager.createNotificationChannel(taskChannel);

			// The grab-order channel uses the same settings but plays the raw resource grab_task.
			channelId = "zsk3_push_channel_grab";
			channelName = "抢单消息";
			name = channelName;
			NotificationChannel grabChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
			grabChannel.enableLights(true);
			grabChannel.setShowBadge(true);
			grabChannel.setSound(Uri.parse("android.resource://" + getPackageName() + "/raw/grab_task"),
					Notification.AUDIO_ATTRIBUTES_DEFAULT);
			grabChannel.enableVibration(true);
			grabChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
			notificationManager.createNotificationChannel(grabChannel);
		}
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// UI-hidden and background levels force the background flag; TRIM_MEMORY_COMPLETE
		// recomputes it from the started count; any other level keeps the previous value.
		switch (level) {
			case TRIM_MEMORY_UI_HIDDEN:
			case TRIM_MEMORY_BACKGROUND:
				background = true;
				break;
			case TRIM_MEMORY_COMPLETE:
				background = !isCurAppTop(this);
				break;
		}

		// For example, TRIM_MEMORY_UI_HIDDEN sets background, so sAppState becomes
		// STATE_FRONT_TO_BACK and the next resume reports STATE_BACK_TO_FRONT.
		if (background) {
			sAppState = STATE_FRONT_TO_BACK;
		} else {
			sAppState = STATE_NORMAL;
		}
	}

	private ActivityLifecycleCallbacks mLifecycleCallbacks = new ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			// Each created activity stays here until onActivityDestroyed removes it;
			// clearAllActivities walks this list.
			activities.add(activity);
		}

		@Override
		public void onActivityStarted(Activity activity) {
			// Paired with the decrement in onActivityStopped; isCurAppTop reads this count.
			startedActivityCount++;
		}

		@Override
		public void onActivityResumed(Activity activity) {
			// A return is detected either from flag, set in onActivityStopped, or from background,
			// set in onTrimMemory. Both are cleared, so only the first resume afterwards reports
			// STATE_BACK_TO_FRONT.
			if (!background && !flag) {
				sAppState = STATE_NORMAL;
			} else {
				background = false;
				flag = false;
				sAppState = STATE_BACK_TO_FRONT;
				Log.e(TAG, "onResume: STATE_BACK_TO_FRONT");
				if (DataHandler.getInstance().getUserDataHandler().getLoginUser().isLogin()) {
					// The Handler binds to the main looper because lifecycle callbacks run there.
					// The re-login runs after 2000 ms and replaces the token cleared when the app
					// went to the background.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							LoginManager.getInstance().login(null);
						}
					}, 2000);
				}
			}
		}

		@Override
		public void onActivityPaused(Activity activity) {

		}

		@Override
		public void onActivityStopped(Activity activity) {
			// Guarded so that a stop without a counted start cannot make the count negative.
			if (startedActivityCount > 0) {
				startedActivityCount--;
			}
			// The activity is never null here, so this test reduces to whether any activity is
			// still started. Configuration changes such as rotation stop and then restart an
			// activity, so they are excluded and do not count as leaving.
			if (!isCurAppTop(activity) && !activity.isChangingConfigurations()) {
				sAppState = STATE_FRONT_TO_BACK;
				flag = true;
				Log.e(TAG, "onStop: STATE_FRONT_TO_BACK");

				// Clearing the token here is why onActivityResumed has to log in again when the
				// app returns.
				DataHandler.getInstance().getUserDataHandler().getLoginUser().setToken(null);
				LoginManager.getInstance().stopWithBackground();
			} else {
				sAppState = STATE_NORMAL;
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			if (activities == null && activities.isEmpty()) {
				return;
			}
			if (activities.contains(activity)) {
				activities.remove(activity);
			}
		}
	};

	/**
	 * True only when at least one of this app's activities is currently started. Returns false
	 * for a null context.
	 */
	private boolean isCurAppTop(Context context) {
		if (context == null) {
			return false;
		}

		return startedActivityCount > 0;
	}

	/**
	 * clear all activities which register in this app
	 */
	public void clearAllActivities() {
		// finish() only asks for destruction; each activity leaves the list later, through
		// onActivityDestroyed.
		for (Activity activity : activities) {
			if (activity != null) {
				activity.finish();
			}
		}
	}
}
