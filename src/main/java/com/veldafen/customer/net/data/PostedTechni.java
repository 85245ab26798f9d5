/*
 * Technician reference with id, image and name, attached to a post.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class PostedTechni extends CommonData {
	public long techId;
	public String techImage;
	public String techName;
}
