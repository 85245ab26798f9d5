/*
 * Holds a techni_id and a long like value; this class sets no method.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class UserLikeTechnReq extends CommonReq {
    public long techni_id;
    public long like;
}
