/*
 * Tracks whether the ads-off purchase is owned, caching the answer in shared preferences under
 * OPT_ADS_OFF, and hosts static prompts for activities: a purchase offer, a rate-app request and
 * two one-time notices. Each instance belongs to one activity. It subscribes to the event bus,
 * sets up the billing client, and compares the cached flag with the store inventory, restarting
 * the activity when they differ. The static purchase dialog reaches an instance only through a
 * RestartEvent posted on the bus. release unregisters the instance and disposes the client.
 */
package com.yarolegovich.orthodoxhelper.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.yarolegovich.orthodoxhelper.R;
import com.yarolegovich.orthodoxhelper.state.BusProvider;
import com.yarolegovich.orthodoxhelper.exception.BillingClient;
import com.yarolegovich.orthodoxhelper.exception.BillingResult;
import com.yarolegovich.orthodoxhelper.exception.Inventory;
import com.yarolegovich.orthodoxhelper.exception.Purchase;

public class PremiumManager {

    private static final String OPT_ADS_OFF = "orthodox_helper_ads_off";
    /**
     * Marks the purchase flow's result so handleActivityResult can recognise it.
     */
    private static final int REQ_CODE_PREMIUM_PURCHASE = 9842;

    /**
     * Null after failed or throwing setup and after release; purchaseAdsOff and
     * handleActivityResult both check for this.
     */
    private BillingClient billingClient;
    private SharedPreferences preferences;
    private Activity activity;

    public PremiumManager(final Activity activity){
        this.activity = activity;
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Registration comes before billing setup, so a RestartEvent reaches onEvent even while
        // setup is still pending.
        BusProvider.getInstance().register(this);
        try {
            String googleBase64Key = getPublicKey();

            billingClient = new BillingClient(activity, googleBase64Key);

            billingClient.startSetup(new BillingClient.SetupListener() {
                @Override
                public void onSetupFinished(BillingResult result) {
                    if (result.isFailure()) {
                        // With the client dropped, later purchase attempts show the
                        // connection-problem toast instead.
                        billingClient = null;
                    } else {
                        billingClient.queryInventoryAsync(new BillingClient.InventoryListener() {
                            @Override
                            public void onQueryInventoryFinished(BillingResult result, Inventory inv) {
                                if (inv != null) {
                                    try {
                                        boolean purchase = inv.hasPurchase(OPT_ADS_OFF);
                                        // The flag is written and the activity restarted only when
                                        // the store answer differs from the cache. The restarted
                                        // instance then finds the two equal, so the restart does
                                        // not repeat, and the new activity reads the updated flag.
                                        if(purchase != preferences.getBoolean(OPT_ADS_OFF, false)) {
                                            preferences.edit().putBoolean(OPT_ADS_OFF, purchase).apply();
                                            restartActivity(activity);
                                        }
                                    } catch (Exception e) {
                                        Log.e(OPT_ADS_OFF, e.getMessage(), e);
                                    }
                                }
                            }
                        });
                    }
                }
            });
        } catch (Exception e){
            Log.e(OPT_ADS_OFF, e.getMessage(), e);
            billingClient = null;
        }
    }

    public static void showPurchaseDialog(final Activity activity){
        new AlertDialog.Builder(activity)
                .setTitle("Доступно в полной версии")
                .setMessage("Эта возможность доступна только в полной версии. Покупка полной версии также " +
                        "поддерживает дальнейшую работу над приложением"
                )
                .setPositiveButton("Приобрести", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The event carries the activity's class. Every registered PremiumManager
                        // whose activity has exactly that class starts the purchase flow.
                        BusProvider.getInstance().post(new RestartEvent(activity.getClass()));
                    }
                })
                .setNegativeButton("Не интересует", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public static void checkVotePrompt(final Context context){
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(!preferences.getBoolean("voted", false)){
            int launched = preferences.getInt("acitivity_launched", 0);
            // The counter holds the number of earlier calls, so the dialog first appears on the
            // 8th call: calls 1 to 7 store 1 to 7, and call 8 reads 7. Setting launched to -1
            // makes the increment below store 0, which overwrites the reset on the next line, so
            // the next prompt comes on call 16. "Later" only restarts the count, while both other
            // buttons stop the prompts for good.
            if(launched == 7){
                new AlertDialog.Builder(context)
                        .setTitle(R.string.dialog_vote)
                        .setMessage(R.string.dialog_vote_text)
                        .setPositiveButton(R.string.vote, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openMarketPage(context);
                                preferences.edit().putBoolean("voted", true).apply();
                            }
                        })
                        .setNeutralButton(R.string.later, null)
                        .setNegativeButton(R.string.not_show, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                preferences.edit().putBoolean("voted", true).apply();
                            }
                        })
                        .show();
                launched = -1;
                preferences.edit().putInt("acitivity_launched", 0).apply();
            }
            preferences.edit().putInt("acitivity_launched", ++launched).apply();
        }
    }

    public static void showWhatsNew(final Context context, boolean isForDebug){
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Shown once unless isForDebug forces it. The flag is stored as soon as the dialog is
        // shown, without waiting for the user to dismiss it.
        if(!preferences.getBoolean("notified_version", false) || isForDebug){
            new AlertDialog.Builder(context)
                    .setTitle("Что нового?")
                    .setMessage(AppUtils.readAsset(context, "version2.txt"))
                    .setPositiveButton("Понятно", null)
                    .show();
            preferences.edit().putBoolean("notified_version", true).apply();
        }
    }

    public static void showHint(final Context context){
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(!preferences.getBoolean("hint_shown", false)){
            new AlertDialog.Builder(context)
                    .setTitle("Что нового?")
                    .setMessage("Теперь вы можете переключаться между молитвами, псалмами или праздниками " +
                                "при чтении движением пальца вбок. Также был добавлен новый фон " +
                                "(опция \"Изменить цвета\") - под старую бумагу.")
                    .setPositiveButton("Понятно", null)
                    .show();
            preferences.edit().putBoolean("hint_shown", true).apply();
        }
    }

    /**
     * Finishes the activity and starts it again with its own launching Intent.
     */
    private static void restartActivity(Activity activity){
        Intent intent = activity.getIntent();
        activity.finish();
        activity.startActivity(intent);
    }

    /**
     * Static read of the cached flag for callers without an instance; hasAdsOff reads the same
     * key.
     */
    public static boolean isAdsOff(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(OPT_ADS_OFF, false);
    }

    private String getPublicKey() {
        return "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    }

    public static void openMarketPage(Context context){
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void purchaseAdsOff(){
        final Context context = activity.getApplicationContext();
        if(billingClient != null) {
            billingClient.launchPurchaseFlow(
                    activity,
                    OPT_ADS_OFF, REQ_CODE_PREMIUM_PURCHASE,
                    new BillingClient.PurchaseListener() {
                @Override
                public void onPurchaseFinished(BillingResult result, Purchase info) {
                    // Only success is handled; any other result shows and stores nothing. On
                    // success the flag is cached and the activity restarted, just as when the
                    // inventory shows the purchase.
                    if(result.isSuccess()){
                        Toast.makeText(context, context.getString(R.string.thanks_for_support),
                                Toast.LENGTH_SHORT).show();
                        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                                .putBoolean(OPT_ADS_OFF, true).apply();
                        restartActivity(activity);
                    }
                }
            }, "");
        } else Toast.makeText(context,
                context.getString(R.string.internet_problems).toUpperCase(),
                Toast.LENGTH_SHORT).show();
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false without calling billing for any other request code or when no client
        // exists, leaving those results to the activity.
        return REQ_CODE_PREMIUM_PURCHASE == requestCode
                && billingClient != null
                && billingClient.handleActivityResult(requestCode, resultCode, data);
    }

    public void release() {
        BusProvider.getInstance().unregister(this);
        // The client is cleared even if dispose throws, so later calls find no client.
        if(billingClient != null ) {
            try { billingClient.dispose(); } catch (Exception e){}
            billingClient = null;
        }
    }

    public boolean hasAdsOff() {
        return preferences.getBoolean(OPT_ADS_OFF, false);
    }

    @Subscribe
    public void onEvent(RestartEvent event){
        // Compares class identity rather than using instanceof, so a manager whose activity is a
        // subclass does not react to an event posted for the parent class.
        if(event.activityClass == activity.getClass()){
            purchaseAdsOff();
        }
    }

    public static class RestartEvent {
        public final Class<? extends Activity> activityClass;

        public RestartEvent(Class<? extends Activity>  activityClass) {
            this.activityClass = activityClass;
        }
    }
}
