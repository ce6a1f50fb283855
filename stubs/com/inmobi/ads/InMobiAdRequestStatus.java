// Stand-in for the InMobi SDK's InMobiAdRequestStatus: why an ad request failed.
package com.inmobi.ads;

public final class InMobiAdRequestStatus {
    public enum StatusCode {
        /**
         * Only NO_FILL here, where InMobi defines many more codes.
         */
        NO_FILL
    }

    private final StatusCode statusCode;

    public InMobiAdRequestStatus(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }
}
