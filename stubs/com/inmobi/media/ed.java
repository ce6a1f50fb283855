// Stand-in for the InMobi SDK's internal com.inmobi.media.ed: the view that eq$9 (src/main/java) makes and clears.
package com.inmobi.media;

import android.content.Context;
import android.view.View;

class ed extends View {
    ed(Context context) {
        super(context);
    }

    void setGifImpl(Object gif) {
    }
}
