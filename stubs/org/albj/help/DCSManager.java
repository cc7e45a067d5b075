// Stand-in for an ad or push SDK that ListPicActivity.onCreate calls; no registry serves it. It does nothing.
package org.albj.help;

import android.content.Context;

public class DCSManager {

	public static void requestLMessage(Context context) {
	}
}
