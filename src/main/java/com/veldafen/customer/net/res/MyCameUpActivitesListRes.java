/*
 * Extends CommonRes with a data field holding an ArrayList of MyCameUpActivitesItem entries.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.MyCameUpActivitesItem;

import java.util.ArrayList;

import com.veldafen.frame.net.res.CommonRes;

public class MyCameUpActivitesListRes extends CommonRes {
    public ArrayList<MyCameUpActivitesItem> data;
}
