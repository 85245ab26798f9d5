package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.HomeHtml;

import java.util.List;

import unnamed.BaseData;
import unnamed.BaseRes;

public class GetHomePageListRes extends BaseRes {

    public HomePageList data;

    /**
     * Three HomeHtml lists under the keys consult, active and newPreference.
     */
    public class HomePageList extends BaseData {
        public List<HomeHtml> consult;
        public List<HomeHtml> active;
        public List<HomeHtml> newPreference;
    }

}
