/*
 * Screen for logging a drink. The button refuses an empty amount with a toast. Otherwise it posts
 * the amount, the token and the starting intent's targetId to the submit endpoint. On HTTP 200 it
 * posts an EventCenter with code 101 and data true on EventBus, then closes.
 */
package com.velmerex.water.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.slh.library.base.BaseActivity;
import com.slh.library.event.EventCenter;
import com.slh.library.help.Constant;
import com.slh.library.utils.ToastUtil;
import com.velmerex.water.R;
import com.velmerex.water.http.ApiConfigs;

import org.greenrobot.eventbus.EventBus;

public class SubmitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit);
        final EditText etSubmitMl = findViewById(R.id.et_submit_ml);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, so a non-numeric or zero amount is sent as typed.
                String quantity = etSubmitMl.getText().toString().trim();
                if (TextUtils.isEmpty(quantity)) {
                    ToastUtil.showToast("请输入喝水量");
                    return;
                }
                // targetId is read from the launching intent's extra; if the caller set none,
                // getStringExtra gives null for that parameter.
                OkGo.<String>post(ApiConfigs.SUBMIT)
                        .tag(mContext)
                        .params("token", Constant.TOKEN)
                        .params("targetId", getIntent().getStringExtra("targetId"))
                        .params("quantity", quantity)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                if (response.code() == 200) {
                                    // Subscribers match on code 101. The event is posted before
                                    // finish, while this activity is still open.
                                    EventBus.getDefault().post(new EventCenter<>(101, true));
                                    finish();
                                }
                            }
                        });
            }
        });
    }
}
