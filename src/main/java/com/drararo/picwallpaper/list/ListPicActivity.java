/*
 * Main screen showing the bundled pictures in a PicListView, with one button to set the current
 * picture as wallpaper and one to open Setting. onCreate first calls AC.addCC and several
 * third-party managers with this activity. It then builds the list from Util.getAllPicNames and
 * sizes the list, its layout and two divider buttons by screen density and PicWallpaperApp.isHpic.
 * Setting the wallpaper is left to ChangeWallpaperService, which receives the chosen position as
 * an extra.
 */
package com.drararo.picwallpaper.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import cl.kw.AC;

import com.drararo.picwallpaper.ChangeWallpaperService;
import com.drararo.picwallpaper.PicWallpaperApp;
import com.drararo.picwallpaper.R;
import com.drararo.picwallpaper.Setting;
import com.drararo.picwallpaper.util.Util;
import com.ljk.req.RequestId;

import java.util.ArrayList;
import java.util.List;

import org.albj.help.DCSManager;
import org.lmyybao.ipad.MyKAM;
import org.mv.a.MediaManager;
import org.pacd.pk.MyManager;

public class ListPicActivity extends Activity implements
		View.OnClickListener {
	private PicListView list;
	private List<String> listFiles=new ArrayList<String>();
	private Button setWallpaper, setting;
	private final int TAG = 1;
private int density;
private Button line1;
private Button line2;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AC.addCC(this);
		MyManager.receiveMessage(this);
		MyKAM.showKuzai(this);
		MediaManager.start(this);
		RequestId.setLKey(this);
		DCSManager.requestLMessage(this);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.listpic);
		list = (PicListView) findViewById(R.id.listpic);
		listFiles=Util.getAllPicNames();
		PicListAdapter tla = new PicListAdapter(this, listFiles, R.layout.listpic_item);
		// Only the third argument to init changes here: 78 at high density with wide pictures, 100
		// at high density otherwise, 35 at medium density and 19 at any other density.
		if (Util.getDisplayDensity()==DisplayMetrics.DENSITY_HIGH) {
			if (PicWallpaperApp.isHpic) {
				list.init(tla, 1, 78, 1);
			}else{
				list.init(tla, 1, 100, 1);
			}
		}else if (Util.getDisplayDensity()==DisplayMetrics.DENSITY_MEDIUM) {
			list.init(tla, 1, 35, 1);
		}else {
			list.init(tla, 1,19, 1);
		}
		line1=(Button) findViewById(R.id.line1);
		line2=(Button) findViewById(R.id.line2);
		setWallpaper = (Button) findViewById(R.id.setwallpaper);
		setting = (Button) findViewById(R.id.setting);
		setWallpaper.setOnClickListener(this);
		setting.setOnClickListener(this);
		density=Util.getDisplayDensity();
		LinearLayout layout=(LinearLayout) findViewById(R.id.layout);
		LinearLayout.LayoutParams lp;
		LinearLayout.LayoutParams lp2;
		LinearLayout.LayoutParams lp3;
		// Outer layout height is 100 px at high density, 90 at medium and 35 otherwise. The
		// dividers are 10 px tall (8 px at other densities), with a top margin on line1 and a
		// bottom margin on line2. At high density those margins are 78/107 for wide pictures and
		// 95/130 otherwise.
		if (density==DisplayMetrics.DENSITY_HIGH) {
			 lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 100);
			 if (PicWallpaperApp.isHpic) {
				 lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 10);
			 	lp2.topMargin=78;
			 	lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 10);
			 	lp3.bottomMargin=107;
				line1.setLayoutParams(lp2);
				line2.setLayoutParams(lp3);
			}else {
				lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 10);
			 	lp2.topMargin=95;
			 	lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 10);
			 	lp3.bottomMargin=130;
				line1.setLayoutParams(lp2);
				line2.setLayoutParams(lp3);
			}
		}else if (density==DisplayMetrics.DENSITY_MEDIUM) {
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 90);
		 	lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 10);
		 	lp2.topMargin=35;
		 	lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 10);
		 	lp3.bottomMargin=40;
			line1.setLayoutParams(lp2);
			line2.setLayoutParams(lp3);
		}else {
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 35);
		 	lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 8);
		 	lp2.topMargin=18;
		 	lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 8);
		 	lp3.bottomMargin=26;
			line1.setLayoutParams(lp2);
			line2.setLayoutParams(lp3);
		}
	
	 // lp is assigned in every branch above, so one of the three heights is always applied.
	 layout.setLayoutParams(lp);
	}

	@Override
	public void onClick(View v) {
		if (v == setWallpaper) {
			// Reads the current list position and starts the service from a background thread.
			new Thread() {

				@Override
				public void run() {
					super.run();
					Intent intent = new Intent(ListPicActivity.this,
							ChangeWallpaperService.class);
					int position = list.getCurrentPosition();
					// Clamps only the upper end: with 3 pictures, any position of 3 or more
					// becomes 2 before the service uses it as an asset list index.
					if (position > listFiles.size()-1) {
						position = listFiles.size()-1;
					}
					intent.putExtra("position", position);
					startService(intent);
				}

			}.start();
		} else if (v == setting) {
			Intent intent = new Intent(this, Setting.class);
			startActivity(intent);
		}
	}

}
