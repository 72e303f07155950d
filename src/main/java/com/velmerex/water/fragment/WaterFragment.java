/*
 * Shows today's drinking records and a progress bar toward a daily water target in millilitres.
 * initData reads any saved target from the "userInfo" MMKV store, then builds the target dialog,
 * requests today's index data and sets up the record list. A successful index response is stored
 * in indexBean, which drives the progress bar, the list contents and the id sent with later
 * requests. Confirming a dialog choice updates the label and progress locally, then posts the
 * target to the server. The value is written back to MMKV only when that post answers HTTP 200. An
 * event with code 101 and data true triggers a fresh fetch.
 */
package com.velmerex.water.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.slh.library.adapter.SingleAdapter;
import com.slh.library.base.BaseLazyFragment;
import com.slh.library.base.BaseViewHolder;
import com.slh.library.event.EventCenter;
import com.slh.library.help.Constant;
import com.slh.library.http.JsonCallback;
import com.slh.library.utils.ToastUtil;
import com.tencent.mmkv.MMKV;
import com.velmerex.water.R;
import com.velmerex.water.activity.SubmitActivity;
import com.velmerex.water.bean.IndexBean;
import com.velmerex.water.bean.WaterDialogBean;
import com.velmerex.water.http.ApiConfigs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class WaterFragment extends BaseLazyFragment {

    @BindView(R.id.tv_waer_fragment_ml)
    TextView tvWaerFragmentMl;
    @BindView(R.id.btn_water_fragment_update)
    Button btnWaterFragmentUpdate;
    @BindView(R.id.tv_waer_fragment_mls)
    TextView tvWaerFragmentMls;
    @BindView(R.id.pb_water_fragment)
    ProgressBar pbWaterFragment;
    @BindView(R.id.recycler_water_fragment)
    RecyclerView recyclerWaterFragment;
    @BindView(R.id.iv_add_water)
    ImageView ivAddWater;

    Unbinder unbinder;
    /**
     * The same list object is handed to indexAdapter, so it is refilled in place and never
     * reassigned.
     */
    private List<IndexBean.DataBean.ListBean> listBeans = new ArrayList<>();
    private MMKV mmkv;
    /**
     * Used until a stored or newly chosen target replaces it; 2000 matches the option preselected
     * when nothing is stored.
     */
    private double todayTarget = 2000;
    private String ml = "";

    private View view;

    private RecyclerView dialogRecycler;
    private Dialog dialog;

    private List<WaterDialogBean> waterDialogBeans;
    /**
     * Null until the first successful index response; the add icon and setTarget both do nothing
     * while it is null, because they need its id.
     */
    private IndexBean indexBean;

    private SingleAdapter indexAdapter,dialogAdapter;

    /**
     * Index of the highlighted dialog option; stays -1 until initDialogData finds a match.
     */
    private int dialogPosition=-1;


    /**
     * Only event code 101 is handled, and its data must be a Boolean; true refetches the index
     * data, false is ignored.
     */
    @Subscribe
    public void updateData(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 101) {
            if ((Boolean) eventCenter.getEventData()) {
                getIndexData();
            }
        }
    }


    @Override
    protected void initData() {
        // ml must be read before initDialog runs, because initDialogData preselects the option
        // whose title equals ml.
        mmkv = MMKV.mmkvWithID("userInfo");
        ml = mmkv.decodeString("target");
        //判断本地是否有目标值
        if (!TextUtils.isEmpty(ml)) {
            tvWaerFragmentMl.setText(ml + "ml");
            todayTarget = Double.parseDouble(ml);
        }
        initDialog();
        // onSuccess uses indexAdapter, which initRecycler creates after this call; the request is
        // asynchronous, so the response is handled later.
        getIndexData();
        initRecycler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is made here, after the base class inflates the view, and onDestroyView
        // releases it through unbinder.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void initListener() {

    }

    private void initRecycler() {
        recyclerWaterFragment.setLayoutManager(new LinearLayoutManager(context));
        // Each row shows one record's quantity with an "ml" suffix and its water time.
        indexAdapter = new SingleAdapter<IndexBean.DataBean.ListBean>(context, listBeans, R.layout.item_water_fragment) {
            @Override
            public void BindAdapterData(BaseViewHolder viewHolder, int position, IndexBean.DataBean.ListBean listBean) {
                TextView tvTime = (TextView) viewHolder.getView(R.id.tv_item_water_fragment_time);
                TextView tvMl = (TextView) viewHolder.getView(R.id.tv_item_water_fragment_ml);
                tvMl.setText(listBean.getQuantity() + "ml");
                tvTime.setText(listBean.getWaterTime());
            }
        };
        recyclerWaterFragment.setAdapter(indexAdapter);
    }


    private void initDialog() {
        view = LayoutInflater.from(context).inflate(R.layout.layout_water_dialog, null);
        dialog = new AlertDialog.Builder(context).setView(view).create();
        // A transparent window background leaves the dialog layout's own background as the only
        // visible one.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogRecycler = view.findViewById(R.id.recycler_water_dialog);
        view.findViewById(R.id.iv_water_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_water_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the highlighted option right away, without waiting for the server to
                // accept it.
                tvWaerFragmentMl.setText(waterDialogBeans.get(dialogPosition).getTitle() + "ml");
                todayTarget = Double.parseDouble(waterDialogBeans.get(dialogPosition).getTitle());
                // Progress can only be recomputed once a response has supplied the completed
                // amount.
                if (indexBean != null) setViewData();
                //请求服务器要每天目标
                setTarget(waterDialogBeans.get(dialogPosition).getTitle());
                dialog.dismiss();
            }
        });

        initDialogData();
    }

    /**
     * Builds five fixed targets from 1500 to 3500 in steps of 500, highlights one and wires single
     * selection.
     */
    private void initDialogData() {

        waterDialogBeans = new ArrayList<>();
        waterDialogBeans.add(new WaterDialogBean("1500", false));
        waterDialogBeans.add(new WaterDialogBean("2000", false));
        waterDialogBeans.add(new WaterDialogBean("2500", false));
        waterDialogBeans.add(new WaterDialogBean("3000", false));
        waterDialogBeans.add(new WaterDialogBean("3500", false));

        // With no stored target, "2000" at index 1 is highlighted; a stored "2500" would instead
        // highlight index 2.
        if (TextUtils.isEmpty(ml)) {
            waterDialogBeans.get(1).setSelect(true);
            dialogPosition = 1;
        } else {
            for (int i = 0; i < waterDialogBeans.size(); i++) {
                if (waterDialogBeans.get(i).getTitle().equals(ml)) {
                    waterDialogBeans.get(i).setSelect(true);
                    dialogPosition = i;
                }
            }
        }
        dialogRecycler.setLayoutManager(new LinearLayoutManager(context));
        dialogAdapter = new SingleAdapter<WaterDialogBean>(context, waterDialogBeans, R.layout.item_water_dialog) {
            @Override
            public void BindAdapterData(BaseViewHolder viewHolder, int position, WaterDialogBean listBean) {
                TextView textView = (TextView) viewHolder.getView(R.id.tv_item_water_dialog);
                textView.setText(listBean.getTitle() + "ml");
                // The highlighted option and the other options get two different text colours.
                if (listBean.isSelect()) {
                    textView.setTextColor(getResources().getColor(R.color.color_40));

                } else {
                    textView.setTextColor(getResources().getColor(R.color.color_a7));
                }
            }
        };
        dialogRecycler.setAdapter(dialogAdapter);
        //注册点击事件
        dialogAdapter.setOnItemSingleClickListen(new SingleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {

                // Tapping the option already highlighted changes nothing; otherwise the old option
                // is cleared, the new one marked and the whole list redrawn.
                if (dialogPosition != position) {
                    waterDialogBeans.get(dialogPosition).setSelect(false);
                    waterDialogBeans.get(position).setSelect(true);
                    dialogPosition = position;
                    //刷新adapter
                    dialogAdapter.notifyDataSetChanged();

                }
            }
        });


    }

    @Override
    protected void onFragmentFirstVisible() {

    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_water;
    }

    @Override
    public View getLoadingTargeView() {
        return null;
    }

    @OnClick({R.id.btn_water_fragment_update, R.id.iv_add_water})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_water_fragment_update:
                // If the dialog is missing, it is only rebuilt here and not shown, so a second tap
                // is needed to open it.
                if (dialog != null) {
                    dialog.show();
                } else {
                    initDialog();
                }
                break;
            case R.id.iv_add_water:
                // Adding a record needs the target id from the index response, so the tap is
                // ignored until data has loaded.
                if (indexBean == null) break;
                Intent intent = new Intent(context, SubmitActivity.class);
                intent.putExtra("targetId", indexBean.getData().getId());
                startActivity(intent);

                break;
        }
    }



    private void getIndexData() {
        showLoading(context);
        // Sends today's date in year-month-day form, so the server returns only today's records.
        String curDate = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        OkGo.<IndexBean>post(ApiConfigs.INDEX)
                .tag(this)
                .params("token", Constant.TOKEN)
                .params("cdate", curDate)
                .execute(new JsonCallback<IndexBean>() {
                    @Override
                    public void onSuccess(Response<IndexBean> response) {
                        dissLoading();
                        // 2000 is the body's success code; any other code shows the server's
                        // message instead.
                        if (response.body().getCode() == 2000) {
                            indexBean = response.body();
                            setViewData();
                            listBeans.clear();
                            listBeans.addAll(response.body().getData().getList());
                            indexAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<IndexBean> response) {
                        super.onError(response);
                        dissLoading();
                    }
                });
    }

    private void setViewData() {

        pbWaterFragment.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_bg));
        // Worked example: 750 completed with a 2000 target gives 750 / 2000 * 100 = 37.5, so the
        // string is "37.5".
        String mul = indexBean.getData().getCompleted() / todayTarget * 100 + "";
        // Cuts the text at the decimal point, so "37.5" becomes 37 and a value is truncated, not
        // rounded.
        pbWaterFragment.setProgress(Integer.parseInt(mul.substring(0, mul.indexOf("."))));
    }

    private void setTarget(final String title) {
        // The server request needs the id from the index response.
        if (indexBean == null) return;
        OkGo.<String>post(ApiConfigs.TARGET_SET)
                .tag(this)
                .params("token", Constant.TOKEN)
                .params("id", indexBean.getData().getId())
                .params("target", title)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only an HTTP 200 stores the target, so the MMKV value is the one last
                        // sent successfully.
                        if (response.code() == 200) {
                            ToastUtil.showToast("每日喝水目标设置成功!");
                            mmkv.encode("target", title);
                        }
                    }
                });
    }


    @Override
    protected void onReceiverEvent(EventCenter eventCenter) {

    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }



}
