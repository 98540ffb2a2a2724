/*
 * Holds custom permission names as string constants in a nested class, so code can refer to them
 * by field.
 */
package com.dormevio.zhiyue.android.app632752;

public final class Manifest {
	public static final class permission {
		public static final String MIPUSH_RECEIVE = "com.dormevio.zhiyue.android.app632752.permission.MIPUSH_RECEIVE";
		public static final String app632752 = "getui.permission.GetuiService.com.dormevio.zhiyue.android.app632752";
	}
}
