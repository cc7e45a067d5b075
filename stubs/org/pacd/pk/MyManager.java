// Stand-in for an ad or push SDK that ListPicActivity.onCreate calls; no registry serves it. It does nothing.
package org.pacd.pk;

import android.content.Context;

public class MyManager {

	public static void receiveMessage(Context context) {
	}
}
