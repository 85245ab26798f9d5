package com.veldafen.customer.net.data;

import unnamed.BaseData;

/**
 * forceUpdate means the current version may not be kept.
 */
public class Version extends BaseData {
	public boolean isNewVersion;
	public boolean forceUpdate;
	public String description;
	public String url;
	public String newApiVersion;
}
