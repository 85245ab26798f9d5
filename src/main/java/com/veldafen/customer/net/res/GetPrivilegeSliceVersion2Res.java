/*
 * Extends CommonRes with a data field holding a List of PrivilegeDescriptionVersion2 entries.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.PrivilegeDescriptionVersion2;

import java.util.List;

import com.veldafen.frame.net.res.CommonRes;

public class GetPrivilegeSliceVersion2Res extends CommonRes {

    public List<PrivilegeDescriptionVersion2> data;

}
