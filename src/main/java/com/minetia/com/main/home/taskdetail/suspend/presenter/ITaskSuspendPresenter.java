/*
 * Contract for the suspend screen's presenter: photo selection, @-user selection and suspending
 * the task.
 */
package com.minetia.com.main.home.taskdetail.suspend.presenter;

import android.content.Intent;

public interface ITaskSuspendPresenter {
    void onSelectPhotos(Intent intent);
    void onSelectAtUsers(Intent intent);
    void suspendTask();
}
