// Stand-in for the Appnext SDK's BannerSize: the banner sizes.
package com.appnext.banners;

public enum BannerSize {
    BANNER
}
