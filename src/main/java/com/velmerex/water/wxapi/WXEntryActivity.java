/*
 * Handles WeChat's callback after an authorisation request. The intent goes to the SDK, which
 * calls onResp, and a successful SendAuth reply starts a two-step chain. The auth code is
 * exchanged for an access token and open id, and those fetch the user profile. A profile with an
 * open id is saved in the userInfo MMKV store and announced as a SuccussEvent on EventBus. Every
 * end of the chain finishes the activity, which never sets a content view.
 */
package com.velmerex.water.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.slh.library.http.JsonCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.velmerex.water.event.SuccussEvent;
import com.velmerex.water.http.ApiConfigs;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent hands the response in the launching intent to this handler's onResp.
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other reply types, and any error or cancel code, close the activity without any request.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            getAccessToken(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    private void getAccessToken(String code) {
        // Both requests parse JSON into Map<String, String>. The anonymous subclass fixes that
        // type so JsonCallback can read it by reflection.
        OkGo.<Map<String, String>>get(ApiConfigs.WX_ACCESS_TOKEN)
                .tag(this)
                .params("appid", "YOUR_WECHAT_APP_ID")
                .params("secret", "YOUR_WECHAT_APP_SECRET")
                .params("code", code)
                .params("grant_type", "authorization_code")
                .execute(new JsonCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Response<Map<String, String>> response) {
                        getUserInfo(response.body().get("access_token"), response.body().get("openid"));
                    }

                    @Override
                    public void onError(Response<Map<String, String>> response) {
                        finish();
                    }
                });
    }

    private void getUserInfo(String accessToken, String openId) {
        OkGo.<Map<String, String>>get(ApiConfigs.WX_USER_INFO)
                .tag(this)
                .params("access_token", accessToken)
                .params("openid", openId)
                .execute(new JsonCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Response<Map<String, String>> response) {
                        Map<String, String> info = response.body();
                        // The profile counts as valid only when it has an open id. Without one
                        // nothing is stored or posted, but the activity still finishes.
                        if (info.get("openid") != null) {
                            MMKV mmkv = MMKV.mmkvWithID("userInfo");
                            // The same three values are stored and posted, so event subscribers
                            // and later readers of userInfo see matching data.
                            mmkv.encode("wx_openId", info.get("openid"));
                            mmkv.encode("wx_name", info.get("nickname"));
                            mmkv.encode("wx_headimg", info.get("headimgurl"));
                            EventBus.getDefault().post(new SuccussEvent(info.get("openid"), info.get("nickname"), info.get("headimgurl")));
                        }
                        finish();
                    }

                    @Override
                    public void onError(Response<Map<String, String>> response) {
                        finish();
                    }
                });
    }
}
