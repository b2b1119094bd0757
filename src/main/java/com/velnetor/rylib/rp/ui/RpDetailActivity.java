package com.velnetor.rylib.rp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnetor.rylib.R;
import com.velnetor.rylib.a.ViewHolder;
import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.common.util.ImageLoader;
import com.velnetor.rylib.common.util.StringUtil;
import com.velnetor.rylib.rp.extend.CurrentUser;
import com.velnetor.rylib.rp.http.RpHttpManager;
import com.velnetor.rylib.rp.http.model.RpInfoModel;
import com.velnetor.rylib.rp.widget.ActionBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包详情：发送人，祝福语，自己领到的金额，领取记录（滑到底时取下一页）
 */
public class RpDetailActivity extends BaseActivity {
    private final List<RpInfoModel.ReceiveItem> items = new ArrayList<RpInfoModel.ReceiveItem>();
    private View header;
    private ReceiveAdapter adapter;
    private RpInfoModel model;
    private int page;
    private boolean isLoading;

    public static void intent(Activity activity, int fromKey, RpInfoModel model, String targetId, String channelId, int sourceType) {
        Intent intent = new Intent(activity, RpDetailActivity.class);
        intent.putExtra("rpInfo", model);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout._activity_rp_detail;
    }

    @Override
    public void initView() {
        actionBarView = (ActionBarView) findViewById(R.id.actionbar);
        ListView listView = (ListView) findViewById(R.id.listView);
        header = LayoutInflater.from(this).inflate(R.layout._header_rp_detail, listView, false);
        listView.addHeaderView(header);
        adapter = new ReceiveAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (model != null && !isLoading && firstVisibleItem + visibleItemCount >= totalItemCount
                        && items.size() < model.receiveNumber) {
                    loadPage(page + 1);
                }
            }
        });
    }

    @Override
    public void initListener() {
        actionBarView.getIvBack().setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle extras) {
        show((RpInfoModel) extras.getSerializable("rpInfo"));
        RpHttpManager.rpDetail(CurrentUser.getUserId(), rongCloudToken, model.envelopeId, new ModelHttpCallBack<RpInfoModel>() {
            @Override
            public void onSuccess(RpInfoModel detail) {
                if (!isFinishing() && detail != null && detail.isSuccess()) {
                    show(detail);
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    private void show(RpInfoModel model) {
        this.model = model;
        page = 1;
        ImageLoader.getInstance().displayImage((ImageView) header.findViewById(R.id.iv_avatar), model.avatarUrl);
        ((TextView) header.findViewById(R.id.tv_name)).setText(model.nickName);
        ((TextView) header.findViewById(R.id.tv_bless)).setText(model.tips);
        TextView amount = (TextView) header.findViewById(R.id.tv_amount);
        amount.setVisibility(StringUtil.isEmpty(model.money) ? View.GONE : View.VISIBLE);
        amount.setText(model.money);
        ((TextView) header.findViewById(R.id.tv_status)).setText(String.format(getString(R.string.jrmf_rp_receive_rate),
                model.receiveNumber, model.number, model.totalMoney));
        items.clear();
        if (model.receiveHistory != null) {
            items.addAll(model.receiveHistory);
        }
        adapter.notifyDataSetChanged();
    }

    private void loadPage(final int next) {
        isLoading = true;
        RpHttpManager.rpDetailPage(CurrentUser.getUserId(), rongCloudToken, model.envelopeId, next, new ModelHttpCallBack<RpInfoModel>() {
            @Override
            public void onSuccess(RpInfoModel detail) {
                isLoading = false;
                if (!isFinishing() && detail != null && detail.isSuccess() && page == next - 1) {
                    page = next;
                    if (detail.receiveHistory != null) {
                        items.addAll(detail.receiveHistory);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String error) {
                isLoading = false;
            }
        });
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.iv_back) {
            finish();
        }
    }

    class ReceiveAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            RpInfoModel.ReceiveItem item = items.get(position);
            ViewHolder holder = ViewHolder.get(RpDetailActivity.this, view, parent, R.layout._item_rp_detail, position);
            ((TextView) holder.getView(R.id.tv_name)).setText(item.nickName);
            ((TextView) holder.getView(R.id.tv_time)).setText(item.time);
            ((TextView) holder.getView(R.id.tv_money)).setText(item.money);
            holder.getView(R.id.tv_best).setVisibility(item.isBest == 1 ? View.VISIBLE : View.GONE);
            return holder.getConvertView();
        }
    }
}
