/*
 * There is no equals or hashCode here, unlike the library's Pair.
 */
package android.support.v4.util;

/**
 * Stand-in for the support library's Pair: two values, first and second.
 */
public class Pair<F, S> {

    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
