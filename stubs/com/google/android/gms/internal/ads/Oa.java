// Stand-in for the ad SDK's remote mediation listener.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface Oa {
    void c() throws RemoteException;

    void q() throws RemoteException;
}
