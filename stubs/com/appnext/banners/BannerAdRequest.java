// Stand-in for the Appnext SDK's BannerAdRequest: a banner ad request.
package com.appnext.banners;

public class BannerAdRequest {
}
