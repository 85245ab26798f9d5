package com.veldafen.customer.net.data;

import unnamed.BaseData;

/**
 * Technician tagged on a post: id, image and name.
 */
public class PostedTechni extends BaseData {
	public long techId;
	public String techImage;
	public String techName;
}
