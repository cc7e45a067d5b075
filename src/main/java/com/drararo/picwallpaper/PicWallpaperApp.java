package com.drararo.picwallpaper;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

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
			Bitmap bitmap=BitmapFactory.decodeStream(context.getAssets().open(s[0]));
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
