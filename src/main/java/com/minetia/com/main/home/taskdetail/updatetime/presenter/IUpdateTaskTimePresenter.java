/*
 * What the screen asks of its presenter: picked photos, mentioned users, and submit.
 */
package com.minetia.com.main.home.taskdetail.updatetime.presenter;

import android.content.Intent;

public interface IUpdateTaskTimePresenter {
    void onSelectPhotos(Intent data);

    void onSelectAtUsers(Intent data);

    void updateTaskTime();
}
