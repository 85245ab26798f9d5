/*
 * Pairs a start time with a status and sets method to user/SetNoReservations.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class AppointUpdSepTimeReq extends CommonReq {
    /**
     * The constants below name 2 and 1; the default 0 matches neither.
     */
    public int status;
    public String start_time;

    public static final int STATUS_FREE = 2;
    public static final int STATUS_REST = 1;

    public AppointUpdSepTimeReq(){
        method = "user/SetNoReservations";
    }
}
