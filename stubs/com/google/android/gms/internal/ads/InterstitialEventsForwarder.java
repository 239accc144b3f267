// Stand-in for the ad SDK's mediated interstitial listener: it forwards to the remote listener.
package com.google.android.gms.internal.ads;

import mediation.InterstitialEvents;

public class InterstitialEventsForwarder implements InterstitialEvents {
    public final RemoteMediationListener remote;

    public InterstitialEventsForwarder(RemoteMediationListener remote) {
        this.remote = remote;
    }
}
