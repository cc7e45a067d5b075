/*
 * Tests PicActivity, opened by class name. Its FilpView holds a Gallery and, as second child, one
 * dot per asset picture. The dot colours must show which picture is selected. The set-wallpaper
 * button starts ChangeWallpaperService with the selected index as position, and the setting button
 * opens Setting. Moving forward onto the stopPosition resource shows a dialog: its positive button
 * keeps the selection and its negative button steps it back. select() and dotColour() work on the
 * activity and gallery that launch() builds before each test.
 */
package com.drararo.picwallpaper.test;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.drararo.picwallpaper.ChangeWallpaperService;
import com.drararo.picwallpaper.R;
import com.drararo.picwallpaper.Setting;
import com.drararo.picwallpaper.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PicActivityTest {
	private PicActivity activity;
	private Gallery gallery;
	/**
	 * The stopPosition integer resource: the gallery position that raises the dialog when reached
	 * from the position below it.
	 */
	private int stop;

	@Before
	public void launch() {
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
				"com.drararo.picwallpaper.test.PicActivity");
		activity = Robolectric.buildActivity(PicActivity.class, intent).setup().get();
		gallery = ((FilpView) activity.findViewById(R.id.filp)).getGallery();
		stop = activity.getResources().getInteger(R.integer.stopPosition);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idling after setSelection lets the gallery's selection callbacks update the dots and show
	 * any dialog before the asserts run.
	 */
	private void select(int position) {
		gallery.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads dot i's colour as the pixel at (6,6) of its BitmapDrawable, so each dot's bitmap must
	 * be at least 7 by 7; it first checks there is one dot per picture.
	 */
	private int dotColour(int i) {
		ViewGroup dots = (ViewGroup) ((FilpView) activity.findViewById(R.id.filp)).getChildAt(1);
		assertEquals(Util.getAllPicNames().size(), dots.getChildCount());
		ImageView dot = (ImageView) dots.getChildAt(i);
		return ((BitmapDrawable) dot.getDrawable()).getBitmap().getPixel(6, 6);
	}

	@Test
	public void flipMovesTheSelectedDot() {
		// Dot 0 is marked at launch; after select(1) dot 0 matches unmarked dot 2, and dot 1 now
		// differs from it.
		assertNotEquals(dotColour(0), dotColour(1));
		select(1);
		assertEquals(dotColour(0), dotColour(2));
		assertNotEquals(dotColour(1), dotColour(2));
	}

	@Test
	public void buttonsSetTheSelectedPictureAndOpenSetting() throws Exception {
		select(2);
		activity.findViewById(R.id.setwallpaper).performClick();
		Intent started = null;
		// Polls every 10 ms, up to 500 times, since the start may come after performClick returns.
		for (int i = 0; started == null && i < 500; i++) {
			Thread.sleep(10);
			started = shadowOf(activity.getApplication()).getNextStartedService();
		}
		assertEquals(ChangeWallpaperService.class.getName(), started.getComponent().getClassName());
		// The position extra carries gallery index 2.
		assertEquals(2, started.getIntExtra("position", -1));
		activity.findViewById(R.id.setting).performClick();
		assertEquals(Setting.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void gateStopsForwardAtStopPositionOnly() {
		// Forward from stop-1 onto stop shows the dialog; its positive button shows the first
		// toast and keeps the gallery on stop.
		select(stop - 1);
		select(stop);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("你人品很好！", ShadowToast.getTextOfLatestToast());
		assertEquals(stop, gallery.getSelectedItemPosition());

		// Clearing the latest dialog makes the null check below see only new dialogs: arriving at
		// stop from stop+1 raises none.
		ShadowAlertDialog.reset();
		select(stop + 1);
		select(stop);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Forward again from stop-1; this time the negative button shows the other toast and moves
		// the gallery back to stop-1.
		select(stop - 1);
		select(stop);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("你人品很差！", ShadowToast.getTextOfLatestToast());
		assertEquals(stop - 1, gallery.getSelectedItemPosition());
	}
}
