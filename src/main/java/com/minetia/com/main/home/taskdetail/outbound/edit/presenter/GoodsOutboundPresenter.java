/*
 * Drives the goods-outbound edit screen: it offers storehouses, loads how much of each task item
 * has already gone out, and submits the remainder as a bill before completing the task's current
 * node. requestSKUSum must finish before createStorehouseBill does anything, because the goods
 * list it fills is what the bill is built from. A submit runs bill creation, node completion and a
 * task log write in that order. A failure at either network step reaches the view through the same
 * failure method. When nothing remains to ship, the bill is skipped and the node is completed
 * directly.
 */
package com.minetia.com.main.home.taskdetail.outbound.edit.presenter;

import android.os.Parcel;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minetia.com.common.bean.Storehouse;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.bean.User;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.main.home.taskdetail.complete.model.CompleteNodeService;
import com.minetia.com.main.home.taskdetail.complete.model.ICompleteNode;
import com.minetia.com.main.home.taskdetail.detail.bean.Goods;
import com.minetia.com.main.home.taskdetail.detail.bean.TaskLog;
import com.minetia.com.main.home.taskdetail.log.model.IWriteTaskLog;
import com.minetia.com.main.home.taskdetail.log.model.WriteTaskLogService;
import com.minetia.com.main.home.taskdetail.outbound.edit.bean.OutboundedGoods;
import com.minetia.com.main.home.taskdetail.outbound.edit.bean.StorehouseBill;
import com.minetia.com.main.home.taskdetail.outbound.edit.model.CreateStorehouseBillService;
import com.minetia.com.main.home.taskdetail.outbound.edit.model.GetSKUSumService;
import com.minetia.com.main.home.taskdetail.outbound.edit.model.ICreateStorehouseBill;
import com.minetia.com.main.home.taskdetail.outbound.edit.model.IGetSKUSum;
import com.minetia.com.main.home.taskdetail.outbound.edit.view.IGoodsOutboundView;
import com.minetia.com.common.bean.Team;

import java.util.ArrayList;
import java.util.List;

public class GoodsOutboundPresenter implements IGoodsOutboundPresenter {

    /**
     * May be null; every call to the view in this class checks it first.
     */
    private IGoodsOutboundView mView;
    private Task mTask;
    /**
     * Null until the first SKU sum response arrives; createStorehouseBill returns silently while
     * it is null.
     */
    private List<OutboundedGoods> mGoodsList;
    private IGetSKUSum mGetSKUSumService;
    private ICreateStorehouseBill mCreateStorehouseBillService;
    private ICompleteNode mCompleteNodeService;
    private IWriteTaskLog mWriteTaskLogService;

    public GoodsOutboundPresenter(IGoodsOutboundView view, Task task) {
        mView = view;
        mTask = task;
        mGetSKUSumService = new GetSKUSumService();
        mCreateStorehouseBillService = new CreateStorehouseBillService();
        mCompleteNodeService = new CompleteNodeService();
        mWriteTaskLogService = new WriteTaskLogService();
    }

    @Override
    public List<Storehouse> loadStorehouses() {
        // Copied into a new list so that appending the extra entry below does not add it to the
        // list DataHandler holds.
        List<Storehouse> storehouses = DataHandler.getInstance().getStockDataHandler().getStorehouses();
        List<Storehouse> newStorehouses = new ArrayList<>();
        newStorehouses.addAll(storehouses);

        // Add the user's own spare-parts storehouse to the list.
        Storehouse storehouse = new Storehouse();
        // Id "0" marks this entry, so a node whose storehouse id is "0" matches it in the loop
        // below.
        storehouse.setStorehouseId("0");
        storehouse.setName("我的备件库");
        newStorehouses.add(storehouse);

        // Swaps the current node's storehouse for the list entry with the same id, so the node
        // then holds an object from the returned list. With no match the node keeps its own
        // object, and with duplicate ids the last match wins.
        for (Storehouse sto : newStorehouses) {
            if (sto.getStorehouseId().equals(mTask.getCurrentNode().getStorehouse().getStorehouseId())) {
                mTask.getCurrentNode().setStorehouse(sto);
            }
        }

        return newStorehouses;
    }

    @Override
    public void requestSKUSum() {
        String extId;
        // Order-mode teams key bills by order id and others by task id. createStorehouseBill picks
        // the same way, so the sums and the new bill carry the same ext_id.
        if (DataHandler.getInstance().getUserDataHandler().getLoginUser().getTeam().getMode() == Team.TEAM_MODE_ORDER) {
            extId = mTask.getOrderId();
        } else {
            extId = mTask.getTaskId();
        }
        mGetSKUSumService.requestSKUSum(extId,
                new IGetSKUSum.Callback() {
                    @Override
                    public void onGetSKUSum(JSONArray array) {
                        handleGoodsList(array);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (mView != null) {
                            mView.onGetGoodsListFailure(code, msg);
                        }
                    }
                });
    }

    /**
     * Pairs each task item with its already-outbound quantity, matched on SKU id, and sets the
     * quantity still to ship. Example: an item of number 10 whose entry has sum_num 4 gets
     * outbounded 4 and current 6. An item with no matching entry is given no outbounded number
     * here.
     */
    private void handleGoodsList(JSONArray array) {
        List<Goods> tempGoodsList = mTask.getGoodsList();
        List<OutboundedGoods> goodsList = new ArrayList<>();
        if (tempGoodsList != null) {
            for (int i = 0; i < tempGoodsList.size(); i++) {
                Goods goods = tempGoodsList.get(i);

                OutboundedGoods newGoods = new OutboundedGoods();
                newGoods.setInfo(goods);
                goodsList.add(newGoods);

                // Scans the whole array for each item, so with several entries for one SKU the
                // last one's sum_num is kept rather than a total.
                for (int j = 0; j < array.size(); j++) {
                    JSONObject json = (JSONObject) array.get(j);
                    String skuId = json.getString("sku_id");
                    double sumNum = json.getDoubleValue("sum_num");
                    if (skuId.equals(goods.getSKUId())) {
                        newGoods.setOutboundedNumber(sumNum);
                    }
                }

                // Can go below zero when more has gone out than the task lists.
                // createStorehouseBill counts such items as zero and leaves them out of the bill.
                newGoods.setCurrentNumber(goods.getNumber() - newGoods.getOutboundedNumber());
            }
        }
        // A null task goods list still yields an empty list here, so a later submit finds a
        // non-null list with nothing to ship.
        mGoodsList = goodsList;
        if (mView != null) {
            mView.onGetGoodsList(goodsList);
        }
    }

    @Override
    public void createStorehouseBill(String storehouseId) {
        // The null check must come first, because checkValidInfo iterates the list.
        if (mGoodsList == null || !checkValidInfo(storehouseId)) {
            return;
        }

        // Negatives are clamped: current numbers 3, -2 and 0 give a total of 3, and only the first
        // item goes into the bill.
        double totalNum = 0;
        for (OutboundedGoods goods : mGoodsList) {
            totalNum += Math.max(0, goods.getCurrentNumber());
        }
        if (totalNum > 0) {
            StorehouseBill bill = new StorehouseBill();
            if (DataHandler.getInstance().getUserDataHandler().getLoginUser().getTeam().getMode() == Team.TEAM_MODE_ORDER) {
                bill.setExtId(mTask.getOrderId());
            } else {
                bill.setExtId(mTask.getTaskId());
            }
            User user = DataHandler.getInstance().getUserDataHandler().getLoginUser().getUser();
            bill.getStorehouse().setStorehouseId(storehouseId);
            bill.setType(9);
            bill.getRelatedUser().setUserId(user.getUserId());

            List<Goods> goodsList = new ArrayList<>();
            for (OutboundedGoods outGoods : mGoodsList) {
                // Only items with a positive remaining quantity are sent, each with its number set
                // to that remainder.
                if (outGoods.getCurrentNumber() > 0) {
                    // A copy, so the task's own Goods keeps its number if the bill fails.
                    Parcel parcel = Parcel.obtain();
                    outGoods.getInfo().writeToParcel(parcel, 0);
                    // The parcel must be rewound to position 0 before reading back what was just
                    // written.
                    parcel.setDataPosition(0);
                    Goods goods = Goods.CREATOR.createFromParcel(parcel);
                    parcel.recycle();
                    goods.setNumber(outGoods.getCurrentNumber());
                    goodsList.add(goods);
                }
            }
            bill.setGoodsList(goodsList);

            mCreateStorehouseBillService.createBill(bill, createCallback);
        } else {
            // With nothing left to ship no bill is made, but the node is still completed and the
            // view still gets the success call.
            mCompleteNodeService.completeTaskNode(mTask, completeCallback);
        }
    }

    /**
     * Field initializers run before the constructor body, and these callbacks read mTask and mView
     * only when they are invoked.
     */
    private ICreateStorehouseBill.Callback createCallback = new ICreateStorehouseBill.Callback() {
        @Override
        public void onCreateBillSuccess() {
            mCompleteNodeService.completeTaskNode(mTask, completeCallback);
        }

        @Override
        public void onCreateBillFailure(int code, String msg) {
            if (mView != null) {
                mView.onCreateStorehouseBillFailure(code, msg);
            }
        }
    };

    private ICompleteNode.Callback completeCallback = new ICompleteNode.Callback() {
        @Override
        public void onCompleteTaskNodeSuccess() {
            // The log is written with a null callback, so its outcome is not reported, and the
            // view's success call does not wait for it.
            commitLog();
            if (mView != null) {
                mView.onCreateStorehouseBill();
            }
        }

        @Override
        public void onCompleteTaskFailure(int code, String msg) {
            if (mView != null) {
                mView.onCreateStorehouseBillFailure(code, msg);
            }
        }
    };

    /**
     * Fails only when there is something to ship and no storehouse has been chosen. With nothing
     * to ship an empty id is accepted, since no bill is made. The failure message goes to the view
     * with code 0.
     */
    private boolean checkValidInfo(String storehouseId) {
        double totalNum = 0;
        for (OutboundedGoods goods : mGoodsList) {
            totalNum += Math.max(0, goods.getCurrentNumber());
        }
        if (totalNum > 0 && TextUtils.isEmpty(storehouseId)) {
            if (mView != null) {
                mView.onCreateStorehouseBillFailure(0, "请选择出库仓库");
            }
            return false;
        } else {
            return true;
        }
    }

    private void commitLog() {
        TaskLog log = new TaskLog();
        log.setTask(mTask);
        log.setType(1);
        // Joins a fixed prefix, the template name, a fixed word and the current node name.
        log.setTextContent("确定" + mTask.getTemplateName() + "任务" + mTask.getCurrentNodeName());
        mWriteTaskLogService.commitLog(log, null);
    }
}
