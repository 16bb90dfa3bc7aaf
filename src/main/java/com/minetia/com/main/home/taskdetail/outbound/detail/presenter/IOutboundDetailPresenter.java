/*
 * Entry point a detail screen calls to start loading a bill by id.
 */
package com.minetia.com.main.home.taskdetail.outbound.detail.presenter;

public interface IOutboundDetailPresenter {

    void requestDetail(String id);

}
