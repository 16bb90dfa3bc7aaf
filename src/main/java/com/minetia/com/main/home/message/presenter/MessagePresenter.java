package com.minetia.com.main.home.message.presenter;

import com.minetia.com.main.home.message.bean.Message;
import com.minetia.com.main.home.message.model.IMessageModel;
import com.minetia.com.main.home.message.model.MessageService;
import com.minetia.com.main.home.message.view.IMessageView;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenter implements IMessagePresenter{

    private IMessageView mMessageView;
    private IMessageModel mMessageService;
    private List<Message> mMessages;
    // The last page loaded; skipped message types make the loaded count no measure of it.
    private int mPage;

    private final int REQUEST_NUMBER = 10;

    public MessagePresenter(IMessageView messageView) {
        mMessageView = messageView;
        mMessageService = new MessageService();
        mMessages = new ArrayList<>();
    }

    @Override
    public void reloadMessages() {
        requestMessages(1, REQUEST_NUMBER);
    }

    @Override
    public void loadMoreMessages() {
        requestMessages(mPage + 1, REQUEST_NUMBER);
    }

    public void requestMessages(int page, int limit) {
        mMessageService.requestMessages(page, limit, new IMessageModel.Callback() {
            @Override
            public void onGetMessages(List<Message> messages, int page, int totalCount) {
                // Page 1 replaces the list; any other page appends, so a late page 1 response
                // discards pages loaded before it.
                if(page == 1) {
                    mMessages.clear();
                }
                mMessages.addAll(messages);
                mPage = page;
                // The view gets the shared list itself, not a copy; the flag is true once the
                // pages loaded cover the server total.
                mMessageView.onGetMessages(mMessages, page, page * limit >= totalCount);
            }

            @Override
            public void onFailure(int code, String message) {
                mMessageView.onGetMessagesFailure(code, message);
            }
        });
    }
}
