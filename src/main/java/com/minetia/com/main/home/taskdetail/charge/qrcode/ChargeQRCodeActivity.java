/*
 * Shows the total to collect for an order, a text summary of the charges and a payment QR code.
 * initData reads the order, supplementary amount, charge items, note and total from the launch
 * intent, fills the texts and asks ChargeQRCodePresenter for the code. The presenter answers
 * through the IChargeQRCodeView methods with the image and link, with an error shown as a toast,
 * or with a paid notice that closes the screen with RESULT_OK.
 */
package com.minetia.com.main.home.taskdetail.charge.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.common.bean.Team;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.helper.WeChatHelper;
import com.minetia.com.main.home.taskdetail.charge.qrcode.presenter.ChargeQRCodePresenter;
import com.minetia.com.main.home.taskdetail.charge.qrcode.presenter.IChargeQRCodePresenter;
import com.minetia.com.main.home.taskdetail.charge.qrcode.view.IChargeQRCodeView;
import com.minetia.com.main.home.taskdetail.detail.bean.Order;
import com.minetia.com.main.worktable.proceeds.list.bean.ChargeItem;

import java.text.DecimalFormat;
import java.util.List;

public class ChargeQRCodeActivity extends NavigationBackActivity implements IChargeQRCodeView {

    @BindView(R.id.tv_money)
    TextView mMoneyText;
    @BindView(R.id.tv_subtitle)
    TextView mRemarkText;
    @BindView(R.id.iv_qrcode)
    ImageView mQRCodeImage;

    private IChargeQRCodePresenter mPresenter;
    /**
     * Link from the most recent onGetQRCode, null until that call arrives; shareToWeChat shares
     * it.
     */
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initToolbar("本次收款", true);
        mToolbar.setBackgroundColor(Color.parseColor("#ffffff"));

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unregisterReceiver();
    }

    // ============================================================================================
    // private methods

    private void initData() {
        Order order = getIntent().getParcelableExtra("INTENT_KEY_ORDER");
        // Both amount extras default to 0 when absent, and a supplementary amount of 0 or less
        // adds no remark line and passes false as the supplement flag to requestQRCode.
        double supplementMoney = getIntent().getDoubleExtra("INTENT_KEY_SUPPLEMENT_MONEY", 0);
        List<ChargeItem> items = getIntent().getParcelableArrayListExtra("INTENT_KEY_CHARGE_ITEMS");

        String desc = getIntent().getStringExtra("INTENT_KEY_DESC");
        double totalMoney = getIntent().getDoubleExtra("INTENT_KEY_TOTAL_MONEY", 0);

        DecimalFormat format = new DecimalFormat("0.00");

        // The "0.00" pattern gives two decimals, so a total of 12.5 shows as ¥12.50.
        mMoneyText.setText("¥" + format.format(totalMoney));

        String remark = "";

        // Remark amounts use plain string concatenation, not the 0.00 format: supplement 5.0, one
        // item titled Fee with money m and note x give "商品金额(补收):5.0;Fee:m;x;".
        if (supplementMoney > 0) {
            remark += "商品金额(补收):" + supplementMoney + ";";
        }

        // Every item goes into the remark, including those with money 0, which GetQRCodeService
        // leaves out of its request.
        for (ChargeItem item : items) {
            remark += item.getTitle() + ":" + item.getMoney() + ";";
        }

        if (!TextUtils.isEmpty(desc)) {
            remark += desc + ";";
        }

        mRemarkText.setText(remark);

        mPresenter = new ChargeQRCodePresenter(this, this);
        mPresenter.requestQRCode(order.getOrderId(), supplementMoney > 0, items, desc);

    }

    @OnClick(R.id.btn_share)
    void shareToWeChat() {
        Team team = DataHandler.getInstance().getUserDataHandler().getLoginUser().getTeam();
        // Passes the team short name, the current remark text and mUrl to the share helper.
        WeChatHelper.getInstance().share(team.getShortName(), mRemarkText.getText().toString(), mUrl);
    }

    // ============================================================================================
    // implement methods

    @Override
    public void onGetQRCode(final Bitmap bitmap, String url) {
        this.mUrl = url;

        // runOnUiThread lets this callback be called from any thread; if it is already on the UI
        // thread, the image is set at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mQRCodeImage.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void onGetQRCodeFailure(int code, String error) {
        showToast(error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClientDidPay(String orderId) {
        showToast("收款成功", Toast.LENGTH_SHORT);

        setResult(RESULT_OK);
        finish();
    }

    // ============================================================================================
    // override methods

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_charge_qrcode;
    }
}
