// Stand-in for the InMobi SDK's AdMetaInfo: details of a served ad (never made here, as no ad is served).
package com.inmobi.ads;

public final class AdMetaInfo {
}
