/*
 * Receives callbacks from the WeChat SDK and then closes. On creation it builds an API object with
 * the application's WeChat key and hands it the launching intent, which dispatches to onReq or
 * onResp on this activity. A show-message request opens the article whose id travels in the
 * message's extInfo. A response stores a login code as the user's WeChat token, updates the
 * tracked share item named by the transaction id, shows a notice for share results, and records
 * failed auth replies for statistics.
 */
package com.dormevio.zhiyue.android.app632752.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.app632752.R;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.user.Vender;
import com.dormevio.zhiyue.android.utils.ArticleJumper;
import com.dormevio.zhiyue.android.utils.DataStatistics.TraceActionCommiterBuilder;
import com.dormevio.zhiyue.android.utils.Log;
import com.dormevio.zhiyue.android.utils.Notice;
import com.dormevio.zhiyue.android.utils.Share.ShareSNSManager;
import com.dormevio.zhiyue.android.utils.StatisticalUtil;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXEntryActivity";
	
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		// The splash layout stays on screen while the intent is handled.
		setContentView(R.layout.splash);
		String wxKey = ((ZhiyueApplication) getApplication()).getBaseWxKey();
		api = WXAPIFactory.createWXAPI(this, wxKey, true);
		api.registerApp(wxKey);
		// Must run after registerApp, since it uses the api to route the intent back to onReq or
		// onResp here.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.d(TAG, "onReq");
		switch (req.getType()) {
		case 4: // show message from WeChat: open the article carried in extInfo
			WXMediaMessage wxMsg =  ((ShowMessageFromWX.Req)req).message;
			// The cast requires the message's media object to be an app-extend object carrying the
			// article id.
			WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
			String articleId = obj.extInfo;
			ArticleJumper aj = new ArticleJumper(this); 
			aj.gotoArticleAction(articleId, false, 1);
			// Closes this entry screen once the article view has been requested.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG,"onResp");
		Bundle bundle = new Bundle();
		ShareSNSManager manager = ((ZhiyueApplication)getApplication()).getZhiyueModel().getShareSNSManager();
		String articleId = null;
		if(resp instanceof SendMessageToWX.Resp){
			// For share replies the transaction field carries the article id; for any other
			// response it stays null, so the share-item updates below are skipped.
			articleId = ((SendMessageToWX.Resp)resp).transaction;
		}
		switch (resp.errCode) {
	        case BaseResp.ErrCode.ERR_OK:
	        		resp.toBundle(bundle);
	        		// Every successful response is re-read as an auth response through a Bundle,
	        		// but only for a login reply is the token below set from the code field
	        		// the bundle holds.
	        		SendAuth.Resp sp = new SendAuth.Resp(bundle);
	        		String token = sp.code;
	        		ZhiyueModel zhiyueModel = ((ZhiyueApplication)getApplication()).getZhiyueModel();
	        		if(resp instanceof SendAuth.Resp){
	        			zhiyueModel.getUserManager().setWeiXinToken(token);
	        		}
	        		// Items are touched only if the manager already tracks this id, and each is
	        		// reset before it is updated with the result code.
	        		if(StringUtils.isNotBlank(articleId) && manager.existItem(articleId) ){
	        			manager.resetItem(articleId,BaseResp.ErrCode.ERR_OK);
	    					manager.updateItem(articleId, BaseResp.ErrCode.ERR_OK);
		    			}
	        		if(resp instanceof SendMessageToWX.Resp){
	        			Notice.notice(WXEntryActivity.this, "分享成功");
	        		}
	            break;
	        // Cancellation mirrors the success path with the cancel code, so a tracked share item
	        // records that the user backed out.
	        case BaseResp.ErrCode.ERR_USER_CANCEL:
	        		if(StringUtils.isNotBlank(articleId) && manager.existItem(articleId)){
	        			manager.resetItem(articleId,BaseResp.ErrCode.ERR_USER_CANCEL);
	        			manager.updateItem(articleId, BaseResp.ErrCode.ERR_USER_CANCEL);
	        		}
	        		if(resp instanceof SendMessageToWX.Resp){
	        			Notice.notice(WXEntryActivity.this, "您取消了分享");
	        		}
	        		break;
	        // A failed send only shows a notice; the share item is left unchanged.
	        case BaseResp.ErrCode.ERR_SENT_FAILED:
	        		if(resp instanceof SendMessageToWX.Resp){
	        			Notice.notice(WXEntryActivity.this, "分享失败");
	        		}
	        		break;
	        default:
	            break;
	    }
		
		  if (resp instanceof SendAuth.Resp) {
	        	// Any non-zero auth code is logged with the code as text; for example, a cancelled
	        	// login with code -2 is recorded as "-2".
	        	if(resp.errCode != 0){
	        		StatisticalUtil.traceActionCommit(TraceActionCommiterBuilder.buildRegActionStamp(TraceActionCommiterBuilder.RegActionType.AUTHRES, Vender.WEIXIN_TAG, "" + resp.errCode));
	        	}
	        }
		
		// Every response closes the activity, whatever its type or code.
		finish();
	}
}
