/*
 * Shows each asset picture as a downsampled ImageView, padded with one blank placeholder before
 * and after the pictures. Positions 0 and count-1 are blanks, and position p in between maps to
 * listFiles.get(p-1). Each picture is decoded from assets again on every getView call. Its bitmap
 * density is chosen from the screen density and PicWallpaperApp.isHpic.
 */
package com.drararo.picwallpaper.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drararo.picwallpaper.PicWallpaperApp;
import com.drararo.picwallpaper.R;
import com.drararo.picwallpaper.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PicListAdapter extends BaseAdapter {
	private final boolean DEBUG = false;
	private final String TAG = "TimeListAdapter";
	private final List<String> listFiles;
	private final LayoutInflater mLayoutInflater;
	private Context context;
	private int mItemResid;
	/**
	 * Number of blank slots at each end; getCount adds two of them, so 5 pictures give 7 rows.
	 */
	private final int BLANK_COUNT = 1;
private int density=DisplayMetrics.DENSITY_MEDIUM;
	private int selectPosition = 1;
	public PicListAdapter(Context context, List<String> strings, int resid) {
		this.context = context;
		this.mLayoutInflater = LayoutInflater.from(context);
		this.listFiles = strings;
		this.mItemResid = resid;
		 density=Util.getDisplayDensity();
	}

	@Override
	public int getCount() {
		return listFiles.size() + 2*BLANK_COUNT;
	}

	public int getBlankCount() {
		return BLANK_COUNT;
	}

	@Override
	public Object getItem(int position) {
		// With 5 pictures, positions 1..5 return names; 0 and 6 fall to the null branches.
		if (position < (listFiles.size() + BLANK_COUNT ) && position >= BLANK_COUNT) {
			return listFiles.get(position - BLANK_COUNT);
		} else if (position <(listFiles.size() + BLANK_COUNT ) ) {
			return null;
		} else {
			return null;
		}

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// Reuses the recycled view when given one; every row this adapter creates is a bare
		// ImageView, so the cast holds for those.
		if (convertView == null) {

			imageView = new ImageView(context);
		} else {
			imageView = (ImageView) convertView;

		}

		if (position < (listFiles.size() + BLANK_COUNT ) && position >= BLANK_COUNT) {
			Bitmap bitmap = null;
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes at a quarter of each dimension, one sixteenth of the pixels, to keep
				// thumbnails small.
				options.inSampleSize = 4;
				Rect rect = new Rect(0, 0, 0, 0);
				InputStream in = context.getAssets().open(
						listFiles.get(position - BLANK_COUNT));
				bitmap = BitmapFactory.decodeStream(in, rect, options);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// setDensity sets how large the bitmap draws, and a lower value draws it larger on the
			// same screen. The values are 95 for wide pictures at high density, 108 for wide
			// pictures at medium or lower, and 80 otherwise. Screens above high density match no
			// branch and keep the decoded density.
			if (density==DisplayMetrics.DENSITY_HIGH&&PicWallpaperApp.isHpic) {
				bitmap.setDensity(95);
			}else if (density==DisplayMetrics.DENSITY_HIGH&&!PicWallpaperApp.isHpic) {
				bitmap.setDensity(80);
			}else if (density<=DisplayMetrics.DENSITY_MEDIUM&&PicWallpaperApp.isHpic){
				bitmap.setDensity(108);
			}else if (density<=DisplayMetrics.DENSITY_MEDIUM&&!PicWallpaperApp.isHpic) {
				bitmap.setDensity(80);
			}
			imageView.setImageBitmap(bitmap);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}else if (density!=DisplayMetrics.DENSITY_LOW) {
			imageView.setImageResource(R.drawable.blank_pic3);
		}else {
			imageView.setImageResource(R.drawable.blank_pic2);
		}

		return imageView;
	}

}
