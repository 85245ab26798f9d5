/*
 * No id field is present; only status, currentPage and pageSize go with
 * propstyle/StyleListByTechni.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class StyleListByTechniReq extends CommonReq {

    public int status;
    public int currentPage;
    public int pageSize;

    public StyleListByTechniReq(){
        method = "propstyle/StyleListByTechni";
    }
}
