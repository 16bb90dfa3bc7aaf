/*
 * Stand-in for BadgeView's BadgeFactory (com.allenliu.badgeview:library, not served here): makes
 * a round count badge.
 */
package com.allenliu.badgeview;

import android.content.Context;

public class BadgeFactory {

    public static BadgeView createCircle(Context context) {
        return new BadgeView(context);
    }
}
