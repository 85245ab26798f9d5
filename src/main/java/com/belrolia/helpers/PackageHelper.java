package com.belrolia.helpers;

import android.content.Context;
import android.content.pm.PackageInfo;

public class PackageHelper
{
	private static PackageInfo getInfo(Context context)
	{
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	public static String getPackageVersionName(Context context)
	{
		PackageInfo info = getInfo(context);
		return info == null ? null : info.versionName;
	}

	public static int getPackageVersionCode(Context context)
	{
		PackageInfo info = getInfo(context);
		return info == null ? 0 : info.versionCode;
	}
}
