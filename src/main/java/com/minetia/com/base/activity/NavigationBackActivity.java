/*
 * Adds a toolbar with a custom title view and an optional back arrow to BaseActivity; tapping the
 * arrow finishes the activity.
 */
package com.minetia.com.base.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.minetia.com.R;

public abstract class NavigationBackActivity extends BaseActivity {

    //////////////////////////////////////////
    //                 View                 //
    //////////////////////////////////////////
    protected Toolbar mToolbar;

    //////////////////////////////////////////
    //               生命周期                //
    //////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //////////////////////////////////////////
    //                 View                 //
    //////////////////////////////////////////
    protected void initToolbar(String title, boolean hasBackBtn) {
        // Call this only after the layout is set; the layout must contain tool_bar and
        // toolbar_title.
        mToolbar = findViewById(R.id.tool_bar);
        // The default title is emptied so the text appears only in the toolbar_title TextView.
        mToolbar.setTitle("");
        if (hasBackBtn) {
            mToolbar.setNavigationIcon(R.drawable.ic_ab_back);
        }

        TextView titleView = mToolbar.findViewById(R.id.toolbar_title);

        titleView.setText(title);

        // Setting the toolbar as the support action bar routes navigation icon taps to
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(mToolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // After finishing, the item is still passed to super, and its result is returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
