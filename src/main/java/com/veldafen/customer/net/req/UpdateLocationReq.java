/*
 * Holds lat and lng, not lon as the other requests use, and sets no method.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class UpdateLocationReq extends CommonReq {
    public double lat;
    public double lng;
}
