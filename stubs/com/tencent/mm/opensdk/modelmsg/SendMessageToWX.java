/* WeChat SDK stand-in. */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendMessageToWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        /**
         * Scene constants absent here.
         */
        public int scene;
    }
}
