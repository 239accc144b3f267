// Stand-in for the consent SDK's request parameters and their builder: b is the tag for users
// under the age of consent.
package U2;

public final class a_2 {
    public boolean b;

    public a_2(int kind) {
    }

    public a_2(a_2 builder) {
        this.b = builder.b;
    }
}
