/*
 * Settings screen for timed wallpaper changes: a checkbox turns auto-change on or off and a
 * spinner picks one of seven intervals. Saved values are loaded in onCreate and tracked in
 * isChange and mTime as the user edits. In onStop they are written to the "setting" preferences,
 * and the activity then starts or stops ChangeWallpaperService.
 */
package com.drararo.picwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.drararo.picwallpaper.util.Log;

public class Setting extends Activity implements CompoundButton.OnCheckedChangeListener,
		AdapterView.OnItemSelectedListener {
	/**
	 * Spinner labels. The index stored under TIME is converted by ChangeWallpaperService.getTime,
	 * so this order must match its cases; index 6 falls to its 24-hour default.
	 */
	private String t[] = { "5分钟", "30分钟", "1小时", "3小时", "6小时", "12小时", "24小时" };
	private CheckBox autoChange;
	/**
	 * Preference file and key names that ChangeWallpaperService reads in onStartCommand.
	 */
	public static String PRE_NAME = "setting";
	public static String ISCHANGE = "ischange";
	public static String TIME = "time";
	private boolean isChange;
	private Spinner time;
	private int mTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setting);
		autoChange = (CheckBox) this.findViewById(R.id.autochange);
		time = (Spinner) this.findViewById(R.id.time);
		autoChange.setOnCheckedChangeListener(this);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, t);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		time.setAdapter(adapter);
		time.setOnItemSelectedListener(this);// 设置item选中监听

		SharedPreferences mySharedPreferences = getSharedPreferences(PRE_NAME,
				Activity.MODE_PRIVATE);
		isChange = mySharedPreferences.getBoolean(ISCHANGE, false);
		mTime = mySharedPreferences.getInt(TIME, 1);
		if (isChange) {
			autoChange.setChecked(true);
			// Skips selection for a stored index outside 0..6.
			if (mTime >= 0 && mTime < t.length) {
				time.setSelection(mTime);
			}

		} else {
			time.setEnabled(false);
			autoChange.setChecked(false);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Log.d("winson", "autoChange.isChecked() : " + autoChange.isChecked());
		// Only the checkbox updates isChange; the spinner is disabled rather than cleared, so
		// mTime keeps its last value while auto-change is off.
		isChange = autoChange.isChecked();
		if (!isChange) {
			time.setEnabled(false);
		} else {
			time.setEnabled(true);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {

		Log.d("winson", "time is : " + t[position]);
		mTime = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	

	/**
	 * Commits before starting or stopping the service, because onStartCommand reads these same
	 * preferences and commit writes them synchronously.
	 */
	@Override
	protected void onStop() {
		SharedPreferences mSharedPreferences = getSharedPreferences(PRE_NAME,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putBoolean(ISCHANGE, isChange);
		editor.putInt(TIME, mTime);
		editor.commit();
		super.onStop();
		if (isChange) {
			startService(new Intent(Setting.this, ChangeWallpaperService.class));
		} else {
			stopService(new Intent(Setting.this, ChangeWallpaperService.class));
		}

	}

}
