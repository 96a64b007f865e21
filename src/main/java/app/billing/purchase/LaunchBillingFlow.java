/*
 * Starts a purchase screen for the SKU details held in a parameter object f, and runs as a
 * no-argument Kotlin function. invoke takes the client from BillingRepository and casts it to d.
 * It then runs a chain of checks: b(), subscription type, replacement and extra parameters. Each
 * failed check logs and hands its own w result to the client's e method. Once every check passes,
 * invoke builds one of three callables and runs it through the client with a 5000 ms limit. It
 * then either starts ProxyBillingActivity with the returned BUY_INTENT or reports the response
 * code or the exception.
 */
package app.billing.purchase;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import n.a.a.a.c;
import n.a.a.a.d;
import n.a.a.a.f;
import n.a.a.a.g;
import n.a.a.a.j;
import n.a.a.a.n_2;
import n.a.a.a.o_2;
import n.a.a.a.q_2;
import n.a.a.a.w;
import n.b.b.a.e.e.b_2;

public final class LaunchBillingFlow extends Lambda<Unit> implements Function0<Unit> {
    public final BillingRepository repository;
    public final Activity activity;
    /**
     * Flow parameters; invoke reads the g list of SKU details and the optional fields a through h
     * to pick the checks and the extras.
     */
    public final f params;

    public LaunchBillingFlow(BillingRepository billingRepository, Activity activity, f flowParams) {
        super(0);
        this.repository = billingRepository;
        this.activity = activity;
        this.params = flowParams;
    }

    @Override
    public Unit invoke() {
        g result;
        c client = BillingRepository.getBillingClient(this.repository);
        Activity activity = this.activity;
        f flowParams = this.params;
        d clientImpl = (d) client;

        // When b() returns false nothing else is checked: the final else branch reports w.m
        // through e and returns.
        if (clientImpl.b()) {
            // A null parameter object reaches throw null, which raises a NullPointerException.
            if (flowParams != null) {
                ArrayList<j> skuDetailsList = new ArrayList<>();
                // A copy of g. The first entry supplies the type, token and package name, and an
                // empty list makes get(0) throw IndexOutOfBoundsException.
                skuDetailsList.addAll(flowParams.g);
                j skuDetails = skuDetailsList.get(0);
                String skuType = skuDetails.b();
                // A "subs" type passes only when the client's h flag is set; any other type passes
                // regardless. Failing reports w.o.
                if (!skuType.equals("subs") || clientImpl.h) {
                    // A non-null c marks the purchase as a replacement, which needs the client's i
                    // flag; without it w.p is reported.
                    boolean isReplacement = flowParams.c != null;
                    if (!isReplacement || clientImpl.i) {
                        ArrayList<j> allSkuDetails = flowParams.g;
                        int size = allSkuDetails.size();
                        // 1 when every SKU details entry has a package name, else 0
                        int allHavePackageName = 1;
                        for (int i = 0; i < size; i++) {
                            if (allSkuDetails.get(i).c().isEmpty()) {
                                allHavePackageName = 0;
                                break;
                            }
                        }
                        int needsExtraParams;
                        // Any of these marks the request as needing extra parameters: h set, b, a
                        // or e non-null, a nonzero f, or every SKU having a package name. Example:
                        // with all fields unset and one SKU with an empty package name the result
                        // is 0, so the request goes on even if the client's j flag is off.
                        if (!(flowParams.h || flowParams.b != null || flowParams.a != null || flowParams.e != null || flowParams.f != 0 || allHavePackageName != 0)) {
                            needsExtraParams = 0;
                        } else {
                            needsExtraParams = 1;
                        }
                        // Extra parameters need the client's j flag; without it w.h is reported.
                        if (needsExtraParams == 0 || clientImpl.j) {
                            String skuList = "";
                            int index = 0;
                            // Joins the string forms of the SKU details with ", " for logging,
                            // skipping the separator after the last entry; entries A and B give
                            // "A, B".
                            while (index < skuDetailsList.size()) {
                                skuList = String.valueOf(skuList) + String.valueOf(skuDetailsList.get(index));
                                if (index < skuDetailsList.size() - 1) {
                                    skuList = String.valueOf(skuList) + ", ";
                                }
                                index++;
                            }
                            b_2.e("BillingClient", "Constructing buy intent for " + skuList + ", item type: " + skuType);
                            Callable callable;
                            // With j set, the request carries a Bundle of extras and goes through
                            // o_2. Otherwise n_2 handles replacements and q_2 plain purchases, and
                            // neither takes extras.
                            if (clientImpl.j) {
                                boolean pendingSupported = clientImpl.l;
                                boolean pendingEnabled = clientImpl.p;
                                String libraryVersion = clientImpl.b;
                                Bundle extras = new Bundle();
                                extras.putString("playBillingLibraryVersion", libraryVersion);
                                int prorationMode = flowParams.f;
                                // Zero means unset, so the key is left out.
                                if (prorationMode != 0) {
                                    extras.putInt("prorationMode", prorationMode);
                                }
                                if (!(TextUtils.isEmpty(flowParams.b))) {
                                    extras.putString("accountId", flowParams.b);
                                }
                                if (!(TextUtils.isEmpty(flowParams.e))) {
                                    extras.putString("obfuscatedProfileId", flowParams.e);
                                }
                                if (flowParams.h) {
                                    extras.putBoolean("vr", true);
                                }
                                // c is a single string, so skusToReplace is always a one-element
                                // list.
                                if (!TextUtils.isEmpty(flowParams.c)) {
                                    extras.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(flowParams.c)));
                                }
                                if (!TextUtils.isEmpty(flowParams.d)) {
                                    extras.putString("oldSkuPurchaseToken", flowParams.d);
                                }
                                // The client's l flag is read both here and for the version number
                                // below.
                                if (pendingSupported && pendingEnabled) {
                                    extras.putBoolean("enablePendingPurchases", true);
                                }
                                // Added only when optString gives a non-empty token for the first
                                // SKU.
                                if (!skuDetails.b.optString("skuDetailsToken").isEmpty()) {
                                    extras.putString("skuDetailsToken", skuDetails.b.optString("skuDetailsToken"));
                                }
                                if (!TextUtils.isEmpty(skuDetails.c())) {
                                    extras.putString("skuPackageName", skuDetails.c());
                                }
                                if (!TextUtils.isEmpty(clientImpl.r)) {
                                    extras.putString("accountName", clientImpl.r);
                                }
                                // The first SKU goes to the callable directly, and only the rest
                                // go into additionalSkus, by their a() values. With three entries
                                // the list holds entries 1 and 2.
                                if (skuDetailsList.size() > 1) {
                                    ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                    for (int i = 1; i < skuDetailsList.size(); i++) {
                                        additionalSkus.add(skuDetailsList.get(i).a());
                                    }
                                    extras.putStringArrayList("additionalSkus", additionalSkus);
                                }
                                // Starts at 6. l takes priority and gives 9; otherwise h gives 7.
                                // Example: l false and h true yield 7.
                                int apiVersion = 6;
                                if (clientImpl.l) {
                                    apiVersion = 9;
                                } else if (flowParams.h) {
                                    apiVersion = 7;
                                }
                                callable = new o_2(clientImpl, apiVersion, skuDetails, skuType, flowParams, extras);
                            } else if (isReplacement) {
                                callable = new n_2(clientImpl, flowParams, skuDetails);
                            } else {
                                callable = new q_2(clientImpl, skuDetails, skuType);
                            }
                            // The same 5000 ms limit is passed to f and used for the wait on get
                            // below.
                            Future future = clientImpl.f(callable, 5000L, null);
                            try {
                                Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                int responseCode = b_2.a(response, "BillingClient");
                                String debugMessage = b_2.g(response, "BillingClient");
                                // A nonzero code is wrapped in a g built from the code and the
                                // debug message. That g is passed to d_3.b.a.a with a null second
                                // argument rather than to e.
                                if (responseCode != 0) {
                                    b_2.h("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                    g.a builder = g.a();
                                    builder.a = responseCode;
                                    builder.b = debugMessage;
                                    result = builder.a();
                                    clientImpl.d_3.b.a.a(result, null);
                                    return Unit.INSTANCE;
                                }
                                // Code 0 counts as success: ProxyBillingActivity is launched with
                                // the client's s under result_receiver and with the BUY_INTENT
                                // PendingIntent from the response.
                                Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                intent.putExtra("result_receiver", clientImpl.s);
                                PendingIntent buyIntent = (PendingIntent) response.getParcelable("BUY_INTENT");
                                intent.putExtra("BUY_INTENT", buyIntent);
                                activity.startActivity(intent);
                                return Unit.INSTANCE;
                            } catch (TimeoutException | CancellationException ignored) {
                                b_2.h("BillingClient", "Time out while launching billing flow: ; for sku: " + skuList + "; try to reconnect");
                                result = w.n_3;
                                clientImpl.e(result);
                                return Unit.INSTANCE;
                            } catch (Exception ignored) {
                                b_2.h("BillingClient", "Exception while launching billing flow: ; for sku: " + skuList + "; try to reconnect");
                                result = w.m;
                                clientImpl.e(result);
                                return Unit.INSTANCE;
                            }
                        } else {
                            b_2.h("BillingClient", "Current client doesn't support extra params for buy intent.");
                            result = w.h;
                            clientImpl.e(result);
                            return Unit.INSTANCE;
                        }
                    } else {
                        b_2.h("BillingClient", "Current client doesn't support subscriptions update.");
                        result = w.p;
                        clientImpl.e(result);
                        return Unit.INSTANCE;
                    }
                } else {
                    b_2.h("BillingClient", "Current client doesn't support subscriptions.");
                    result = w.o;
                    clientImpl.e(result);
                    return Unit.INSTANCE;
                }
            } else {
                throw null;
            }
        } else {
            result = w.m;
            clientImpl.e(result);
            return Unit.INSTANCE;
        }
    }
}
