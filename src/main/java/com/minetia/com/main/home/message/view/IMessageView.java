/*
 * Receives one page of messages with a last-page flag, or a failure code and message.
 */
package com.minetia.com.main.home.message.view;

import com.minetia.com.main.home.message.bean.Message;

import java.util.List;

public interface IMessageView {

    void onGetMessages(List<Message> messages, int page, boolean isLast);

    void onGetMessagesFailure(int code, String msg);
}
