/*
 * Finds MineFragment's six bound views inside the given source view and assigns them to its
 * fields. Each lookup throws with the field's name if the id is missing or the view has the wrong
 * type. unbind nulls the same six fields and the target. MineFragment creates this binding with
 * ButterKnife.bind in onCreateView and calls unbind in onDestroyView.
 */
package com.velmerex.water.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.slh.library.ui.RoundImageView;
import com.velmerex.water.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view and casts it to the given class in one step.
    target.rivMineFragmentHead = Utils.findRequiredViewAsType(source, R.id.riv_mine_fragment_head, "field 'rivMineFragmentHead'", RoundImageView.class);
    target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    target.tvMineDays = Utils.findRequiredViewAsType(source, R.id.tv_mine_days, "field 'tvMineDays'", TextView.class);
    target.tvMineMls = Utils.findRequiredViewAsType(source, R.id.tv_mine_mls, "field 'tvMineMls'", TextView.class);
    target.tvMineCs = Utils.findRequiredViewAsType(source, R.id.tv_mine_cs, "field 'tvMineCs'", TextView.class);
    target.recyclerMine = Utils.findRequiredViewAsType(source, R.id.recycler_mine, "field 'recyclerMine'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call throws instead of running twice.
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.rivMineFragmentHead = null;
    target.tvMineName = null;
    target.tvMineDays = null;
    target.tvMineMls = null;
    target.tvMineCs = null;
    target.recyclerMine = null;
  }
}
