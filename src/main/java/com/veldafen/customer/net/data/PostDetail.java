/*
 * Full post detail: ids of the author, technician and store, counters for comments, likes and
 * reads, a liked flag, title and text, an image list, a distance value and store name and
 * thumbnail.
 */
package com.veldafen.customer.net.data;

import java.util.List;

import com.veldafen.frame.net.data.CommonData;

public class PostDetail extends CommonData {
	public long userId;
	public long tjiId;
	public long storeId;// 门店id
	public long techId;// 技师id
	public long commentNum;// 评论数
	public long acclaimNum;// 点赞数
	public long readNum;// 阅读数
	public String tjiAvatar;// 技师头像
	public int userSex;// 用户性别
	public String nickName;// 用户昵称
	public String techNickName;// 技师昵称
	public String avatar;// 用户头像
	public String title;
	public String content;// 推荐语
	public boolean ifAcclaim;// 是否点赞
	public String createTime;
	public List<String> images;
	public long dist;
	public String storeName;
	public String storeThumb;// 门店头像
}
