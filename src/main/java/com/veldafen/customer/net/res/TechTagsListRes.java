package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.TechnicianTag;

import java.util.ArrayList;

import unnamed.BaseRes;

public class TechTagsListRes extends BaseRes {

    /**
     * Declared as ArrayList of TechnicianTag rather than a plain List.
     */
    public ArrayList<TechnicianTag> data;

}
