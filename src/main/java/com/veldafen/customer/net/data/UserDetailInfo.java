/*
 * User profile data: nickname, avatar, sex code and long id.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class UserDetailInfo extends CommonData {
	public String nickName;
	public String avatar;
	public int userSex;
	public long id;
}
