/*
 * Runs the parent constructor first, then overwrites its order/CreatOrder method with
 * order/CreatFictionOrder.
 */
package com.veldafen.customer.net.req;

public class CreatFictionOrderReq extends CreateStoreOrderReq {

    public CreatFictionOrderReq(){
        method = "order/CreatFictionOrder";
    }
}
