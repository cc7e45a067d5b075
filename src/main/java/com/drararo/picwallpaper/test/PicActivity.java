/*
 * An Activity that collects the .jpg and .png files at the assets root, shows them in a FilpView
 * and starts ChangeWallpaperService with the selected position when the wallpaper button is
 * pressed. Moving forward onto the configured stop position while noPay is true opens a dialog;
 * answering no sends the gallery back one item.
 */
package com.drararo.picwallpaper.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.drararo.picwallpaper.ChangeWallpaperService;
import com.drararo.picwallpaper.R;
import com.drararo.picwallpaper.Setting;
import com.drararo.picwallpaper.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PicActivity extends Activity implements FilpView.OnItemSelectObserver,
		View.OnClickListener {
	private FilpView fv;
	private int position;
	/**
	 * Previous selected position, so the dialog appears only when moving forward onto the stop
	 * position.
	 */
	private int lastPositon;
	private Bitmap selectBitmap;
	private List<Bitmap> listPic = new ArrayList<Bitmap>();
	private List<String> listFile = new ArrayList<String>();
	private Button setWallpaper;
	private Button setting;
	private boolean noPay = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		fv = (FilpView) findViewById(R.id.filp);
		// listFile must be filled before fv.init, which builds the adapter and dots from it.
		getPic();
		fv.init(listFile);
		fv.setOnItemSelectObserver(this);
		setWallpaper = (Button) findViewById(R.id.setwallpaper);
		setting = (Button) findViewById(R.id.setting);
		setWallpaper.setOnClickListener(this);
		setting.setOnClickListener(this);

	}

	/**
	 * get the picture
	 */

	private void getPic() {
		// Lists the asset root in the order returned; the extension check is case-sensitive, so
		// ".JPG" files are left out.
		String s[] = null;
		try {
			s = this.getAssets().list("");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		for (int ii = 0; ii < s.length; ii++) {
			if (s[ii].endsWith(".jpg") || s[ii].endsWith(".png")) {
				Log.d("winson", "the pic is : " + s[ii]);
				listFile.add(s[ii]);
			}
		}
	}

	public void onItemSelect(String bitmapName, int position) {
		this.position = position;
		// Example: with stopPosition 5, moving from 4 to 5 shows the dialog, while moving from 6
		// to 5 does not.
		if (position == this.getResources().getInteger(R.integer.stopPosition) && noPay) {
			if(lastPositon < position){
				showDialog();
			}
			
		}
		this.lastPositon = position;
	}

	private void showDialog() {
		AlertDialog.Builder ab = new AlertDialog.Builder(PicActivity.this);
		ab.setTitle("需要人品才能往下看！");
		ab.setPositiveButton("我有！", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(PicActivity.this, "你人品很好！",
						1500).show();

			}
		});
		ab.setNegativeButton("我木有！", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(PicActivity.this, "你人品很差！",
						1500).show();
				// Selecting the previous item runs onItemSelect again, which updates position and
				// lastPositon.
				fv.getGallery().setSelection(position - 1);
			}
		});
		ab.show();
	}

	public void onClick(View v) {
		if (v == setWallpaper) {
			setPicWallpaper();
		}else if (v == setting){
			Intent intent = new Intent();
			intent.setClass(PicActivity.this , Setting.class);
			startActivity(intent);
		}

	}

	private void setPicWallpaper() {
		new Thread() {
			@Override
			public void run() {
				Intent intent = new Intent(PicActivity.this,
						ChangeWallpaperService.class);
				// The service gets the index into listFile's order, not a file name.
				intent.putExtra("position", position);
				startService(intent);

			}
		}.start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

}
