/*
 * Contract for binding WeChat from an authorisation code, with results reported through Callback.
 */
package com.minetia.com.main.person.wallet.wallet.model;

public interface IBindWeChat {
    void bindWeChat(String code, Callback callback);

    interface Callback {
        void onBindWeChatSuccess();
        void onBindWeChatFailure(int statusCode, String msg);
    }
}
