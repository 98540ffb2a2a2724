/*
 * Robolectric tests that deliver WeChat SDK messages to WXEntryActivity, check that it finishes,
 * then inspect toasts, logs, started intents and the app model's records. finishesOn sends through
 * the SDK channel and launches a fresh activity with the resulting intent; share reports the toast
 * text plus the stored code.
 */
package com.dormevio.zhiyue.android.app632752.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.Share.ShareSNSManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.*;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
	private final ZhiyueApplication app = (ZhiyueApplication) RuntimeEnvironment.getApplication();
	/**
	 * This is the same manager the activity reaches through the app model, so records added here
	 * are the ones it updates.
	 */
	private final ShareSNSManager manager = app.getZhiyueModel().getShareSNSManager();

	// WeChat's part, through the SDK's channel
	private boolean finishesOn(Consumer<Bundle> message) {
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.bundle = new Bundle();
		message.accept(args.bundle);
		args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
		MMessageActV2.send(app, args);
		// The intent started by send becomes the activity's launch intent.
		return Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get().isFinishing();
	}

	@Test
	public void intentNotFromWeChatStaysOnSplash() {
		// A plain launch intent carries no SDK message, so the activity is expected to stay open.
		assertFalse(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
	}

	private String share(String transaction, int errCode) {
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.transaction = transaction;
		resp.errCode = errCode;
		assertTrue(finishesOn(resp::toBundle));
		return ShadowToast.getTextOfLatestToast() + " " + manager.getItem(transaction);
	}

	@Test
	public void shareReplyUpdatesItsRecordAndSaysHowItWent() {
		// Splitting gives four ids: ok, cancel, failed and a single space; only failed starts with
		// code 0.
		for (String transaction : "ok,cancel,failed, ".split(",")) manager.addItem(transaction);
		manager.updateItem("failed", 0);
		assertEquals("分享成功 0", share("ok", 0));
		assertEquals("您取消了分享 -2", share("cancel", -2));
		// failed already held 0, and after a -3 reply 0 is still stored.
		assertEquals("分享失败 0", share("failed", -3));
		assertEquals("您取消了分享 null", share(" ", -2));
		// unknown was never added, so its record reads null.
		assertEquals("分享成功 null", share("unknown", 0));
	}

	@Test
	public void loginReplyStoresItsCodeAndARefusalIsTraced() {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.code = "c1";
		assertTrue(finishesOn(resp::toBundle));
		assertTrue(ShadowLog.getLogsForTag("StatisticalUtil").isEmpty());
		resp.errCode = -4;
		assertTrue(finishesOn(resp::toBundle));
		// The stamp is built from AUTHRES, weixin and the error code.
		assertEquals("AUTHRES|weixin|-4", ShadowLog.getLogsForTag("StatisticalUtil").get(0).msg);
		assertNull(ShadowToast.getLatestToast());
		share("s", 0);
		// The token from the first reply survives the refused reply and a share reply.
		assertEquals("c1", app.getZhiyueModel().getUserManager().getWeiXinToken());
	}

	@Test
	public void shownMessageOpensItsArticle() {
		WXAppExtendObject article = new WXAppExtendObject();
		article.extInfo = "a2";
		ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
		req.message = new WXMediaMessage(article);
		assertTrue(finishesOn(req::toBundle));
		Intent view = shadowOf(app).getNextStartedActivity();
		assertTrue(view.getAction().equals(Intent.ACTION_VIEW) && view.getDataString().contains("a2"));
	}
}
