/*
 * Empty subclass: no fields and no method assignment of its own.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class GetLikePropListReq extends CommonReq{
}
