/*
 * Writes four fixed values into the private preferences file "coo_id" when addCC is called: two
 * strings under the keys cooId and channelId, and two ints under mtype and btype. Each save helper
 * opens the same file, writes one key and commits it synchronously.
 */
package cl.kw;

import android.content.Context;
import android.content.SharedPreferences;

public class AC {
	
	/**
	 * Runs four separate commits in order and ignores their results, so a later write still
	 * happens if an earlier one returns false.
	 */
	public static void addCC(Context context) {
		saveCooId(context, "YOUR_COO_ID");
		saveChlId(context, "k-gm");
		saveMType(context, 8);
		saveBType(context, 3);
	}

	/**
	 * All four helpers share the file name "coo_id", so their keys must stay distinct.
	 */
	protected static boolean saveCooId(Context context, String cooId) {
		SharedPreferences spf = context.getSharedPreferences("coo_id", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString("cooId", cooId);
		return editor.commit();
	}

	protected static boolean saveChlId(Context context, String ChlId) {
		SharedPreferences spf = context.getSharedPreferences("coo_id", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString("channelId", ChlId);
		return editor.commit();
	}

	protected static boolean saveMType(Context context, int type) {
		SharedPreferences spf = context.getSharedPreferences("coo_id", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putInt("mtype", type);
		return editor.commit();
	}

	protected static boolean saveBType(Context context, int type) {
		SharedPreferences spf = context.getSharedPreferences("coo_id", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putInt("btype", type);
		return editor.commit();
	}

}
