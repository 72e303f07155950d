/*
 * Base fragment that inflates a layout chosen by the subclass and runs initData then initListener
 * once the view exists. It calls onFragmentFirstVisible the first time it is both resumed and not
 * hidden. When isRegisterEventBus is true, it registers on EventBus after the view is created and
 * unregisters when the view is destroyed. Each EventCenter posted in between is forwarded to
 * onReceiverEvent. One ProgressDialog field tracks the loading indicator.
 */
package com.slh.library.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.slh.library.event.EventCenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseLazyFragment extends Fragment {

    protected Context context;
    private ProgressDialog loadingDialog;
    private boolean isFirstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentViewLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering before initData means events posted while initData runs already reach
        // onReceiverEvent. isRegisterEventBus must answer the same here and in onDestroyView so
        // register and unregister stay paired.
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        initData();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkFirstVisible(isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkFirstVisible(hidden);
    }

    /**
     * Both ways a fragment can become visible end here: onResume for one shown directly, and
     * onHiddenChanged(false) for one revealed by a show transaction. The flag limits the callback
     * to once per instance. For example, resumed while hidden is skipped, the first show fires it,
     * and any later show is skipped.
     */
    private void checkFirstVisible(boolean hidden) {
        if (!hidden && isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a dialog that is still open so it does not outlive the view.
        dissLoading();
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEventBusCome(EventCenter eventCenter) {
        onReceiverEvent(eventCenter);
    }

    protected void showLoading(Context context) {
        // Closing the earlier dialog first matters because loadingDialog is about to be
        // overwritten, and an open dialog would otherwise be left with no reference.
        dissLoading();
        loadingDialog = ProgressDialog.show(context, null, "加载中...");
    }

    protected void dissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public abstract int getContentViewLayoutId();

    public abstract boolean isRegisterEventBus();

    public abstract View getLoadingTargeView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void onReceiverEvent(EventCenter eventCenter);

    protected abstract void onFragmentFirstVisible();
}
