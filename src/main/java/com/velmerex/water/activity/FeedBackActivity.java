/*
 * Feedback screen. The button reads the trimmed text and refuses empty input with a toast.
 * Otherwise it posts the text with the current token to the feedback endpoint, and on HTTP 200 it
 * shows a thanks toast and closes.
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
import com.slh.library.help.Constant;
import com.slh.library.utils.ToastUtil;
import com.velmerex.water.R;
import com.velmerex.water.http.ApiConfigs;

public class FeedBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        final EditText etFeedback = findViewById(R.id.et_feedback);
        findViewById(R.id.btn_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, input of only spaces counts as empty and is refused.
                String content = etFeedback.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("请输入反馈内容");
                    return;
                }
                // The activity is used as the request tag, so the request can be cancelled by that
                // tag.
                OkGo.<String>post(ApiConfigs.FEEDBACK)
                        .tag(mContext)
                        .params("token", Constant.TOKEN)
                        .params("content", content)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // Only status 200 closes the screen; any other status reaching
                                // onSuccess leaves it open with no toast.
                                if (response.code() == 200) {
                                    ToastUtil.showToast("反馈成功,谢谢!");
                                    finish();
                                }
                            }
                        });
            }
        });
    }
}
