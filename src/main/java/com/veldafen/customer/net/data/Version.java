/*
 * Update check result: new-version and forced-update flags, description, url and API version
 * string.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class Version extends CommonData {
	public boolean isNewVersion;
	public boolean forceUpdate;
	public String description;
	public String url;
	public String newApiVersion;
}
