/*
 * Holds one share-record manager and one user manager, both created with the model and never
 * replaced, so every caller that reaches the model through the application shares their state.
 */
package com.dormevio.zhiyue.android.model;

import com.dormevio.zhiyue.android.utils.Share.ShareSNSManager;

public class ZhiyueModel {
	private final ShareSNSManager shareSNSManager = new ShareSNSManager();
	private final UserManager userManager = new UserManager();

	public ShareSNSManager getShareSNSManager() {
		return shareSNSManager;
	}

	public UserManager getUserManager() {
		return userManager;
	}

	public static class UserManager {
		private String weiXinToken;

		public String getWeiXinToken() {
			return weiXinToken;
		}

		public void setWeiXinToken(String weiXinToken) {
			this.weiXinToken = weiXinToken;
		}
	}
}
