/*
 * Post summary for lists, with author, title, text, images, counters and a liked flag.
 */
package com.veldafen.customer.net.data;

import java.util.List;

import com.veldafen.frame.net.data.CommonData;

public class PostedItem extends CommonData {

	public final static int SEX_M = 1;// 男性
	public final static int SEX_F = 2;// 女性
	
	public long pid;
	public String nickName;
	public String title;
	public String introduction;// 推荐语
	public List<String> images;
	public long commentNum;// 评论数
	public long readNum;// 阅读次数
	/**
	 * Takes SEX_M (1) or SEX_F (2); any other value matches neither constant.
	 */
	public int userSex;
	public String createTime;
	public String avatar;
	public long userId;
	public long tjiId;
	public long acclaimNum;// 点赞数
	public boolean ifAcclaim;// 是否点赞，true是点赞，false是没有点赞

}
