/*
 * Screen for recording goods leaving a storehouse for a task. It reads the task from the intent,
 * asks GoodsOutboundPresenter for the storehouse list and the goods to show, and feeds the goods
 * and the chosen storehouse into GoodsOutboundAdapter. The adapter's listener sends
 * storehouse-picker and commit taps back here. commit asks the presenter to create the storehouse
 * bill for the selected storehouse, and the view callbacks show a toast and, on success, close the
 * screen.
 */
package com.minetia.com.main.home.taskdetail.outbound.edit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.common.bean.Storehouse;
import com.minetia.com.common.bean.Task;
import com.minetia.com.main.home.taskdetail.outbound.edit.bean.OutboundedGoods;
import com.minetia.com.main.home.taskdetail.outbound.edit.presenter.GoodsOutboundPresenter;
import com.minetia.com.main.home.taskdetail.outbound.edit.view.IGoodsOutboundView;
import com.minetia.com.utils.KeyboardUtil;
import com.minetia.com.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsOutboundActivity extends NavigationBackActivity implements IGoodsOutboundView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private Task mTask;
    private GoodsOutboundPresenter mPresenter;
    private GoodsOutboundAdapter mAdapter;
    private List<Storehouse> mStorehouses;
    private List<OutboundedGoods> mOutboundedGoodsList;
    private Storehouse mStorehouse;

    /**
     * Routes the adapter's picker and commit taps to this activity's private handlers.
     */
    private GoodsOutboundAdapter.GoodsOutboundAdapterListener mAdapterListener =
            new GoodsOutboundAdapter.GoodsOutboundAdapterListener() {
        @Override
        public void onInputGoodsNumber(int index, double number) {
        }

        @Override
        public void onSelectStorehouse() {
            GoodsOutboundActivity.this.onSelectStorehouse();
        }

        @Override
        public void commit() {
            GoodsOutboundActivity.this.commit();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are bound before initData and initView run. initData must run first because
        // initView reads mTask and uses the presenter.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // The task must be in the intent under this key; its current node supplies both the
        // starting storehouse and the toolbar title.
        mTask = intent.getParcelableExtra("INTENT_KEY_TASK");
        mPresenter = new GoodsOutboundPresenter(this, mTask);
        mStorehouses = mPresenter.loadStorehouses();
        // mStorehouse starts as the current node's storehouse and changes only when the user makes
        // a picker choice.
        mStorehouse = mTask.getCurrentNode().getStorehouse();
    }

    private void initView() {
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#f4f4f4"));
        initToolbar(mTask.getCurrentNode().getName(), true);
        mToolbar.setBackgroundColor(Color.parseColor("#f4f4f4"));

        mAdapter = new GoodsOutboundAdapter();
        mAdapter.setListener(mAdapterListener);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The goods request starts only after the adapter exists, because its result is pushed
        // into mAdapter.
        requestSKUSum();
    }

    private void requestSKUSum() {
        mPresenter.requestSKUSum();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_goods_outbound;
    }

    @Override
    public void onGetGoodsList(final List<OutboundedGoods> goodsList) {
        mOutboundedGoodsList = goodsList;
        // RecyclerView changes must happen on the UI thread, so the adapter update is posted
        // there, pairing the goods with the current mStorehouse.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.updateGoodsList(goodsList, mStorehouse);
            }
        });
    }

    @Override
    public void onGetGoodsListFailure(int responseCode, String message) {
        showToast(message, 0);
    }

    @Override
    public void onCreateStorehouseBill() {
        // On success, a fixed message is shown and the screen closes.
        showToast("提交成功", 0);
        finish();
    }

    @Override
    public void onCreateStorehouseBillFailure(int responseCode, String message) {
        showToast(message, 0);
    }

    private void commit() {
        // Hides the keyboard, then creates the bill for the storehouse selected at this moment:
        // either the node's own or the last picker choice.
        KeyboardUtil.hideKeyboard(this);
        mPresenter.createStorehouseBill(mStorehouse.getStorehouseId());
    }

    private void onSelectStorehouse() {
        KeyboardUtil.hideKeyboard(this);

        OptionsPickerView pickerView = new OptionsPickerBuilder(this,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes mStorehouses directly; this works because the names
                        // below are built in the same order.
                        Storehouse storehouse = mStorehouses.get(options1);
                        mStorehouse = storehouse;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.updateStorehouse(mStorehouse);
                            }
                        });
                    }
                }).build();
        // Picker labels are the storehouse names in list order; an empty list gives an empty
        // picker.
        List<String> names = new ArrayList<>();
        for (int i=0; i<mStorehouses.size(); i++) {
            String name = mStorehouses.get(i).getName();
            names.add(name);
        }

        pickerView.setPicker(names);
        pickerView.show();
    }

}
