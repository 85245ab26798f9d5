package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.PrivilegeDescriptionVersion2;

import java.util.List;

import unnamed.BaseRes;

public class GetPrivilegeSliceVersion2Res extends BaseRes {

    /**
     * Version 2 returns a list, not the single object of GetPrivilegeDescriptionRes.
     */
    public List<PrivilegeDescriptionVersion2> data;

}
