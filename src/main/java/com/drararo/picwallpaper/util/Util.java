package com.drararo.picwallpaper.util;

import com.drararo.picwallpaper.PicWallpaperApp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Util {

	/**
	 * The .jpg and .png names of the asset root, in the order list returns them.
	 */
	public static List<String> getAllPicNames() {
		List<String> listFile = new ArrayList<String>();
		try {
			for (String s : PicWallpaperApp.getInstance().getAssets().list("")) {
				// Case-sensitive: names ending .JPG or .PNG are skipped.
				if (s.endsWith(".jpg") || s.endsWith(".png")) {
					listFile.add(s);
				}
			}
		} catch (IOException e) {
			// On IOException the names found so far are returned, possibly none.
			e.printStackTrace();
		}
		return listFile;
	}

	public static int getDisplayDensity() {
		return PicWallpaperApp.getInstance().getResources().getDisplayMetrics().densityDpi;
	}
}
