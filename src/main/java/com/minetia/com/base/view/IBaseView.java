/*
 * Lets a view hand out its Android Context to the code that drives it.
 */
package com.minetia.com.base.view;

import android.content.Context;

public interface IBaseView {
    Context getContext();
}
