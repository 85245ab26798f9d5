/*
 * No fields; the constructor only sets method to proptag/List.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class StyleTagListReq extends CommonReq {
    public StyleTagListReq(){
        method = "proptag/List";
    }
}
