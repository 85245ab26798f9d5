package com.veldafen.customer.net.data;

import unnamed.BaseData;

/**
 * Differs from PrivilegeDescription by an int id, an image and an amount.
 */
public class PrivilegeDescriptionVersion2 extends BaseData{
    public int id;
    public String content;
    public String img_url;
    public long amount;
}
