/*
 * Lets the user fill in name placeholders in a prayer text and saves the answers under the
 * prayer's name. Each sentence that NameReplacer finds is shown with one input row per marker, and
 * every EditText is collected in creation order. Saved answers from PrayerStore are put back into
 * the rows by a single running index, so saved values and rows line up by position across the
 * whole text. Pressing save stores the fields in that same order, sets RESULT_OK and finishes the
 * host activity; leaving any other way keeps RESULT_CANCELED.
 */
package com.yarolegovich.orthodoxhelper.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.yarolegovich.orthodoxhelper.R;
import com.yarolegovich.orthodoxhelper.core.NameReplacer;
import com.yarolegovich.orthodoxhelper.core.PrayerStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class NameEditFragment extends Fragment implements View.OnClickListener {

    /**
     * Input fields in the order they were created across all sentences; this order is the one used
     * both to prefill from and to save to PrayerStore.
     */
    private List<EditText> replacementFields;
    /**
     * Key under which the replacements are loaded in onCreateView and saved in onClick.
     */
    private String name;

    public static NameEditFragment newInstance(String name, String text){
        NameEditFragment fragment = new NameEditFragment();
        Bundle arg = new Bundle();
        arg.putString("text", text);
        arg.putString("name", name);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_names, container, false);

        name = getArguments().getString("name");
        List<String> replacementSaved = PrayerStore.getInstance().getStrings(name);
        // An empty saved list means no field is prefilled; a non-empty list is read by position
        // for every field.
        boolean saved = !replacementSaved.isEmpty();

        replacementFields = new ArrayList<>();
        Set<String> sentences = NameReplacer.findNameSentences(getArguments().getString("text"));
        ViewGroup sentenceContainer = (ViewGroup)root.findViewById(R.id.container);

        // Counts fields across all sentences, not per sentence: if two sentences hold 2 and 1
        // markers, the fields take saved entries 0, 1 and 2. The saved list must therefore have at
        // least as many entries as there are fields.
        int parallelIdx = 0;
        for (String sentence : sentences){
            View parentView = inflater.inflate(R.layout.item_replace, sentenceContainer, false);
            ((TextView)parentView.findViewById(R.id.sentence)).setText(sentence);

            List<String> replacements = NameReplacer.findNameMarkers(sentence);
            ViewGroup replaceTable = (ViewGroup)parentView
                                        .findViewById(R.id.replace_table);
            for(String replacement : replacements) {
                View v = inflater.inflate(R.layout.item_replace_row, replaceTable, false);
                EditText editText = (EditText) v.findViewById(R.id.replacement);

                if (saved)
                    editText.setText(replacementSaved.get(parallelIdx));

                replacementFields.add(editText);

                ((TextView) v.findViewById(R.id.what))
                        .setText(replacement);
                replaceTable.addView(v);
                parallelIdx++;
            }
            sentenceContainer.addView(parentView);
        }
        root.findViewById(R.id.button_save).setOnClickListener(this);
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the cancelled result up front so that leaving without saving reports
        // RESULT_CANCELED; onClick replaces it with RESULT_OK.
        getActivity().setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public void onClick(View v) {
        List<String> replacement = new ArrayList<>();
        // Reads the fields in creation order, so the list written has the same positions that
        // prefilling uses when the screen is next opened.
        for (EditText edit : replacementFields)
            replacement.add(edit.getText().toString());

        PrayerStore.getInstance().saveStrings(name, replacement);

        Activity activity = getActivity();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
