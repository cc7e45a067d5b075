/*
 * Keeps a static reference to the application context. At startup it decodes the first entry of
 * the asset root and sets isHpic when that image is wider than 640 pixels; PicListAdapter and
 * ListPicActivity read isHpic to choose sizes.
 */
package com.drararo.picwallpaper;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class PicWallpaperApp extends Application {
	public static Context mInstance;
public static boolean isHpic;
	@Override
	public void onCreate() {
		super.onCreate();
		mInstance= this;
		getPicSize(this);
	}
	
	private static void getPicSize(Context context) {
		try {
			String[] s=context.getAssets().list("");
			InputStream in=context.getAssets().open(s[0]);
			Bitmap bitmap=BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap.getWidth()>640) {
				isHpic=true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static Context getInstance(){
		return mInstance;
	}
}
