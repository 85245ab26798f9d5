/*
 * Activity entry: id, name, thumbnail, apply-end time, status, an ended flag and an integer delete
 * marker.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class MyActivitesItem extends CommonData {

    public int id;
	public String name;
	public String thumb;
	public String applyEndTime;
	public int status;
	public boolean ifEnd;
	public int isDelete;

}
