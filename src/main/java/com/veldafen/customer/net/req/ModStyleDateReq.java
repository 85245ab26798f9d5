/*
 * Same text fields as AddPropStyleReq plus a style_id; the constructor sets method to
 * propstyle/ModStyleDate.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class ModStyleDateReq extends CommonReq {
    public long style_id;
    public String cover;
    public String title;
    public String context;
    public String thumb;
    public String style_tags;

    public ModStyleDateReq(){
        method = "propstyle/ModStyleDate";
    }
}
