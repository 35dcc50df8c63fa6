/*
 * Shows one text with its title, after passing the text through NameReplacer and then
 * TextFormatter, and restyles it in response to bus events. onCreate registers on the Otto bus and
 * onDestroy unregisters. onCreateView reads the InfoModel argument, renders the text and builds
 * the TextStyler that the four @Subscribe handlers drive. The insert-names menu item appears only
 * when the text has name replacements. Choosing it opens ReplacementsActivity when PremiumManager
 * reports ads off, and a purchase dialog otherwise. When that activity returns, onActivityResult
 * renders the text again.
 */
package com.yarolegovich.orthodoxhelper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.yarolegovich.orthodoxhelper.R;
import com.yarolegovich.orthodoxhelper.ReplacementsActivity;
import com.yarolegovich.orthodoxhelper.core.NameReplacer;
import com.yarolegovich.orthodoxhelper.core.TextFormatter;
import com.yarolegovich.orthodoxhelper.core.TextStyler;
import com.yarolegovich.orthodoxhelper.data.InfoModel;
import com.yarolegovich.orthodoxhelper.state.BusProvider;
import com.yarolegovich.orthodoxhelper.state.ChangeColorsEvent;
import com.yarolegovich.orthodoxhelper.state.DecreaseTextSizeEvent;
import com.yarolegovich.orthodoxhelper.state.ChangeFontEvent;
import com.yarolegovich.orthodoxhelper.state.IncreaseTextSizeEvent;
import com.yarolegovich.orthodoxhelper.ui.ScrollEventBinder;
import com.yarolegovich.orthodoxhelper.util.PremiumManager;

public class InfoFragment extends Fragment {

    private TextView prayText;

    private InfoModel prayObject;

    /**
     * Built from the title and body views in onCreateView; every bus handler forwards to it.
     */
    private TextStyler textStyler;

    /**
     * Rebuilt on every updateText call. onCreateOptionsMenu reads it to decide whether
     * insert-names is shown, which works because the view, and so this field, exists before the
     * options menu is built.
     */
    private NameReplacer replacer;

    public static InfoFragment newInstance(InfoModel info) {
        Bundle args = new Bundle();
        args.putSerializable("pray object", info);
        InfoFragment fragment = new InfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each call builds a new NameReplacer from the model's name and description, substitutes in
     * the description, formats the result with TextFormatter and sets it on prayText. Nothing from
     * an earlier call is reused.
     */
    private void updateText() {
        replacer = new NameReplacer(prayObject.getName(), prayObject.getDescription());
        String replacedText = replacer.replace(prayObject.getDescription());
        String formattedText = new TextFormatter(getActivity()).format(replacedText);
        prayText.setText(formattedText);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_info_screen, container, false);
        prayObject = (InfoModel) getArguments().getSerializable("pray object");
        assert prayObject != null;
        TextView title = (TextView) root.findViewById(R.id.main_text);
        title.setText(prayObject.getName());
        prayText = (TextView) root.findViewById(R.id.pray_text);
        updateText();

        // textStyler is created here, so the onEvent handlers rely on the view already existing.
        textStyler = new TextStyler(getActivity(), title, prayText);

        ScrollView scrollView = (ScrollView) root.findViewById(R.id.scroll_view);
        ScrollEventBinder.attach(scrollView);

        setHasOptionsMenu(true);
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(getClass().getSimpleName(), "reqCode=" + requestCode + "; resCode=" + resultCode);
        // 2220 must match the request code the menu handler passes to startActivityForResult.
        if (requestCode == 2220) {
            // The result code is not checked, so the text is rendered again even when the
            // replacements screen returns without OK.
            updateText();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with BusProvider.getInstance().unregister(this) in onDestroy().
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_info, menu);
        MenuItem insertNames = menu.findItem(R.id.insert_names);
        // When replacements exist, the premium hint is shown each time the menu is built;
        // otherwise the item is hidden.
        if (replacer.hasNameReplacements()) {
            PremiumManager.showHint(getActivity());
        } else {
            insertNames.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.insert_names:
                // The replacements screen opens only with ads off, and the model's text and name
                // go along as extras.
                if (PremiumManager.isAdsOff(getActivity())) {
                    Intent intent = new Intent(getActivity(), ReplacementsActivity.class);
                    intent.putExtra("text", prayObject.getDescription());
                    intent.putExtra("name", prayObject.getName());
                    startActivityForResult(intent, 2220);
                } else {
                    PremiumManager.showPurchaseDialog(getActivity());
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onEvent(ChangeColorsEvent o) {
        textStyler.cycleDayNight();
    }

    @Subscribe
    public void onEvent(ChangeFontEvent o) {
        textStyler.cycleFont();
    }

    @Subscribe
    public void onEvent(DecreaseTextSizeEvent o) {
        textStyler.decreaseTextSize();
    }

    @Subscribe
    public void onEvent(IncreaseTextSizeEvent o) {
        textStyler.increaseTextSize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }
}
