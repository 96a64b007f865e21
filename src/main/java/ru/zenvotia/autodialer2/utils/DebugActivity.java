/*
 * Shows a debug screen with the app's version name and a switch tied to the stored boolean
 * IS_ENABLE_DEBUG___111, which starts from its saved value and saves every toggle. A long press on
 * the scrtPr view opens a dialog with one text field. All views come through getCachedView, which
 * memoizes findViewById, so it is only usable after setContentView has run in onCreate.
 */
package ru.zenvotia.autodialer2.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import app.ads.ViewIds;
import app.dialer.DebugDialogClickListener;
import app.dialer.DismissDialogListener;

import java.util.HashMap;

import q.m.i.d;

import ru.zenvotia.autodialer2.R;

public final class DebugActivity extends AppCompatActivity {
  /**
   * Created lazily by getCachedView; maps boxed int view ids to the views found for them.
   */
  public HashMap viewCache;



  /**
   * Static, so the long-press listener can call it with the activity; OK goes to a
   * DebugDialogClickListener given the same EditText.
   */
  public static final void showDebugDialog(DebugActivity debugActivity) {
    AlertDialog.Builder builder = new AlertDialog.Builder(debugActivity);
    LinearLayout layout = new LinearLayout(debugActivity);
    EditText editText = new EditText(debugActivity);
    layout.addView(editText);
    builder.setView(layout);
    builder.setNegativeButton(debugActivity.getString(android.R.string.cancel), DismissDialogListener.INSTANCE);
    builder.setPositiveButton(android.R.string.ok, new DebugDialogClickListener(debugActivity, editText));
    Dialog dialog = builder.create();
    dialog.show();
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.debug_layout);
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("Version:");
    Context context = getApplicationContext();
    // Stays empty if the package lookup throws, so the label then reads just "Version:".
    String ver = "";
    try {
      String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      ver = versionName;
    } catch (Exception exc) {
      exc.printStackTrace();
    }
    stringBuilder.append(ver);
    String sb = stringBuilder.toString();
    TextView textView = (TextView) getCachedView(ViewIds.textviewVersion);
    textView.setText(sb);
    SwitchCompat switchCompat = (SwitchCompat) getCachedView(ViewIds.switchIsEnableDebug);
    // Defaults to false, so a first run shows the switch off; it is set before the listener is
    // attached, so restoring it does not write back.
    switchCompat.setChecked(d.o(this).prefs.getBoolean("IS_ENABLE_DEBUG___111", false));
    ((SwitchCompat) getCachedView(ViewIds.switchIsEnableDebug)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        d.o(DebugActivity.this).prefs.edit().putBoolean("IS_ENABLE_DEBUG___111", isChecked).apply();
      }
    });
    // A long press opens the hidden debug dialog
    getCachedView(ViewIds.scrtPr).setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public final boolean onLongClick(View view) {
        DebugActivity.showDebugDialog(DebugActivity.this);
        // Returning false leaves the long press unconsumed.
        return false;
      }
    });
  }

  // Looks a view up by id once and keeps it for later calls
  public View getCachedView(int i) {
    if (this.viewCache == null) {
    this.viewCache =  new HashMap();
    }
    View view = (View) this.viewCache.get(i);
    // A null result is stored too, but get then returns null again, so the lookup repeats on the
    // next call.
    if (view == null) {
        view = findViewById(i);
      this.viewCache.put(i, view);
    }
    return view;
  }

}
