/*
 * Shows a date-ranged list of percentage logs with a task count and a money total above it. The
 * activity owns the list the adapter displays, and it passes the selected start and end dates to
 * the presenter as text, either for a reload or for the next page. The presenter answers through
 * onGetLogs or onGetLogsFailure, which update the shared list and then refresh the headers,
 * adapter and refresh layout on the main thread.
 */
package com.minetia.com.main.person.percentage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.minetia.com.R;
import com.minetia.com.base.activity.DateBarPickerActivity;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.bean.TaskSpaceItemDecoration;
import com.minetia.com.common.widget.loadmore.RefreshLayout;
import com.minetia.com.helper.ClipboardHelper;
import com.minetia.com.main.home.taskdetail.detail.TaskDetailActivity;
import com.minetia.com.main.person.percentage.bean.PercentageLog;
import com.minetia.com.main.person.percentage.presenter.IPercentagePresenter;
import com.minetia.com.main.person.percentage.presenter.PercentagePresenter;
import com.minetia.com.main.person.percentage.view.IPercentageView;
import com.minetia.com.utils.DateUtil;
import com.minetia.com.utils.ScreenUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class PercentageActivity extends DateBarPickerActivity implements IPercentageView {

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.tv_task_number)
    TextView mNumberTextView;
    @BindView(R.id.tv_percentage_money)
    TextView mMoneyTextView;

    private IPercentagePresenter mPresenter;
    private PercentageAdapter mAdapter;

    private List<PercentageLog> mLogs;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_percentage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData runs before super.onCreate so the list, presenter and adapter already exist if
        // the base setup calls back into loadNewData. initView runs after it because it needs
        // mToolbar and the bound views.
        initData();
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void loadNewData() {

        // Both ends of the range are sent as text in the pattern shown, down to seconds.
        String startTime = DateUtil.formatDate(mStartDate, "yyyy-MM-dd HH:mm:ss");
        String endTime = DateUtil.formatDate(mEndDate, "yyyy-MM-dd HH:mm:ss");

        // Switching the adapter to loading collapses the list to a single loading row until
        // onGetLogs or onGetLogsFailure turns it off.
        mAdapter.setLoading(true);
        mAdapter.notifyDataSetChanged();

        mPresenter.reloadLogs(startTime, endTime);
    }

    private void initData() {
        mLogs = new ArrayList<>();

        mPresenter = new PercentagePresenter(this);

        mAdapter = new PercentageAdapter(this, mLogs);
    }

    private void initView() {

        initToolbar("我的提成", true);
        mToolbar.setBackgroundColor(Color.parseColor("#ffffff"));

        mAdapter.setFootLayoutId(R.layout.view_load_more);

        mAdapter.setListener(new PercentageAdapter.PercentageAdapterListener() {
            @Override
            public void onClickLog(int position) {
                lookForLogDetail(position);
            }

            @Override
            public void onCopyOrderNumber(int position) {
                copyOrderNumber(position);
            }
        });

        // The list starts in loading mode, so the first frame shows the loading row rather than
        // the empty placeholder.
        mAdapter.setLoading(true);

        mRefreshLayout.setAdapter(mAdapter);
        mRefreshLayout.addItemDecoration(new TaskSpaceItemDecoration(ScreenUtil.dip2px(this, 20)));
        mRefreshLayout.setListener(new RefreshLayout.RefreshLayoutListener() {
            @Override
            public void refresh() {
                loadNewData();
            }

            @Override
            public void loadMore() {
                // Loading more leaves the loading flag off, so existing rows stay visible while
                // the presenter fetches the next page for the same range.
                String startTime = DateUtil.formatDate(mStartDate, "yyyy-MM-dd HH:mm:ss");
                String endTime = DateUtil.formatDate(mEndDate, "yyyy-MM-dd HH:mm:ss");

                mPresenter.loadMoreLogs(startTime, endTime);
            }
        });
    }

    @Override
    public void onGetLogs(List<PercentageLog> logs, int nextPage, boolean isLastPage, int total, double money) {
        // The shared list is cleared before logs are added, so only the rows in logs remain on
        // screen; the adapter reads this same list.
        mLogs.clear();
        mLogs.addAll(logs);

        // View changes are posted to the main thread because the presenter's callback may arrive
        // on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNumberTextView.setText("" + total);
                // Money is shown with exactly two decimals, so 3 becomes 3.00 and 12.5 becomes
                // 12.50.
                NumberFormat moneyFormat = new DecimalFormat("0.00");
                mMoneyTextView.setText("" + moneyFormat.format(money));

                mAdapter.setLoading(false);
                mAdapter.notifyDataSetChanged();
                // Hands the paging state from the presenter to the refresh layout.
                mRefreshLayout.complete(nextPage, isLastPage);
            }
        });

    }

    @Override
    public void onGetLogsFailure(int what, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Leaving loading mode shows whatever mLogs already holds, or the blank
                // placeholder if it is empty; the error text appears as a toast.
                mAdapter.setLoading(false);
                mAdapter.notifyDataSetChanged();
                showToast(msg, Toast.LENGTH_SHORT);
            }
        });
    }

    private void lookForLogDetail(int logPosition) {
        // Adapter positions index mLogs directly because both share the same list.
        PercentageLog log = mLogs.get(logPosition);

        Task task = log.getTask();

        Intent intent = new Intent(this, TaskDetailActivity.class);
        // The task reaches the detail screen under the INTENT_KEY_TASK extra key.
        intent.putExtra("INTENT_KEY_TASK", task);
        startActivity(intent);
    }

    private void copyOrderNumber(int logPosition) {
        PercentageLog log = mLogs.get(logPosition);
        Task task = log.getTask();
        ClipboardHelper.clip(getContext(), task.getOrderId());
        showToast("已复制", Toast.LENGTH_SHORT);
    }
}
