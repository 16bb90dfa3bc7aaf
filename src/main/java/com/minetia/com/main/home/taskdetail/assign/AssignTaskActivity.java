/*
 * Reuses the user picker screen for reassigning a task, changing only the toolbar title after the
 * parent's setup.
 */
package com.minetia.com.main.home.taskdetail.assign;

import android.os.Bundle;

import com.minetia.com.common.activity.userpicker.UserPickerActivity;

/**
 * 转派
 */

public class AssignTaskActivity extends UserPickerActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initToolbar("转派", true);
    }
}
