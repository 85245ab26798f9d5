/*
 * Keyword search with lon, lat, type and paging via techdesign/SearchList; type is an int here,
 * unlike ListXXXServiceReq's long.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class StyleListReq extends CommonReq {
    public String keyWord;
    public double lon;
    public double lat;

    public int type;
    public int pageSize;
    public int currentPage;

    public StyleListReq(){
        method = "techdesign/SearchList";
    }
}
