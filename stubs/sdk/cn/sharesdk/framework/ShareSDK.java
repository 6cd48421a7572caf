/*
 * Plain stand-in for ShareSDK (the share service is not to be had here): only the members the app calls.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
