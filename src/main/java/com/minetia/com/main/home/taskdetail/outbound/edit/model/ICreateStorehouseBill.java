/*
 * Contract for creating a storehouse bill asynchronously, with one callback method for each
 * outcome.
 */
package com.minetia.com.main.home.taskdetail.outbound.edit.model;

import com.minetia.com.main.home.taskdetail.outbound.edit.bean.StorehouseBill;

public interface ICreateStorehouseBill {

    interface Callback {
        void onCreateBillSuccess();

        void onCreateBillFailure(int code, String msg);
    }

    void createBill(StorehouseBill bill, Callback callback);
}
