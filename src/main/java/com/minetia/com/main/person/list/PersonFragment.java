/*
 * Shows the personal screen as a list backed by PersonAdapter, with header figures supplied by a
 * presenter. The presenter is asked for the summary when the view is created and again each time
 * the fragment is shown. Its answer arrives in onGetSummary, which switches to the UI thread
 * before updating the adapter. Adapter taps come back through mListener, which maps them to
 * activities. Only the user-info screen is started for a result, and its return re-binds the
 * header so changed user details appear.
 */
package com.minetia.com.main.person.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minetia.com.R;
import com.minetia.com.base.fragment.BaseFragment;
import com.minetia.com.main.person.list.presenter.IPersonPresenter;
import com.minetia.com.main.person.list.presenter.PersonPresenter;
import com.minetia.com.main.person.list.view.IPersonView;
import com.minetia.com.main.person.percentage.PercentageActivity;
import com.minetia.com.main.person.setting.list.SettingActivity;
import com.minetia.com.main.person.userinfo.UserInfoActivity;
import com.minetia.com.main.person.wallet.wallet.WalletActivity;
import com.minetia.com.main.person.withdrawlrecord.WithdrawalRecordActivity;

/**
 * desc   : 个人
 */
public class PersonFragment extends BaseFragment implements IPersonView {

    private static final String TAG = "PersonalFragment";

    /**
     * Bound in onCreateView, so it is usable only from onViewCreated on.
     */
    @BindView(R.id.rv_personal)
    RecyclerView mRecyclerView;

    /**
     * Created in onViewCreated; onActivityResult and onGetSummary use it, so both rely on the view
     * having been created.
     */
    PersonAdapter mAdapter;

    IPersonPresenter mPresenter;

    /**
     * Identifies the user-info screen's result in onActivityResult.
     */
    private static final int REQUEST_CODE_USER_INFO = 1;

    public PersonFragment() {
        // The presenter receives this fragment as its view and reports the summary back through
        // onGetSummary.
        mPresenter = new PersonPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAdapter = new PersonAdapter();

        mAdapter.setListener(mListener);
        // setAdapter attaches the adapter, giving it the RecyclerView that updateHeaderNumber
        // needs, so this must happen before the summary request below.
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mPresenter.requestSummaryData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The summary is loaded when the view is created and refreshed each time the fragment becomes
     * visible again, not on resume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            mPresenter.requestSummaryData();
        }
    }

    private void setting() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
    }

    private void lookForPercentage() {
        Intent intent = new Intent(getActivity(), PercentageActivity.class);
        startActivity(intent);
    }

    private void lookForWallet() {
        Intent intent = new Intent(getActivity(), WalletActivity.class);
        startActivity(intent);
    }

    private void lookForWithdrawalRecord() {
        Intent intent = new Intent(getActivity(), WithdrawalRecordActivity.class);
        startActivity(intent);
    }

    private void lookForUserInfo() {
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        startActivityForResult(intent, REQUEST_CODE_USER_INFO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_USER_INFO) {
            // Re-binds the header whatever the result code, so a cancelled return also refreshes
            // it; the header reads the login user again on bind.
            mAdapter.notifyItemChanged(0);
        }
    }

    /**
     * Cell 0 opens settings, and menu entries 0, 1 and 2 open the percentage, wallet and
     * withdrawal-record screens; any other index does nothing.
     */
    private final PersonAdapter.PersonAdapterListener mListener = new PersonAdapter.PersonAdapterListener() {
        @Override
        public void onClickCell(int position) {
            if (position == 0) {
                setting();
            }
        }

        @Override
        public void onClickMenu(int position) {
            if (position == 0) {
                lookForPercentage();
            } else if (position == 1) {
                lookForWallet();
            } else if (position == 2) {
                lookForWithdrawalRecord();
            }
        }

        @Override
        public void onClickUserInfo() {
            lookForUserInfo();
        }
    };

    @Override
    public void onGetSummary(int finishedNumber, double percentageNumber, double grade) {
        // The result may arrive off the main thread, so the update is posted to the UI thread; if
        // no activity is attached, the result is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.updateHeaderNumber(finishedNumber, percentageNumber, grade);
                }
            });
        }
    }
}
