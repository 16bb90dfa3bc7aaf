/*
 * Stand-in for LitePal's FluentQuery (org.litepal.guolindev:core, not served here): runs the WHERE
 * clause with its bound values against the model class's table.
 */
package org.litepal;

import org.litepal.crud.LitePalSupport;

import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    private final String[] mConditions;

    FluentQuery(String[] conditions) {
        mConditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String where = null;
        String[] args = null;
        if (mConditions != null && mConditions.length > 0) {
            where = mConditions[0];
            args = Arrays.copyOfRange(mConditions, 1, mConditions.length);
        }
        return LitePalSupport.find(modelClass, where, args);
    }
}
