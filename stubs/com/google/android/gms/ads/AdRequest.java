// Stand-in for the mobile ad SDK's AdRequest (ad service, not served): an empty request
// object built through AdRequest.Builder, plus the "no fill" error code the stand-ins report.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
