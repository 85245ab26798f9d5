/*
 * Holds context, cover, thumb, style_tags and title strings; the constructor sets method to
 * propstyle/AddPropStyle.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class AddPropStyleReq extends CommonReq{
    public String context;
    public String cover;
    public String thumb;
    public String style_tags;
    public String title;

    public AddPropStyleReq(){
        method = "propstyle/AddPropStyle";
    }

}
