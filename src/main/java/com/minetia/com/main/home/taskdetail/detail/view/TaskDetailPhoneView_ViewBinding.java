/*
 * Connects a TaskDetailPhoneView's title, content and phone button to their ids in source, and
 * forwards debounced clicks on the phone button to the view's phone method. The button view is
 * kept in a private field so unbind can remove its listener. unbind nulls all three fields and
 * throws on a second call.
 */
package com.minetia.com.main.home.taskdetail.detail.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class TaskDetailPhoneView_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees this and throws.
     */
    private TaskDetailPhoneView target;

    private View view7f080090;

    public TaskDetailPhoneView_ViewBinding(TaskDetailPhoneView target) {
        this(target, target);
    }

    public TaskDetailPhoneView_ViewBinding(final TaskDetailPhoneView target, View source) {
        this.target = target;

        View view;
        target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
        target.contentText = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentText'", TextView.class);
        // The button is fetched once as a View, then used both for the cast field and for the
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_phone, "field 'phoneButton' and method 'phone'");
        target.phoneButton = Utils.castView(view, R.id.btn_phone, "field 'phoneButton'", ImageButton.class);
        view7f080090 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.phone();
            }
        });
    }

    @Override
    public void unbind() {
        TaskDetailPhoneView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.contentText = null;
        target.phoneButton = null;

        // Clearing the listener releases the anonymous listener's reference to the target.
        view7f080090.setOnClickListener(null);
        view7f080090 = null;
    }
}
