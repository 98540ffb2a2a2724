package com.dormevio.zhiyue.android.utils;

// No statistics server here: a committed stamp goes to the log.
public class StatisticalUtil {
	/**
	 * Logs under the tag StatisticalUtil, which is the tag tests read back.
	 */
	public static void traceActionCommit(String stamp) {
		Log.d("StatisticalUtil", stamp);
	}
}
