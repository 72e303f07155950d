/*
 * Connects WaterFragment's annotated view fields and click handler to its inflated layout. The
 * constructor looks up each view by id in the root view and stores it in the fragment. The update
 * button and the add icon pass clicks to onViewClicked through debouncing listeners. unbind clears
 * those fields, detaches both listeners and forgets the fragment.
 */
package com.velmerex.water.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmerex.water.R;

public class WaterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already cleared.
   */
  private WaterFragment target;

  /**
   * Both clickable views are kept so unbind can remove their listeners after the fragment's fields
   * are cleared.
   */
  private View btnWaterFragmentUpdateView;
  private View ivAddWaterView;

  @UiThread
  public WaterFragment_ViewBinding(final WaterFragment target, View source) {
    this.target = target;

    // The lookup reports the named field when the id is missing from the layout or the view has
    // another type.
    target.tvWaerFragmentMl = Utils.findRequiredViewAsType(source, R.id.tv_waer_fragment_ml, "field 'tvWaerFragmentMl'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_water_fragment_update, "field 'btnWaterFragmentUpdate' and method 'onViewClicked'");
    target.btnWaterFragmentUpdate = Utils.castView(view, R.id.btn_water_fragment_update, "field 'btnWaterFragmentUpdate'", Button.class);
    btnWaterFragmentUpdateView = view;
    // DebouncingOnClickListener ignores taps that arrive very soon after a handled tap, so a
    // double tap cannot open or start things twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvWaerFragmentMls = Utils.findRequiredViewAsType(source, R.id.tv_waer_fragment_mls, "field 'tvWaerFragmentMls'", TextView.class);
    target.pbWaterFragment = Utils.findRequiredViewAsType(source, R.id.pb_water_fragment, "field 'pbWaterFragment'", ProgressBar.class);
    target.recyclerWaterFragment = Utils.findRequiredViewAsType(source, R.id.recycler_water_fragment, "field 'recyclerWaterFragment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_water, "field 'ivAddWater' and method 'onViewClicked'");
    target.ivAddWater = Utils.castView(view, R.id.iv_add_water, "field 'ivAddWater'", ImageView.class);
    ivAddWaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaterFragment target = this.target;
    // A second unbind call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWaerFragmentMl = null;
    target.btnWaterFragmentUpdate = null;
    target.tvWaerFragmentMls = null;
    target.pbWaterFragment = null;
    target.recyclerWaterFragment = null;
    target.ivAddWater = null;

    // Removing the listeners keeps the views from calling back into the fragment once it is
    // released.
    btnWaterFragmentUpdateView.setOnClickListener(null);
    btnWaterFragmentUpdateView = null;
    ivAddWaterView.setOnClickListener(null);
    ivAddWaterView = null;
  }
}
