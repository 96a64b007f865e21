/*
 * Takes a list of SkuItem entries through a(Object), stores it in PremiumHelper.purchaseItems and
 * walks it in order, updating three entitlement flags on the object q.m.i.d.o returns for the
 * application context: full premium, premium with ads, and version without ads. A per-sku
 * BAD_PURCHASE__ preference flag blocks each setter. Changes are announced by broadcasts that
 * toggle ads or refresh the purchase settings item. Flags are read again for every item, so values
 * set by an earlier item steer how later items are handled.
 */
package app.dialer;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import app.billing.entitlement.SkuItem;

public final class SkuDetailsHandler<T> implements m.o.s {
    /**
     * Source of the application context for every flag lookup and the sender of every broadcast.
     */
    public final m.b.k.g activity;

    public SkuDetailsHandler(m.b.k.g gVar) {
        this.activity = gVar;
    }

    @Override
    public void a(Object obj) {
        // A null list skips all work; a value that is not a List throws ClassCastException at this
        // cast.
        List list = (List) obj;
        if (list != null) {
            // Stored before the loop, which then walks this same reference, so other readers of
            // purchaseItems see the new list even if an item later throws.
            PremiumHelper.purchaseItems = list;
            r.a.a.d.a("SIC_ skuDetailsList=%s", list);
            // An item whose sku is null throws NullPointerException at hashCode below and stops
            // processing of the remaining items.
            for (SkuItem skuItem : PremiumHelper.purchaseItems) {
                String str = skuItem.sku;
                int hashCode = str.hashCode();
                // A hash comparison followed by equals picks one of the three sku names; this
                // block only passes text to r.a.a.d.a and changes no state, and other skus skip
                // it.
                if (hashCode != -2046141690) {
                    if (hashCode != 56743002) {
                        if (hashCode == 913408244 && str.equals("full_premium_version_3")) {
                            r.a.a.d.a("SIC_ full_premium_version_3 canPurchase=" + skuItem.canPurchase, new Object[0]);
                        }
                    } else if (str.equals("premium_version_with_ads_3")) {
                        r.a.a.d.a("SIC_ premium_version_with_ads_3 canPurchase=" + skuItem.canPurchase, new Object[0]);
                    }
                } else if (str.equals("version_without_ads_3")) {
                    r.a.a.d.a("SIC_ version_without_ads_3 canPurchase=" + skuItem.canPurchase, new Object[0]);
                }
                // Runs only while the full premium flag is unset and not marked bad, so an owned
                // full version is never switched back off here.
                if (q.o.c.h.a(skuItem.sku, "full_premium_version_3")) {
                    Context applicationContext = this.activity.getApplicationContext();
                    q.o.c.h.b(applicationContext, "activity.applicationContext");
                    if (!q.m.i.d.o(applicationContext).preferences.getBoolean("FULL_PREMIUM_VERSION_BAD_PURCHASE__", false)) {
                        Context applicationContext2 = this.activity.getApplicationContext();
                        q.o.c.h.b(applicationContext2, "activity.applicationContext");
                        if (!q.m.i.d.o(applicationContext2).isFullPremiumVersion()) {
                            Context applicationContext3 = this.activity.getApplicationContext();
                            q.o.c.h.b(applicationContext3, "activity.applicationContext");
                            // canPurchase false means owned: an item with canPurchase=false sets
                            // the flag true, sends a show-ads false broadcast and then a refresh;
                            // canPurchase=true stores false and sends only the refresh.
                            q.m.i.d.o(applicationContext3).setFullPremiumVersion(!skuItem.canPurchase);
                            if (!skuItem.canPurchase) {
                                this.activity.sendBroadcast(new Intent("ACTION_BROADCAST_SHOW_ADS").putExtra("EXTRA_BROADCAST_SHOW_ADS", false));
                            }
                            this.activity.sendBroadcast(new Intent("ru.zenvotia.autodialer2.ACTION_BROADCAST_REFRESH_PURCHASE_SETTINGS_ITEM").putExtra("EXTRA_BROADCAST_REFRESH_PURCHASE_SETTINGS_ITEM", true));
                        }
                    }
                }
                // Read after the step above, so a full premium item that just became owned goes to
                // the else branch in the same iteration.
                Context applicationContext4 = this.activity.getApplicationContext();
                q.o.c.h.b(applicationContext4, "activity.applicationContext");
                if (!q.m.i.d.o(applicationContext4).isFullPremiumVersion()) {
                    // Unlike the other two skus, a premium-with-ads change sends no show-ads
                    // broadcast, only the refresh.
                    if (q.o.c.h.a(skuItem.sku, "premium_version_with_ads_3")) {
                        Context applicationContext5 = this.activity.getApplicationContext();
                        q.o.c.h.b(applicationContext5, "activity.applicationContext");
                        if (!q.m.i.d.o(applicationContext5).preferences.getBoolean("PREMIUM_VERSION_WITH_ADS_BAD_PURCHASE__", false)) {
                            Context applicationContext6 = this.activity.getApplicationContext();
                            q.o.c.h.b(applicationContext6, "activity.applicationContext");
                            if (!q.m.i.d.o(applicationContext6).isPremiumVersionWithAds()) {
                                Context applicationContext7 = this.activity.getApplicationContext();
                                q.o.c.h.b(applicationContext7, "activity.applicationContext");
                                q.m.i.d.o(applicationContext7).setPremiumVersionWithAds(!skuItem.canPurchase);
                                this.activity.sendBroadcast(new Intent("ru.zenvotia.autodialer2.ACTION_BROADCAST_REFRESH_PURCHASE_SETTINGS_ITEM").putExtra("EXTRA_BROADCAST_REFRESH_PURCHASE_SETTINGS_ITEM", true));
                            }
                        }
                    }
                    if (q.o.c.h.a(skuItem.sku, "version_without_ads_3")) {
                        Context applicationContext5 = this.activity.getApplicationContext();
                        q.o.c.h.b(applicationContext5, "activity.applicationContext");
                        if (!q.m.i.d.o(applicationContext5).preferences.getBoolean("VERSION_WITHOUT_ADS_BAD_PURCHASE__", false)) {
                            Context applicationContext6 = this.activity.getApplicationContext();
                            q.o.c.h.b(applicationContext6, "activity.applicationContext");
                            if (!q.m.i.d.o(applicationContext6).isVersionWithoutAds()) {
                                Context applicationContext7 = this.activity.getApplicationContext();
                                q.o.c.h.b(applicationContext7, "activity.applicationContext");
                                q.m.i.d.o(applicationContext7).setVersionWithoutAds(!skuItem.canPurchase);
                                // The show-ads extra equals canPurchase, so owned (false) hides
                                // ads and not owned (true) shows them.
                                this.activity.sendBroadcast(new Intent("ACTION_BROADCAST_SHOW_ADS").putExtra("EXTRA_BROADCAST_SHOW_ADS", skuItem.canPurchase));
                                this.activity.sendBroadcast(new Intent("ru.zenvotia.autodialer2.ACTION_BROADCAST_REFRESH_PURCHASE_SETTINGS_ITEM").putExtra("EXTRA_BROADCAST_REFRESH_PURCHASE_SETTINGS_ITEM", true));
                            }
                        }
                    }
                    // Owning both partial versions unlocks the full premium version.
                    Context applicationContext5 = this.activity.getApplicationContext();
                    q.o.c.h.b(applicationContext5, "activity.applicationContext");
                    // Checked for every item, not only these skus: if one item sets premium with
                    // ads and a later one sets version without ads, the second turns on full
                    // premium here, with no broadcast, unless the full premium bad flag is set.
                    if (q.m.i.d.o(applicationContext5).isPremiumVersionWithAds()) {
                        Context applicationContext6 = this.activity.getApplicationContext();
                        q.o.c.h.b(applicationContext6, "activity.applicationContext");
                        if (q.m.i.d.o(applicationContext6).isVersionWithoutAds()) {
                            Context applicationContext7 = this.activity.getApplicationContext();
                            q.o.c.h.b(applicationContext7, "activity.applicationContext");
                            if (!q.m.i.d.o(applicationContext7).preferences.getBoolean("FULL_PREMIUM_VERSION_BAD_PURCHASE__", false)) {
                                Context applicationContext8 = this.activity.getApplicationContext();
                                q.o.c.h.b(applicationContext8, "activity.applicationContext");
                                q.m.i.d.o(applicationContext8).setFullPremiumVersion(true);
                            }
                        }
                    }
                } else {
                    // The full premium version also unlocks both partial versions.
                    Context applicationContext5 = this.activity.getApplicationContext();
                    // This branch runs for every item while full premium is on, whatever its sku,
                    // and sets the flags to true without checking canPurchase or sending a refresh
                    // broadcast.
                    q.o.c.h.b(applicationContext5, "activity.applicationContext");
                    if (!q.m.i.d.o(applicationContext5).preferences.getBoolean("PREMIUM_VERSION_WITH_ADS_BAD_PURCHASE__", false)) {
                        Context applicationContext6 = this.activity.getApplicationContext();
                        q.o.c.h.b(applicationContext6, "activity.applicationContext");
                        q.m.i.d.o(applicationContext6).setPremiumVersionWithAds(true);
                    }
                    Context applicationContext6 = this.activity.getApplicationContext();
                    q.o.c.h.b(applicationContext6, "activity.applicationContext");
                    // While the bad flag is clear, the show-ads false broadcast is sent again for
                    // each remaining item that reaches this branch.
                    if (!q.m.i.d.o(applicationContext6).preferences.getBoolean("VERSION_WITHOUT_ADS_BAD_PURCHASE__", false)) {
                        Context applicationContext7 = this.activity.getApplicationContext();
                        q.o.c.h.b(applicationContext7, "activity.applicationContext");
                        q.m.i.d.o(applicationContext7).setVersionWithoutAds(true);
                        this.activity.sendBroadcast(new Intent("ACTION_BROADCAST_SHOW_ADS").putExtra("EXTRA_BROADCAST_SHOW_ADS", false));
                    }
                }
            }
        }
    }
}
