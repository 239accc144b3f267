// Stand-in for the ad SDK's remote mediation listener.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface RemoteMediationListener {
    void onAdClosed() throws RemoteException;

    void onAdOpened() throws RemoteException;
}
