/*
 * Adds techni_id to the user/GetTechniAppoint call that FetchTechniAppointInfoReq sends bare.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class GetTechniAppointReq extends CommonReq {
    public long techni_id;

    public GetTechniAppointReq(){
        method = "user/GetTechniAppoint";
    }
}
