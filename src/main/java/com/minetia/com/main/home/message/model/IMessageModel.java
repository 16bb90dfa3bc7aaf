/*
 * Declares a paged message request whose result comes back through a callback: either a message
 * list with its page and total count, or an error code and text.
 */
package com.minetia.com.main.home.message.model;

import com.minetia.com.main.home.message.bean.Message;

import java.util.List;

public interface IMessageModel {

    void requestMessages(int page, int limit, Callback callback);

    interface Callback {
        void onGetMessages(List<Message> messages, int page, int totalCount);
        void onFailure(int code, String message);
    }
}
