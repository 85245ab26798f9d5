/*
 * Extends CommonRes with a data object, itself a CommonData subclass, that groups three separate
 * HomeHtml lists named consult, active and newPreference.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.HomeHtml;

import java.util.List;

import com.veldafen.frame.net.data.CommonData;
import com.veldafen.frame.net.res.CommonRes;

public class GetHomePageListRes extends CommonRes {

    public HomePageList data;

    public class HomePageList extends CommonData {
        public List<HomeHtml> consult;
        public List<HomeHtml> active;
        public List<HomeHtml> newPreference;
    }

}
