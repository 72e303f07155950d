/*
 * Screen that only inflates the about layout and has no other logic.
 */
package com.velmerex.water.activity;

import android.os.Bundle;

import com.slh.library.base.BaseActivity;
import com.velmerex.water.R;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
