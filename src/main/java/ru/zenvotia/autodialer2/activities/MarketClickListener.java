/*
 * Handles two buttons of a dialog: kind 0 opens the app's store page and kind 1 sends a support
 * email. Both branches then dismiss the dialog held in the dialog field.
 */
package ru.zenvotia.autodialer2.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.dialer.DialerUtils;

public final class MarketClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object dialog;

    public MarketClickListener(int kind, Object target, Object dialog) {
        this.kind = kind;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Activity activity = (Activity) target;
                // The app's own package name fills both the store-app URI and the web fallback, so
                // both open the same listing.
                String packageName = activity.getPackageName();
                q.o.c.h.b(packageName, "a.packageName");
                // startActivity throws when no installed app handles the market scheme, which
                // leads into the catch.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                } catch (Exception e) {
                    // No store app to handle the market link, open the web page instead
                    Activity fallback = (Activity) target;
                    fallback.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                ((android.app.Dialog) dialog).dismiss();
                return;
            }
            case 1: {
                DialerUtils utils = DialerUtils.instance;
                Context context = (Context) target;
                q.o.c.h.b(context, "c");
                // sendSupportEmail is static and takes the shared DialerUtils instance along with
                // the context.
                DialerUtils.sendSupportEmail(utils, context);
                ((android.app.Dialog) dialog).dismiss();
                return;
            }
            default: {
                // Any other kind ends in a NullPointerException.
                throw (RuntimeException) null;
            }
        }
    }
}
