/*
 * Filters a list of users by name and lets the user toggle the selection among the matches. All
 * users and the current selection arrive through extras set by IntentBuilder. Nothing is listed
 * until a search runs, and each search rebuilds mSearchUsers from the full list. The cancel button
 * returns the edited selection with RESULT_OK under the key it came in with, and getSelectedUsers
 * reads it back for the caller.
 */
package com.minetia.com.common.activity.userpicker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minetia.com.R;
import com.minetia.com.base.activity.BaseActivity;
import com.minetia.com.common.bean.User;
import com.minetia.com.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class UserPickerSearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText mSearchText;
    @BindView(R.id.rv_user)
    RecyclerView mRecyclerView;


    private static final String EXTRA_ALL_USERS="EXTRA_ALL_USERS";
    /**
     * This key carries the selection both into this screen and back out in the result.
     */
    private static final String EXTRA_SELECTED_USERS="EXTRA_SELECTED_USERS";

    private List<User> mAllUsers;
    private List<User> mSelectedUsers;

    /**
     * Current matches. The adapter indexes this list, so taps are resolved against it and not
     * against mAllUsers.
     */
    private List<User> mSearchUsers;

    private UserListAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_picker_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initData();
        initView();
    }

    private void initData() {
        this.mSearchUsers = new ArrayList<>();
        this.mAllUsers = getIntent().<User>getParcelableArrayListExtra(EXTRA_ALL_USERS);
        // This list drives the marks, is edited by taps and is then returned by cancel.
        this.mSelectedUsers = getIntent().<User>getParcelableArrayListExtra(EXTRA_SELECTED_USERS);
    }

    private void initView() {
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#f4f4f4"));
        mSearchText.setFocusable(true);
        mSearchText.setFocusableInTouchMode(true);
        // Focus and the soft keyboard are requested right away so typing can start without a tap.
        mSearchText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mSearchText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mSearchText, 0);
        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Any editor action, such as the keyboard's search or enter key, runs the filter.
                // Returning true consumes the action.
                search();
                return true;
            }
        });

        mAdapter = new UserListAdapter(mSearchUsers, mSelectedUsers);
        mAdapter.setListener(new UserListAdapter.UserListAdapterListener() {
            @Override
            public void onClickUser(int position) {
                UserPickerSearchActivity.this.onClickUser(position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void onClickUser(int position) {
        User user = mSearchUsers.get(position);

        // Same toggle as the main picker, applied to the user at the tapped index of the current
        // matches.
        if (mSelectedUsers.contains(user)) {
            mSelectedUsers.remove(user);
        } else {
            mSelectedUsers.add(user);
        }

        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_cancel)
    void cancel() {
        Intent intent = new Intent();
        // Sent with RESULT_OK even from this button, so the caller takes over the edited
        // selection.
        intent.putParcelableArrayListExtra(EXTRA_SELECTED_USERS, (ArrayList<? extends Parcelable>) mSelectedUsers);
        setResult(RESULT_OK, intent);
        finish();
        // Called after finish to remove the closing animation, matching the entry, which had none.
        overridePendingTransition(0,0);
    }

    void search() {
        // The keyboard is hidden only when a focused view with a window token exists.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        mSearchText.clearFocus();
        String criterion = mSearchText.getText().toString();

        // Matches are rebuilt from scratch on every search.
        mSearchUsers.clear();
        for (int i=0; i<mAllUsers.size(); i++) {
            User user = mAllUsers.get(i);
            // Case-sensitive substring test. With the criterion "an", "Hannah" matches but "Anna"
            // does not. An empty criterion matches every user, because indexOf of an empty string
            // returns 0.
            if (user.getName().indexOf(criterion) != -1) {
                mSearchUsers.add(user);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the selection from a result intent set by cancel, using the same key as the request.
     */
    public static List<User> getSelectedUsers(Intent intent) {
        return intent.<User>getParcelableArrayListExtra(EXTRA_SELECTED_USERS);
    }

    /**
     * Each setter casts its list to ArrayList, so callers must pass ArrayList instances.
     */
    public static class IntentBuilder {
        private Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, UserPickerSearchActivity.class);
        }

        public IntentBuilder allUsers(List<User> users) {
            mIntent.putParcelableArrayListExtra(EXTRA_ALL_USERS, (ArrayList<? extends Parcelable>) users);
            return this;
        }

        public IntentBuilder selectedUsers(List<User> selectedUsers) {
            mIntent.putParcelableArrayListExtra(EXTRA_SELECTED_USERS, (ArrayList<? extends Parcelable>) selectedUsers);
            return this;
        }

        public Intent build() {
            // Returns the same Intent each time, so setters called after build still change an
            // Intent already handed out.
            return mIntent;
        }
    }
}
