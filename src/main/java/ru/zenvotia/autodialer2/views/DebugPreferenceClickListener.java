/*
 * Counts taps on a DebugPreference row and, when the count reaches a multiple of nine, builds a
 * dialog in code holding one EditText. Cancel goes to CancelDialogListener and OK to a
 * DebugCodeListener given the field and the row's context. The count is kept on the preference
 * because a new listener is attached on every bind.
 */
package ru.zenvotia.autodialer2.views;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.preference.PreferenceViewHolder;

import app.dialer.CancelDialogListener;
import app.ui.dialogs.DebugCodeListener;

import timber.log.Timber;

public final class DebugPreferenceClickListener implements View.OnClickListener {
    /**
     * The row view captured at bind time; its context builds the dialog.
     */
    public final View view;
    public final DebugPreference preference;

    public DebugPreferenceClickListener(View view, DebugPreference preference, PreferenceViewHolder holder) {
        this.view = view;
        this.preference = preference;
    }

    // Every ninth click opens the hidden debug dialog
    @Override
    public final void onClick(View view) {
      this.preference.clickCount++;
      Timber.d(new StringBuilder().append("SCC_ count=").append(preference.clickCount).toString(), new Object[0]);
      Timber.d(new StringBuilder().append("SCC_ count%3=").append(preference.clickCount % 3).toString(), new Object[0]);
      // The count starts at zero and is incremented first, so the dialog opens at counts 9, 18, 27
      // and so on, while counts 1 through 8 only log.
      if (preference.clickCount != 0 && preference.clickCount % 9 == 0) {
        Timber.d("SCC_ here", new Object[0]);
        Context context = this.view.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LinearLayout linearLayout = new LinearLayout(context);
        EditText editText = new EditText(context);
        linearLayout.addView(editText);
        builder.setView(linearLayout);
        int cancel = android.R.string.cancel;
        builder.setNegativeButton(cancel, CancelDialogListener.INSTANCE);
        builder.setPositiveButton(android.R.string.ok, new DebugCodeListener(editText, context));
        AlertDialog create = builder.create();
        create.show();
      }
    }
}
