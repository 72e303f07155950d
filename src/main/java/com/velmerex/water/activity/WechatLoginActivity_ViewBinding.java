/*
 * Binds WechatLoginActivity's wcl_img view to its wclImg field and routes its clicks to
 * onViewClicked through a DebouncingOnClickListener, which ignores repeat clicks that come before
 * the previous one has been handled. unbind clears the field and the listener and works only once.
 */
package com.velmerex.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmerex.water.R;

public class WechatLoginActivity_ViewBinding implements Unbinder {
  private WechatLoginActivity target;

  private View wclImgView;

  @UiThread
  public WechatLoginActivity_ViewBinding(WechatLoginActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WechatLoginActivity_ViewBinding(final WechatLoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the layout; the message names both the field and the click method
    // bound to it.
    view = Utils.findRequiredView(source, R.id.wcl_img, "field 'wclImg' and method 'onViewClicked'");
    target.wclImg = Utils.castView(view, R.id.wcl_img, "field 'wclImg'", ImageView.class);
    // Kept so that unbind can remove the click listener later.
    wclImgView = view;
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
    WechatLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail the null check above.
    this.target = null;

    target.wclImg = null;

    wclImgView.setOnClickListener(null);
    wclImgView = null;
  }
}
