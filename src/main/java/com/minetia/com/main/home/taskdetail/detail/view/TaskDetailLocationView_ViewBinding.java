/*
 * Connects a TaskDetailLocationView's title, content and route button to their ids in source, and
 * forwards debounced clicks on the route button to the view's route method. The button view is
 * kept in a private field so unbind can detach its listener. unbind clears all three fields and
 * throws if it is called again.
 */
package com.minetia.com.main.home.taskdetail.detail.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class TaskDetailLocationView_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; this doubles as the already-cleared flag.
     */
    private TaskDetailLocationView target;

    private View view7f080098;

    public TaskDetailLocationView_ViewBinding(TaskDetailLocationView target) {
        this(target, target);
    }

    public TaskDetailLocationView_ViewBinding(final TaskDetailLocationView target, View source) {
        this.target = target;

        View view;
        target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
        target.contentText = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentText'", TextView.class);
        // One lookup serves both the routeButton field and the click listener.
        view = Utils.findRequiredView(source, R.id.btn_route, "field 'routeButton' and method 'route'");
        target.routeButton = Utils.castView(view, R.id.btn_route, "field 'routeButton'", ImageButton.class);
        view7f080098 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.route();
            }
        });
    }

    @Override
    public void unbind() {
        TaskDetailLocationView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.contentText = null;
        target.routeButton = null;

        // Detaching the listener drops the reference to the target held by the anonymous listener.
        view7f080098.setOnClickListener(null);
        view7f080098 = null;
    }
}
