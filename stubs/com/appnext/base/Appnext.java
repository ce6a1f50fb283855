// Stand-in for the Appnext SDK's Appnext: no ad service here, so there is nothing to set up.
package com.appnext.base;

import android.content.Context;

public class Appnext {
    public static void init(Context context) {
    }
}
