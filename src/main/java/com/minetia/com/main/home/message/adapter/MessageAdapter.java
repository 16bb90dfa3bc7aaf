/*
 * Shows a list of messages in a RecyclerView and builds each row according to the message's type.
 * Mention rows show text, an address and a nested photo grid; commission rows show a template name
 * and an amount. getItemCount and getItemViewType read the same state, mLoading and mMessages.
 * While loading, the list is a single loading row; with no messages it is a single blank row;
 * otherwise it has one row per message plus an optional load-more footer. onCreateViewHolder
 * inflates a layout per view type, onBindViewHolder fills it through the configure methods, and
 * row and photo taps go to the MessageAdapterListener with the message position.
 */
package com.minetia.com.main.home.message.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minetia.com.R;
import com.minetia.com.common.widget.loadmore.LoadMoreAdapter;
import com.minetia.com.main.home.message.bean.AtMessage;
import com.minetia.com.main.home.message.bean.Message;
import com.minetia.com.main.home.message.bean.PercentageMessage;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MessageAdapter extends LoadMoreAdapter {
    /**
     * Row view types; 99 and 100 describe the whole list and never appear next to message rows.
     */
    private static final int VIEW_AT_MESSAGE = 1;
    private static final int VIEW_PERCENTAGE_MESSAGE = 2;
    private static final int VIEW_BLANK = 99;
    private static final int VIEW_LOADING = 100;

    /**
     * Used only to open the loading GIF from the app assets.
     */
    private Context mContext;
    /**
     * Held by reference and read on every count, type and bind, so the caller's edits to this list
     * show after a notify call.
     */
    private List<Message> mMessages;
    private MessageAdapterListener mListener;

    /**
     * When true, the list collapses to one loading row whatever mMessages holds; the adapter must
     * be notified after a change so the count is read again.
     */
    private boolean mLoading;

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    public void setListener(MessageAdapterListener listener) {
        mListener = listener;
    }

    public MessageAdapter(Context context, List<Message> messages) {
        mContext = context;
        mMessages = messages;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_AT_MESSAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_at_message, parent, false);
            return new AtMessageViewHolder(view);

        } else if (viewType == VIEW_PERCENTAGE_MESSAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_percentage_message, parent, false);
            return new PercentageMessageViewHolder(view);

        } else if (viewType == VIEW_BLANK) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_blank_placeholder, parent, false);
            return new RecyclerView.ViewHolder(view) {};

        } else if (viewType == VIEW_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_gif_loading, parent, false);
            // Starts hidden; configureLoadingView makes it visible when the row is bound.
            view.setVisibility(View.INVISIBLE);
            return new RecyclerView.ViewHolder(view) {};

        } else {
            // Any other type, such as the load-more footer's 999, is created by LoadMoreAdapter.
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Lets LoadMoreAdapter handle its own rows before this adapter fills in its types.
        super.onBindViewHolder(holder, position);

        final int type = getItemViewType(position);

        if (type == VIEW_BLANK) {
            configureBlankPlaceholder(holder);
        } else if (type == VIEW_LOADING) {
            configureLoadingView(holder);
        } else if (position < mMessages.size()) {
            if (type == VIEW_AT_MESSAGE) {
                configureAtMessage(holder, position);
            } else if (type == VIEW_PERCENTAGE_MESSAGE) {
                configurePercentageMessage(holder, position);
            }

            // Set again on every bind because holders are recycled; the listener reports the
            // position passed to this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Count rules: loading gives 1 and an empty list gives 1 for the blank row. Otherwise, for
        // example, 5 messages with load-more shown give 6 rows, with the footer at position 5.
        if (mLoading) {
            return 1;
        } else {
            if (mMessages.size() == 0) {
                return 1;
            } else {
                return mMessages.size() + (isShowLoadMore() ? 1 : 0);
            }
        }
    }

    public int getItemViewType(int position) {
        if (mLoading) {
            return VIEW_LOADING;
        } else {
            if (mMessages.size() == 0) {
                return VIEW_BLANK;
            } else {
                // view type of the load-more footer
                if (isShowLoadMore() && position == mMessages.size()) {
                    return 999;
                }

                // position is below mMessages.size() here because the footer position returned
                // above.
                Message message = mMessages.get(position);
                if (message.getType() == Message.MESSAGE_TYPE_AT_MESSAGE) {
                    return VIEW_AT_MESSAGE;
                } else if (message.getType() == Message.MESSAGE_TYPE_PERCENTAGE_MESSAGE) {
                    return VIEW_PERCENTAGE_MESSAGE;
                } else {
                    return Message.MESSAGE_TYPE_SYSTEM_MESSAGE;
                }
            }
        }
    }

    /**
     * Binds a mention row; position is final so the photo callback below can report it.
     */
    private void configureAtMessage(RecyclerView.ViewHolder holder, final int position) {
        // The cast relies on getItemViewType choosing VIEW_AT_MESSAGE only when the message's type
        // code is MESSAGE_TYPE_AT_MESSAGE; a message with that code but another class throws
        // ClassCastException.
        AtMessage message = (AtMessage) mMessages.get(position);

        AtMessageViewHolder atMessageViewHolder = (AtMessageViewHolder) holder;
        atMessageViewHolder.tvTime.setText(message.getCreateTime());
        atMessageViewHolder.tvTitle.setText(message.getSender().getName());
        atMessageViewHolder.tvContent.setText(message.getSpannableString());
        atMessageViewHolder.tvAddress.setText(message.getAddress());

        // Null or empty text and address hide their views. Visibility is set on every bind because
        // a recycled holder may keep the previous row's state.
        atMessageViewHolder.tvContent.setVisibility(TextUtils.isEmpty(message.getSpannableString()) ? View.GONE : View.VISIBLE);
        atMessageViewHolder.tvAddress.setVisibility(TextUtils.isEmpty(message.getAddress()) ? View.GONE : View.VISIBLE);

        // A null or empty photo list hides the grid; the photo adapter still receives the list,
        // and its count treats null as zero.
        if (message.getPhotos() == null || message.getPhotos().size() <= 0) {
            atMessageViewHolder.rvPhoto.setVisibility(View.GONE);
        } else {
            atMessageViewHolder.rvPhoto.setVisibility(View.VISIBLE);
        }

        atMessageViewHolder.photoAdapter.setPhotos(message.getPhotos());
        // Replaced on every bind so that photo taps report this row's message position together
        // with the photo's index.
        atMessageViewHolder.photoAdapter.setListener(new MessagePhotoAdapter.MessagePhotoAdapterListener() {
            @Override
            public void onTapPhoto(int photoPos) {
                if (mListener != null) {
                    mListener.onTapPhoto(position, photoPos);
                }
            }
        });
    }

    private void configurePercentageMessage(RecyclerView.ViewHolder holder, int position) {
        PercentageMessage message = (PercentageMessage) mMessages.get(position);

        PercentageMessageViewHolder percentageMessageViewHolder = (PercentageMessageViewHolder) holder;
        percentageMessageViewHolder.tvTime.setText(message.getCreateTime());
        percentageMessageViewHolder.tvType.setText(message.getTemplateName());
        percentageMessageViewHolder.tvFinishedTime.setText(message.getCreateTime());
        // The double is turned into text by string concatenation, so 12.5 shows "12.5" and 3 shows
        // "3.0".
        percentageMessageViewHolder.tvMoney.setText("" + message.getMoney());
    }

    // 空占位符
    private void configureBlankPlaceholder(RecyclerView.ViewHolder holder) {
        TextView textView = holder.itemView.findViewById(R.id.tv_blank);
        textView.setText("暂无消息");
    }

    // 加载中
    private void configureLoadingView(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;

        // Undoes the INVISIBLE set when the holder was created.
        view.setVisibility(View.VISIBLE);
        GifImageView gifImageView = view.findViewById(R.id.loading_view);
        try {
            // The GIF is decoded from the asset file on every bind; if it cannot be read, the
            // error is printed and the view stays visible without the animation.
            GifDrawable gifDrawable = new GifDrawable(mContext.getAssets(), "loading.gif");
            gifImageView.setBackground(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds a mention row's views; each holder owns its own photo adapter and three-column grid,
     * created once and reused across binds.
     */
    private class AtMessageViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvTitle;
        TextView tvContent;
        TextView tvAddress;
        RecyclerView rvPhoto;
        MessagePhotoAdapter photoAdapter;

        public AtMessageViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTime = itemView.findViewById(R.id.tv_time);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvAddress = itemView.findViewById(R.id.tv_address);
            rvPhoto = itemView.findViewById(R.id.rv_photo);

            photoAdapter = new MessagePhotoAdapter();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rvPhoto.setAdapter(photoAdapter);
            rvPhoto.setLayoutManager(gridLayoutManager);
            // Added only in the constructor, so rebinding never stacks a second decoration.
            rvPhoto.addItemDecoration(new SpaceItemDecoration());
        }

        private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Every cell gets 10 px on the right, and only cells from the second row on get 10
                // px on top: position 2 gives 2/3 = 0 and no top gap, while position 3 gives 1 and
                // a gap.
                outRect.right = 10;
                if (parent.getChildAdapterPosition(view) / 3 > 0) {
                    outRect.top = 10;
                }
            }
        }
    }

    /**
     * Holds a commission row's four text views, looked up once when the holder is created.
     */
    private class PercentageMessageViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvType;
        TextView tvFinishedTime;
        TextView tvMoney;

        public PercentageMessageViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTime = itemView.findViewById(R.id.tv_time);
            tvType = itemView.findViewById(R.id.tv_type);
            tvFinishedTime = itemView.findViewById(R.id.tv_finish_time);
            tvMoney = itemView.findViewById(R.id.tv_money);
        }
    }

    /**
     * Receives taps: onClick gets the message position, and onTapPhoto gets the message position
     * plus the photo's index within that message.
     */
    public interface MessageAdapterListener {
        void onClick(int pos);
        void onTapPhoto(int messagePos, int photoPos);
    }
}
