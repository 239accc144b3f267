// Stand-in for the ad SDK's pair of longs, used for bytes received (a) and sent (b).
package com.google.android.gms.internal.ads;

public final class e_2 {
    public final long a;
    public final long b;

    public e_2(long a, long b) {
        this.a = a;
        this.b = b;
    }
}
