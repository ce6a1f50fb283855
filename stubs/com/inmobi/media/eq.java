// Stand-in for the InMobi SDK's internal com.inmobi.media.eq: only what eq$8 and eq$9 (src/main/java) use.
package com.inmobi.media;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

class eq {
    static void access$2500(ImageView view, bf asset) {
    }

    static void access$2600(ed view, bf asset) {
    }

    abstract class d_2 {
        protected abstract View a(Context context);

        protected void a(View view, bf asset, ev style) {
        }

        public boolean a(View view) {
            return true;
        }
    }
}
