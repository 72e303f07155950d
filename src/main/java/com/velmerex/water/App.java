/*
 * Sets up MMKV storage, the toast helper and the WeChat share helper once per process, before any
 * activity uses them.
 */
package com.velmerex.water;

import android.app.Application;

import com.slh.library.utils.ToastUtil;
import com.tencent.mmkv.MMKV;
import com.velmerex.water.utils.WechatShareUtil;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        ToastUtil.init(this);
        WechatShareUtil.init(this);
    }
}
