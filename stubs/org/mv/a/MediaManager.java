// Stand-in for an ad or push SDK that ListPicActivity.onCreate calls; no registry serves it. It does nothing.
package org.mv.a;

import android.content.Context;

public class MediaManager {

	public static void start(Context context) {
	}
}
