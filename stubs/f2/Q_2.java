// Stand-in for the consent SDK's consent information: status (0 unknown, 1 not required,
// 2 required, 3 obtained) and e, set while an update is requested, both under the lock d.
package f2;

public final class Q_2 {
    public final c_2 b;
    public final Object d = new Object();
    public boolean e;
    public int status;

    public interface SuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface FailureListener {
        void onConsentInfoUpdateFailure(String message);
    }

    Q_2(c_2 b) {
        this.b = b;
    }
}
