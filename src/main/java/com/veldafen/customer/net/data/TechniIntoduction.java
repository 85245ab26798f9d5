/*
 * Technician profile: names, avatars in scaled and full forms, star rating, order count, sex, work
 * age, rank, store and address, location as a String array, photos, mobile, tags and a settle
 * price.
 */
package com.veldafen.customer.net.data;

import java.util.ArrayList;
import java.util.List;

import com.veldafen.frame.net.data.CommonData;

public class TechniIntoduction extends CommonData {
	public String name;
	public String nickName;
	public String avatarScale;// 头像
	public String avatar;
	public float star;
	public long orderNum;
	public int sex;
	public String workAge;
	public String rank;
	public long storeId;
	public String introduce;
	public List<String> thumbScale;
	public List<String> thumb;
	public long dist;
	public String storeName;
	public String address;
	public String[] location;
	public String mobile;
	public ArrayList<TechnicianTag> tags;//技师标签
	public long xjcSettlePrice;
}
