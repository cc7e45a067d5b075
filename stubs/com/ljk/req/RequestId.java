// Stand-in for an ad or push SDK that ListPicActivity.onCreate calls; no registry serves it. It does nothing.
package com.ljk.req;

import android.content.Context;

public class RequestId {

	public static void setLKey(Context context) {
	}
}
