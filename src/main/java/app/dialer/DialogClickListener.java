/*
 * Handles the button and list clicks of a FileDialog, with kind choosing the role. Kind 0 hands
 * the current directory to the item listeners, kind 1 shows a help dialog with a CSV import
 * instruction image, and kind 2 reacts to a picked list row. Picking a directory, or the
 * parent-directory row, moves the FileDialog there and reopens it; picking a file passes that file
 * to the file listeners.
 */
package app.dialer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.ads.ViewIds;

import java.io.File;
import java.util.Locale;

import ru.zenvotia.autodialer2.R;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            // Reports the directory being viewed, not a chosen file, to itemListeners.
            case 0: {
                ((FileDialog) target).itemListeners.onItem(new FileListenerNotifier(((FileDialog) target).currentDir));
                return;
            }
            case 1: {
                AlertDialog.Builder builder = new AlertDialog.Builder(((FileDialog) target).activity);
                builder.setView(R.layout.hintdialog_layout);
                builder.setNegativeButton(((FileDialog) target).activity.getString(android.R.string.cancel), CloseDialogListener.INSTANCE);
                Dialog alertDialog = builder.create();
                q.o.c.h.b(alertDialog, "builder.create()");
                alertDialog.show();
                // The image is only set up once the dialog is showing, when its layout views can
                // be found.
                if (alertDialog.isShowing()) {
                    Locale locale = Locale.getDefault();
                    q.o.c.h.b(locale, "Locale.getDefault()");
                    String country = locale.getCountry();
                    q.o.c.h.b(country, "Locale.getDefault().country");
                    String countryLower = country.toLowerCase();
                    q.o.c.h.b(countryLower, "(this as java.lang.String).toLowerCase()");
                    // The lower-cased default-locale country picks the image: "ru" swaps in the
                    // Russian instruction, and any other country keeps the layout's image.
                    if (q.o.c.h.a(countryLower, "ru")) {
                        ((ImageView) alertDialog.findViewById(ViewIds.importcsvImageHint)).setImageDrawable(ContextCompat.getDrawable(((FileDialog) target).activity.getApplicationContext(), R.drawable.instruction_csv_ru));
                    }

                    ((ImageView) alertDialog.findViewById(ViewIds.importcsvImageHint)).setOnClickListener(new FullScreenImageClickListener((FileDialog) target));
                    return;
                }
                return;
            }
            case 2: {
                String[] items = ((FileDialog) target).items;
                if (items == null) {
                    q.o.c.h.e();
                    throw (RuntimeException) null;
                }
                // The clicked row index reads items directly, so items must line up with the rows
                // shown.
                String chosenFile = items[which];
                File chosenFileTemp;
                // The parent-directory label is compared by value; any other label is treated as a
                // name inside currentDir.
                if (q.o.c.h.a(chosenFile, FileDialog.PARENT_DIR_LABEL)) {
                    File currentDir = ((FileDialog) target).currentDir;
                    if (currentDir == null) {
                        q.o.c.h.e();
                        throw (RuntimeException) null;
                    }
                    // getParentFile returns null when currentDir has no parent.
                    chosenFileTemp = currentDir.getParentFile();
                    q.o.c.h.b(chosenFileTemp, "currentPath!!.parentFile");
                } else {
                    chosenFileTemp = new File(((FileDialog) target).currentDir, chosenFile);
                }

                // A directory reloads the dialog in place: navigateTo changes the listing, the
                // open dialog is closed, and show opens it again.
                if (chosenFileTemp.isDirectory()) {
                    ((FileDialog) target).navigateTo(chosenFileTemp);
                    dialogInterface.cancel();
                    dialogInterface.dismiss();
                    ((FileDialog) target).show();
                } else {
                    ((FileDialog) target).listeners.onItem(new FileCallbackNotifier(chosenFileTemp));
                }

                return;
            }
            // Any other kind ends in a NullPointerException.
            default: {
                throw (RuntimeException) null;
            }
        }
    }
}
