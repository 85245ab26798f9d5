package com.veldafen.customer.net.req;

import unnamed.rl;

public class GetBookTypeReq extends rl{

    /**
     * Only method is set; no fields of its own and no token.
     */
    public GetBookTypeReq(){
        method="version/IfOrderByTel";
    }
}
