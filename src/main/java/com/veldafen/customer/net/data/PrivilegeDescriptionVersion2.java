/*
 * Privilege entry with an int id, text, image url and long amount.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class PrivilegeDescriptionVersion2 extends CommonData{
    public int id;
    public String content;
    public String img_url;
    public long amount;
}
