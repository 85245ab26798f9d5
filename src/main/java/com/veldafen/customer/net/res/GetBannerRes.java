/*
 * Extends CommonRes with data, a List of Banner items that is null until assigned.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.Banner;
import com.veldafen.frame.net.res.CommonRes;

import java.util.List;

/**
 * Description: 查看banner
 */

public class GetBannerRes extends CommonRes{

    public List<Banner> data;
}
