package android.support.v4.app;

/**
 * Stand-in for the support library's fragment transaction: b(int, Fragment) replaces, b() commits.
 */
public class FragmentTransaction {

    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction b(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    public int b() {
        return transaction.commit();
    }
}
