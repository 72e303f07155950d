/*
 * Shows the user's profile page. The head image and name come from the "userInfo" MMKV store, and
 * three statistics are fetched from the STATISTICS endpoint each time the fragment resumes. A
 * four-row menu list sits below them: positions 0, 1 and 3 open activities, and position 2 opens a
 * bottom popup with two WeChat share choices that dims the window until it is dismissed. Views are
 * bound in onCreateView and released in onDestroyView, and initData and getData write into those
 * bound views.
 */
package com.velmerex.water.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.slh.library.adapter.SingleAdapter;
import com.slh.library.base.BaseLazyFragment;
import com.slh.library.base.BaseViewHolder;
import com.slh.library.event.EventCenter;
import com.slh.library.help.Constant;
import com.slh.library.http.JsonCallback;
import com.slh.library.ui.RoundImageView;
import com.slh.library.utils.ToastUtil;
import com.tencent.mmkv.MMKV;
import com.velmerex.water.R;
import com.velmerex.water.activity.AboutActivity;
import com.velmerex.water.activity.FeedBackActivity;
import com.velmerex.water.activity.WaterTxActivity;
import com.velmerex.water.bean.MineBean;
import com.velmerex.water.bean.StatisticsBean;
import com.velmerex.water.http.ApiConfigs;
import com.velmerex.water.utils.WechatShareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息业面
 */
public class MineFragment extends BaseLazyFragment {

    @BindView(R.id.riv_mine_fragment_head)
    RoundImageView rivMineFragmentHead;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.tv_mine_days)
    TextView tvMineDays;
    @BindView(R.id.tv_mine_mls)
    TextView tvMineMls;
    @BindView(R.id.tv_mine_cs)
    TextView tvMineCs;
    @BindView(R.id.recycler_mine)
    RecyclerView recyclerMine;
    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;
    /**
     * Kept so that showPopupWindow can find the ll_mine_root anchor view.
     */
    private View rootView;
    /**
     * The order of this list fixes the positions handled in onItemClick, so reordering one means
     * reordering the other.
     */
    private List<MineBean> mineBeanList = new ArrayList<>();
    /**
     * Replaced on every showPopupWindow call, and the button listeners always act on the latest
     * one.
     */
    private PopupWindow popupWindow;
    /**
     * Screen size in pixels, filled in by initData; the popup uses the full width and a quarter of
     * the height, e.g. 1080x1920 gives 1080x480.
     */
    private int height = 0;
    private int width = 0;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {
        // Added in the order 0 to 3 that the click switch relies on.
        mineBeanList.add(new MineBean(R.drawable.icon_tx, "喝水提醒"));
        mineBeanList.add(new MineBean(R.drawable.icon_feedback, "意见反馈"));
        mineBeanList.add(new MineBean(R.drawable.icon_recommend, "推荐好友"));
        mineBeanList.add(new MineBean(R.drawable.icon_about, "关于"));
        initRecycler();
        MMKV mmkv = MMKV.mmkvWithID("userInfo");
        // Glide loads the stored head image URL into the round image view.
        Glide.with(context).load(mmkv.decodeString("wx_headimg")).into(rivMineFragmentHead);
        tvMineName.setText(mmkv.decodeString("wx_name"));

        DisplayMetrics dm = getResources().getDisplayMetrics();
        height = dm.heightPixels;
        width = dm.widthPixels;

    }

    private void initRecycler() {
        recyclerMine.setLayoutManager(new LinearLayoutManager(context));
        // Binds each MineBean's icon resource and title into one item_mine row.
        SingleAdapter<MineBean> singleAdapter = new SingleAdapter<MineBean>(context, mineBeanList, R.layout.item_mine) {
            @Override
            public void BindAdapterData(BaseViewHolder holder, int position, MineBean data) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_item_mine);
                TextView textView = (TextView) holder.getView(R.id.tv_item_mine);
                imageView.setImageResource(data.getImg());
                textView.setText(data.getTitle());
            }
        };
        recyclerMine.setAdapter(singleAdapter);
        singleAdapter.setOnItemSingleClickListen(new SingleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // The position indexes mineBeanList; any position not listed does nothing.
                switch (position) {
                    case 0://喝水提醒
                        startActivity(new Intent(context, WaterTxActivity.class));
                        break;
                    case 1: //意见反馈
                        startActivity(new Intent(context, FeedBackActivity.class));
                        break;
                    case 2://推荐好友
                        showPopupWindow();
                        break;
                    case 3://关于
                        startActivity(new Intent(context, AboutActivity.class));
                        break;
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super call supplies the root view, and ButterKnife binds the fields against it
        // before they are used.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    /**
     * 统计数据获取
     */
    private void getData() {
        // Sends the token that the login flow stored in Constant.TOKEN.
        OkGo.<StatisticsBean>post(ApiConfigs.STATISTICS).tag(this)
                .params("token", Constant.TOKEN)
                .execute(new JsonCallback<StatisticsBean>() {
                    @Override
                    public void onSuccess(Response<StatisticsBean> response) {
                        if (response.body().getCode() == 2000) {
                            StatisticsBean.DataBean data = response.body().getData();
                            // Appending "" turns each value into a String, so the CharSequence
                            // overload of setText is used and a number is never taken as a
                            // resource id.
                            tvMineDays.setText(data.getCountDay() + "");
                            tvMineCs.setText(data.getCumberAverage() + "");
                            tvMineMls.setText(data.getWaterAverage() + "");
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so the numbers are fetched again each time the page comes back
        // into view.
        getData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bg) {
        // Changes the alpha of the whole activity window: 0.5 dims it behind the popup and 1.0
        // makes it opaque again.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bg;//0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 推荐好友 弹出分享选择
     */
    public void showPopupWindow() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.per_poply, null);
        // Passing true makes the popup focusable, so it receives touches and the Back key while
        // shown.
        popupWindow = new PopupWindow(inflate, width, height / 4, true);
        popupWindow.setContentView(inflate);
        popupWindow.setOutsideTouchable(false);//设置点击外部不消失

        //设置弹出动画
        popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
        // Shown at the bottom of the window, anchored to the fragment's root layout, with no
        // offset.
        popupWindow.showAtLocation((View) rootView.findViewById(R.id.ll_mine_root), Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);

        //监听窗体的消失事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复窗体不透明
                backgroundAlpha(1.0f);
            }
        });
        // The two share rows differ only in the last argument to shareUrlToWx: 1 for this row and
        // 0 for ll_share_wechat.
        inflate.findViewById(R.id.ll_share_wechat_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before sharing so the dismiss listener restores the
                // window alpha first.
                if (popupWindow.isShowing()) popupWindow.dismiss();
                WechatShareUtil.getInstance().shareUrlToWx("http://share.example/5d75a436d7068_admin_sm_html.html", "习惯喝水", "让身体更健康", "http://share.example/%E5%96%9D%E6%B0%B4%E8%AE%B0%E5%BD%95logo.png", 1);
            }
        });
        inflate.findViewById(R.id.ll_share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) popupWindow.dismiss();
                WechatShareUtil.getInstance().shareUrlToWx("http://share.example/5d75a436d7068_admin_sm_html.html", "习惯喝水", "让身体更健康", "http://share.example/%E5%96%9D%E6%B0%B4%E8%AE%B0%E5%BD%95logo.png", 0);
            }
        });
        // The pop_back view only closes the popup.
        inflate.findViewById(R.id.pop_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing() && popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

}
