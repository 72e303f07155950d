/*
 * Two-tab home screen. Both fragments are added to one container at start, with the mine page
 * hidden. Each tab click shows one fragment and hides the other, so neither is recreated when
 * switching.
 */
package com.velmerex.water.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.slh.library.base.BaseActivity;
import com.velmerex.water.R;
import com.velmerex.water.fragment.MineFragment;
import com.velmerex.water.fragment.WaterFragment;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    private Fragment waterFragment = new WaterFragment();
    private Fragment mineFragment = new MineFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Using hide and show instead of replace keeps both fragments' views alive, and each
        // switch reaches them through onHiddenChanged.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_home, waterFragment)
                .add(R.id.fl_home, mineFragment)
                .hide(mineFragment)
                .commit();
        findViewById(R.id.tv_home_water).setOnClickListener(this);
        findViewById(R.id.tv_home_mine).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two tab views use this listener, so any id other than the water tab selects the
        // mine page.
        boolean water = v.getId() == R.id.tv_home_water;
        getSupportFragmentManager().beginTransaction()
                .show(water ? waterFragment : mineFragment)
                .hide(water ? mineFragment : waterFragment)
                .commit();
    }
}
