/*
 * Supplies the fixed eight rows of the settings list. Rows 1 and 2 are switch rows bound to
 * SettingHelper's sound-notice flags; the rest are title rows with a title and an optional
 * subtitle. getItemViewType picks the layout per position, and onCreateViewHolder inflates it.
 * onBindViewHolder fills text by position and, for title rows, sends taps to the SettingListener
 * set by the activity. Rows come from position checks rather than a data list, so adding a row
 * means changing this class, getItemCount and the activity's dispatcher together.
 */
package com.minetia.com.main.person.setting.list;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.helper.CheckVersionHelper;
import com.minetia.com.helper.SettingHelper;
import com.minetia.com.utils.CacheUtil;

public class SettingAdapter extends RecyclerView.Adapter {

    /**
     * Used for the current-version and cache-size lookups while binding.
     */
    private Context mContext;
    /**
     * May be null; taps are ignored until a listener is set.
     */
    private SettingListener mListener;

    /**
     * Any view type other than VIEW_SWITCH gets the title layout.
     */
    private final int VIEW_TITLE = 1;
    private final int VIEW_SWITCH = 2;

    public SettingAdapter(Context context) {
        mContext = context;
    }

    public void setListener(SettingListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == VIEW_SWITCH) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_switch, parent, false);
            return new SwitchViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting, parent, false);
            return new TitleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The cast relies on getItemViewType agreeing with the holder type chosen in
        // onCreateViewHolder; a mismatch would throw ClassCastException.
        if (getItemViewType(position) == VIEW_SWITCH) {
            SwitchViewHolder holder1 = (SwitchViewHolder) holder;
            TextView titleTv = holder1.titleTv;
            TextView subtitleTv = holder1.subtitleTv;
            Switch switchBtn = holder1.switchBtn;
            switchBtn.setOnCheckedChangeListener(null);

            if (position == 1) {
                titleTv.setText("语音播报");
                subtitleTv.setText("打开后，收到新任务为您播报语音");
                // The old listener is cleared before the switch is set, so a recycled holder's
                // old listener cannot fire with this row's value.
                switchBtn.setChecked(SettingHelper.isNewTaskSoundNotice());
            } else if (position == 2) {
                titleTv.setText("任务池提醒");
                subtitleTv.setText("打开后，任务池有新任务提醒我");
                switchBtn.setChecked(SettingHelper.isTaskPoolSoundNotice());
            }

            // The listener is replaced on every bind and captures this bind's position. Position 1
            // writes the new-task flag, and any other switch row (only row 2) writes the task-pool
            // flag.
            switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (position == 1) {
                        SettingHelper.setNewTaskSoundNotice(isChecked);
                    }else {
                        SettingHelper.setTaskPoolSoundNotice(isChecked);
                    }
                }
            });

        } else {
            TitleViewHolder holder1 = (TitleViewHolder) holder;
            TextView titleTv = holder1.titleTv;
            TextView subtitleTv = holder1.subtitleTv;
            // Restores the colour captured when the holder was created, because row 6 overrides it
            // and a recycled holder would otherwise keep red or grey.
            subtitleTv.setTextColor(holder1.subtitleColors);

            if (position == 0) {
                titleTv.setText("修改密码");
                // Setting an empty subtitle clears text left from whatever row the holder showed
                // before.
                subtitleTv.setText("");
            } else if (position == 3) {
                titleTv.setText("用户协议");
                subtitleTv.setText("");
            } else if (position == 4) {
                titleTv.setText("隐私政策");
                subtitleTv.setText("");
            } else if (position == 5) {
                titleTv.setText("关于");
                subtitleTv.setText("");
            } else if (position == 6) {
                // If the version cannot be read, only the stack trace is printed and the title is
                // not updated.
                try {
                    String versionStr = "当前版本(" + CheckVersionHelper.currentVersion(mContext) + ")";
                    titleTv.setText(versionStr);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Read from shared app data rather than from a fresh check, so the subtitle shows
                // the last known state.
                boolean hasNewVersion = DataHandler.getInstance().getAppDataHandler().isHasNewVersion();
                subtitleTv.setText(hasNewVersion ? "有新版本" : "已是最新版本");
                // The colour is set only on this row; other title rows use the layout's
                // default colour.
                subtitleTv.setTextColor(Color.parseColor(hasNewVersion ? "#ff0000" : "#a2a2a2"));
            } else if (position == 7) {
                titleTv.setText("清除缓存");
                // If the cache size cannot be read, the subtitle is left empty.
                subtitleTv.setText("");
                try {
                    String cacheStr = CacheUtil.getCacheSize(mContext);
                    subtitleTv.setText(cacheStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only title rows get a click listener; switch rows respond through their switch
            // instead. The captured position is stable because the row set never changes.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickCell(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at eight rows, positions 0 to 7.
        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 2 gives VIEW_SWITCH and position 3 gives VIEW_TITLE.
        if (position == 1 || position == 2) {
            return VIEW_SWITCH;
        }else {
            return VIEW_TITLE;
        }
    }

    /**
     * Keeps the subtitle's original ColorStateList so every bind can reset colours that row 6
     * changed.
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView subtitleTv;
        ColorStateList subtitleColors;
        public TitleViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tv_title);
            subtitleTv = itemView.findViewById(R.id.tv_subtitle);
            // Captured before any bind alters it, so it holds the colour from item_setting.
            subtitleColors = subtitleTv.getTextColors();
        }
    }

    /**
     * Holder for rows 1 and 2, holding title, subtitle and the toggle.
     */
    private class SwitchViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView subtitleTv;
        Switch switchBtn;

        public SwitchViewHolder(View itemView) {
            super(itemView);

            titleTv = itemView.findViewById(R.id.tv_title);
            subtitleTv = itemView.findViewById(R.id.tv_subtitle);
            switchBtn = itemView.findViewById(R.id.btn_switch);
        }
    }

    /**
     * Called with the tapped row's position, only for title rows.
     */
    public interface SettingListener {
        void onClickCell(int position);
    }
}
