/*
 * Shares a web page to WeChat. getInstance lazily builds one IWXAPI registered with the app id.
 * shareUrlToWx fills a webpage message, loads its thumbnail with Glide, and sends the request for
 * the given scene whether or not the image loads. init must run before the first getInstance,
 * because the constructor reads the static context; App.onCreate calls it first.
 */
package com.velmerex.water.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatShareUtil {

    private static Context context;
    private static WechatShareUtil instance;
    private IWXAPI wxAPI;

    private WechatShareUtil() {
        wxAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxAPI.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static void init(Context context) {
        WechatShareUtil.context = context.getApplicationContext();
    }

    public static WechatShareUtil getInstance() {
        if (instance == null) {
            instance = new WechatShareUtil();
        }
        return instance;
    }

    public void shareUrlToWx(String url, String title, String description, String imgUrl, final int scene) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        final WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = title;
        message.description = description;
        // The request is sent from Glide's callback, so it goes out after this method returns. The
        // target asks Glide for a 120x120 bitmap to use as the thumbnail.
        Glide.with(context).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>(120, 120) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                message.setThumbImage(resource);
                send(message, scene);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                send(message, scene);
            }
        });
    }

    /**
     * scene goes into the request unchanged, so the caller picks the destination with the SDK's
     * scene values.
     */
    private void send(WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        req.scene = scene;
        wxAPI.sendReq(req);
    }
}
