/*
 * Lets the user sign in with WeChat. Tapping the image sends an authorization request through the
 * WeChat SDK. The result comes back later as a SuccussEvent on the EventBus, and its open id, name
 * and head image URL are posted to the login endpoint. On code 2000 the token and uid go into the
 * "userInfo" MMKV store and into Constant, then HomeActivity starts and this activity finishes;
 * any other code or a network error shows a toast. onCreate sets up wxAPI, mmkv and the EventBus
 * registration that clicks and events depend on, and onDestroy undoes them.
 */
package com.velmerex.water.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.slh.library.base.BaseActivity;
import com.slh.library.help.Constant;
import com.slh.library.http.JsonCallback;
import com.slh.library.utils.SharedUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.velmerex.water.R;
import com.velmerex.water.bean.UserBean;
import com.velmerex.water.event.SuccussEvent;
import com.velmerex.water.http.ApiConfigs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WechatLoginActivity extends BaseActivity {

    private static final String TAG = "WeChatLoginActivity";

    @BindView(R.id.wcl_img)
    ImageView wclImg;

    /**
     * Created and registered in onCreate and detached in onDestroy, so it is only used between
     * those two calls.
     */
    private IWXAPI wxAPI;
    /**
     * Handle to the MMKV store with id "userInfo"; MineFragment opens the same id to read the
     * profile name and head image.
     */
    private MMKV mmkv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_login);

        ButterKnife.bind(this);
        // Without this registration eventBusRespone never receives the SuccussEvent that carries
        // the WeChat result; it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The true argument asks the SDK to check the app signature; the app must be registered
        // under the same id before sendReq is called.
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",true);
        wxAPI.registerApp("YOUR_WECHAT_APP_ID");
        mmkv = MMKV.mmkvWithID("userInfo");

    }

    @OnClick(R.id.wcl_img)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wcl_img://微信登陆
                // The snsapi_userinfo scope asks for profile access, and the state string is
                // handed back with the response.
                SendAuth.Req request = new SendAuth.Req();
                request.scope = "snsapi_userinfo";
                request.state = "wechat_sdk_xb_live_state" ;
                wxAPI.sendReq(request);
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wxAPI != null) {
            wxAPI.detach();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SharedUtils has to be initialised on the "userInfo" name before its getters are read for
        // this log line.
        SharedUtils.init(this,"userInfo");
        Log.e(TAG, "onResume: openId"+ SharedUtils.getString("wx_openId")+", headImg +"+ SharedUtils.getString("wx_headimg"));
    }

    /**
     * With no threadMode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe//自定义方法名字
    public void eventBusRespone(SuccussEvent event) {//参数与发送的类型一致
        //微信登陆
        login(event.getOpenId(),event.getName(),event.getHeadImg());
    }

    private void login(String openId,String nickName,String headImgUrl) {
        SharedUtils.init(this, "userInfo");
        // Tagging with this activity lets OkGo cancel the request by tag.
        OkGo.<UserBean>post(ApiConfigs.WECHAT_LOGIN)
                .tag(this)
                .params("openId",openId)
                .params("nickName",nickName)
                .params("headImgUrl",headImgUrl)
                .execute(new JsonCallback<UserBean>() {
                    @Override
                    public void onSuccess(Response<UserBean> response) {

                        // 2000 is the only code treated as success here; MineFragment checks the
                        // same value.
                        if(response.body().getCode() == 2000) {
                            mmkv.encode("token", response.body().getData().getToken());
                            mmkv.encode("uid", response.body().getData().getUid());
                            // Putting the token and uid in Constant lets later requests, such as
                            // MineFragment's statistics call, send them without reading MMKV.
                            Constant.TOKEN = response.body().getData().getToken();
                            Constant.UID = response.body().getData().getUid();
                            startActivity(new Intent(mContext, HomeActivity.class));
                            // Finishing removes the login screen from the back stack, so Back from
                            // HomeActivity does not return here.
                            WechatLoginActivity.this.finish();
                        }
                        else {
                            Toast.makeText(WechatLoginActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<UserBean> response) {
                        super.onError(response);
                        // Network or parse failures land here, and the OkGo response message is
                        // shown as it is.
                        Toast.makeText(WechatLoginActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
