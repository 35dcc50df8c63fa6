package android.support.v4.f;

/**
 * Stand-in for the support library's Pair: two values, a and b.
 */
public class h<F, S> {

    public final F a;
    public final S b;

    public h(F a, S b) {
        this.a = a;
        this.b = b;
    }
}
