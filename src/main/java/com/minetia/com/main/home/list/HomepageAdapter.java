/*
 * Drives the home list: position 0 is always a header with three summary counts and three menu
 * entries. After the header comes one loading row, one blank placeholder row, or one row per task.
 * getItemCount and getItemViewType choose among these from mLoading and the size of mTasks.
 * onCreateViewHolder inflates and styles each kind, and onBindViewHolder hands off to one
 * configure method per kind. Clicks reach HomepageAdapterListener with task indexes already
 * shifted past the header, and the RecyclerView captured on attach is used to defer notifications
 * and sizing that must not run while layout is being computed.
 */
package com.minetia.com.main.home.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.common.bean.LoginUser;
import com.minetia.com.common.bean.Task;
import com.minetia.com.common.data.DataHandler;
import com.minetia.com.main.home.list.view.HomepageMenuItemView;
import com.minetia.com.main.home.list.viewholder.HomepageTaskVH;
import com.minetia.com.utils.ScreenUtil;
import com.minetia.com.utils.ShapeUtils;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class HomepageAdapter extends RecyclerView.Adapter {

    /**
     * Task list the rows are built from; updateTasks refills this same list object in place, so
     * whoever passed it in sees the same contents and indexes as the adapter.
     */
    private List<Task> mTasks;

    private Context mContext;

    private HomepageAdapterListener mListener;

    /**
     * Set only in onAttachedToRecyclerView; updateHeaderNumber, updateMiscNumber and the blank and
     * loading configuration dereference it, so they need the adapter attached first.
     */
    private RecyclerView mRecyclerView;

    /**
     * Header counts shown by configureHeader; they stay 0 until updateHeaderNumber is called.
     */
    private int mToDoNumber;

    private int mFinishNumber;

    private int mTomorrowNumber;

    /**
     * While true the list is the header plus a loading row whatever mTasks holds; setLoading does
     * not notify, so the change shows on the next count or type query.
     */
    private boolean mLoading;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; each must stay distinct.
     */
    private final int VIEW_HEADER = 1;

    private final int VIEW_TASK = 2;

    private final int VIEW_TASK_MULTIADDRESS = 3;

    private final int VIEW_BLANK = 4;

    private final int VIEW_LOADING = 5;

    public HomepageAdapter(Context context, List<Task> tasks) {
        mContext = context;
        mTasks = tasks;
    }

    public void setListener(HomepageAdapterListener listener) {
        mListener = listener;
    }

    public void setLoading(boolean isLoading) {
        mLoading = isLoading;
    }

    /**
     * A null list is ignored, leaving the current rows in place; otherwise the contents are
     * replaced and every row rebound.
     */
    public void updateTasks(List<Task> tasks) {
        if (tasks != null) {
            mTasks.clear();
            mTasks.addAll(tasks);
            notifyDataSetChanged();
        }
    }

    /**
     * Only position 0 is rebound. RecyclerView rejects change notifications while it is computing
     * layout, so in that case the notification is posted to run after the current pass.
     */
    public void updateHeaderNumber(int toDo, int finish, int tomorrow) {
        mToDoNumber = toDo;
        mFinishNumber = finish;
        mTomorrowNumber = tomorrow;
        if (mRecyclerView.isComputingLayout()) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(0);
                }
            });
        } else {
            notifyItemChanged(0);
        }
    }

    /**
     * Rebinds only the header so it rereads the overtime, suspended and unread counts from the
     * logged-in user; it uses the same deferral as updateHeaderNumber.
     */
    public void updateMiscNumber() {
        if (mRecyclerView.isComputingLayout()) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(0);
                }
            });
        } else {
            notifyItemChanged(0);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header row: its menu container gets a white rounded background built in code.
        if (viewType == VIEW_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_homepage_header, parent, false);
            View menuContainer = view.findViewById(R.id.ll_homepage_header_menu);
            int cornerRadius = 20;
            menuContainer.setBackground(ShapeUtils.getRoundRectDrawable(cornerRadius, Color.WHITE, true, 0));
            return new HeaderViewHolder(view);
        } else if (viewType == VIEW_BLANK) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_homepage_blank_placeholder, parent, false);
            view.setVisibility(View.INVISIBLE);
            return new RecyclerView.ViewHolder(view) {

            };
        } else if (viewType == VIEW_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gif_loading, parent, false);
            view.setVisibility(View.INVISIBLE);
            return new RecyclerView.ViewHolder(view) {

            };
        } else {
            // Both task layouts share the card and handle-button ids, so the same styling applies;
            // clipping to the outline keeps card contents inside the rounded background.
            View view;
            if (viewType == VIEW_TASK_MULTIADDRESS) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_task_multiaddress, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_task, parent, false);
            }
            View cardView = view.findViewById(R.id.cl_task_container);
            int cornerRadius = 20;
            Drawable drawable = ShapeUtils.getRoundRectDrawable(cornerRadius, Color.WHITE, true, 0);
            cardView.setBackground(drawable);
            cardView.setClipToOutline(true);
            Button btnHandle = (Button) view.findViewById(R.id.btn_handle);
            // The handle button's corner radius is converted from 18 dp to pixels for the current
            // screen density.
            Drawable handleDrawable = ShapeUtils.getRoundRectDrawable(ScreenUtil.dip2px(btnHandle.getContext(), 18), Color.parseColor("#129cff"), true, 0);
            btnHandle.setBackground(handleDrawable);
            return new HomepageTaskVH(view, mContext);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == VIEW_HEADER) {
            configureHeader(holder);
        } else if (type == VIEW_TASK || type == VIEW_TASK_MULTIADDRESS) {
            configureTask(holder, position);
        } else if (type == VIEW_BLANK) {
            configureBlankPlaceholder(holder);
        } else if (type == VIEW_LOADING) {
            configureLoadingView(holder);
        }
    }

    /**
     * Loading or empty each give two rows, the header plus one filler row; otherwise there is one
     * row per task plus the header, e.g. 3 tasks give 4 rows.
     */
    @Override
    public int getItemCount() {
        if (mLoading) {
            return 2;
        } else if (mTasks.size() == 0) {
            return 2;  // blank
        } else {
            // header
            return mTasks.size() + 1;
        }
    }

    /**
     * Position 0 is the header in every state. For task rows the task index is position - 1, e.g.
     * position 2 maps to mTasks[1]. A task whose getContact2 is non-null gets the multi-address
     * layout, otherwise the single-address one.
     */
    @Override
    public int getItemViewType(int position) {
        if (mLoading) {
            if (position == 0) {
                return VIEW_HEADER;
            } else {
                return VIEW_LOADING;
            }
        } else {
            if (mTasks.size() == 0) {
                if (position == 0) {
                    return VIEW_HEADER;
                } else {
                    return VIEW_BLANK;
                }
            } else {
                if (position == 0) {
                    return VIEW_HEADER;
                } else {
                    Task task = mTasks.get(position - 1);
                    if (task.getContact2() != null) {
                        return VIEW_TASK_MULTIADDRESS;
                    } else {
                        return VIEW_TASK;
                    }
                }
            }
        }
    }

    /**
     * Fills the three counts as text, and fills the three menu badges from the logged-in user held
     * by DataHandler. The menu items report indexes 0, 1 and 2 from first to third. Listeners are
     * set again on every bind, and with no listener set clicks do nothing.
     */
    private void configureHeader(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.toDoText.setText(mToDoNumber + "");
        headerHolder.finishText.setText(mFinishNumber + "");
        headerHolder.tomorrowText.setText(mTomorrowNumber + "");

        LoginUser loginUser = DataHandler.getInstance().getUserDataHandler().getLoginUser();
        headerHolder.firstItem.updateUnreadCount(loginUser.getOvertimeTaskNumber());
        headerHolder.secondItem.updateUnreadCount(loginUser.getSuspendTaskNumber());
        headerHolder.thirdItem.updateUnreadCount(loginUser.getUnreadMessageNumber());

        headerHolder.firstItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickMenu(0);
                }
            }
        });
        headerHolder.secondItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickMenu(1);
                }
            }
        });
        headerHolder.thirdItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickMenu(2);
                }
            }
        });
    }

    /**
     * The row's position is captured at bind time, so each callback reports position - 1, the
     * index into mTasks as of that bind.
     */
    private void configureTask(RecyclerView.ViewHolder holder, final int position) {
        Task task = mTasks.get(position - 1);
        HomepageTaskVH taskVH = (HomepageTaskVH) holder;
        taskVH.updateTask(task);
        taskVH.setListener(new HomepageTaskVH.HomepageTaskVHListener() {
            @Override
            public void onClickTask() {
                if (mListener != null) {
                    mListener.onClickTask(position - 1);
                }
            }

            @Override
            public void onHandleTask() {
                if (mListener != null) {
                    mListener.onHandleTask(position - 1);
                }
            }

            @Override
            public void onRouteToClient() {
                if (mListener != null) {
                    mListener.onRouteToClient(position - 1);
                }
            }

            @Override
            public void onPhoneToClient() {
                if (mListener != null) {
                    mListener.onPhoneToClient(position - 1);
                }
            }
        });
    }

    /**
     * Work is posted to run after the pass only when the RecyclerView reports it is computing
     * layout; otherwise the row keeps its state from creation. The posted work stretches the row
     * from its top to the bottom of the list and wires the grab button to onSwitchToMap. For
     * example, an 1800 px list with the row at top 600 gives a 1200 px row.
     */
    private void configureBlankPlaceholder(final RecyclerView.ViewHolder holder) {
        if (mRecyclerView.isComputingLayout()) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    View placeholder = holder.itemView;
                    placeholder.setVisibility(View.VISIBLE);
                    int topSpace = placeholder.getTop();
                    int tailSpace = mRecyclerView.getMeasuredHeight() - topSpace;
                    ViewGroup.LayoutParams params = placeholder.getLayoutParams();
                    params.height = tailSpace;
                    placeholder.setLayoutParams(params);
                    placeholder.setVisibility(View.VISIBLE);
                    View btnGrab = placeholder.findViewById(R.id.btn_grab);
                    btnGrab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onSwitchToMap();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Follows the same posting and stretching as configureBlankPlaceholder, then loads loading.gif
     * from the app assets as the GIF view's background; if the asset cannot be read the stack
     * trace is printed and no animation shows.
     */
    private void configureLoadingView(final RecyclerView.ViewHolder holder) {
        if (mRecyclerView.isComputingLayout()) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    View placeholder = holder.itemView;
                    placeholder.setVisibility(View.VISIBLE);
                    int topSpace = placeholder.getTop();
                    int tailSpace = mRecyclerView.getMeasuredHeight() - topSpace;
                    ViewGroup.LayoutParams params = placeholder.getLayoutParams();
                    params.height = tailSpace;
                    placeholder.setLayoutParams(params);
                    GifImageView giv = (GifImageView)placeholder.findViewById(R.id.loading_view);
                    try {
                        GifDrawable gifDrawable = new GifDrawable(mContext.getAssets(),"loading.gif");
                        giv.setBackground(gifDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Holds the header's three count texts and three menu items, looked up once per inflated
     * header.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView toDoText;
        TextView finishText;
        TextView tomorrowText;
        HomepageMenuItemView firstItem;
        HomepageMenuItemView secondItem;
        HomepageMenuItemView thirdItem;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            toDoText = (TextView) itemView.findViewById(R.id.tv_pending_number);
            finishText = (TextView) itemView.findViewById(R.id.tv_finish_number);
            tomorrowText = (TextView) itemView.findViewById(R.id.tv_tomorrow_number);
            firstItem = (HomepageMenuItemView) itemView.findViewById(R.id.ll_first_item);
            secondItem = (HomepageMenuItemView) itemView.findViewById(R.id.ll_second_item);
            thirdItem = (HomepageMenuItemView) itemView.findViewById(R.id.ll_third_item);
        }
    }

    /**
     * Receives clicks from the list; the task methods get an index into the task list, not an
     * adapter position.
     */
    public interface HomepageAdapterListener {

        /**
         * index is 0, 1 or 2 for the first, second or third header menu item.
         */
        void onClickMenu(int index);

        void onClickTask(int position);

        void onHandleTask(int position);

        void onRouteToClient(int position);

        void onPhoneToClient(int position);

        /**
         * Fired by the grab button in the blank placeholder.
         */
        void onSwitchToMap();

    }

}
