/*
 * Premium-status helpers: static forwarders over a Companion object report whether the user has a
 * paid tier, start a background check that revokes tiers whose purchases are listed as bad, and
 * show the dialog offered when a free user reaches the list limit. billingViewModel and
 * purchaseItems are static state assigned from outside. The bad-purchase check reads
 * billingViewModel, so it has to be set before checkBadPurchases runs, or the coroutine stops
 * before it examines any purchase. The dialog leads to the ads flow by broadcasting a
 * rewarded-video request, and to billing by opening PurchaseDialogFragment.
 */
package app.dialer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.CoroutineScope;
import k.a.o0;

import androidx.lifecycle.ViewModel;
import m.o.b0;

import ru.zenvotia.autodialer2.R;

import app.ads.ViewIds;
import app.billing.purchase.PurchaseDialogFragment;
import app.billing.entitlement.PurchaseEntry;
import app.billing.entitlement.SkuItem;
import app.billing.repo.BillingViewModel;
import app.calltask.data.CallTaskViewModel;

public final class PremiumHelper {
    public static final Companion Companion = new Companion(null);

    public static BillingViewModel billingViewModel;
    /**
     * Starts as an empty list rather than null.
     */
    public static List<SkuItem> purchaseItems = CollectionsKt.emptyList();

    // The Companion's methods under the static names the callers use.
    public static void checkBadPurchases(m.b.k.g activity, Context context) {
        Companion.checkBadPurchases(activity, context);
    }

    public static boolean hasAnyPaidVersion(Context context) {
        return Companion.hasAnyPaidVersion(context);
    }

    /**
     * Second name for hasAnyPaidVersion, with the same result.
     */
    public static boolean HasAnyPaidVersion(Context context) {
        return Companion.hasAnyPaidVersion(context);
    }

    public static boolean isWithoutAds(Context context) {
        return Companion.isWithoutAds(context);
    }

    public static void showNoPremiumDialog(AppCompatActivity activity) {
        Companion.showNoPremiumDialog(activity);
    }

    /**
     * Shows the same no-premium dialog as showNoPremiumDialog and does nothing more.
     */
    public static void notifyLimitReached(AppCompatActivity activity) {
        Companion.showNoPremiumDialog(activity);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Deletes all call tasks through the activity's CallTaskViewModel while
         * IS_ONLY_ONCE_REMOVE_DB___ is unset. The flag is written before the delete, so later bad
         * purchases skip it, and a failing delete still leaves the flag set. Exceptions are caught
         * and only their localized message is passed on.
         */
        public static final void removeDatabaseOnce(Companion companion, m.b.k.g activity) {
            try {
                Context applicationContext = activity.getApplicationContext();
                q.o.c.h.b(applicationContext, "a.applicationContext");
                if (!q.m.i.d.o(applicationContext).prefs.getBoolean("IS_ONLY_ONCE_REMOVE_DB___", false)) {
                    Context applicationContext2 = activity.getApplicationContext();
                    q.o.c.h.b(applicationContext2, "a.applicationContext");
                    q.m.i.d.o(applicationContext2).prefs.edit().putBoolean("IS_ONLY_ONCE_REMOVE_DB___", true).apply();
                    ViewModel viewModel = new b0(activity).a(CallTaskViewModel.class);
                    q.o.c.h.b(viewModel, "ViewModelProvider(a).get\u2026askViewModel::class.java)");
                    ((CallTaskViewModel) viewModel).deleteAll();
                }
            } catch (Exception e) {
                String localizedMessage = e.getLocalizedMessage();
                r.a.a.d.b(localizedMessage, new Object[0]);
            }
        }

        /**
         * Launches BadPurchaseCheckCoroutine only when at least one of the three tier flags is
         * set, since with no paid tier there is nothing to revoke. The method returns without
         * waiting for the coroutine. The catch here covers only the launch itself; errors inside
         * the coroutine go to its own catch.
         */
        public final void checkBadPurchases(m.b.k.g activity, Context context) {
            try {
                if (q.m.i.d.o(context).isFullPremiumVersion() || q.m.i.d.o(context).isPremiumVersionWithAds() || q.m.i.d.o(context).isVersionWithoutAds()) {
                    q.m.i.d.z(q.m.i.d.a(o0.b), null, null, new BadPurchaseCheckCoroutine(context, activity, null), 3, null);
                }
            } catch (Exception e) {
                r.a.a.d.b(n.a.b.a.a.e("checkBadPurchases SSC_ ex:", e), new Object[0]);
            }
        }

        /**
         * Counts full premium and premium-with-ads as paid; the ads-free tier alone gives false
         * here, unlike in isWithoutAds.
         */
        public final boolean hasAnyPaidVersion(Context context) {
            boolean fullPremium = q.m.i.d.o(context).isFullPremiumVersion();
            boolean premiumWithAds = q.m.i.d.o(context).isPremiumVersionWithAds();
            return fullPremium || premiumWithAds;
        }

        /**
         * True for full premium or the ads-free tier; premium-with-ads alone gives false. A null
         * context does not return.
         */
        public final boolean isWithoutAds(Context context) {
            if (context != null) {
                boolean fullPremium = q.m.i.d.o(context).isFullPremiumVersion();
                boolean withoutAds = q.m.i.d.o(context).isVersionWithoutAds();
                r.a.a.d.a("SIC_ isWithoutAds=%s", new Object[]{fullPremium || withoutAds});
                if (fullPremium || withoutAds) {
                    return true;
                }
                return false;
            }
            q.o.c.h.f("context");
            throw null;
        }


        // Checks the stored order ids of bad purchases against the current purchases and revokes matching versions.
        public static final class BadPurchaseCheckCoroutine extends q.m.j.a.h implements q.o.b.p_2<CoroutineScope, Continuation<? super Unit>, Object> {
            public final m.b.k.g $activity;
            public final Context $context;
            public CoroutineScope p$;

            public BadPurchaseCheckCoroutine(Context context, m.b.k.g activity, Continuation completion) {
                super(2, completion);
                this.$context = context;
                this.$activity = activity;
            }

            /**
             * Builds a fresh instance through c with the given scope and completion, then runs f
             * on that instance.
             */
            @Override
            public final Object b(Object value, Object completion) {
                return ((BadPurchaseCheckCoroutine) (Object) c(value, (Continuation) completion)).f(q.k_2.a);
            }

            @Override
            public final Continuation<Unit> c(Object value, Continuation<?> completion) {
                if (completion != null) {
                    BadPurchaseCheckCoroutine coroutine = new BadPurchaseCheckCoroutine(this.$context, this.$activity, completion);
                    coroutine.p$ = (CoroutineScope) value;
                    return (Continuation<Unit>) (Continuation) coroutine;
                }
                q.o.c.h.f("completion");
                throw null;
            }

            @Override
            public final Object f(Object result) {
                m.v.t.u1(result);
                try {
                    // The bad order ids live in one string under COMMON_BAD_PURCHASES___, and the
                    // list is built from it with ";" as the delimiter argument.
                    String string = q.m.i.d.o(this.$context).prefs.getString("COMMON_BAD_PURCHASES___", "");
                    if (string != null) {
                        List<String> badList = q.t.f.n(string, new String[]{";"}, false, 0, 6);
                        r.a.a.d.a("SSC_ badList=" + badList.toString(), new Object[0]);
                        BillingViewModel viewModel = PremiumHelper.billingViewModel;
                        if (viewModel != null) {
                            // Every purchase is compared with every bad id, so the work grows as
                            // purchases times ids; the counter i only numbers purchases in the
                            // messages. A null purchases value skips the scan.
                            Iterable<PurchaseEntry> purchases = viewModel.getPurchases();
                            if (purchases != null) {
                                int i = 0;
                                Iterator<PurchaseEntry> it = purchases.iterator();
                                while (it.hasNext()) {
                                    PurchaseEntry purchaseEntry = it.next();
                                    r.a.a.d.a("SSC_ purchs index = " + i + " id=" + purchaseEntry.id + " sku= " + purchaseEntry.sku + "  data= " + purchaseEntry.data, new Object[0]);
                                    i++;
                                    for (String str : badList) {
                                        r.a.a.d.a("SSC_ items2=" + str, new Object[0]);
                                        r.a.a.d.a("SSC_ items.data.orderId=" + purchaseEntry.data.json.optString("orderId"), new Object[0]);
                                        r.a.a.d.a("SSC_ items.sku=" + purchaseEntry.sku, new Object[0]);
                                        // A purchase matches when the orderId in its JSON equals a
                                        // bad id; the sku then decides what is revoked, and a
                                        // matching purchase with any other sku changes nothing.
                                        if (q.o.c.h.a(purchaseEntry.data.json.optString("orderId"), str)) {
                                            r.a.a.d.a("SSC_ here 1", new Object[0]);
                                            // Full premium and ads-free also set
                                            // IS_BAD_PURCHASER___________, while premium-with-ads
                                            // does not. The two premium tiers also clear the
                                            // call-task data through removeDatabaseOnce, and the
                                            // ads-free tier does not.
                                            if (q.o.c.h.a(purchaseEntry.sku, "full_premium_version_3")) {
                                                r.a.a.d.a("SSC_ here 2 SKU_FULL_PREMIUM_VERSION", new Object[0]);
                                                q.m.i.d.o(this.$context).setFullPremiumVersion(false);
                                                q.m.i.d.o(this.$context).prefs.edit().putBoolean("FULL_PREMIUM_VERSION_BAD_PURCHASE__", true).apply();
                                                q.m.i.d.o(this.$context).prefs.edit().putBoolean("IS_BAD_PURCHASER___________", true).apply();
                                                removeDatabaseOnce(PremiumHelper.Companion, this.$activity);
                                            }
                                            if (q.o.c.h.a(purchaseEntry.sku, "premium_version_with_ads_3")) {
                                                r.a.a.d.a("SSC_ here 3 SKU_PREMIUM_VERSION_WITH_ADS", new Object[0]);
                                                q.m.i.d.o(this.$context).setPremiumVersionWithAds(false);
                                                q.m.i.d.o(this.$context).prefs.edit().putBoolean("PREMIUM_VERSION_WITH_ADS_BAD_PURCHASE__", true).apply();
                                                removeDatabaseOnce(PremiumHelper.Companion, this.$activity);
                                            }
                                            if (q.o.c.h.a(purchaseEntry.sku, "version_without_ads_3")) {
                                                r.a.a.d.a("SSC_ here 4 SKU_VERSION_WITHOUT_ADS", new Object[0]);
                                                q.m.i.d.o(this.$context).setVersionWithoutAds(false);
                                                q.m.i.d.o(this.$context).prefs.edit().putBoolean("VERSION_WITHOUT_ADS_BAD_PURCHASE__", true).apply();
                                                q.m.i.d.o(this.$context).prefs.edit().putBoolean("IS_BAD_PURCHASER___________", true).apply();
                                            }
                                        }
                                    }
                                }
                            }
                            // Returns normally after the scan, whether or not anything matched.
                            return q.k_2.a;
                        }
                        // Reached when billingViewModel is null; nothing is revoked on this path.
                        q.o.c.h.g("billingViewModel");
                        throw null;
                    }
                    q.o.c.h.e();
                    throw null;
                } catch (Exception e) {
                    r.a.a.d.b(n.a.b.a.a.e("checkBadPurchases corountine SSC_ e:", e), new Object[0]);
                    return q.k_2.a;
                }
            }
        }

        /**
         * Builds the limit dialog from dialog_nopremium with a cancel button. The increase-rows
         * button is shown only when IS_REWARDED_VIDEO_AD_LOADED__, written by RewardedAdListener,
         * is true; otherwise it is set to GONE, and only the full-version button remains active.
         */
        public final void showNoPremiumDialog(AppCompatActivity activity) {
            if (activity == null) {
                q.o.c.h.f("activity");
                throw null;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(activity.getLayoutInflater().inflate(R.layout.dialog_nopremium, null));
            builder.setNegativeButton(android.R.string.cancel, DismissClickListener.INSTANCE);
            Dialog dialog = builder.create();
            q.o.c.h.b(dialog, "builder.create()");
            // show() comes before the lookups because the views from setView exist only once the
            // dialog has been shown; looking them up earlier would find nothing.
            dialog.show();
            if (q.m.i.d.o(activity).prefs.getBoolean("IS_REWARDED_VIDEO_AD_LOADED__", false)) {
                Button button = (Button) dialog.findViewById(ViewIds.increaseRowsBtn);
                q.o.c.h.b(button, "dialog.increaseRowsBtn");
                button.setVisibility(0);
                // Appends a new line to the dialog text holding max_size_list with the current
                // limit in its placeholder; for example a limit of 12 fills in 12.
                String format = String.format("\n" + activity.getString(R.string.max_size_list), Arrays.copyOf(new Object[]{Integer.valueOf(q.m.i.d.o(activity).getNoPremiumMaxSize())}, 1));
                q.o.c.h.b(format, "java.lang.String.format(format, *args)");
                ((TextView) dialog.findViewById(ViewIds.textView_nopremium_dialog)).append(format);
                String string = activity.getString(R.string.increase_list);
                // The button label is replaced with increase_list, and its click is wired to
                // listener id 0.
                Button button2 = (Button) dialog.findViewById(ViewIds.increaseRowsBtn);
                q.o.c.h.b(button2, "dialog.increaseRowsBtn");
                button2.setText(string);
                ((Button) dialog.findViewById(ViewIds.increaseRowsBtn)).setOnClickListener(new DialogButtonListener(0, activity, dialog));
            } else {
                Button button3 = (Button) dialog.findViewById(ViewIds.increaseRowsBtn);
                q.o.c.h.b(button3, "dialog.increaseRowsBtn");
                button3.setVisibility(8);
            }
            ((Button) dialog.findViewById(ViewIds.goToFullVerBtn)).setOnClickListener(new DialogButtonListener(1, activity, dialog));
        }

        /**
         * Stateless cancel handler shared through INSTANCE; it only closes the dialog.
         */
        public static final class DismissClickListener implements DialogInterface.OnClickListener {
            public static final DismissClickListener INSTANCE = new DismissClickListener();

            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }

        // $id 0 requests a rewarded video ad, $id 1 opens the purchase dialog.
        public static final class DialogButtonListener implements View.OnClickListener {
            public final Object $activity;
            public final int $id;
            public final Object $dialog;

            /**
             * The activity and dialog are kept as Object and cast on click: id 1 needs an
             * AppCompatActivity for its fragment manager, and id 0 needs only a Context for the
             * broadcast.
             */
            public DialogButtonListener(int id, Object activity, Object dialog) {
                this.$id = id;
                this.$activity = activity;
                this.$dialog = dialog;
            }

            @Override
            public final void onClick(View view) {
                // Id 0 sends a broadcast whose extra key is the one RewardVideoReceiver reads, so
                // a registered receiver shows the rewarded video; both ids dismiss this dialog
                // after acting.
                int i = this.$id;
                if (i != 0) {
                    if (i == 1) {
                        // The purchase dialog is shown first, then the no-premium dialog is
                        // dismissed.
                        new PurchaseDialogFragment().show(((AppCompatActivity) this.$activity).getSupportFragmentManager(), "make_purchase_fragment_dialog");
                        ((Dialog) this.$dialog).dismiss();
                        return;
                    }
                    // Any id other than 0 or 1 ends in a throw.
                    throw null;
                }
                ((Context) this.$activity).sendBroadcast(new Intent("ru.zenvotia.autodialer2.ACTION_BROADCAST_SHOW_REWADED_VIDEO_AD").putExtra("com.example.autodialer2.EXTRA_BROADCAST_SHOW_REWARD_VIDEO_AD", true));
                ((Dialog) this.$dialog).dismiss();
            }
        }
    }
}
