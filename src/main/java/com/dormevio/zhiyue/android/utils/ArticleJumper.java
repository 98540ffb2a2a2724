/*
 * Opens an article by formatting its id into the article URL resource and starting a view intent
 * for it.
 */
package com.dormevio.zhiyue.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dormevio.zhiyue.android.app632752.R;

public class ArticleJumper {
	private final Activity activity;

	public ArticleJumper(Activity activity) {
		this.activity = activity;
	}

	public void gotoArticleAction(String articleId, boolean flag, int from) {
		Uri uri = Uri.parse(activity.getString(R.string.article_url, articleId));
		// The flag and from extras are carried on the intent.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri).putExtra("flag", flag).putExtra("from", from));
	}
}
