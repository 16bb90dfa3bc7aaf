/*
 * Actions the write-log screen forwards to its presenter: picker results for photos, mentioned
 * users and address, and submission.
 */
package com.minetia.com.main.home.taskdetail.log.presenter;

import android.content.Intent;

public interface IWriteTaskLogPresenter {

    void onSelectPhotos(Intent intent);

    void onSelectAtUsers(Intent intent);

    void onSelectAddress(Intent intent);

    void commitLog();
}
