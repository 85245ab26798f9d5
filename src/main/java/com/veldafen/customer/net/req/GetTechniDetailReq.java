/*
 * Looks up one id with the caller's lon and lat through techperson/TechniDetail.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class GetTechniDetailReq extends CommonReq {
    public long id;
    public double lon;
    public double lat;

    public GetTechniDetailReq(){
        method = "techperson/TechniDetail";
    }
}
