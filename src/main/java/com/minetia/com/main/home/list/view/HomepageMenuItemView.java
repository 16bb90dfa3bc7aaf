/*
 * A home-page menu tile that inflates its icon-and-title layout into itself, binds the child views
 * through ButterKnife and fills them from the HomepageMenuItemView XML attributes. It also
 * attaches a circular badge to the badge target view. The badge stays hidden until
 * updateUnreadCount receives a nonzero number. All constructors funnel into the three-argument
 * one, which must inflate and bind before initAttrs writes into the bound views.
 */
package com.minetia.com.main.home.list.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenliu.badgeview.BadgeFactory;
import com.allenliu.badgeview.BadgeView;
import com.minetia.com.R;

/**
 * 首页菜单View
 */
public class HomepageMenuItemView extends RelativeLayout {
    View                    root;
    @BindView(R.id.iv_icon) ImageView mImageView;

    @BindView(R.id.tv_title)  TextView mTextView;
    BadgeView mBadgeView;

    @BindView(R.id.badge_view) View           mBadgeTargetView;

    public HomepageMenuItemView(Context context) {
        this(context, null);
    }

    public HomepageMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomepageMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With attachToRoot true, the layout's children are added to this view, so the returned
        // root is this view itself.
        root = LayoutInflater.from(context).inflate(R.layout.view_homepage_header_menu_item, this, true);
        ButterKnife.bind(this, root);

        // Must follow the bind call, because initAttrs writes to mImageView, mTextView and
        // mBadgeTargetView, which are null until then.
        initAttrs(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomepageMenuItemView);
        // index 1: menu text, index 0: menu icon
        String text = typedArray.getString(1);
        Drawable image = typedArray.getDrawable(0);

        mImageView.setImageDrawable(image);
        mTextView.setText(text);

        // The badge is created with a count of 99 and hidden straight away, so nothing shows until
        // updateUnreadCount sets the real count.
        mBadgeView = BadgeFactory.createCircle(context).setBadgeCount(99).setBadgeGravity(Gravity.RIGHT).bind(mBadgeTargetView);
        mBadgeView.setVisibility(View.INVISIBLE);
    }

    public void updateUnreadCount(int number){
        mBadgeView.setBadgeCount(number);
        // Only zero hides the badge; any other value, negative included, shows it with that
        // number.
        mBadgeView.setVisibility(number == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
