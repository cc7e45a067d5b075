/*
 * Robolectric tests for Setting and ChangeWallpaperService, shared through the preferences under
 * Setting.PRE_NAME and the bitmap WallpaperManager returns. Setting saves the auto-change flag and
 * the spinner index when it is left, and starts or stops the service to match. With TIME 0 the
 * service makes its first change at 300 s and a further change every 300 s, going through the
 * asset pictures in list order and wrapping back to the first. Destroying the service cancels the
 * pending change, and a start with no intent must not throw.
 */
package com.drararo.picwallpaper;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.drararo.picwallpaper.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangeWallpaperServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void settingSavesOnLeavingAndStartsOrStopsTheService() {
		// setup() runs create, start and resume, so the views exist; the spinner is enabled only
		// while the autochange box is checked.
		ActivityController<Setting> controller = Robolectric.buildActivity(Setting.class).setup();
		CheckBox autoChange = (CheckBox) controller.get().findViewById(R.id.autochange);
		Spinner time = (Spinner) controller.get().findViewById(R.id.time);
		assertFalse(time.isEnabled());
		autoChange.setChecked(true);
		assertTrue(time.isEnabled());
		time.setSelection(3);
		// Idling the main looper delivers the spinner's posted selection callback before the
		// activity is paused.
		shadowOf(Looper.getMainLooper()).idle();
		// Pause and stop are where Setting stores its values and starts the service; the asserts
		// read them back from the same Application.
		controller.pause().stop();
		assertTrue(app.getSharedPreferences(Setting.PRE_NAME, 0).getBoolean(Setting.ISCHANGE, false));
		assertEquals(3, app.getSharedPreferences(Setting.PRE_NAME, 0).getInt(Setting.TIME, -1));
		assertEquals(ChangeWallpaperService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		// A fresh Setting must load the saved flag and show the box checked; unchecking it
		// disables the spinner, and leaving must stop the service.
		controller = Robolectric.buildActivity(Setting.class).setup();
		autoChange = (CheckBox) controller.get().findViewById(R.id.autochange);
		assertTrue(autoChange.isChecked());
		autoChange.setChecked(false);
		assertFalse(((Spinner) controller.get().findViewById(R.id.time)).isEnabled());
		controller.pause().stop();
		// The default is true, so a missing key fails this assert as surely as a stored true.
		assertFalse(app.getSharedPreferences(Setting.PRE_NAME, 0).getBoolean(Setting.ISCHANGE, true));
		assertEquals(ChangeWallpaperService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void timedChangeGoesThroughEveryPictureAndBackToTheFirst() throws Exception {
		// commit writes synchronously, so the service already sees the flag and index 0 when it is
		// created.
		app.getSharedPreferences(Setting.PRE_NAME, 0).edit()
				.putBoolean(Setting.ISCHANGE, true).putInt(Setting.TIME, 0).commit();
		// The wallpaper shadow returns the same object until setBitmap runs, so assertSame catches
		// any change.
		Bitmap before = WallpaperManager.getInstance(app).getBitmap();
		Robolectric.buildService(ChangeWallpaperService.class, new Intent()).create().startCommand(0, 1);
		// No change may happen by 299 s, which places the first change exactly at 300 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299));
		assertSame(before, WallpaperManager.getInstance(app).getBitmap());
		List<String> names = Util.getAllPicNames();
		// i runs one past the last index so the final step checks that the service wraps to the
		// first picture; with 6 names, the step i=6 compares names.get(6 % 6 = 0).
		for (int i = 0; i <= names.size(); i++) {
			// The first step adds 1 s to reach 300 s, and each later step adds one full 300 s
			// period.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(i == 0 ? 1 : 300));
			Bitmap picture = BitmapFactory.decodeStream(app.getAssets().open(names.get(i % names.size())));
			// sameAs compares pixels, because the service decodes its own copy of the picture.
			assertTrue("picture " + i, picture.sameAs(WallpaperManager.getInstance(app).getBitmap()));
		}
	}

	@Test
	public void stoppedServiceChangesNoMore() {
		app.getSharedPreferences(Setting.PRE_NAME, 0).edit()
				.putBoolean(Setting.ISCHANGE, true).putInt(Setting.TIME, 0).commit();
		Bitmap before = WallpaperManager.getInstance(app).getBitmap();
		// Destroying the service right after it starts must cancel its timer, so the bitmap is
		// untouched after a full period.
		Robolectric.buildService(ChangeWallpaperService.class, new Intent()).create().startCommand(0, 1).destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
		assertSame(before, WallpaperManager.getInstance(app).getBitmap());
	}

	@Test
	public void restartWithNoIntentDoesNotThrow() {
		// The test passes only if create and startCommand return without throwing when the service
		// gets a null intent.
		Robolectric.buildService(ChangeWallpaperService.class, null).create().startCommand(0, 1);
	}
}
