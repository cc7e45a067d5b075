// Stand-in for the device's wallpaper service: Robolectric 4.18.1's own WallpaperManager shadow
// can't load on SDK 35, so this shadow, registered in robolectric.properties, keeps the one bitmap set.
package shadows;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {
	private static Bitmap bitmap;

	/**
	 * Ignores crop and which, unlike WallpaperManager.
	 */
	@Implementation
	protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
		bitmap = fullImage;
		return 1;
	}

	@Implementation
	protected Bitmap getBitmap() {
		return bitmap;
	}

	@Resetter
	public static void reset() {
		bitmap = null;
	}
}
