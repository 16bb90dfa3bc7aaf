/*
 * Contract the completion screen calls into: four handlers that each take the Intent returned by a
 * picker or scanner, and completeTaskNode to validate, upload and submit.
 */
package com.minetia.com.main.home.taskdetail.complete.presenter;

import android.content.Intent;

/**
 * 完成节点
 */

public interface ICompleteNodePresenter {
    void onSelectAddress(Intent data);
    void onSelectPhotos(Intent data);
    void onSelectFiles(Intent data);
    void onScanQRCode(Intent data);

    void completeTaskNode();
}
