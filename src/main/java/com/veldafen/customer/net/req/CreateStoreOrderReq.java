/*
 * Gathers order fields: sex, techId, storeId, xjcId with xjcType, styleId, serTime, mobile, suName
 * and produceIds. CreatFictionOrderReq inherits them all but changes method.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class CreateStoreOrderReq extends CommonReq {
    public int sex;
    public long techId;
    public long storeId;
    public long xjcId;
    public int xjcType;
    public long styleId;
    public String serTime;
    public String mobile;
    public String suName;
    public String produceIds;

    public CreateStoreOrderReq(){
        method = "order/CreatOrder";
    }
}
