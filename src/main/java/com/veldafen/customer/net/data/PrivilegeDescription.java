package com.veldafen.customer.net.data;

import unnamed.BaseData;

/**
 * Privilege text with a long id.
 */
public class PrivilegeDescription extends BaseData{
    public long id;
    public String content;
}
