/*
 * Receives the monthly summary: a count, a money amount and a percentage.
 */
package com.minetia.com.main.person.list.view;

public interface IPersonView {

    /**
     * 获取到月度统计信息
     */
    void onGetSummary(int total, double money, double percentage);

}
