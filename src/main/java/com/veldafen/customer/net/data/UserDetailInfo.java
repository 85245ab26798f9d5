package com.veldafen.customer.net.data;

import unnamed.BaseData;

/**
 * Basic user profile: name, avatar, sex and id.
 */
public class UserDetailInfo extends BaseData {
	public String nickName;
	public String avatar;
	public int userSex;
	public long id;
}
