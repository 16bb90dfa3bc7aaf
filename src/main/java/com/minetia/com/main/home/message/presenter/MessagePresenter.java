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
        // Next page is the loaded count over the page size, rounded up, plus one: 20 loaded gives
        // 3, 15 loaded gives 3 as well, re-requesting a partial page.
        int page = (int)Math.ceil(mMessages.size()/(REQUEST_NUMBER * 1.0)) + 1;
        requestMessages(page, REQUEST_NUMBER);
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
                // The view gets the shared list itself, not a copy; the flag is true once the
                // loaded count equals the server total.
                mMessageView.onGetMessages(mMessages, page, mMessages.size() == totalCount);
            }

            @Override
            public void onFailure(int code, String message) {
                mMessageView.onGetMessagesFailure(code, message);
            }
        });
    }
}
