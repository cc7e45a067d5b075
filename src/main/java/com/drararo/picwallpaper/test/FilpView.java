/*
 * A FrameLayout showing pictures from the app's assets in a Gallery, with a row of dot indicators
 * drawn over its top. init must be called with the asset file names before other methods; it
 * builds the gallery, its adapter and one dot per item. Each gallery selection repaints the dots
 * and passes the file name and position to the observer. A fling moves the gallery by one item
 * through a simulated D-pad key press.
 */
package com.drararo.picwallpaper.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drararo.picwallpaper.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FilpView extends FrameLayout implements
		AdapterView.OnItemSelectedListener {

	private FilpGallery mFilpGallery;
	private LinearLayout mCircles;

	private ImageView mArrow_left;
	private ImageView mArrow_right;

	private FilpSceneAdapter mAdapter;
	private OnItemSelectObserver mOnItemSelectObserver;
	private List<String> listPic;
	private Context context;

	public FilpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setAlwaysDrawnWithCacheEnabled(true);
	}

	public void setOnItemSelectObserver(OnItemSelectObserver oso) {
		this.mOnItemSelectObserver = oso;
	}

	/**
	 * init FilpView's view
	 * 
	 */
	public void init(List<String> listPic) {
		this.listPic = listPic;
		mFilpGallery = new FilpGallery(getContext());
		mCircles = new LinearLayout(getContext());
		mArrow_left = new ImageView(getContext());
		mArrow_right = new ImageView(getContext());
		addView(mFilpGallery, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		mAdapter = new FilpSceneAdapter(getContext(), listPic);
		mFilpGallery.setAdapter(mAdapter);
		mFilpGallery.setOnItemSelectedListener(this);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Dots are centered 20 px below the top edge and, being added after the gallery, are drawn
		// over it.
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		lp.topMargin = 20;
		addView(mCircles, lp);

		// Adds one dot per item counted at this moment.
		fillHintLayout();
	}

	public Gallery getGallery() {
		return mFilpGallery;
	}

	private void fillHintLayout() {
		for (int i = 0; i < mAdapter.getCount(); i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setImageResource(R.drawable.market_reticle_1);
			mCircles.addView(imageView);
		}
	}

	/**
	 * Passes the setting on to the gallery, so this may only be called after init.
	 */
	@Override
	public void setDrawingCacheEnabled(boolean enabled) {
		super.setDrawingCacheEnabled(enabled);
		mFilpGallery.setDrawingCacheEnabled(enabled);
	}

	private class FilpGallery extends Gallery {
		public FilpGallery(Context context) {
			this(context, null);
		}

		public FilpGallery(Context context, AttributeSet attrs) {
			super(context, attrs);
			setDrawingCacheEnabled(true);
		}

		/**
		 * Replaces momentum flinging with a single key press, so one swipe moves at most one item
		 * whatever its speed; a finger moving right (e2 right of e1) shows the item to the left.
		 * Returning true consumes the fling.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			final int kEvent;
			if (isScrollingLeft(e1, e2)) { // Check if scrolling left
				kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
			} else { // Otherwise scrolling right
				kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
			}
			onKeyDown(kEvent, null);
			return true;
		}

		private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
			return e2.getX() > e1.getX();
		}

	}

	/**
	 * implements the interface's method
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		Bitmap selectedDot = BitmapFactory.decodeResource(getResources(),
				R.drawable.market_reticle_1);
		Bitmap unselectedDot = BitmapFactory.decodeResource(getResources(),
				R.drawable.market_reticle_2);
		for (int i = 0; i < mAdapter.getCount(); i++) {
			((ImageView) mCircles.getChildAt(i)).setImageBitmap(unselectedDot);
			mCircles.getChildAt(i).setPadding(2, 0, 2, 0);
		}
		((ImageView) mCircles.getChildAt(position)).setImageBitmap(selectedDot);
		if (mOnItemSelectObserver != null) {
			mOnItemSelectObserver.onItemSelect(listPic.get(position), position);
		}

	}

	public void onNothingSelected(AdapterView<?> parent) {
		// none

	}

	/**
	 * Adapter for List pictures
	 * 
	 * 
	 */
	private class FilpSceneAdapter extends BaseAdapter {

		private Context context;
		private List<String> listPic;

		public FilpSceneAdapter(Context context, List<String> listPic) {
			this.context = context;
			this.listPic = listPic;
		}

		public int getCount() {
			return listPic.size();
		}

		/**
		 * Returns the position itself, not the file name.
		 */
		public Object getItem(int item) {
			return item;
		}

		public long getItemId(int id) {
			return id;
		}

		/**
		 * Builds a new ImageView on each call without reusing convertView, decoding the asset
		 * named at position at half width and height via inSampleSize 2, e.g. 800x600 becomes
		 * 400x300.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView imageView = new ImageView(context);

			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			Bitmap b = null;
			try {
				InputStream in = context.getAssets().open(
						listPic.get(position));
				b = BitmapFactory.decodeStream(in, null, options);
				in.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
			b.setDensity(60);
			imageView.setPadding(0, 0, 0, 0);
			imageView.setImageBitmap(b);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			return imageView;
		}

	}

	/**
	 * observer to change picture
	 * 
	 * 
	 */
	public interface OnItemSelectObserver {

		/**
		 * bitmapName is the asset file name from the list given to init.
		 */
		public void onItemSelect(String bitmapName, int position);
	}

	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Decodes the resource afresh on each call.
	 */
	public Bitmap getBitmap(int resId) {

		return BitmapFactory.decodeResource(context.getResources(),
				resId);
	}
}
