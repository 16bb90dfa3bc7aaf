/*
 * Shows a full-width menu of task actions pinned to the bottom of the screen and reports each
 * tapped button to a single listener. The constructor inflates the menu, positions the window and
 * attaches one shared click handler to all five buttons. That handler maps the clicked id to a
 * DialogListener callback and passes the dialog along, so the callback decides whether to dismiss
 * it. The caller can show or hide the suspend and return rows.
 */
package com.minetia.com.main.home.taskdetail.detail.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.minetia.com.R;

public class TaskDetailMenuDialog extends Dialog {

    /**
     * Callbacks for the menu buttons. The dialog never dismisses itself, so even dismissDialog
     * only reports the tap.
     */
    public interface DialogListener {
        void writeLog(TaskDetailMenuDialog dialog);

        void collectMoney(TaskDetailMenuDialog dialog);

        void suspendTask(TaskDetailMenuDialog dialog);

        void cancelSuspendTask(TaskDetailMenuDialog dialog);

        void returnTaskNode(TaskDetailMenuDialog dialog);

        void dismissDialog(TaskDetailMenuDialog dialog);
    }

    private Button mWriteLogButton;
    private Button mCollectMoneyButton;
    private Button mSuspendButton;
    private Button mReturnButton;
    private Button mDismissButton;
    private ViewGroup mWriteLogLayout;
    private ViewGroup mCollectMoneyLayout;
    private ViewGroup mSuspendLayout;
    private ViewGroup mReturnLayout;
    /**
     * May be null or replaced at any time; clicks read it when they happen and are ignored while
     * it is null.
     */
    private DialogListener mListener;

    public void setListener(DialogListener listener) {
        mListener = listener;
    }

    public TaskDetailMenuDialog(Context context, int themeResId) {
        super(context, themeResId);

        // Inflated without a parent; setContentView then attaches it to the dialog's window.
        View view = View.inflate(getContext(), R.layout.view_task_detail_bottom_menu, null);
        setContentView(view);

        Window window = getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        // BOTTOM gravity with zero x and y offsets pins the dialog to the bottom edge of the
        // screen.
        lp.gravity = Gravity.BOTTOM;
        lp.x = 0;
        lp.y = 0;
        // Width is the display width in pixels, for example 1080 on a screen 1080 pixels wide, so
        // the menu spans the full screen.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        lp.alpha = 9.0f;

        // The modified attributes must be written back to the window to take effect.
        window.setAttributes(lp);

        mWriteLogButton = view.findViewById(R.id.btn_write_log);
        mCollectMoneyButton = view.findViewById(R.id.btn_proceeds);
        mSuspendButton = view.findViewById(R.id.btn_suspend);
        mReturnButton = view.findViewById(R.id.btn_return);
        mDismissButton = view.findViewById(R.id.btn_dismiss);

        mWriteLogLayout = view.findViewById(R.id.ll_write_log);
        mCollectMoneyLayout = view.findViewById(R.id.ll_proceeds);
        mSuspendLayout = view.findViewById(R.id.ll_suspend);
        mReturnLayout = view.findViewById(R.id.ll_return);

        // All buttons share one handler, which tells them apart by view id.
        mWriteLogButton.setOnClickListener(mClickListener);
        mCollectMoneyButton.setOnClickListener(mClickListener);
        mSuspendButton.setOnClickListener(mClickListener);
        mReturnButton.setOnClickListener(mClickListener);
        mDismissButton.setOnClickListener(mClickListener);
    }

    /**
     * Hides the whole row rather than just the button, and GONE frees the row's space.
     */
    public void showSuspendButton(boolean show) {
        mSuspendLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showReturnButton(boolean show) {
        mReturnLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when the constructor attaches it above.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener == null) return;
            // Ids not listed below fall through without any callback.
            switch (v.getId()) {
                case R.id.btn_write_log:
                    mListener.writeLog(TaskDetailMenuDialog.this);
                    break;
                case R.id.btn_proceeds:
                    mListener.collectMoney(TaskDetailMenuDialog.this);
                    break;
                case R.id.btn_suspend:
                    mListener.suspendTask(TaskDetailMenuDialog.this);
                    break;
                case R.id.btn_return:
                    mListener.returnTaskNode(TaskDetailMenuDialog.this);
                    break;
                case R.id.btn_dismiss:
                    mListener.dismissDialog(TaskDetailMenuDialog.this);
                    break;
            }
        }
    };
}
