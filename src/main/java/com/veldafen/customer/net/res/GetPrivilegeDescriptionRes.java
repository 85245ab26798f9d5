/*
 * Extends CommonRes with one data field typed as PrivilegeDescription.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.PrivilegeDescription;

import com.veldafen.frame.net.res.CommonRes;

public class GetPrivilegeDescriptionRes extends CommonRes {

    public PrivilegeDescription data;

}
