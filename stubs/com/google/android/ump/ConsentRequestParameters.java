// Stand-in for the consent SDK's request parameters and their builder.
package com.google.android.ump;

public final class ConsentRequestParameters {
    public boolean tagForUnderAgeOfConsent;

    public ConsentRequestParameters(int kind) {
    }

    public ConsentRequestParameters(ConsentRequestParameters builder) {
        this.tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
    }
}
