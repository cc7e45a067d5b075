/*
 * A ListView that settles on one picture item after each scroll, treating the adapter's leading
 * and trailing blank items as padding. init wires the adapter, picks pixel sizes by screen density
 * and registers the view as its own scroll and item-click listener, then forwards those events to
 * listeners stored by the overridden setters. When scrolling goes idle, or a fling reaches either
 * end, reAdjustPosition picks an item from the touch direction, clamps it to the real items and
 * either jumps there or posts a smooth scroll. mCurrentPosition is shared by these paths and
 * getTimeOn, counted from the first non-blank item.
 */
package com.drararo.picwallpaper.list;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drararo.picwallpaper.PicWallpaperApp;
import com.drararo.picwallpaper.util.Log;
import com.drararo.picwallpaper.util.Util;

//my time list view base ListView
public class PicListView extends ListView implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	private final boolean DEBUG = false;
	private final String TAG = "TimeListView";
	private int SDK_INT = Build.VERSION.SDK_INT;

	/**
	 * Item count added to or subtracted from the visible position in reAdjustPosition, only on API
	 * level ECLAIR_MR1.
	 */
	private int mAdjustOffsetItemCount;

	/**
	 * Index relative to the first non-blank adapter item, i.e. adapter position minus blank count.
	 */
	private int mCurrentPosition;

	/**
	 * Set on each ACTION_DOWN and cleared once a snap is posted, so at most one smooth snap runs
	 * per touch gesture.
	 */
	private boolean canSmoothScroll;
	/**
	 * Outside listeners receiving forwarded events, because the view registers itself with the
	 * superclass.
	 */
	private AdapterView.OnItemClickListener mItemClickListener;

	private AbsListView.OnScrollListener mScrollListener;

	private PicListAdapter mTimeListAdapter;

	/**
	 * Y at ACTION_DOWN; scroll direction is measured against this point, not against mBeforeY.
	 */
	private float mBeginY;
	private float mCurrentY;

	private float mBeforeY;

	/**
	 * True when the finger sits below its down point; reAdjustPosition then works from the last
	 * visible item instead of the first.
	 */
	private boolean mIsScrollDown;

	/**
	 * Pixel offset from the top passed to every setSelectionFromTop call in this class.
	 */
	private int mAdjustOffsetY;
	private OnAdjustPositonListener mOnadAdjustPositonListener;
	
	/**
	 * Pixel sizes chosen by density in init; they stay 0 for densities other than high, medium and
	 * low.
	 */
	private int height;
	private int margin;

	public PicListView(Context context) {
		super(context);
	}

	public PicListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PicListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	/**
	 * Must run before any touch or scroll, since reAdjustPosition, getTimeOn and the click path
	 * read mTimeListAdapter; curPosition is kept only as the view tag.
	 */
	public void init(PicListAdapter adapter, int curPosition, int adjustOffsetY,
			int adjustOffsetItemCount) {
		setTag(curPosition);

		setAdapter(adapter);
		mTimeListAdapter = adapter;
		mAdjustOffsetItemCount = adjustOffsetItemCount;
		mAdjustOffsetY = adjustOffsetY;
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
		if (Util.getDisplayDensity() == DisplayMetrics.DENSITY_HIGH) {
			if (PicWallpaperApp.isHpic) {
				margin = 78;
				height = 400;
			} else {
				margin = 100;
				height = 360;
			}
		} else if (Util.getDisplayDensity() == DisplayMetrics.DENSITY_MEDIUM) {
			margin = 35;
			height = 240;
		} else if (Util.getDisplayDensity() == DisplayMetrics.DENSITY_LOW) {
			margin = 18;
			height = 180;
		}

		int blankCount = adapter.getBlankCount();
		
		// Start with the first non-blank item placed mAdjustOffsetY pixels from the top.
		setSelectionFromTop(blankCount, mAdjustOffsetY);

		// Registered through super because the overrides below only store the caller's listener.
		super.setOnScrollListener(this);
		super.setOnItemClickListener(this);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		mItemClickListener = listener;
	}

	/**
	 * Moving up (mIsScrollDown false) takes the item after the first visible one; moving down
	 * takes the item before the last visible one. Example: first visible 3, blankCount 2, not
	 * ECLAIR_MR1: pos 4, so mCurrentPosition becomes 2.
	 */
	private void reAdjustPosition() {
		final int blankCount = mTimeListAdapter.getBlankCount();
		final int totalItemCount = mTimeListAdapter.getCount();
		final int oldPositon= mCurrentPosition;
		int pos;
		if (!mIsScrollDown) {
			pos = this.getFirstVisiblePosition();
			if (SDK_INT == Build.VERSION_CODES.ECLAIR_MR1) {
				pos += mAdjustOffsetItemCount;
			}
			pos += 1;
		} else {
			pos = getLastVisiblePosition();
			if (SDK_INT == Build.VERSION_CODES.ECLAIR_MR1) {
				pos -= mAdjustOffsetItemCount;
			}
			pos -= 1;
		}
		// keep pos within [blankCount, totalItemCount - blankCount)
		if (pos >= totalItemCount - blankCount) {
			pos = totalItemCount - blankCount - 1;
			setSelectionFromTop(pos, mAdjustOffsetY);
		} else if (pos < blankCount) {
			pos = blankCount;
			setSelectionFromTop(pos, mAdjustOffsetY);
		} else if(SDK_INT >= Build.VERSION_CODES.FROYO && getChildCount() > 1){
			final int top = getChildAt(1).getTop();
			Log.d("winson", "getTop ------------------------- : " + top);
			Log.d("winson", "readjust---------scroll !");
			
			if(canSmoothScroll){
				Log.d("winson", "do Smooth Scroll -- !");
				canSmoothScroll = false;
				// Posted so the scroll starts after the current state callback returns.
				Handler handler = new Handler();
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						
						// top is the second child's top. For example, with margin 35 and top 50,
						// the scroll is 15 pixels, so that child's top lands at margin.
						if(top >=0 && top <= margin){
							smoothScrollBy(top - margin, 500);
						}else if(top > margin && top <= 2 * margin){
							smoothScrollBy(top - margin, 500);
						}else if( top > 2*margin && top <= height){
							// Between 2*margin and height: moving up at the list end scrolls back
							// by margin, otherwise aligns this child at margin; moving down aligns
							// at margin only when position 0 is visible, else scrolls by top -
							// (height + margin), e.g. top 200, height 240, margin 35 gives -75.
							// Tops outside 0..height get no scroll.
							if(!mIsScrollDown){
								if(getLastVisiblePosition() >= mTimeListAdapter.getCount() - mTimeListAdapter.getBlankCount()){
									smoothScrollBy(- margin, 500);
								}else{
									smoothScrollBy(top - margin, 500);
								}
							}else{
								if(getFirstVisiblePosition() == 0){
									smoothScrollBy(top - margin, 500);
								}else{
									smoothScrollBy(top - (height + margin), 500);
								}
							}
						}
					}
				});
				
			}
		}
		this.mCurrentPosition = pos - blankCount;
		// On ECLAIR_MR1 the chosen item is always applied with a jump.
		if (SDK_INT == Build.VERSION_CODES.ECLAIR_MR1) {
			setSelectionFromTop(pos, mAdjustOffsetY);
			
		}

		computeScroll();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// The list handles the event first so normal scrolling continues; this method only records
		// Y values.
		boolean result = super.onTouchEvent(ev);

		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:
			Log.d("winson", "Action_Down");
			canSmoothScroll = true;
			mBeforeY = ev.getY();
			mCurrentY = mBeforeY;
			mBeginY = mBeforeY;
			break;
		case MotionEvent.ACTION_MOVE:

			mCurrentY = ev.getY();
			mIsScrollDown = mCurrentY > mBeginY;
			mBeforeY = mCurrentY;

			break;
		case MotionEvent.ACTION_UP:

			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Position is relative to the first picture; mCurrentPosition changes at once, while the
	 * selection follows 30 ms later through mHandler with the position carried in msg.what.
	 */
	public void setTimeOnPositon(final int position) {
		mCurrentPosition = position;
		mHandler.sendEmptyMessageDelayed(position, 30);

		invalidate();
		computeScroll();
	}

	/**
	 * Takes an adapter position and ignores it outside [blankCount, count - blankCount). Example:
	 * 10 items, 2 blanks: 1 and 8 are rejected, 5 gives mCurrentPosition 3.
	 */
	private void setSelectedPosition(final int position) {
		final int picPosition = position - mTimeListAdapter.getBlankCount();
		final int pastLastPic = position
				- (mTimeListAdapter.getCount() - mTimeListAdapter
						.getBlankCount());
		if (picPosition >= 0 && pastLastPic < 0) {
			mCurrentPosition = picPosition;
			setSelectionFromTop(position, mAdjustOffsetY);
			computeScroll();
		}
	}

	/**
	 * Overridden so every jump, including those from init and reAdjustPosition, notifies the
	 * adjust-position listener.
	 */
	@Override
	public void setSelectionFromTop(int position, int y) {
		super.setSelectionFromTop(position, y);
		if (mOnadAdjustPositonListener != null) {
			mOnadAdjustPositonListener.onAdjuestPosition(this);
		}
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Adds the blank count back to turn the relative position into an adapter position.
			setSelectedPosition(msg.what + mTimeListAdapter.getBlankCount());

		}
	};

	/**
	 * The adapter item at the current position is cast to String, so items in the picture range
	 * must be Strings.
	 */
	public String getTimeOn() {
		final int blankCount = mTimeListAdapter.getBlankCount();
		return (String) mTimeListAdapter.getItem(mCurrentPosition
				+ blankCount);
	}

	public int getCurrentPosition() {
		return mCurrentPosition;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks on blank items are still forwarded but leave the selection unchanged.
		setSelectedPosition(position);
		if (mItemClickListener != null) {
			mItemClickListener.onItemClick(parent, view, position, id);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The event is always forwarded to the outside listener after any readjustment.
		Log.d("winson", "scrollState : " + scrollState);
		Log.d(this, "scrollState : " + scrollState);
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// 滚动停止,然后调整位置
			reAdjustPosition();
		}
		// 到了头或者尾，且还在滑动，调整位置
		else if (scrollState == OnScrollListener.SCROLL_STATE_FLING
				&& (getFirstVisiblePosition() <= mTimeListAdapter
						.getBlankCount() || getLastVisiblePosition() >= mTimeListAdapter
						.getCount() - mTimeListAdapter.getBlankCount())) {
			reAdjustPosition();
		}

		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	public void setOnAdjustPositionListener(
			OnAdjustPositonListener onAdjustPositionListener) {
		mOnadAdjustPositonListener = onAdjustPositionListener;
	}

}
