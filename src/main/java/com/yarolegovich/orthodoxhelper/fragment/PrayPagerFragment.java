/*
 * Pages through the items starting at a given index and routes taps on the FAB menu. Four buttons
 * only post formatting events on the bus. The brightness button opens a BrightnessController
 * dialog when isAdsOff is true and otherwise calls checkVotePrompt. The controller is created
 * lazily: on API 23 and up it needs write-settings permission, so the first attempt may send the
 * user to system settings and a later tap tries again. Bus events can show or hide the menu button
 * unless a preference removed the menu entirely. On destroy, the controller restores settings and
 * the fragment leaves the bus.
 */
package com.yarolegovich.orthodoxhelper.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.github.clans.fab.FloatingActionMenu;
import com.yarolegovich.orthodoxhelper.R;
import com.yarolegovich.orthodoxhelper.adapter.ItemPagerAdapter;
import com.yarolegovich.orthodoxhelper.state.FabVisibilityEvent;
import com.yarolegovich.orthodoxhelper.state.BusProvider;
import com.yarolegovich.orthodoxhelper.state.ChangeColorsEvent;
import com.yarolegovich.orthodoxhelper.state.DecreaseTextSizeEvent;
import com.yarolegovich.orthodoxhelper.state.ChangeFontEvent;
import com.yarolegovich.orthodoxhelper.state.IncreaseTextSizeEvent;
import com.yarolegovich.orthodoxhelper.data.InfoModel;
import com.yarolegovich.orthodoxhelper.util.BrightnessController;

import java.util.ArrayList;
import java.util.List;

import static com.yarolegovich.orthodoxhelper.util.PremiumManager.checkVotePrompt;
import static com.yarolegovich.orthodoxhelper.util.PremiumManager.isAdsOff;

/**
 * Pager over a list of InfoModel items. It keeps the action bar title in step with the shown page
 * and, unless hidden by preference, offers a FAB menu whose buttons post events through
 * BusProvider.
 */
public class PrayPagerFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final String TAG = PrayPagerFragment.class.getSimpleName();

    private ItemPagerAdapter adapter;
    private ActionBar actionBar;
    private FloatingActionMenu fabMenu;
    private BrightnessController brightnessController;
    /**
     * False when "pref_key_hide_fab" is set. In that case the menu is GONE, no click listeners are
     * attached, and FabVisibilityEvent is ignored.
     */
    private boolean fabVisible;

    /**
     * The keys written here are read back in onCreateView; taking an ArrayList keeps the list
     * Serializable for the Bundle.
     */
    public static PrayPagerFragment newInstance(ArrayList<InfoModel> modelList, int currentIndex) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("pray_objects", modelList);
        arguments.putInt("pray_object_index", currentIndex);
        PrayPagerFragment fragment = new PrayPagerFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * On API 23 and up the controller is built only when isAdsOff is true and write-settings
     * permission is already granted. Below API 23 it is always built. Otherwise the
     * controller stays null.
     */
    private void setupBrightnessDialog(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(isAdsOff(getActivity())) {
                requestWriteSettings();
            }
        }else{
            brightnessController = new BrightnessController(getActivity());
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestWriteSettings(){
        // The controller is built only if permission is already granted. Otherwise a long toast
        // asks the user to allow brightness changes and the system write-settings screen opens,
        // which leaves the controller null until setupBrightnessDialog runs again.
        if(Settings.System.canWrite(getActivity())) {
            brightnessController = new BrightnessController(getActivity());
        }else{
            Toast.makeText(getActivity(), "Пожалуйста, разрешите приложению менять яркость", Toast.LENGTH_LONG).show();
            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pager, container, false);
        ViewPager vp = (ViewPager)view.findViewById(R.id.pager);

        // The same list backs the adapter, so page positions and the starting index refer to its
        // entries.
        List<InfoModel> items = (List<InfoModel>)getArguments().getSerializable("pray_objects");
        adapter = new ItemPagerAdapter(getChildFragmentManager(), items);
        vp.setAdapter(adapter);
        vp.addOnPageChangeListener(this);

        int currentItem = getArguments().getInt("pray_object_index");
        // The title for the starting page is set directly below. Then onPageSelected keeps it
        // current.
        vp.setCurrentItem(currentItem);
        // Kept in a field so onPageSelected can update the title for each later page.
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(adapter.getPageTitle(currentItem));

        fabMenu = (FloatingActionMenu)view.findViewById(R.id.fab_menu);

        // The preference stores "hide", so it is inverted; when the key is missing, the menu is
        // shown.
        fabVisible = ! PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean("pref_key_hide_fab", false);

        if(fabVisible) {
            fabMenu.findViewById(R.id.fab_change_brightness).setOnClickListener(this);
            fabMenu.findViewById(R.id.fab_change_color).setOnClickListener(this);
            fabMenu.findViewById(R.id.fab_decrease_size).setOnClickListener(this);
            fabMenu.findViewById(R.id.fab_increase_size).setOnClickListener(this);
            fabMenu.findViewById(R.id.fab_change_font).setOnClickListener(this);
        }else{
            fabMenu.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view exists, so on API 23 and up, with isAdsOff true and no permission,
        // the settings screen can open as soon as this fragment is created.
        setupBrightnessDialog();
        // This registration is matched by the unregister in onDestroy(). Keep the two paired.
        BusProvider.getInstance().register(this);
    }

    // Shows the title of the selected page.
    @Override
    public void onPageSelected(int position) {
        if(actionBar != null) actionBar.setTitle(adapter.getPageTitle(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fab_decrease_size:
                BusProvider.getInstance().post(new DecreaseTextSizeEvent());
                break;
            case R.id.fab_increase_size:
                BusProvider.getInstance().post(new IncreaseTextSizeEvent());
                break;
            case R.id.fab_change_font:
                BusProvider.getInstance().post(new ChangeFontEvent());
                break;
            case R.id.fab_change_color:
                BusProvider.getInstance().post(new ChangeColorsEvent());
                break;
            case R.id.fab_change_brightness:
                // Brightness is available only when isAdsOff is true; otherwise the tap falls
                // through to checkVotePrompt.
                if(isAdsOff(getActivity())) {
                    // Closes the menu first so it does not stay open behind the dialog.
                    fabMenu.close(true);
                    if(brightnessController != null) {
                        brightnessController.createDialog().show();
                    }else{
                        // Retries creation, which succeeds on API 23 and up once the user has
                        // granted the permission in settings. If it is still not granted, the
                        // settings screen opens again and no dialog is shown.
                        setupBrightnessDialog();
                        if(brightnessController != null){
                            brightnessController.createDialog().show();
                        }
                    }
                }else{
                    checkVotePrompt(getActivity());
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(FabVisibilityEvent event){
        // When the preference hid the menu, events are ignored so the button never reappears.
        if(fabVisible) {
            if (event.getEnabled()) {
                fabMenu.showMenuButton(true);
            } else {
                fabMenu.hideMenuButton(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores settings only when a controller was actually built.
        if(brightnessController != null) {
            brightnessController.restoreSettings();
        }
        BusProvider.getInstance().unregister(this);
    }
}
