/*
 * Tests the launcher activity ListPicActivity and its PicListView. The list holds the asset
 * pictures plus one extra row at each end, and row r shows picture r-1. A tap selects only a
 * picture row, setTimeOnPositon and an idle scroll at the end both move the current picture, and a
 * reused view must still draw blank_pic3 in row 0. The buttons open Setting, or start
 * ChangeWallpaperService, which sets the tapped picture. launch() builds a fresh activity before
 * every test.
 */
package com.drararo.picwallpaper.list;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.drararo.picwallpaper.ChangeWallpaperService;
import com.drararo.picwallpaper.PicWallpaperApp;
import com.drararo.picwallpaper.R;
import com.drararo.picwallpaper.Setting;
import com.drararo.picwallpaper.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListPicActivityTest {
	private Application app;
	private ListPicActivity activity;
	private PicListView list;

	@Before
	public void launch() {
		app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(ListPicActivity.class.getName(), intent.getComponent().getClassName());
		activity = Robolectric.buildActivity(ListPicActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		list = (PicListView) activity.findViewById(R.id.listpic);
	}

	@Test
	public void startListsTheAppsPicturesFirst() {
		// Util reads assets through PicWallpaperApp.getInstance(), so the running Application must
		// be that instance.
		assertTrue(app instanceof PicWallpaperApp);
		assertEquals(app, PicWallpaperApp.getInstance());
		assertFalse(PicWallpaperApp.isHpic);
		// After launch, the coo_id preferences must hold channelId k-gm.
		assertEquals("k-gm", app.getSharedPreferences("coo_id", 0).getString("channelId", null));
		List<String> names = Util.getAllPicNames();
		// The asset root must start with 01.png to 06.png in this order; the row and name asserts
		// below depend on it.
		assertEquals(Arrays.asList("01.png", "02.png", "03.png", "04.png", "05.png", "06.png"),
				names.subList(0, 6));
		// Count is names plus 2, one extra row at each end; the list starts on picture 0, 01.png.
		assertEquals(names.size() + 2, list.getAdapter().getCount());
		assertEquals(0, list.getCurrentPosition());
		assertEquals("01.png", list.getTimeOn());
	}

	@Test
	public void tapSelectsARealRowOnly() {
		// Row 3 maps to picture index 2, 03.png, because row 0 is the leading extra row.
		list.performItemClick(null, 3, 3);
		assertEquals(2, list.getCurrentPosition());
		assertEquals("03.png", list.getTimeOn());
		// Taps on the first and the last row are extra rows and must leave the current picture at
		// 2.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
		assertEquals(2, list.getCurrentPosition());
	}

	@Test
	public void setTimeOnPositonSelectsThatRow() {
		// The argument is a picture index, so after 30 ms of looper time the selected row is 5,
		// one past index 4.
		list.setTimeOnPositon(4);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
		assertEquals(4, list.getCurrentPosition());
		assertEquals("05.png", list.getTimeOn());
		assertEquals(5, list.getSelectedItemPosition());
	}

	@Test
	public void scrollSettlesOnTheLastRealRowAtTheEnd() {
		// Selecting the trailing extra row and then reporting an idle scroll must settle on the
		// last picture, index size-1.
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(Util.getAllPicNames().size() - 1, list.getCurrentPosition());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void blankRowDrawsNoRecycledPicture() {
		ImageView row = (ImageView) list.getAdapter().getView(1, null, list);
		row = (ImageView) list.getAdapter().getView(0, row, list);
		assertEquals(R.drawable.blank_pic3, shadowOf(row.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void buttonsOpenSettingAndSetTheChosenPicture() throws Exception {
		activity.findViewById(R.id.setting).performClick();
		assertEquals(Setting.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Row 2 is picture 02.png, which the final assert expects as the wallpaper.
		list.performItemClick(null, 2, 2);
		activity.findViewById(R.id.setwallpaper).performClick();
		Intent started = null;
		// Polls every 10 ms, up to 500 times, so the service start may come after performClick
		// returns.
		for (int i = 0; started == null && i < 500; i++) {
			Thread.sleep(10);
			started = shadowOf(app).getNextStartedService();
		}
		assertEquals(ChangeWallpaperService.class.getName(), started.getComponent().getClassName());
		// The shadow only records the start, so the test runs that same intent through a real
		// service instance itself.
		Robolectric.buildService(ChangeWallpaperService.class, started).create().startCommand(0, 1);
		// Idles the looper between sleeps until the service posts a toast, giving up after 500
		// tries.
		for (int i = 0; ShadowToast.getTextOfLatestToast() == null && i < 500; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checks the success toast, then compares the wallpaper with 02.png pixel for pixel.
		assertEquals("壁纸设置成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(BitmapFactory.decodeStream(app.getAssets().open("02.png"))
				.sameAs(WallpaperManager.getInstance(app).getBitmap()));
	}
}
