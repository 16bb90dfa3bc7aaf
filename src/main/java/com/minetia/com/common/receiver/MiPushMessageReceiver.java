/*
 * Receives Xiaomi push command results and, only when a "register" command reports result code 0,
 * passes the first command argument to PushServiceManager.onGetMiRegId.
 */
package com.minetia.com.common.receiver;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.minetia.com.common.manager.PushServiceManager;

import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Null when the argument list is missing or empty, so a successful register result without
        // arguments forwards null.
        String cmdArg = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

        if ("register".equals(command)) {

            if (message.getResultCode() == 0L) {
                PushServiceManager.getInstance().onGetMiRegId(cmdArg);
            }
        }
    }
}
