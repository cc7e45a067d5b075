/*
 * Sets the device wallpaper from images bundled in the app's assets, either once for a chosen
 * position or repeatedly on a timer. onStartCommand reads an optional position extra and the
 * auto-change settings written by Setting. It then either sets one wallpaper at once or schedules
 * the shared Runnable run on the main-thread handler. position, listFile, isChange, mTime and
 * hasStartAutoChange are shared by the immediate path and the timed path, and each successful set
 * advances position. onDestroy removes any pending run.
 */
package com.drararo.picwallpaper;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.drararo.picwallpaper.util.Log;
import com.drararo.picwallpaper.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChangeWallpaperService extends Service {
	private Handler handler=new Handler();
	/**
	 * Index into the asset picture list of the next image to set; overwritten by the intent extra
	 * and incremented after each successful set.
	 */
	private int position=0;
	List<String> listFile=new ArrayList<String>();
	private int mTime;
	/**
	 * Keeps a second start of the service from queuing another timer chain while one is already
	 * pending.
	 */
	private boolean hasStartAutoChange;
	private Boolean isChange;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onDestroy() {
		handler.removeCallbacks(run);
		super.onDestroy();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("winson", "service onstartCommand ! ");
		// Stays -1 when the extra is absent, as in starts from Setting. A null intent on restart
		// throws inside the try and also leaves -1.
		int pos = -1;
		try {
			pos = intent.getIntExtra("position", -1);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		if (pos != -1) {
			position = pos;
		}
		Log.d("winson", "position of pic : " + position);
		SharedPreferences mSharedPreferences = getSharedPreferences(
				Setting.PRE_NAME, MODE_PRIVATE);
		isChange = mSharedPreferences.getBoolean(Setting.ISCHANGE, false);
		// The stored value is the spinner index from Setting; the default 1 maps to 30 minutes in
		// getTime.
		int posOfString = mSharedPreferences.getInt(Setting.TIME, 1);
		mTime = getTime(posOfString);
		Log.d("winson", "position of string : " + posOfString);
		Log.d("winson", "need to change wallpaper :  " + isChange);
		if (pos != -1) {// 立即设置一次
			setWallpaper();
		} else if(isChange&&!hasStartAutoChange){// 启动或者再次交互设置时启动定时自动更换
			SimpleDateFormat tempDate = new SimpleDateFormat(  
	                "yyyy-MM-dd HH:mm:ss");  
	      String datetime = tempDate.format(new Date());  
	      Log.d("winson","handler post to run now the time is :  "+datetime);
			hasStartAutoChange=true;
			handler.postDelayed(run, mTime);
		}

		// Runs after the branches above, so with auto-change off it cancels the timer that
		// setWallpaper() may have just queued. It also resets the guard so a later enable can
		// start the chain again.
		if (!isChange) {
			hasStartAutoChange = false;
			handler.removeCallbacks(run);
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Maps the spinner index to milliseconds, e.g. 0 gives 5*60*1000 = 300000 and 3 gives
	 * 3*3600000 = 10800000. Any index outside 0–5, including 6, gives 86400000 (24 hours).
	 */
	private int getTime(int posOfString) {
		int time;
		switch (posOfString) {
		case 0:
			time = 5 * 60 * 1000;
			break;
		case 1:
			time = 30 * 60 * 1000;
			break;
		case 2:
			time = 60 * 60 * 1000;
			break;
		case 3:
			time = 3 * 60 * 60 * 1000;
			break;
		case 4:
			time = 6 * 60 * 60 * 1000;
			break;
		case 5:
			time = 12 * 60 * 60 * 1000;
			break;
		default:
			time = 24 * 60 * 60 * 1000;
			break;
		}
		return time;

	}
	/**
	 * Timer callback on the handler's thread; it passes false so timed changes show no toast.
	 */
	Runnable run=new Runnable() {
		
		@Override
		public void run() {
			setAutoWallpaper(false);
		}
	};
	/**
	 * Wraps position back to 0 once it equals the size of listFile as last loaded by
	 * getPicFileName.
	 */
	private void setAutoWallpaper(final boolean show) {
		if(position==listFile.size()){
			position=0;
		}
		try {
	  SimpleDateFormat tempDate = new SimpleDateFormat(  
              "yyyy-MM-dd HH:mm:ss");  
	  String datetime = tempDate.format(new Date());  
	  Log.d("winson","set the wallpaper now the time is :  "+datetime);
			Log.d("winson", "set the wallpaper position is : " + position);
			InputStream in=getAssets().open(getPicFileName(position));
			Bitmap bitmap=BitmapFactory.decodeStream(in);
			in.close();
			setWallpaper(bitmap);
			handler.post(new Runnable() {//显示更换提示
				
				@Override
				public void run() {
					if (show) {
						Toast.makeText(ChangeWallpaperService.this, "壁纸设置成功！", 1500).show();
					}
				}
			});
			position++;
			} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached even when the asset read threw, so one failed image does not end the chain while
		// isChange is true.
		if(isChange){//若打开了定时更换，则设置下一次更换壁纸
			handler.postDelayed(run, mTime);
		}
	}
	/**
	 * Decodes and sets the picture on a new thread, keeping the asset read off the main thread,
	 * and posts the toast back through handler. Independently of that thread, it starts the timer
	 * chain once if none is running.
	 */
	private void setWallpaper() {
		new Thread(){
			public void run() {
				try {
					InputStream in=getAssets().open(getPicFileName(position));
					Bitmap bitmap=BitmapFactory.decodeStream(in);
					in.close();
					setWallpaper(bitmap);
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(ChangeWallpaperService.this, "壁纸设置成功！", 1500).show();
						}
					});
					position++;
				} catch (IOException e) {
					e.printStackTrace();
				}
			};
		}.start();
		if (!hasStartAutoChange) {
			hasStartAutoChange=true;
			handler.postDelayed(run, mTime);
		}
	}
	/**
	 * Reloads the full picture list on every call and indexes it directly, so pos must lie in
	 * 0..size-1; ListPicActivity clamps only the upper end before sending it.
	 */
	private String getPicFileName(int pos) {
		listFile=Util.getAllPicNames();
		return listFile.get(pos);
	}
}
