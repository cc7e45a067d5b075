// Stand-in for an ad or push SDK that ListPicActivity.onCreate calls; no registry serves it. It does nothing.
package org.lmyybao.ipad;

import android.content.Context;

public class MyKAM {

	public static void showKuzai(Context context) {
	}
}
