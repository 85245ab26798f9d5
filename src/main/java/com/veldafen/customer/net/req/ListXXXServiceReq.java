package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

/**
 * Holds the search fields shared by ListStoreServiceReq and ListTechniServiceReq.
 */
public class ListXXXServiceReq extends CommonReq {

    public double lon;
    public double lat;
    public String keyWord;
    public int pageSize;
    public int currentPage;
    public long type;
    public long area;
    public long sort;

    /**
     * Values of type and sort (area is a distance in metres, 0 for the whole city); numbering
     * restarts in each group, so equal values recur.
     */
    public static final long FLAG_AREA_DISTANCE = 0L;
    public static final long FLAG_AREA_CIRCLE = 1L;
    public static final long FLAG_TYPE_ALL = 0L;
    public static final long FLAG_TYPE_HAIR = 0L;

    public static final long FLAG_SORT_TUIJIAN = 1L;
    public static final long FLAG_SORT_RENQI = 2L;
    public static final long FLAG_SORT_PINGJIA = 3L;
    public static final long FLAG_SORT_JULI = 4L;
    public static final long FLAG_SORT_ZHIDINGJULI = 5L;
    public static final long FLAG_SORT_KUANSHI = 6L;
    public static final long FLAG_SORT_GAODAODI = 7L;
    public static final long FLAG_SORT_DIDAOGAO = 8L;
}
