/*
 * Lists the teams passed in the intent and logs in to the one tapped. onCreate reads the teams,
 * account and password from the intent and binds the adapter. Each row's click calls selectTeam.
 * For a team that is not enabled, selectTeam opens the not-available page. Otherwise it shows a
 * spinning HUD and asks the model to log in, and on success it opens the main screen and closes
 * this one.
 */
package com.minetia.com.teampicker;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.minetia.com.R;
import com.minetia.com.base.activity.NavigationBackActivity;
import com.minetia.com.common.bean.Team;
import com.minetia.com.login.LoginFailedActivity;
import com.minetia.com.main.MainActivity;
import com.minetia.com.teampicker.model.ITeamPickerModel;
import com.minetia.com.teampicker.model.TeamPickerService;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the teams of an account that belongs to several; picking one logs in to it.
 */
public class TeamPickerActivity extends NavigationBackActivity {

    private List<Team> mTeams;
    private String mAccount;
    private String mPassword;
    private ITeamPickerModel mModel;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_team_picker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar("选择团队", true);

        Intent intent = getIntent();
        mTeams = intent.getParcelableArrayListExtra("INTENT_KEY_TEAMS");
        // A missing extra leaves an empty list, so the adapter shows no rows instead of failing on
        // size().
        if (mTeams == null) {
            mTeams = new ArrayList<>();
        }
        // Both values go to the model unchanged on every pick; this screen does not check them.
        mAccount = intent.getStringExtra("INTENT_KEY_ACCOUNT");
        mPassword = intent.getStringExtra("INTENT_KEY_PASSWORD");
        mModel = new TeamPickerService();

        RecyclerView recyclerView = findViewById(R.id.rv_teams);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new Adapter());
    }

    private void selectTeam(Team team) {
        // 未启用的团队同单团队登录一样进入"未开通服务"页
        if (team.getStatus() != Team.TEAM_STATUS_ENABLED) {
            // The picker is not finished, so coming back from that page lets the user pick another
            // team.
            startActivity(new Intent(this, LoginFailedActivity.class));
            return;
        }

        showHUD("正在登录", KProgressHUD.Style.SPIN_INDETERMINATE);
        mModel.selectTeam(team, mAccount, mPassword, new ITeamPickerModel.TeamPickerCallback() {
            @Override
            public void onSuccess() {
                dismissHUD();
                startActivity(new Intent(TeamPickerActivity.this, MainActivity.class));
                // finish() removes the picker, so going back from the main screen does not return
                // here.
                finish();
            }

            @Override
            public void onFailure(int errCode, String message) {
                showToast(message, Toast.LENGTH_SHORT);
            }
        });
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_picker, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The team is read by position on each bind and captured by the listener, so a
            // recycled row always acts on the team it currently shows.
            Team team = mTeams.get(position);
            holder.nameText.setText(team.getFullName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTeam(team);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows mTeams, which does not change after onCreate, so no change
            // notifications are needed.
            return mTeams.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tv_team_name);
            }
        }
    }
}
