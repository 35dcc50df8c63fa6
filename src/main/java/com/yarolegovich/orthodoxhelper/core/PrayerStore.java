/*
 * Holds two private preference files. One maps keys to JSON arrays of strings, read by getStrings
 * and written by saveStrings. The other keeps a JSON array of user-added OrderedInfo items under
 * "data". getInstance returns null until init has run. Items load lazily in getItems, and each
 * change to the list rewrites the whole array through saveItems. addItem, replaceItem and logItems
 * use the list field directly, so getItems must run before them.
 */
package com.yarolegovich.orthodoxhelper.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.yarolegovich.orthodoxhelper.data.OrderedInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrayerStore {

    private static PrayerStore instance;

    private static final String TAG = PrayerStore.class.getSimpleName();

    private SharedPreferences nameReplacements;
    private SharedPreferences userData;

    private List<OrderedInfo> items;


    private PrayerStore(Context context) {
        nameReplacements = context.getSharedPreferences("prefs.name_replacements",
                Context.MODE_PRIVATE);
        userData = context.getSharedPreferences("prefs.user_added_data",
                Context.MODE_PRIVATE);
    }

    public static PrayerStore getInstance() {
        return instance;
    }

    /**
     * Reads the keys id, name, text, subinfo and favourite: text becomes the description, subinfo
     * the note and favourite the position. A missing key throws JSONException.
     */
    private static OrderedInfo fromJson(JSONObject object) throws JSONException {
        int id = object.getInt("id");
        String description = object.getString("text");
        String name = object.getString("name");
        OrderedInfo result = new OrderedInfo(id, name, description);
        result.setPosition(object.getInt("favourite"));
        result.setNote(object.getString("subinfo"));
        return result;
    }

    private static JSONArray toJsonStrings(List<String> replacements) {
        JSONArray result = new JSONArray();
        for (String s : replacements)
            result.put(s);
        return result;
    }

    public static void init(Context context) {
        instance = new PrayerStore(context);
    }

    /**
     * Any error, including a single malformed entry, is logged and gives an empty list, so no
     * items load at all. An empty string gives an empty list without logging.
     */
    private static List<OrderedInfo> itemsFromJson(String content) {
        try {
            if (content.isEmpty())
                return new ArrayList<>();
            JSONArray jsonArray = new JSONArray(content);
            List<OrderedInfo> result = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); ++i)
                result.add(fromJson(jsonArray.getJSONObject(i)));
            return result;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return new ArrayList<>();
        }
    }

    private static JSONArray itemsToJson(List<OrderedInfo> items) {
        JSONArray jsonArray = new JSONArray();
        for (OrderedInfo i : items) {
            jsonArray.put(itemToJson(i));
        }
        return jsonArray;
    }

    /**
     * On failure this returns an immutable empty list, unlike the item reader.
     */
    private static List<String> stringsFromJson(String content) {
        try {
            List<String> result = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(content);
            for (int i = 0; i < jsonArray.length(); ++i)
                result.add(jsonArray.getString(i));
            return result;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return Collections.emptyList();
        }
    }

    /**
     * Writes the same keys that fromJson reads, and returns null when any put fails.
     */
    private static JSONObject itemToJson(OrderedInfo item) {
        JSONObject jsonItem = null;
        try {
            jsonItem = new JSONObject()
                    .put("id", item.getId())
                    .put("name", item.getName())
                    .put("text", item.getDescription())
                    .put("subinfo", item.getNote())
                    .put("favourite", item.getPosition());
        } catch (Exception ignored) {
        }
        return jsonItem;
    }

    /**
     * A key with no stored value gives an immutable empty list.
     */
    public List<String> getStrings(String id) {
        String content = nameReplacements.getString(id, "");
        return content.equals("") ? Collections.<String>emptyList() : stringsFromJson(content);
    }

    public void addItem(OrderedInfo item) {
        items.add(item);
        saveItems();
    }

    public void saveStrings(String id, List<String> strings) {
        // The write is asynchronous through apply.
        nameReplacements.edit().putString(id, toJsonStrings(strings).toString()).apply();
    }

    public List<OrderedInfo> getItems() {
        if (items == null)
            items = itemsFromJson(userData.getString("data", ""));
        return items;
    }

    /**
     * Positions are expected to run from 1 to n in list order. For example, with positions 1, 2,
     * 3, 4, removing position 2 starts the loop at index 1, and the former 3 and 4 become 2 and 3.
     */
    public void removeItem(OrderedInfo item) {
        Log.d(TAG, item + ": " + getItems().contains(item));
        if (getItems().contains(item)) {
            items.remove(item);
            // Positions are one above the index, so the rows from the removed one's index move up.
            for (int i = item.getPosition() - 1; i < items.size(); ++i) {
                OrderedInfo it = items.get(i);
                it.setPosition(it.getPosition() - 1);
            }
            saveItems();
        }
    }

    public void logItems(){
        for (OrderedInfo info : items){
            Log.d(TAG, info.toString());
        }
    }

    /**
     * Drops the item equal to the given one and appends the given instance at the end, so list
     * order changes while positions stay as set.
     */
    public void replaceItem(OrderedInfo item) {
        Log.d(TAG, items.contains(item) + " for " + item);
        items.remove(item);
        items.add(item);
        saveItems();
    }

    public void saveItems() {
        userData.edit().putString("data", itemsToJson(items).toString()).apply();
    }

    /**
     * The id is one more than the largest id held, so it stays unique after removals.
     */
    public OrderedInfo newItem() {
        // With no items the first id is 1. The new item is not added to the list.
        int maxId = 0;
        for (OrderedInfo item : getItems())
            maxId = Math.max(maxId, item.getId());
        return new OrderedInfo(maxId + 1, "", "");
    }
}
