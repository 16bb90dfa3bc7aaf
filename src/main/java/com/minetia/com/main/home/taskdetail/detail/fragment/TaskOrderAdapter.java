/*
 * Lays out one order as a single flat RecyclerView list of up to three sections. The first is
 * goods: a header, one row per goods item, one row per charge item and one remark-and-photos row.
 * Then come payment records and related tasks, each with its own header and shown only when it has
 * entries. getItemCount, getItemViewType and onBindViewHolder all work out what a row is from its
 * position, by counting the current order's goods, charge items, payment logs and tasks. When
 * there are no payment records, the tasks take section number 1 instead of 2. Taps are forwarded
 * to the optional listener with an index into the matching order list.
 */
package com.minetia.com.main.home.taskdetail.detail.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.minetia.com.R;
import com.minetia.com.common.bean.Task;
import com.minetia.com.main.home.taskdetail.detail.bean.Goods;
import com.minetia.com.main.home.taskdetail.detail.bean.Order;
import com.minetia.com.main.worktable.proceeds.list.bean.ChargeItem;
import com.minetia.com.main.worktable.proceeds.list.bean.ProceedsLog;

public class TaskOrderAdapter extends RecyclerView.Adapter {

    /**
     * Every layout method calls size() on this order's goods, charge item, payment log and task
     * lists, so each of those getters must return a non-null list.
     */
    private Order mOrder;
    public TaskOrderAdapter(Order order){
        mOrder = order;
    }

    private TaskOrderAdapterListener mListener;
    public void setListener(TaskOrderAdapterListener listener){
        mListener = listener;
    }

    /**
     * Replaces the order and redraws every row, because any of the four counts that place rows may
     * have changed.
     */
    public void updateOrder(Order order){
        mOrder = order;
        notifyDataSetChanged();
    }

    /**
     * Number of charge rows in the goods section, one per charge item.
     */
    private int getFeeNumber(){
        return mOrder.getChargeItems().size();
    }

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; each must be
     * distinct.
     */
    private final int VIEW_TYPE_SECTION_HEADER = 1;
    private final int VIEW_TYPE_GOODS = 2;
    private final int VIEW_TYPE_FEE = 3;
    private final int VIEW_TYPE_REMARK = 4;
    private final int VIEW_TYPE_PROCEEDS = 5;
    private final int VIEW_TYPE_TASK = 6;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType == VIEW_TYPE_SECTION_HEADER){
            View view = inflater.inflate(R.layout.item_task_order_section_header,parent,false);
            return new SectionHeaderViewHolder(view);
        }else if(viewType == VIEW_TYPE_GOODS){
            View view = inflater.inflate(R.layout.item_order_goods,parent,false);
            return new GoodsViewHolder(view);
        }else if(viewType == VIEW_TYPE_FEE){
            View view = inflater.inflate(R.layout.item_task_order_fee,parent,false);
            return new FeeViewHolder(view);
        } else if (viewType == VIEW_TYPE_REMARK) {
            View view = inflater.inflate(R.layout.item_order_remark,parent,false);
            return new RemarkViewHolder(view);
        } else if (viewType == VIEW_TYPE_PROCEEDS) {
            View view = inflater.inflate(R.layout.item_order_relation_proceeds,parent,false);
            return new ProceedsLogViewHolder(view);
        } else if (viewType == VIEW_TYPE_TASK) {
            View view = inflater.inflate(R.layout.item_order_relation_task,parent,false);
            return new TaskViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        int goodsNum = mOrder.getGoodsList().size();
        int feeNum = getFeeNumber();
        int proceedsCount = mOrder.getProceedsLogs().size();
        /*
        划分为3个section
        0：商品清单+费用+备注
        1：订单收款记录（无收款记录时为订单关联任务）
        2：订单关联任务
         */
        int section = getSectionForPosition(position);
        // Example with 2 goods, 3 charge items, 1 payment log and 2 tasks: 0 goods header, 1 to 2
        // goods, 3 to 5 charges, 6 remark, 7 payment header, 8 payment, 9 task header, 10 to 11
        // tasks.
        if(section == 0){
            //商品清单+费用+备注
            if(position == 0){
                SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
                sectionHeaderViewHolder.titleText.setText("\u5546\u54c1\u6e05\u5355");
                // Visibility is set on every bind because header holders are recycled between
                // sections, and only the goods header uses its arrow.
                sectionHeaderViewHolder.arrowButton.setVisibility(View.VISIBLE);
                sectionHeaderViewHolder.arrowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mListener != null){
                            mListener.onLookForOutboundLogs();
                        }
                    }
                });
            }else if(position-1<goodsNum){
                //商品
                Goods goods = mOrder.getGoodsList().get(position-1);
                boolean lastItem = false;
                // Flags the final goods row so that only it shows its separator line.
                if(position-1 == goodsNum-1){
                    lastItem = true;
                }
                GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
                goodsViewHolder.update(goods,lastItem);
            }else if(position - goodsNum - 1<feeNum){
                //费用
                FeeViewHolder feeViewHolder = (FeeViewHolder) holder;
                // Passes the charge index. With 2 goods, position 3 gives 3 - 2 - 1 = 0, the first
                // charge item.
                feeViewHolder.update(position - goodsNum - 1);
            }else{
                //备注
                RemarkViewHolder remarkViewHolder = (RemarkViewHolder) holder;
                // The remark row reads the remark and photos straight from mOrder, so it needs no
                // index.
                remarkViewHolder.update();
            }
        }else if (section == 1) {
            // Row index inside section 1, where 0 is its header.
            int sectionPosition = position - getItemCountForSection(0);
            // With no payment records, section 1 holds the tasks instead, laid out header first
            // like section 2.
            if(proceedsCount > 0){
                //订单收款记录
                if(sectionPosition == 0){
                    SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
                    sectionHeaderViewHolder.titleText.setText("\u8ba2\u5355\u6536\u6b3e\u8bb0\u5f55");
                    sectionHeaderViewHolder.arrowButton.setVisibility(View.INVISIBLE);
                }else{
                    // Subtracting one skips the header. This gives the index into the payment log
                    // list, which the holder's click listener passes back.
                    int idx = sectionPosition - 1;
                    ProceedsLog log = mOrder.getProceedsLogs().get(idx);
                    ProceedsLogViewHolder viewHolder = (ProceedsLogViewHolder) holder;
                    viewHolder.update(log,idx);
                }
            }else {
                //订单关联任务
                if(sectionPosition == 0){
                    SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
                    sectionHeaderViewHolder.titleText.setText("\u8ba2\u5355\u5173\u8054\u4efb\u52a1");
                    sectionHeaderViewHolder.arrowButton.setVisibility(View.INVISIBLE);
                }else {
                    int idx = sectionPosition-1;
                    Task task = mOrder.getTasks().get(idx);
                    TaskViewHolder viewHolder = (TaskViewHolder) holder;
                    viewHolder.update(task,idx);
                }
            }
        } else if (section == 2) {
            // Removes both earlier sections. In the example above, position 10 gives 10 - 7 - 2 =
            // 1, so task index 0.
            int sectionPosition = position - getItemCountForSection(0) - getItemCountForSection(1);
            if(sectionPosition == 0){
                //订单关联任务
                SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
                sectionHeaderViewHolder.titleText.setText("\u8ba2\u5355\u5173\u8054\u4efb\u52a1");
                sectionHeaderViewHolder.arrowButton.setVisibility(View.INVISIBLE);
            }else {
                int idx = sectionPosition-1;
                Task task = mOrder.getTasks().get(idx);
                TaskViewHolder viewHolder = (TaskViewHolder) holder;
                viewHolder.update(task,idx);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Must match getSectionForPosition and getItemCountForSection. The goods header and remark
        // row are always counted, so even an empty order gives 2 rows; the example above gives 1 +
        // 2 + 3 + 1 + 1 + 1 + 1 + 2 = 12.
        int goodsNum = mOrder.getGoodsList().size();
        int feeNum = getFeeNumber();
        int proceedsCount = mOrder.getProceedsLogs().size();
        int taskCount = mOrder.getTasks().size();
        int result = 0;
        //section 0
        //商品清单头部
        result += 1;
        //商品
        result += goodsNum;
        //费用
        result += feeNum;
        //备注+照片
        result += 1;

        //订单收款记录
        result += proceedsCount;

        //订单收款记录头部
        if(proceedsCount > 0){
            // The payment header exists only when there is at least one payment log.
            result += 1;
        }

        //订单关联任务头部
        if(taskCount > 0){
            // Likewise, the task header appears only when there are tasks, so an order without
            // tasks ends after its last payment row.
            result += 1;
        }
        //订单关联任务
        result += taskCount;
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        // The section is worked out first, then the row's offset inside it picks the type.
        int section = getSectionForPosition(position);
        if(section == 0){
            int goodsNum = mOrder.getGoodsList().size();
            int feeNum = getFeeNumber();
            if(position==0){
                //商品清单：商品头部
                return VIEW_TYPE_SECTION_HEADER;
            }else if(position-1<goodsNum){
                //商品
                return VIEW_TYPE_GOODS;
            }else if(position-1-goodsNum<feeNum){
                //费用
                return VIEW_TYPE_FEE;
            }else{
                //备注
                return VIEW_TYPE_REMARK;
            }
        } else if (section == 1) {
            // Sections 1 and 2 both start with a header at relative index 0. Every later row is a
            // payment or a task, depending on whether payment logs exist.
            int idx = position - getItemCountForSection(0);
            if(idx == 0){
                return VIEW_TYPE_SECTION_HEADER;
            }else {
                int proceedsCount = mOrder.getProceedsLogs().size();
                if(proceedsCount > 0){
                    //订单收款记录
                    return VIEW_TYPE_PROCEEDS;
                }else {
                    //订单关联任务
                    return VIEW_TYPE_TASK;
                }
            }
        } else if (section == 2) {
            int idx = position - getItemCountForSection(0) - getItemCountForSection(1);
            if(idx == 0){
                return VIEW_TYPE_SECTION_HEADER;
            }else {
                //订单关联任务
                return VIEW_TYPE_TASK;
            }
        } else {
            // Not reached, since getSectionForPosition only returns 0, 1 or 2.
            return 0;
        }
    }

    /**
     * Section 0 spans goods + charges + header + remark rows. With payment logs, the next logs + 1
     * rows are section 1 and the rest are section 2; without them, every row after section 0 is
     * section 1. Example: count 7 and 1 log, so position 8 gives idx 1 < 2 (section 1) and
     * position 9 gives idx 2 (section 2).
     */
    private int getSectionForPosition(int position){
        int goodsNum = mOrder.getGoodsList().size();
        int feeNum = getFeeNumber();
        int proceedsCount = mOrder.getProceedsLogs().size();

        int count = goodsNum+1+feeNum+1;
        if(position < count){
            return 0;
        }else {
            if(proceedsCount > 0){
                int idx = position - count;
                if(idx < proceedsCount+1){
                    return 1;
                }else {
                    return 2;
                }
            }else{
                return 1;
            }
        }
    }

    /**
     * Row count of one section including its header; section 1 counts payment logs, or tasks when
     * there are none. Callers here only ask for sections 0 and 1, and subtract the counts to turn
     * a flat position into a section-relative one.
     */
    private int getItemCountForSection(int section){
        int result = 0;
        if(section == 0){
            //商品清单：头部+商品+费用+备注
            result += mOrder.getGoodsList().size();
            result += 1;
            result += getFeeNumber();
            result += 1;
        }else if(section == 1){
            int proceedsCount = mOrder.getProceedsLogs().size();
            if(proceedsCount > 0){
                //订单收款记录：头部+item
                result += proceedsCount;
                result += 1;
                return result;
            }else{
                //订单关联任务：头部+item
                result += mOrder.getTasks().size();
                result += 1;
                return result;
            }
        }else{
            //订单关联任务：头部+item
            result += mOrder.getTasks().size();
            result += 1;
        }
        return result;
    }

    /**
     * Used for all three section headers; the bind code sets the title and arrow visibility each
     * time.
     */
    private class SectionHeaderViewHolder extends RecyclerView.ViewHolder{
        TextView titleText;
        ImageButton arrowButton;
        public  SectionHeaderViewHolder(@NonNull View itemView){
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            arrowButton = itemView.findViewById(R.id.btn_arrow);
        }
    }

    private class GoodsViewHolder extends RecyclerView.ViewHolder{
        ImageView iconImageView;
        TextView nameText;
        TextView tagText;
        TextView priceText;
        TextView numberText;
        View separatorLine;
        public GoodsViewHolder(@NonNull View itemView){
            super(itemView);
            iconImageView = itemView.findViewById(R.id.iv_cover);
            nameText = itemView.findViewById(R.id.tv_name);
            tagText = itemView.findViewById(R.id.tv_tag);
            priceText = itemView.findViewById(R.id.tv_price);
            numberText = itemView.findViewById(R.id.tv_number);
            separatorLine = itemView.findViewById(R.id.separator_line);
        }

        /**
         * Icon falls back to a placeholder drawable while loading or when there is no cover.
         */
        public void update(Goods goods,boolean lastItem){
            Glide.with(iconImageView)
                    .load(goods.getCover())
                    .placeholder(R.drawable.ic_goods_default)
                    .into(iconImageView);
            nameText.setText(goods.getName());
            tagText.setText(goods.getSpecification());
            priceText.setText("\u00a5"+ goods.getSalePrice());
            // INVISIBLE rather than GONE, so goods rows keep the same height whether or not the
            // line shows.
            if(lastItem){
                separatorLine.setVisibility(View.VISIBLE);
            }else {
                separatorLine.setVisibility(View.INVISIBLE);
            }
            // A whole quantity such as 3.0 is shown as x3, while a fractional one such as 2.5
            // keeps its decimals.
            if(Math.round(goods.getNumber()) == goods.getNumber()){
                numberText.setText("x"+(long)goods.getNumber());
            }else {
                numberText.setText("x"+goods.getNumber());
            }
        }
    }

    private class OrderNumberViewHolder extends RecyclerView.ViewHolder{
        TextView contentText;
        ImageButton btnCopy;
        public OrderNumberViewHolder(@NonNull View itemView){
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_order_number);
            btnCopy = itemView.findViewById(R.id.btn_copy);
        }
    }

    /**
     * Holds no data of its own; update looks up the charge item in mOrder by index.
     */
    private class FeeViewHolder extends RecyclerView.ViewHolder{
        TextView titleText;
        TextView moneyText;
        public FeeViewHolder(@NonNull View itemView){
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            moneyText = itemView.findViewById(R.id.tv_money);
        }

        public void update(int position){
            ChargeItem item = mOrder.getChargeItems().get(position);
            titleText.setText(item.getTitle()+":");
            moneyText.setText("\u00a5"+item.getMoney());

            // The last two charge items get the second color. With 4 items, indices 0 and 1 use
            // the grey, and 2 and 3 the other color. With 2 or fewer items, every row gets the
            // second color.
            if(position < mOrder.getChargeItems().size()-2){
                titleText.setTextColor(Color.parseColor("#a2a2a2"));
                moneyText.setTextColor(Color.parseColor("#a2a2a2"));
            }else {
                //最后两项红色显示
                titleText.setTextColor(Color.parseColor("#fd0026"));
                moneyText.setTextColor(Color.parseColor("#fd0026"));

            }
        }
    }

    private class ProceedsLogViewHolder extends RecyclerView.ViewHolder{
        TextView titleText;
        TextView subtitleText;
        TextView timeText;
        public ProceedsLogViewHolder(@NonNull View itemView){
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            subtitleText = itemView.findViewById(R.id.tv_subtitle);
            timeText = itemView.findViewById(R.id.tv_time);
        }

        public void update(ProceedsLog log, int position){
            // Falls back to a placeholder when the handler name is null or empty.
            String handler = "--";
            if(!TextUtils.isEmpty(log.getHandlerName())){
                handler = log.getHandlerName();
            }
            titleText.setText("\u00a5"+log.getTotalMoney());
            subtitleText.setText("\u6536\u6b3e\u4eba:"+handler);
            timeText.setText(log.getPayTime());

            // The listener is reattached on every bind, so a recycled holder reports the index of
            // the log it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mListener != null){
                        mListener.onClickProceedsLog(position);
                    }
                }
            });
        }
    }

    private class TaskViewHolder extends RecyclerView.ViewHolder{
        TextView titleText;
        TextView subtitleText;
        TextView statusText;
        public TaskViewHolder(@NonNull View itemView){
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            subtitleText = itemView.findViewById(R.id.tv_subtitle);
            statusText = itemView.findViewById(R.id.tv_status);

        }

        /**
         * position is the task's index in the order's task list, sent back through onClickTask.
         */
        public void update(Task task, int position){
            titleText.setText(task.getTemplateName());
            subtitleText.setText("\u8d1f\u8d23\u4eba:"+task.getHandlerNames());
            statusText.setText(task.getStatusDesc());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mListener != null){
                        mListener.onClickTask(position);
                    }
                }
            });

        }
    }

    /**
     * Builds its nested photo grid once, in the constructor; update only refreshes the text and
     * photo data.
     */
    private class RemarkViewHolder extends RecyclerView.ViewHolder{
        TextView contentText;
        RecyclerView photoRv;
        TaskOrderPhotoAdapter photoAdapter;

        /**
         * Adds a raw 10 px gap on the right of every cell, and a 10 px gap above cells from the
         * second row on. Adapter position 4 gives 4 / 4 = 1 and gets the top gap; position 3 gives
         * 0 and does not.
         */
        private class SpaceItemDecoration extends RecyclerView.ItemDecoration{
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = 10;
                if(parent.getChildAdapterPosition(view) / 4 > 0){
                    outRect.top=10;
                }
            }
        }

        public RemarkViewHolder(@NonNull View itemView){
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_content);
            photoRv = itemView.findViewById(R.id.rv_photo);

            photoAdapter = new TaskOrderPhotoAdapter();
            // Four columns, which the decoration's division by 4 relies on to find the first row.
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(),4);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            photoRv.setAdapter(photoAdapter);
            photoRv.setLayoutManager(layoutManager);
            photoRv.addItemDecoration(new SpaceItemDecoration());
        }

        public void update(){
            if(TextUtils.isEmpty(mOrder.getRemark())){
                contentText.setText("\u5907\u6ce8:--");
            }else {
                contentText.setText("\u5907\u6ce8:"+ mOrder.getRemark());
            }

            // INVISIBLE keeps the grid's space, so the remark row keeps its height with or without
            // photos.
            if(mOrder.getPhotos() != null && mOrder.getPhotos().size() > 0){
                photoRv.setVisibility(View.VISIBLE);
            }else {
                photoRv.setVisibility(View.INVISIBLE);
            }
            // The listener is set again on every bind and forwards the grid's tap position to this
            // adapter's listener.
            photoAdapter.setPhotos(mOrder.getPhotos());
            photoAdapter.setListener(new TaskOrderPhotoAdapter.TaskOrderPhotoAdapterListener() {
                @Override
                public void onTapPhoto(int position) {
                    if(mListener != null){
                        mListener.onTapPhoto(position);
                    }
                }
            });
        }
    }

    /**
     * Implemented by the host. Each position is an index into the order's photo, payment log or
     * task list, depending on the callback.
     */
    public interface TaskOrderAdapterListener{
        /**
         * 点击了复制订单号
         */
        void onCopyOrderNumber();
        /**
         * 点击了照片
         * @param position
         */
        void onTapPhoto(int position);

        /**
         * 查询出库记录
         */
        void onLookForOutboundLogs();

        /**
         * 查看收款记录详情
         * @param position
         */
        void onClickProceedsLog(int position);

        /**
         * 点击了某个任务
         * @param position
         */
        void onClickTask(int position);
    }

}
