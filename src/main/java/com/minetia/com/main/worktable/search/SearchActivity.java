/*
 * Lets the user type a keyword, sends it to a search presenter and lists the matching tasks in a
 * RecyclerView. Any editor action on the input calls search(), which hides the keyboard and then
 * either clears the list for an empty keyword or asks the presenter for results. The presenter
 * answers through the ISearchView callbacks, which copy the results into mTasks on the UI thread
 * and hand them to the adapter with the current keyword. Tapping a row maps the adapter position
 * back into mTasks and opens the task detail screen.
 */
package com.minetia.com.main.worktable.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minetia.com.R;
import com.minetia.com.base.activity.BaseActivity;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.bean.TaskSpaceItemDecoration;
import com.minetia.com.main.home.taskdetail.detail.TaskDetailActivity;
import com.minetia.com.main.worktable.search.presenter.ISearchPresenter;
import com.minetia.com.main.worktable.search.presenter.SearchPresenter;
import com.minetia.com.main.worktable.search.view.ISearchView;
import com.minetia.com.utils.KeyboardUtil;
import com.minetia.com.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements ISearchView {

    @BindView(R.id.et_search)
    EditText mEditText;

    @BindView(R.id.rv_task)
    RecyclerView mRecyclerView;

    private ISearchPresenter mPresenter;
    /**
     * Mirror of the rows the adapter shows, in the same order, so an adapter position can index it
     * directly in lookForTaskDetail.
     */
    private List<Task> mTasks;

    private SearchAdapter mSearchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initView, which dereferences mEditText and mRecyclerView.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    private void initData() {
        mPresenter = new SearchPresenter(this);
        mTasks = new ArrayList<>();
    }

    private void initView() {
        mSearchAdapter = new SearchAdapter(this);
        mSearchAdapter.setListener(new SearchAdapter.SearchAdapterListener() {
            @Override
            public void onClickTask(int position) {
                lookForTaskDetail(position);
            }
        });
        mRecyclerView.setAdapter(mSearchAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Passes 20dp, converted to pixels for this screen's density, to the task spacing
        // decoration.
        mRecyclerView.addItemDecoration(new TaskSpaceItemDecoration(ScreenUtil.dip2px(this, 20)));
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        // The field is made focusable and focused first, because the input method is asked to show
        // for this specific view.
        mEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mEditText, 0);

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                // Returning true consumes every editor action, whatever its actionId, so each one
                // starts a search.
                return true;
            }
        });
    }

    @OnClick(R.id.btn_cancel)
    void cancelSearch() {
        finish();
        // Passing 0 for both animations closes the screen without an exit transition.
        overridePendingTransition(0, 0);
    }

    private void search() {
        hideKeyboard();
        String keyword = mEditText.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            // The adapter shows its no-results placeholder only for a non-empty keyword, so
            // clearing here leaves the list fully blank rather than showing that placeholder.
            mTasks.clear();
            mSearchAdapter.updateTasks(mTasks, keyword);
            showToast("关键字不能为空" , Toast.LENGTH_SHORT);
        } else {
            mPresenter.searchTask(mEditText.getText().toString());
        }
    }

    private void hideKeyboard() {
        KeyboardUtil.hideKeyboard(this);
    }

    /**
     * The list is copied into mTasks on the UI thread, and the adapter copies it again, so later
     * presenter changes do not alter displayed rows.
     */
    @Override
    public void onGetTasks(final List<Task> tasks, boolean allLoadedOrNot) {
        // Presenter callbacks are not assumed to arrive on the main thread, so list and adapter
        // changes are posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTasks.clear();
                mTasks.addAll(tasks);
                String keyword = mEditText.getText().toString();
                mSearchAdapter.updateTasks(mTasks, keyword);
            }
        });
    }

    @Override
    public void onGetTasksFailure(int code, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(msg, Toast.LENGTH_SHORT);
            }
        });
    }

    private void lookForTaskDetail(int position) {
        Task task = mTasks.get(position);
        Intent intent = new Intent(this, TaskDetailActivity.class);
        // putExtra accepts the task only because Task is Serializable or Parcelable, and the
        // receiving screen has to read the same key string.
        intent.putExtra("INTENT_KEY_TASK", task);
        startActivity(intent);
    }
}
