package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.MyActivitesItem;

import java.util.ArrayList;

import unnamed.BaseRes;

public class MyActivitesListRes extends BaseRes {
    /**
     * Declared as ArrayList rather than List, fixing the concrete collection type.
     */
    public ArrayList<MyActivitesItem> data;
}
