/*
 * Request for version/IfOrderByTel; it has no fields of its own and no token.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class GetBookTypeReq extends CommonReq{

    public GetBookTypeReq(){
        method="version/IfOrderByTel";
    }
}
