/*
 * Extends CommonRes with a data field holding an ArrayList of MyActivitesItem entries.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.MyActivitesItem;

import java.util.ArrayList;

import com.veldafen.frame.net.res.CommonRes;

public class MyActivitesListRes extends CommonRes {
    public ArrayList<MyActivitesItem> data;
}
