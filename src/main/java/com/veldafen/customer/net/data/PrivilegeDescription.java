/*
 * Privilege entry holding a long id and its text content.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class PrivilegeDescription extends CommonData{
    public long id;
    public String content;
}
