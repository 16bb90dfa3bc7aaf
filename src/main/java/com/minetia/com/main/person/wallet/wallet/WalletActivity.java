/*
 * Withdrawal screen: shows the cached login user's balance, lets the user pick one of four fixed
 * amounts, and opens a confirmation dialog that either withdraws or binds WeChat first. Actions go
 * to the presenter, which answers through the IWalletView callbacks, and view updates those
 * callbacks trigger are posted with runOnUiThread. The balance always comes from the login user
 * held by DataHandler, and a successful withdrawal subtracts the amount from that same object.
 */
package com.minetia.com.main.person.wallet.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.minetia.com.R;
import com.minetia.com.base.activity.BaseActivity;
import com.minetia.com.common.bean.LoginUser;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.main.person.wallet.detail.WalletDetailActivity;
import com.minetia.com.main.person.wallet.wallet.presenter.IWalletPresenter;
import com.minetia.com.main.person.wallet.wallet.presenter.WalletPresenter;
import com.minetia.com.main.person.wallet.wallet.view.IWalletView;
import com.minetia.com.utils.StatusBarUtil;

import java.text.DecimalFormat;

/**
 * 钱包 - 提现界面
 *
 */
public class WalletActivity extends BaseActivity implements IWalletView {

    @BindView(R.id.btn_1_yuan)   Button mBtnOneYuan;
    @BindView(R.id.btn_10_yuan)  Button mBtnTenYuan;
    @BindView(R.id.btn_100_yuan) Button mBtnOneHundredYuan;
    @BindView(R.id.btn_500_yuan) Button mBtnFiveHundredYuan;

    @BindView(R.id.tv_balance) TextView mBalanceText;

    private IWalletPresenter mPresenter;

    /**
     * Amount chosen for withdrawal, one of 1, 10, 100 or 500; it always matches the one amount
     * button left selected.
     */
    private double mWithdrawMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come before initData, which selects mBtnOneYuan and would otherwise hit a
        // null field.
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#129cff"));
        StatusBarUtil.setStatusBarMode(this, false);

        initData();

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wallet;
    }

    private void initData() {
        // Default pick is 1 yuan, so the amount and the selected button start in step.
        mWithdrawMoney = 1.00;
        mBtnOneYuan.setSelected(true);

        mPresenter = new WalletPresenter(this);

        // The reply arrives through onRefreshBalance, which redraws the balance with initView.
        mPresenter.requestBalance();
    }

    public void initView() {
        // 钱包余额
        LoginUser user = DataHandler.getInstance().getUserDataHandler().getLoginUser();
        // Two fixed decimals, e.g. a balance of 12.5 shows as ¥12.50 and 0 as ¥0.00.
        DecimalFormat format = new DecimalFormat("0.00");
        mBalanceText.setText("¥" + format.format(user.getBalance()));
    }

    @OnClick(R.id.btn_back)
    void back() {
        finish();
    }

    @OnClick(R.id.btn_detail)
    void lookForDetail() {
        startActivity(new Intent(this, WalletDetailActivity.class));
    }

    @OnClick(R.id.btn_1_yuan)
    void selectOneYuan() {
        mWithdrawMoney = 1.00;
        // Clearing all four first keeps exactly one amount button selected.
        unselectAllMoney();
        mBtnOneYuan.setSelected(true);
    }

    @OnClick(R.id.btn_10_yuan)
    void selectTenYuan() {
        mWithdrawMoney = 10.00;
        unselectAllMoney();
        mBtnTenYuan.setSelected(true);
    }

    @OnClick(R.id.btn_100_yuan)
    void selectOneHundredYuan() {
        mWithdrawMoney = 100.00;
        unselectAllMoney();
        mBtnOneHundredYuan.setSelected(true);
    }

    @OnClick(R.id.btn_500_yuan)
    void selectFiveHundredYuan() {
        mWithdrawMoney = 500.00;
        unselectAllMoney();
        mBtnFiveHundredYuan.setSelected(true);
    }

    /**
     * 取消选择所有金额
     */
    void unselectAllMoney() {
        mBtnOneYuan.setSelected(false);
        mBtnTenYuan.setSelected(false);
        mBtnOneHundredYuan.setSelected(false);
        mBtnFiveHundredYuan.setSelected(false);
    }

    @OnClick(R.id.btn_withdrawal)
    void confirmWithdrawal() {
        // 判断余额
        LoginUser user = DataHandler.getInstance().getUserDataHandler().getLoginUser();
        // Checked against the cached balance before any dialog or request: with a balance of 5.00
        // and 10 selected, only the toast appears.
        if (user.getBalance() < mWithdrawMoney) {
            showToast("余额不足", 0);
            return;
        }

        // 提现对话框
        View view = LayoutInflater.from(this).inflate(R.layout.view_withdraw_alert, null);

        // The dialog's views come from its own inflated layout, so these lookups are separate from
        // the activity's bound fields.
        TextView tvAccount = view.findViewById(R.id.tv_account);
        TextView tvMoney   = view.findViewById(R.id.tv_money);
        TextView tvCrit    = view.findViewById(R.id.tv_charge);

        Button btnWithdrawal = view.findViewById(R.id.btn_withdrawal);

        DecimalFormat dFormat = new DecimalFormat("0.00");
        tvMoney.setText(dFormat.format(mWithdrawMoney) + "元");
        // Fee line is the amount times the user's withdrawal rate, e.g. 100 × 0.006 = 0.60元.
        tvCrit.setText(dFormat.format(mWithdrawMoney * user.getWithdrawalRate()) + "元");

        // 是否绑定了微信
        final boolean isBond = !TextUtils.isEmpty(user.getWXOpenId());

        // A non-empty WeChat open id counts as bound; only then are the account name and confirm
        // label set, otherwise the layout's own texts remain.
        if (isBond) {
            // 微信名称
            tvAccount.setText(user.getWXUserName());
            // 绑定了微信提现
            btnWithdrawal.setText("确认提现");
        }

        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(view);
        dialog.show();

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // button：绑定微信/提现
        view.findViewById(R.id.btn_withdrawal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isBond was fixed when the dialog was built, so the click withdraws or binds by
                // the state at that moment; the dialog closes in both cases.
                if (isBond) {
                    withdrawMoney();
                } else {
                    bindWeChat();
                }

                dialog.dismiss();
            }
        });

        // button：取消
        view.findViewById(R.id.btn_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 绑定微信
     */
    void bindWeChat() {
        // The HUD stays up until onBindWeChatSuccess or onBindWeChatFailure dismisses it.
        showHUD("正在绑定微信...", KProgressHUD.Style.SPIN_INDETERMINATE);

        // 绑定微信
        mPresenter.bindWeChat();
    }

    /**
     * 提现
     */
    void withdrawMoney() {
        // 发送提现请求
        showHUD("正在提现...", KProgressHUD.Style.SPIN_INDETERMINATE);

        // The same field is subtracted from the cached balance in onWithdrawMoneySuccess.
        mPresenter.withdrawMoney(mWithdrawMoney);
    }



    @Override
    public void onRefreshBalance() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Redraws from the cached login user's balance.
                initView();
            }
        });
    }

    @Override
    public void onBindWeChatSuccess() {
        // 绑定微信成功
        dismissHUD();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs the whole confirm flow again, balance check included, so the dialog is
                // rebuilt from the login user's current WeChat fields.
                confirmWithdrawal();
            }
        });
    }

    @Override
    public void onBindWeChatFailure(int code, String message) {
        dismissHUD();

        showToast(message, 0);
    }

    @Override
    public void onWithdrawMoneySuccess() {
        dismissHUD();

        showToast("提现成功", 0);

        LoginUser user = DataHandler.getInstance().getUserDataHandler().getLoginUser();
        // Updates the cached balance locally by the withdrawn amount, e.g. 50.00 − 10.00 leaves
        // 40.00, with no fresh balance request.
        user.setBalance(user.getBalance() - mWithdrawMoney);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DecimalFormat format = new DecimalFormat("0.00");
                // Text must be set on the UI thread, so only this part is posted with
                // runOnUiThread.
                mBalanceText.setText("¥" + format.format(user.getBalance()));
            }
        });
    }

    @Override
    public void onWithdrawMoneyFailure(int code, String message) {
        dismissHUD();
        showToast(message, 0);
    }

}
