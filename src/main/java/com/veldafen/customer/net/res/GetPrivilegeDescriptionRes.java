package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.PrivilegeDescription;

import unnamed.BaseRes;

public class GetPrivilegeDescriptionRes extends BaseRes {

    /**
     * A single PrivilegeDescription object, unlike the list in the version 2 response.
     */
    public PrivilegeDescription data;

}
