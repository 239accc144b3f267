// Stand-in for the consent SDK's lazy holder of the consent information.
package f2;

public final class M_2 {
    private final c_2 client;
    private Q_2 information;

    M_2(c_2 client) {
        this.client = client;
    }

    public synchronized Object a_4() {
        if (information == null) {
            information = new Q_2(client);
        }
        return information;
    }
}
