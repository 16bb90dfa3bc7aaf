/*
 * Two calls a view uses to reload messages or load more.
 */
package com.minetia.com.main.home.message.presenter;

public interface IMessagePresenter {

    void reloadMessages();
    void loadMoreMessages();
}
