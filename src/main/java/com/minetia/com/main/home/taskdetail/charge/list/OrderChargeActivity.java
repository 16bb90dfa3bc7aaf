/*
 * Collects one payment for an order. It starts from the order's outstanding balance (deal money
 * minus paid money), adds the charge items the presenter fetches, and keeps a running total that
 * the adapter shows. Adapter callbacks toggle the balance, change item amounts and set a remark,
 * and each money change recomputes the total and pushes it back to the adapter. Committing a
 * nonzero total opens the QR code screen with all amounts, and a successful result from that
 * screen closes this one.
 */
package com.minetia.com.main.home.taskdetail.charge.list;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.main.home.taskdetail.charge.list.presenter.IOrderChargePresenter;
import com.minetia.com.main.home.taskdetail.charge.list.presenter.OrderChargePresenter;
import com.minetia.com.main.home.taskdetail.charge.list.view.IOrderChargeView;
import com.minetia.com.main.home.taskdetail.charge.qrcode.ChargeQRCodeActivity;
import com.minetia.com.main.home.taskdetail.detail.bean.Order;
import com.minetia.com.main.worktable.proceeds.list.bean.ChargeItem;
import com.minetia.com.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderChargeActivity extends NavigationBackActivity implements IOrderChargeView
{
    private final static int REQUEST_CODE_CREATE_QRCODE = 1;

    private Order mOrder;

    private IOrderChargePresenter mPresenter;
    private OrderChargeAdapter mChargeAdapter;
    private List<ChargeItem> mChargeItems = new ArrayList<>();
    private boolean mAddSupplementMoney;
    private double mSupplementMoney;
    private double mTotalMoney;
    private String mRemark;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initData();
        initView();
    }

    private void initData()
    {
        mOrder = getIntent().getParcelableExtra("INTENT_KEY_ORDER");
        mAddSupplementMoney = true;
        // Outstanding balance: a deal of 500 with 300 already paid gives 200. A paid sum above the
        // deal gives a negative value.
        mSupplementMoney = mOrder.getDealMoney() - mOrder.getPaidMoney();
        mChargeItems = new ArrayList<>();
        mPresenter = new OrderChargePresenter(this);
        // The items come back through onGetChargeItems, which refills the list created just above
        // rather than replacing it.
        mPresenter.requestChargeItems();
        // The adapter does not exist yet, so calculateTotalMoney only sets mTotalMoney here, and
        // initView passes that value to the adapter constructor.
        calculateTotalMoney();
    }

    private void initView()
    {
        initToolbar("本次收款", true);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#f4f4f4"));
        // The adapter keeps mChargeItems by reference, so later changes made in place to that list
        // reach it without passing a new list.
        mChargeAdapter = new OrderChargeAdapter(mAddSupplementMoney, mSupplementMoney, mChargeItems, mTotalMoney);
        mChargeAdapter.setAdapterListener(mAdapterListener);
        mRecyclerView.setAdapter(mChargeAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @OnClick(R.id.btn_commit)
    void createQRCode()
    {
        // The exact comparison with 0 rejects a form where the balance is unselected and every
        // item amount is empty or zero.
        if (mTotalMoney == 0)
        {
            showToast("收款金额不能为0", Toast.LENGTH_SHORT);
            return;
        }

        Intent intent = new Intent(this, ChargeQRCodeActivity.class);
        // The balance is sent only when it is selected. Otherwise the next screen receives 0.0
        // instead of the stored figure.
        intent.putExtra("INTENT_KEY_SUPPLEMENT_MONEY", mAddSupplementMoney ? mSupplementMoney : 0.0);
        intent.putExtra("INTENT_KEY_ORDER", mOrder);
        // The raw cast works because initData creates mChargeItems as an ArrayList.
        intent.putParcelableArrayListExtra("INTENT_KEY_CHARGE_ITEMS", (ArrayList)mChargeItems);
        intent.putExtra("INTENT_KEY_DESC", mRemark);
        intent.putExtra("INTENT_KEY_TOTAL_MONEY", mTotalMoney);
        startActivityForResult(intent, REQUEST_CODE_CREATE_QRCODE);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_order_charge;
    }

    @Override
    public void onGetChargeItems(List<ChargeItem> items)
    {
        // The same list instance is cleared and refilled instead of being replaced, because the
        // adapter holds a reference to it.
        mChargeItems.clear();
        mChargeItems.addAll(items);
        // Items may come with preset amounts, which count in the total as shown.
        calculateTotalMoney();
        // The notify call is wrapped so it runs on the main thread, whichever thread delivers the
        // items.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mChargeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onGetChargeItemsFailure(int code, String msg)
    {

    }

    /**
     * Item amounts are written into the shared ChargeItem objects by the adapter, so onInputMoney
     * only recomputes the total and ignores the position.
     */
    private OrderChargeAdapter.OrderChargeAdapterListener mAdapterListener = new OrderChargeAdapter.OrderChargeAdapterListener()
    {
        @Override
        public void onSelectSupplementMoney(boolean selected)
        {
            mAddSupplementMoney = selected;
            calculateTotalMoney();
        }

        @Override
        public void onInputMoney(int position)
        {
            calculateTotalMoney();
        }

        @Override
        public void onInputRemark(String remark)
        {
            mRemark = remark;
        }
    };

    private void calculateTotalMoney()
    {
        // For example, a selected balance of 200 plus items of 50 and 30 gives 280. With the
        // balance unselected, the same items give 80.
        mTotalMoney = mAddSupplementMoney ? mSupplementMoney : 0;
        for (ChargeItem item : mChargeItems)
        {
            mTotalMoney += item.getMoney();
        }

        // The adapter is null on the first call from initData, before initView creates it.
        if (mChargeAdapter != null)
        {
            mChargeAdapter.setTotalMoney(mTotalMoney);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful QR code flow closes this screen. Any other result leaves the form as
        // it was.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case REQUEST_CODE_CREATE_QRCODE:
                {
                    finish();
                    break;
                }
            }
        }
    }
}
