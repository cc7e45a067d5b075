/*
 * Sends debug lines to android.util.Log, tagged by a given string or an object's simple class
 * name.
 */
package com.drararo.picwallpaper.util;

public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void d(Object object, String msg) {
		android.util.Log.d(object.getClass().getSimpleName(), msg);
	}
}
