/*
 * Extends CommonRes with a data field holding an ArrayList of TechnicianTag entries.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.TechnicianTag;

import java.util.ArrayList;

import com.veldafen.frame.net.res.CommonRes;

public class TechTagsListRes extends CommonRes {

    public ArrayList<TechnicianTag> data;

}
