package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.MyCameUpActivitesItem;

import java.util.ArrayList;

import unnamed.BaseRes;

public class MyCameUpActivitesListRes extends BaseRes {
    /**
     * Declared as ArrayList of MyCameUpActivitesItem, matching MyActivitesListRes.
     */
    public ArrayList<MyCameUpActivitesItem> data;
}
