/*
 * Lets the user pick several people from a list supplied by the caller and returns the chosen
 * ones. The full list and a horizontal strip of chosen users are backed by two adapters that share
 * mSelectedUsers. Each toggle edits that one list and then refreshes both views. The search bar
 * hands both lists to UserPickerSearchActivity and replaces the selection with what that screen
 * returns. Confirm sends the selection back under INTENT_KEY_SELECTED_USERS.
 */
package com.minetia.com.common.activity.userpicker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.common.bean.User;
import com.minetia.com.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class UserPickerActivity extends NavigationBackActivity {

    /**
     * Identifies results from the search screen in onActivityResult.
     */
    private static final int REQUEST_CODE_SEARCH = 1;

    @BindView(R.id.rv_user)
    RecyclerView mUserRv;
    @BindView(R.id.rv_selected_user) RecyclerView mSelectedUserRv;

    UserListAdapter mUserListAdapter;
    SelectedUserAdapter mSelectedUserAdapter;

    /**
     * Filled once in initData. The list adapter indexes this same object, so it is appended to
     * rather than replaced.
     */
    private List<User> mUsers = new ArrayList<>();
    /**
     * Shared by both adapters and edited in place everywhere, never reassigned, so both keep
     * showing the current selection.
     */
    private List<User> mSelectedUsers = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_picker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initData();
        initView();
    }

    private void initData() {
        // The two inputs use different extra keys: Users holds everyone, and
        // INTENT_KEY_SELECTED_USERS holds those already chosen, which is also the key of the
        // result.
        ArrayList<? extends User> users = getIntent().getExtras().getParcelableArrayList("Users");
        ArrayList<? extends User> selectedUsers = getIntent().getExtras().getParcelableArrayList("INTENT_KEY_SELECTED_USERS");
        // A missing extra leaves the matching list empty rather than failing.
        if (users != null) {
            mUsers.addAll(users);
        }

        if (selectedUsers != null) {
            mSelectedUsers.addAll(selectedUsers);
        }
    }

    private void initView() {
        initToolbar("选择", true);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#f4f4f4"));

        mUserListAdapter = new UserListAdapter(mUsers, mSelectedUsers);
        mUserListAdapter.setListener(new UserListAdapter.UserListAdapterListener() {
            @Override
            public void onClickUser(int position) {
                UserPickerActivity.this.onClickUser(position);
            }
        });
        mSelectedUserAdapter = new SelectedUserAdapter(mSelectedUsers);
        // The full list scrolls vertically, while the chosen users use a horizontal layout
        // manager.
        mUserRv.setAdapter(mUserListAdapter);
        mUserRv.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mSelectedUserRv.setAdapter(mSelectedUserAdapter);
        mSelectedUserRv.setLayoutManager(layoutManager);
    }

    private void onClickUser(int position) {
        User user = mUsers.get(position);

        // A tap on a chosen user removes it, and a tap on any other user appends it, so the strip
        // shows users in the order they were picked.
        if (mSelectedUsers.contains(user)) {
            mSelectedUsers.remove(user);
        } else {
            mSelectedUsers.add(user);
        }

        // Both adapters are refreshed because the list marks and the strip read the same
        // selection.
        mUserListAdapter.notifyDataSetChanged();
        mSelectedUserAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.search_bar)
    void search() {

        Intent intent = new UserPickerSearchActivity.IntentBuilder(this)
                .allUsers(mUsers)
                .selectedUsers(mSelectedUsers)
                .build();
        startActivityForResult(intent, REQUEST_CODE_SEARCH);
        // Zero animation ids make the search screen appear without a transition.
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.btn_confirm)
    void confirm() {
        Intent intent = new Intent();
        // The cast holds because mSelectedUsers is created as an ArrayList and never replaced.
        intent.putParcelableArrayListExtra("INTENT_KEY_SELECTED_USERS", (ArrayList<? extends Parcelable>) mSelectedUsers);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SEARCH) {
            List<User> selectedUsers = UserPickerSearchActivity.getSelectedUsers(data);
            // Cleared and refilled instead of reassigned, so both adapters, which hold this exact
            // list, see the returned selection.
            mSelectedUsers.clear();
            mSelectedUsers.addAll(selectedUsers);
            mUserListAdapter.notifyDataSetChanged();
            mSelectedUserAdapter.notifyDataSetChanged();
        }
    }
}
