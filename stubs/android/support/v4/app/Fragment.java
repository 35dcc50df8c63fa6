package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * Stand-in for the support library's Fragment, built on the framework's android.app.Fragment.
 * The short names are the ones the project calls; the framework callbacks hand on to them.
 */
public class Fragment extends android.app.Fragment {

    public void g(Bundle arguments) {
        setArguments(arguments);
    }

    public Bundle h() {
        return getArguments();
    }

    public Activity i() {
        return getActivity();
    }

    public FragmentManager l() {
        return new FragmentManager(getChildFragmentManager());
    }

    public String c(int resId) {
        return getString(resId);
    }

    public void e(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    public void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    public void a(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        q();
    }

    public void q() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        s();
    }

    public void s() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return a(item);
    }

    public boolean a(MenuItem item) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }

    public void a(int requestCode, int resultCode, Intent data) {
    }
}
