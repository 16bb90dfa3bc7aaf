/*
 * Wraps the WeChat Open SDK for login authorization and for sharing a link to a chat. A shared
 * instance, created through the holder class on the first getInstance call, owns the IWXAPI
 * handle. auth stores a callback and sends an authorization request; onResp, when given the SDK
 * response, reports the code or the error to that callback. share sends a webpage message to a
 * chat session.
 */
package com.minetia.com.helper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.minetia.com.common.application.SKApplication;

public class WeChatHelper {

    private final static String TAG = "WeChatHelper";

    /**
     * The same app id creates the API handle and is registered again before each auth request.
     */
    private static final String WE_CHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    /**
     * Only the most recent callback is kept; a second auth call replaces the first one's callback.
     */
    private AuthCallback mAuthCallback;

    public void setAuthCallback(AuthCallback authCallback) {
        mAuthCallback = authCallback;
    }

    public WeChatHelper() {
        // The true argument turns on the SDK's signature check.
        api = WXAPIFactory.createWXAPI(SKApplication.getContext(), WE_CHAT_APP_ID, true);
    }

    private static final class SingleInstance {
        private static final WeChatHelper instance = new WeChatHelper();
    }

    public static WeChatHelper getInstance() {
        return SingleInstance.instance;
    }

    public void auth(AuthCallback callback) {
        setAuthCallback(callback);

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state is sent with the request, but onResp does not compare it.
        req.state = "wx_oauth_authorization_state";
        api.registerApp(WE_CHAT_APP_ID);
        api.sendReq(req);
    }

    public void share(String title, String description, String url) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // WXSceneSession sends the link to a chat rather than posting it to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
    }

    public void onReq(BaseReq baseReq) {

    }

    /**
     * Only authorization responses are handled, and any other response type is ignored. errCode 0
     * is the SDK's success code, and no callback is made when none is set.
     */
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            if (baseResp.errCode == 0) {
                if (mAuthCallback != null) {
                    mAuthCallback.onSuccess(resp.code);
                }
            } else {
                if (mAuthCallback != null) {
                    mAuthCallback.onFailure(baseResp.errCode, baseResp.errStr);
                }
            }
        }
    }

    /**
     * Receives the temporary authorization code on success, or the SDK error code and message on
     * failure.
     */
    public interface AuthCallback {
        void onSuccess(String code);

        void onFailure(int errCode, String errStr);
    }
}
