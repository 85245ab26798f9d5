/*
 * Has no fields; it shares method user/GetTechniAppoint with GetTechniAppointReq.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class FetchTechniAppointInfoReq extends CommonReq {

    public FetchTechniAppointInfoReq(){
        method = "user/GetTechniAppoint";
    }
}
