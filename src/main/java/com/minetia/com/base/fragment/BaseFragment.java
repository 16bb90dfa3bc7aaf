package com.minetia.com.base.fragment;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Common fragment base: a toast helper that may be called from any thread.
 */
public class BaseFragment extends Fragment {

    protected void showToast(final String content, final int duration) {
        final Activity activity = getActivity();
        // Answers may arrive after the fragment left its activity.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, content, duration).show();
            }
        });
    }
}
