/*
 * Runs the app's settings screen: the activity hosts one preference fragment, which loads the
 * preference XML, fills each entry from the stored settings, and attaches listeners that write
 * changes back under fixed keys. Two listener classes pick their behaviour from an integer kind
 * passed by the fragment. The activity and fragment share the static fields defaultApp and
 * returnToMain, so a dialer change that returns with request code 135 refreshes the summary, and a
 * theme change makes Back reopen MainActivity. A purchase-refresh broadcast receiver is registered
 * in Q and unregistered in V.
 */
package ru.zenvotia.autodialer2.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.telecom.TelecomManager;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreference;

import app.ads.ViewIds;
import app.billing.purchase.PurchaseDialogFragment;
import app.dialer.ContextDialogClickListener;
import app.dialer.DialerUtils;
import app.dialer2.SettingsPrefs;
import app.ui.dialogs.PreferenceUpdateReceiver;
import app.ui.edit.PrefsStore;

import m.b.k.g;
import m.q.f;

import ru.zenvotia.autodialer2.MainActivity;
import ru.zenvotia.autodialer2.R;


import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Besides hosting the fragment, handles the default-dialer result and the Back key, both through
 * the static fields below.
 */
public final class SettingsActivity extends g {

	/**
	 * Set by the fragment in Q so onActivityResult can rewrite its summary after the system dialer
	 * prompt returns.
	 */
	public static Preference defaultApp;
	/**
	 * Set to true by a theme change; onBackPressed then starts MainActivity before finishing.
	 */
	public static boolean returnToMain = false;
	// True while the settings screen exists, from onCreate to onDestroy.
	public static boolean isOpen = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOpen = true;

		// The fragment is added only when nothing occupies android.R.id.content yet, so a second
		// onCreate does not stack a duplicate screen.
		if (o().findFragmentById(android.R.id.content) == null) {
			o().beginTransaction().add(android.R.id.content, new SettingsFragment()).commit();
		}

	}

	/**
	 * Each preference is looked up by its string-resource key; a missing key gives null, which
	 * most steps check before use.
	 */
	public static final class SettingsFragment extends f {

		/**
		 * Kept as a field so V can unregister the same instance that Q registered.
		 */
		public BroadcastReceiver refreshReceiver;

		@Override
		public void W() {
			super.W();
		}

		@Override
		public void V() {
			super.V();
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, e.g. when registration in Q failed, so the call is guarded and only
			// logged.
			try {
				if (refreshReceiver != null) {
					Context context = q();
					if (context != null) context.unregisterReceiver(refreshReceiver);
				}
			} catch (Exception ex) {
				r.a.a.d.b(ex.getLocalizedMessage(), new Object[0]);
			}

		}

		/**
		 * Reads current values from the store returned by q.m.i.d.o, shows them, then installs
		 * listeners; values are read before the listeners are set.
		 */
		@Override
		public void Q(Bundle savedInstanceState) {

			super.Q(savedInstanceState);

			// Inflate R.xml.preferences and install it as the preference screen
			addPreferencesFromResource(R.xml.preferences);

			ListPreference listPref = (ListPreference) g(B(R.string.listTheme));
			if (listPref != null) {
				r.a.a.d.a("LLP_11 %s", new Object[]{listPref.getValue()});
				// Kind 0 applies the chosen night mode and recreates the activity.
				listPref.setOnPreferenceChangeListener(new PreferenceChangeListener(0, this));
			}


			defaultApp = g(B(R.string.defaultApp));
			// Shows the current default dialer's name; kind 0 of the click listener starts the
			// change flow.
			defaultApp.setSummary(DialerUtils.Companion.getDefaultDialerName(q()));
			defaultApp.setOnPreferenceClickListener(new PreferenceClickListener(0, this));

			final SeekBarPreference delayBetweenDialDigitsInExtNumber = (SeekBarPreference) g(B(R.string.delayBetweenDialExtNumber));
			if (delayBetweenDialDigitsInExtNumber != null) {
				Context summaryContext = q();
				SettingsPrefs summaryPrefs = summaryContext != null ? q.m.i.d.o(summaryContext) : null;
				// The delay is stored in milliseconds and shown in whole seconds; the int cast
				// happens before the division, so a stored 2500 becomes 2500 / 1000 = 2 by integer
				// division.
				delayBetweenDialDigitsInExtNumber.setSummary(B(R.string.delay_between_digits_ext_number)
						+ ":  " + (int) summaryPrefs.getDelayBetweenDigits() / 1000 + " " + B(R.string.sec));
			}

			if (delayBetweenDialDigitsInExtNumber != null) {
				Context valueContext = q();
				SettingsPrefs valuePrefs = valueContext != null ? q.m.i.d.o(valueContext) : null;
				// The seek bar works in seconds, matching the summary, so 3000 stored ms sets it
				// to 3.
				delayBetweenDialDigitsInExtNumber.setValue((int) valuePrefs.getDelayBetweenDigits() / 1000);
			}

			// Kind 1 converts the chosen seconds back to milliseconds and saves them.
			if (delayBetweenDialDigitsInExtNumber != null)
				delayBetweenDialDigitsInExtNumber.setOnPreferenceChangeListener(new PreferenceChangeListener(1, this));


			final ListPreference listExtDialMethod = (ListPreference) g(B(R.string.listExtDialMethod));
			if (delayBetweenDialDigitsInExtNumber != null) {
				Context methodContext = q();
				// Without a context the method counts as non-manual, so the seek bar is disabled.
				boolean isManualDialing = methodContext != null && q.m.i.d.o(methodContext).getMethodDialingExtension() == 1;
				// The delay setting is only enabled for manual extension dialing
				delayBetweenDialDigitsInExtNumber.setEnabled(isManualDialing);

			}
			if (listExtDialMethod != null) {
				listExtDialMethod.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					@Override
					public boolean onPreferenceChange(Preference preference, Object value) {
						// List entries carry numeric strings; value 1 is the only one that enables
						// the delay seek bar.
						int methodValue = Integer.parseInt(value.toString());
						Context listenerContext = q();
						if (listenerContext != null) {
							q.m.i.d.o(listenerContext).preferences.edit().putInt("METHOD_DIALING_EXTENSION", methodValue).apply();
						}
						// Same enabled rule as at load, applied only when the value actually
						// flips.
						if (delayBetweenDialDigitsInExtNumber != null) delayBetweenDialDigitsInExtNumber.setEnabled(methodValue == 1);

						// Returning true lets the ListPreference keep the new value as well as the
						// key written above.
						return true;
					}
				});
			}

			final SwitchPreference switchSpeakerphone = (SwitchPreference) g(B(R.string.switchDefaultSpeakerphone_key));
			if (switchSpeakerphone != null) {
				Context switchContext = q();
				Boolean isEnabled = switchContext != null ? q.m.i.d.o(switchContext).isSpeakerphoneEnabled() : null;
				// The switch reflects the stored flag; kind 2 saves later toggles under
				// is_speakerphone_enabled_.
				switchSpeakerphone.setChecked(isEnabled);
			}
			if (switchSpeakerphone != null) {
				switchSpeakerphone.setOnPreferenceChangeListener(new PreferenceChangeListener(2, this));
			}


			//Premium version start

			PreferenceCategory premiumCategory = (PreferenceCategory) g("other_category");
			Preference premiumPreference = g(B(R.string.premium_version_preferences_key));
			// Either removes the premium entry or gives it a title and purchase click handler,
			// depending on the stored purchase state.
			updatePremiumPreference(premiumCategory, premiumPreference);

			Preference supportPreference = g(B(R.string.support_preferences_key));
			// Kind 1 opens the support dialog, and kind 2 below opens the rating dialog.
			if (supportPreference != null) supportPreference.setOnPreferenceClickListener(new PreferenceClickListener(1, this));

			//Premium version end

			//Rate the app start

			Preference ratePreference = g(B(R.string.rate_preferences_key));
			if (ratePreference != null) ratePreference.setOnPreferenceClickListener(new PreferenceClickListener(2, this));

			//Rate the app end

			//broadcast receiver for status of purchase start
			refreshReceiver = new PreferenceUpdateReceiver(this, premiumCategory, premiumPreference);
			try {
				if (q() != null) {
					// The receiver gets the category and entry so it can refresh the premium entry
					// when a purchase broadcast arrives; failures are logged, not rethrown.
					q().registerReceiver(refreshReceiver, new IntentFilter("ru.zenvotia.autodialer2.ACTION_BROADCAST_REFRESH_PURCHASE_SETTINGS_ITEM"));
				}
			} catch (Exception ex) {
				r.a.a.d.b("e:" + ex, new Object[0]);
			}
			//broadcast receiver for status of purchase end
		}

		/**
		 * Toggles the default dialer: if this app is not the default, it asks the system to make
		 * it so; if it already is, it asks to hand the role to another ACTION_DIAL handler.
		 */
		public static void changeDefaultDialer(SettingsFragment settingsFragment) {
			String currentDefaultDialer = null;
			Context context = settingsFragment.q();
			if (context != null) {
				TelecomManager tm = context.getSystemService(TelecomManager.class);
				if (tm != null)
					currentDefaultDialer = tm.getDefaultDialerPackage();
			}
			// A null package from either side only matches a null on the other, so an unknown
			// current dialer still takes the first branch.
			if (!Objects.equals(currentDefaultDialer, settingsFragment.q() != null ? settingsFragment.q().getPackageName() : null)) {
				Context ownContext = settingsFragment.q();
				Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
						.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, ownContext != null ? ownContext.getPackageName() : null);

				Activity fragmentActivity = settingsFragment.n();
				// Request code 135 is the one onActivityResult watches for to refresh the summary.
				if (fragmentActivity != null) fragmentActivity.startActivityForResult(intent, 135);
			} else {
				Context fragmentContext = settingsFragment.q();

				Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
				// Collects the package of every activity that resolves ACTION_DIAL, in the order
				// the package manager returns them.
				List<String> packageNames = new ArrayList<>();

				Intent i = new Intent();
				i.setAction(Intent.ACTION_DIAL);
				if (fragmentContext != null) {
					PackageManager pm = fragmentContext.getPackageManager();
					List<ResolveInfo> l = null;
					if (pm != null) {
						l = pm.queryIntentActivities(i, 0);
					}
					if (l != null) {
						for (ResolveInfo ri : l) {
							packageNames.add(ri.activityInfo.applicationInfo.packageName);
						}
					}
				}
				// The first collected package is the one offered, e.g. a list of [other.dialer,
				// this app] offers other.dialer.
				currentDefaultDialer = packageNames.get(0);
				if (packageNames.contains("com.android")) {
					currentDefaultDialer.charAt(packageNames.lastIndexOf("com.android"));
				}
				intent = intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, currentDefaultDialer);

				Activity fragmentActivity = settingsFragment.n();
				if (fragmentActivity != null) fragmentActivity.startActivityForResult(intent, 135);
			}
		}

		/**
		 * Static entry that runs updatePremiumPreference on the given fragment.
		 */
		public static void applyPremiumPreference(SettingsFragment settingsFragment, PreferenceCategory premiumCategory, Preference premiumPreference) {
			settingsFragment.updatePremiumPreference(premiumCategory, premiumPreference);
		}

		public final void updatePremiumPreference(PreferenceCategory premiumCategory, Preference premiumPreference) {
			// The purchase flag is read on every call, so calling again after a purchase removes
			// the entry.
			boolean isPremiumPurchased = q.m.i.d.o(x0()).isPremiumPurchased();
			if (isPremiumPurchased) {
				if (premiumCategory != null) {
					// Remove the premium item from its category
					premiumCategory.removePreference(premiumPreference);
				}
			} else {
				// Not purchased: the item stays, its title is built from the two support flags,
				// and a click opens the purchase dialog.
				boolean isOrderDialogSupported = q.m.i.d.o(w0().getApplicationContext()).isOrderDialogSupported();
				boolean isContactsIfOrderDialogSupported = q.m.i.d.o(w0().getApplicationContext()).isContactsIfOrderDialogSupported();
				// The title names only the features whose flags are false; with both true it is
				// left unchanged.
				if (!isOrderDialogSupported && !isContactsIfOrderDialogSupported) {
					// Example: order dialog supported but contacts not gives the base title plus
					// premium_version_preferences3.
					if (premiumPreference != null)
						premiumPreference.setTitle(B(R.string.premium_version_preferences) + " " + B(R.string.premium_version_preferences2)
								+ " " + B(R.string.and) + " " + B(R.string.premium_version_preferences3));
				} else if (!isOrderDialogSupported) {
					if (premiumPreference != null)
						premiumPreference.setTitle(B(R.string.premium_version_preferences) + " "
								+ B(R.string.premium_version_preferences2));
				} else if (!isContactsIfOrderDialogSupported) {
					if (premiumPreference != null)
						premiumPreference.setTitle(B(R.string.premium_version_preferences) + " "
								+ B(R.string.premium_version_preferences3));
				}
				// The click handler is attached only in the unpurchased branch; it opens
				// PurchaseDialogFragment under the tag make_purchase_fragment_dialog.
				if (premiumPreference != null)
					premiumPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
						@Override
						public boolean onPreferenceClick(final Preference preference) {
							PurchaseDialogFragment purchaseDialog = new PurchaseDialogFragment();
							purchaseDialog.show(w0().getSupportFragmentManager(), "make_purchase_fragment_dialog");
							return true;
						}
					});
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes fall through to the base class only.
		if (requestCode == 135) {
			r.a.a.d.a("BBB_ here code=135", new Object[0]);
			defaultApp.setSummary(DialerUtils.Companion.getDefaultDialerName(getApplicationContext()));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isOpen = false;
	}

	@Override
	public void onBackPressed() {
		// Starting MainActivity with FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing
		// instance, so the main screen reappears; finish() runs in both cases.
		if (SettingsActivity.returnToMain) {
			Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Handles three preferences chosen by kind: 0 theme, 1 extension-digit delay, 2 speakerphone;
	 * the fragment is held as Object and cast in each branch.
	 */
	private static final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
		private final Object fragment;
		private final int kind;

		PreferenceChangeListener(int kind, Object fragment) {
			this.kind = kind;
			this.fragment = fragment;
		}

		@Override // androidx.preference.Preference.OnPreferenceChangeListener
		public final boolean onPreferenceChange(Preference preference, Object obj) {
			// Every handled kind returns true, so the preference also stores the new value itself.
			switch (this.kind) {
				case 0:
					r.a.a.d.a("LLP_ newValue=" + obj, new Object[0]);
					returnToMain = true;
					// Apply the selected theme mode
					AppCompatDelegate.setDefaultNightMode(Integer.parseInt(obj.toString()));
					Activity activity = ((SettingsFragment) this.fragment).n();
					if (activity != null) {
						activity.recreate();
					}
					return true;
				case 1:
					preference.setSummary(((SettingsFragment) this.fragment).B(R.string.delay_between_digits_ext_number)
							+ ":  " + obj + " " + ((SettingsFragment) this.fragment).B(R.string.sec));

					Context delayContext = ((SettingsFragment) this.fragment).q();
					PrefsStore delayPrefs = delayContext != null ? q.m.i.d.o(delayContext) : null;
					// Converts seconds back to milliseconds, e.g. 4 becomes 4000 under
					// DELAY_BETWEEN_DIGITS_IN_EXTENSION_NUMBER.
					long delay = Long.parseLong(obj.toString()) * 1000;
					delayPrefs.preferences.edit().putLong("DELAY_BETWEEN_DIGITS_IN_EXTENSION_NUMBER", delay).apply();
					return true;
				case 2:
					Context speakerContext = ((SettingsFragment) this.fragment).q();
					if (speakerContext != null) {
						PrefsStore speakerPrefs = q.m.i.d.o(speakerContext);
						// The switch passes a Boolean, whose string form is "true" or "false", so
						// parsing keeps the same value.
						boolean speakerphoneEnabled = Boolean.parseBoolean(obj.toString());
						speakerPrefs.preferences.edit().putBoolean("is_speakerphone_enabled_", speakerphoneEnabled).apply();
					}
					return true;
				default:
					// Kinds other than 0 to 2 throw a NullPointerException.
					throw null;
			}
		}
	}

	/**
	 * Handles three clicks chosen by kind: 0 default dialer, 1 support dialog, 2 rating dialog;
	 * each returns true to mark the click as consumed.
	 */
	private static final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
		private final Object fragment;
		private final int kind;

		PreferenceClickListener(int kind, Object fragment) {
			this.kind = kind;
			this.fragment = fragment;
		}

		@Override
		public final boolean onPreferenceClick(Preference preference) {
			switch (this.kind) {
				case 0:
					SettingsFragment.changeDefaultDialer((SettingsFragment) this.fragment);
					return true;
				case 1:
					Activity activity = ((SettingsFragment) this.fragment).n();
					if (activity != null) {
						try {
							Context context = activity.getApplicationContext();
							AlertDialog.Builder builder = new AlertDialog.Builder(activity);
							builder.setTitle(context.getResources().getString(R.string.support));
							TextView aboutPopupTextView = new TextView(context);
							aboutPopupTextView.setText(context.getResources().getString(R.string.support_text));
							// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension is applied as
							// raw pixels, as is the padding below.
							aboutPopupTextView.setTextSize(0, context.getResources().getDimension(R.dimen.standard_text_size));
							aboutPopupTextView.setPadding(12, 20, 12, 20);
							// Gravity 17 is Gravity.CENTER, the horizontal and vertical centre
							// flags combined.
							aboutPopupTextView.setGravity(17);
							TypedValue typedValue = new TypedValue();
							activity.getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
							TypedArray arr =
									activity.obtainStyledAttributes(
											typedValue.data, new int[]{android.R.attr.textColorPrimary});
							// If the attribute holds no colour, the default -1 gives opaque white.
							int primaryColor = arr.getColor(0, -1);
							aboutPopupTextView.setTextColor(primaryColor);

							builder.setView(aboutPopupTextView);
							builder.setPositiveButton(android.R.string.ok, new ContextDialogClickListener(context));
							builder.setNegativeButton(android.R.string.cancel, null);
							AlertDialog alertDialog = builder.create();
							alertDialog.show();
							// Buttons -2 and -1 are DialogInterface.BUTTON_NEGATIVE and
							// BUTTON_POSITIVE; they can be fetched only once the dialog has been
							// shown.
							if (alertDialog.isShowing()) {
								Button negativeButton = alertDialog.getButton(-2);
								negativeButton.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.colorAccent));
								Button positiveButton = alertDialog.getButton(-1);
								positiveButton.setTextColor(activity.getApplicationContext().getColor(R.color.colorAccent));
							}
						} catch (Exception ex) {
							r.a.a.d.b(ex.getMessage(), new Object[0]);
						}
					}
					return true;
				case 2:
					Activity fragmentActivity = ((SettingsFragment) this.fragment).n();
					if (fragmentActivity != null) {
						try {
							Context context = fragmentActivity.getApplicationContext();
							AlertDialog.Builder builder = new AlertDialog.Builder(fragmentActivity);
							String s = context.getResources().getString(R.string.rate_the_app);
							builder.setTitle(s);
							// The rating layout supplies the two clickable texts looked up below.
							builder.setView(R.layout.rate_app_layout);
							builder.setNegativeButton(android.R.string.cancel, null);

							Dialog aboutPopup = builder.create();

							// Views inside the custom layout are looked up only after show(), once
							// the layout is in the dialog; any exception is logged and the click
							// still returns true.
							aboutPopup.show();
							TextView rateAppYES = (TextView) aboutPopup.findViewById(ViewIds.likeAppTV);
							rateAppYES.setOnClickListener(new MarketClickListener(0, fragmentActivity, aboutPopup));
							TextView rateAppNO = (TextView) aboutPopup.findViewById(ViewIds.dislikeAppTV);
							rateAppNO.setOnClickListener(new MarketClickListener(1, context, aboutPopup));


						} catch (Exception ex) {
							r.a.a.d.b(ex.getLocalizedMessage(), new Object[0]);
						}
					}
					return true;
				default:
					throw null;
			}
		}
	}
}
