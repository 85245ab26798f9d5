/*
 * Holds a customer name, mobile, service, service length and start time, and sets method to
 * user/addOffLineAppointment.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class AddOffAppointReq extends CommonReq {
    public String custmo_name;
    public String mobile;
    public String service;
    public int service_len;
    public String start_time;

    public AddOffAppointReq(){
        method = "user/addOffLineAppointment";
    }
}
