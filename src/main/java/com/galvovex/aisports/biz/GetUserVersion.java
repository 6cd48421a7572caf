package com.galvovex.aisports.biz;

import android.content.Context;

import com.galvovex.aisports.utils.VersionCommon;

/**
 * Version of the installed app.
 */
public class GetUserVersion {

	/** the installed versionCode, as VersionCommon.getVerCode reads it */
	public static int getVersionCode(Context context) {
		return VersionCommon.getVerCode(context);
	}
}
