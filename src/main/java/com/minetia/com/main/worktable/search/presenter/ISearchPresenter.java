/*
 * Single entry point the search screen uses to request tasks for a keyword.
 */
package com.minetia.com.main.worktable.search.presenter;

public interface ISearchPresenter {

    void searchTask(String keywords);
}
