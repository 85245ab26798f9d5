/*
 * No fields; the constructor only sets method to category/List.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class GetSubCategoryReq extends CommonReq {
    public GetSubCategoryReq(){
        method = "category/List";
    }
}
