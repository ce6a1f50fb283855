// Stand-in for the Appnext SDK's BannerView: the banner view (see BaseBannerView).
package com.appnext.banners;

import android.content.Context;

public class BannerView extends BaseBannerView {
    public BannerView(Context context) {
        super(context);
    }
}
