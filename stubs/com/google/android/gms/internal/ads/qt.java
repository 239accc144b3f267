// Stand-in for the ad SDK's mediated interstitial listener: b is the remote listener (Oa).
package com.google.android.gms.internal.ads;

import mediation.InterstitialEvents;

public class qt implements InterstitialEvents {
    public final Object b;

    public qt(Oa b) {
        this.b = b;
    }
}
