/*
 * Binds FilePreviewActivity's view fields and click handlers to views found in a given root, and
 * clears them again in unbind. Each button gets a listener that calls the matching activity
 * method, and the button view is kept so unbind can remove that listener. unbind may run only
 * once, and a second call throws.
 */
package com.minetia.com.common.activity.filepreview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minetia.com.R;

public class FilePreviewActivity_ViewBinding implements Unbinder {
    private FilePreviewActivity target;

    /**
     * Button views kept only so unbind can detach their click listeners.
     */
    private View view2131230849;
    private View view2131230838;
    private View view2131230863;

    public FilePreviewActivity_ViewBinding(FilePreviewActivity target) {
        // Without an explicit root, views are found in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public FilePreviewActivity_ViewBinding(final FilePreviewActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted field description if the view is missing or has the
        // wrong type.
        target.mFileIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mFileIcon'", ImageView.class);
        target.mFileNameText = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'mFileNameText'", TextView.class);
        target.mFileSizeText = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'mFileSizeText'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.btn_download, "field 'mDownloadButton' and method 'downloadFile'");
        target.mDownloadButton = Utils.castView(view, R.id.btn_download, "field 'mDownloadButton'", Button.class);
        view2131230849 = view;
        // Clicks pass through ButterKnife's debouncing listener, which filters rapid repeated taps
        // before calling downloadFile.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.downloadFile();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mCancelButton' and method 'cancelDownload'");
        target.mCancelButton = Utils.castView(view, R.id.btn_cancel, "field 'mCancelButton'", Button.class);
        view2131230838 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelDownload();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_open, "field 'mOpenButton' and method 'openFile'");
        target.mOpenButton = Utils.castView(view, R.id.btn_open, "field 'mOpenButton'", Button.class);
        view2131230863 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openFile();
            }
        });
    }

    @Override
    public void unbind() {
        FilePreviewActivity target = this.target;
        // Clearing target first makes a second unbind fail here instead of touching cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFileIcon = null;
        target.mFileNameText = null;
        target.mFileSizeText = null;
        target.mProgressBar = null;
        target.mDownloadButton = null;
        target.mCancelButton = null;
        target.mOpenButton = null;

        // Detaching listeners stops clicks from reaching the activity after unbind.
        view2131230849.setOnClickListener(null);
        view2131230849 = null;
        view2131230838.setOnClickListener(null);
        view2131230838 = null;
        view2131230863.setOnClickListener(null);
        view2131230863 = null;
    }
}
