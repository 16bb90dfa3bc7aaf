/*
 * Stand-in for LitePal (org.litepal.guolindev:core, not served here): initialize keeps the
 * application context for the database, where(...) starts a query. Tables live in Android's SQLite
 * (see org.litepal.crud.LitePalSupport).
 */
package org.litepal;

import android.content.Context;

import org.litepal.crud.LitePalSupport;

public class LitePal {

    public static void initialize(Context context) {
        LitePalSupport.initialize(context);
    }

    /**
     * conditions[0] is the WHERE clause with ? placeholders, the rest are its values, bound as
     * parameters.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }
}
