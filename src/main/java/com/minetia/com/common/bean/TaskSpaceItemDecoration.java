/*
 * Adds even spacing around RecyclerView items. Each item gets mSpace on its left, right and
 * bottom, and only adapter position 0 also gets it on top, so every gap between items is one
 * mSpace rather than two.
 */
package com.minetia.com.common.bean;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TaskSpaceItemDecoration extends RecyclerView.ItemDecoration
{
    private int mSpace;

    public TaskSpaceItemDecoration(int space)
    {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);
        // 每个格子都设左、右和底部的间距
        outRect.left = mSpace;
        outRect.right = mSpace;
        outRect.bottom = mSpace;
        if (parent.getChildAdapterPosition(view) == 0)
        {
            outRect.top = mSpace;//top 与left保持一致
        }
    }
}
