/*
 * Sets up the app's main screen: a two-tab pager, a stored flag for whether the phone has exactly
 * two SIM slots, remote config values copied into preferences, billing observation and, unless a
 * preference flag suppresses them, rewarded-video and banner ads driven by two broadcast
 * receivers. The lifecycle callbacks forward pause, resume and destroy to the rewarded ad object,
 * always under that object's lock, and onDestroy unregisters whichever receivers were registered.
 * While this app holds the default dialer role, back presses and destruction ask the system to
 * give the role to another package. onActivityResult routes request codes 130, 135, 136, 551 and
 * 3758 to finishing, decline counting or the tab fragments. The companion functions are entry
 * points for listeners and receivers, and they call back into this activity's private methods.
 */
package ru.zenvotia.autodialer2

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.provider.Settings
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

import app.ads.AdsToggleReceiver
import app.ads.PurchaseResultListener
import app.ads.RewardVideoReceiver
import app.ads.RewardedAdListener
import app.ads.ViewIds
import app.billing.purchase.PurchaseDialogFragment
import app.billing.repo.BillingViewModel
import app.calllist.ui.CallListFragment
import app.calllist.ui.DialerFragment
import app.calllist.ui.TabsPagerAdapter
import app.dialer.PremiumHelper
import app.dialer.SkuDetailsHandler

import com.google.android.material.tabs.TabLayout

import m.b.k.g
import m.o.b0
import m.v.t

import n.b.b.a.e.a.ch
import n.b.b.a.e.a.fh
import n.b.b.a.e.a.fh2
import n.b.b.a.e.a.fk2
import n.b.b.a.e.a.jh2
import n.b.b.a.e.a.mk2
import n.b.b.a.e.a.qg
import n.b.c.c
import n.b.c.o.o_2
import n.b.c.o.q.l

import q.m.i.d

import r.a.a

import ru.zenvotia.autodialer2.activities.SettingsActivity

/**
 * Activity that owns the tab pager, the ad views and the default-dialer hand-off; several members
 * are reached only through the companion functions.
 */
class MainActivity : g() {
    /**
     * Receiver registered in onCreate only when ads are not suppressed; it stays null otherwise,
     * and onDestroy then skips unregistering it.
     */
    private var showAdsReceiver: BroadcastReceiver? = null
    /**
     * Rewarded ad handle from mk2.e().a(this); it stays null when ad setup is skipped. Every later
     * use casts it to fh and locks on fh.c before touching it.
     */
    private var rewardedVideoAd: n.b.b.a.a.b0.b_2? = null
    /**
     * Registered alongside the rewarded ad, so it is null whenever the user has a paid version or
     * ads are suppressed.
     */
    private var rewardedVideoReceiver: BroadcastReceiver? = null

    @SuppressLint("MissingPermission")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_main2)

        // onActivityResult looks up tab 0 as a DialerFragment and tab 1 as a CallListFragment by
        // pager tag, so this adapter's page order must keep those positions.
        val fragmentStatePagerAdapter = TabsPagerAdapter(this, o())
        val viewPager: ViewPager = findViewById(R.id.view_pager)
        viewPager.adapter = fragmentStatePagerAdapter
        val tabs: TabLayout = findViewById(R.id.tabs)
        tabs.setupWithViewPager(viewPager)

        val preferencesStore = d.o(this)
        val telephonyManager = applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Only a count of exactly two sets the flag. A phone reporting one or three slots stores
        // false.
        val isDualSim = telephonyManager.phoneCount == 2
        preferencesStore.prefs.edit().putBoolean("is_dual_sim_phone_true_or_not", isDualSim).apply()

        a.d.a("FDR_ onCreate")

        //initFirebaseRemoteConfig
        try {
            // Any exception anywhere in this remote-config chain is only logged, so the activity
            // still starts, and preferences keep whatever applyRemoteConfig last wrote.
            val firebaseApp = c.b()
            firebaseApp.a()
            val mFirebaseRemoteConfig = firebaseApp.d_3.a(o_2::class.java).c()
            val configSettingsBuilder = n.b.c.o.l.b_2()
            configSettingsBuilder.c = 4200L
            val configSettings = n.b.c.o.l(configSettingsBuilder, null)
            t.j(mFirebaseRemoteConfig.c, n.b.c.o.f(mFirebaseRemoteConfig, configSettings))
            mFirebaseRemoteConfig.d(R.xml.remote_config_firebase_defaults)
            // The listener receives both this activity and the config object; the companion's
            // onTaskCompleted has the matching signature for copying values into preferences.
            mFirebaseRemoteConfig.a().b(this, PurchaseResultListener<Boolean>(this, mFirebaseRemoteConfig))
        } catch (e: Exception) {
            a.d.b(e.localizedMessage)
        }

        //initGooglePlayBilling
        a.d.a("SIC_2 googlePlayBilling")
        a.d.a("SIC_ SSC_ initPremiumStatus")
        try {
            // The ViewModel is scoped to this activity and stored in PremiumHelper so code outside
            // the activity can reach it.
            val billingViewModel = b0(this).a(BillingViewModel::class.java)
            PremiumHelper.billingViewModel = billingViewModel
            // The inner try makes sure a failing observe call still lets checkBadPurchases run.
            try {
                billingViewModel.purchases.observe(this, SkuDetailsHandler<Any>(this))
            } catch (e: Exception) {
                a.d.b("e:$e")
            }
            PremiumHelper.checkBadPurchases(this, applicationContext)
        } catch (e: Exception) {
            a.d.b("ex:$e")
        }

        //checkIsShowAds
        a.d.a("SIC_2 checkIsShowAds")
        // The whole ad block is skipped when this flag is true. No ad receivers are registered
        // then, and rewardedVideoAd stays null.
        if (!d.o(this).getIsShowAdWhenCallDurWinAndPho()) {
            mk2.e().c(this, null) { }

            // Rewarded video is set up only for users without any paid version. The banner
            // decision below uses a separate check, isWithoutAds.
            if (!PremiumHelper.hasAnyPaidVersion(applicationContext)) {
                try {
                    val ad = mk2.e().a(this)
                    rewardedVideoAd = ad
                    if (ad != null) {
                        val listener = RewardedAdListener(this)
                        val adImpl = ad as fh
                        // Attaching the listener and calling m0 happen under the ad's lock. The
                        // remote call is made only if fh.a exists, and a RemoteException is logged
                        // rather than thrown.
                        synchronized(adImpl.c) {
                            adImpl.d.e = listener
                            if (adImpl.a != null) {
                                try {
                                    adImpl.a.m0(adImpl.d)
                                } catch (e: RemoteException) {
                                    t.k5("#007 Could not call remote method.", e)
                                }
                            }
                        }
                    }
                    // The first load runs after the listener is attached. onRewardedAdClosed loads
                    // again after each close, so a new ad is requested once the previous one is
                    // dismissed.
                    loadRewardedVideoAd()

                    val receiver = RewardVideoReceiver(this)
                    rewardedVideoReceiver = receiver
                    try {
                        // RewardVideoReceiver is built with this activity and listens for the
                        // app-specific rewarded-video action.
                        registerReceiver(receiver, IntentFilter("ru.zenvotia.autodialer2.ACTION_BROADCAST_SHOW_REWADED_VIDEO_AD"))
                    } catch (e: Exception) {
                        a.d.b("e:$e")
                    }
                } catch (e: Exception) {
                    a.d.b(e.localizedMessage)
                }
            }

            // The banner and the purchase item are shown or hidden together here; later broadcasts
            // can toggle them separately through the companion functions.
            if (!PremiumHelper.isWithoutAds(applicationContext)) {
                a.d.a("SIC_2 checkIsShowAds PremiumHelper.isWithoutAds false")
                showBannerAd()
                showPurchaseItem()
            } else {
                a.d.a("SIC_2 checkIsShowAds PremiumHelper.isWithoutAds true")
                hidePurchaseItem()
                hideBannerAd()
            }

            // This receiver is registered whichever branch above ran, so later show-ads broadcasts
            // can change the ad views in either state.
            val adsReceiver = AdsToggleReceiver(this)
            showAdsReceiver = adsReceiver
            try {
                registerReceiver(adsReceiver, IntentFilter("ACTION_BROADCAST_SHOW_ADS"))
            } catch (e: Exception) {
                a.d.b("e:$e")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The pause is skipped only when ads are suppressed and the user has a paid version. In
        // every other case a null rewardedVideoAd still makes the rest a no-op.
        if (d.o(this).getIsShowAdWhenCallDurWinAndPho() && PremiumHelper.hasAnyPaidVersion(applicationContext)) {
            return
        }
        val ad = rewardedVideoAd
        if (ad != null) {
            val adImpl = ad as fh
            synchronized(adImpl.c) {
                if (adImpl.a != null) {
                    try {
                        // B3 gets the activity wrapped in n.b.b.a.c.b_2, the same wrapping used
                        // for U1 in onResume and H6 in onDestroy.
                        adImpl.a.B3(n.b.b.a.c.b_2(this))
                    } catch (e: RemoteException) {
                        t.k5("#007 Could not call remote method.", e)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        a.d.a("SIC_2 RRU_ onResume")

        // Resume is forwarded only when ads are not suppressed and no paid version exists, the
        // same conditions under which onCreate built the ad.
        if (!d.o(this).getIsShowAdWhenCallDurWinAndPho() && !PremiumHelper.hasAnyPaidVersion(applicationContext)) {
            a.d.a("SIC_2 CCZ_4 !config.isFullPremium")
            if (rewardedVideoAd != null) {
                a.d.a("SIC_2 CCZ_4 mRewardedVideoAd try resume")
                val ad = rewardedVideoAd
                if (ad != null) {
                    val adImpl = ad as fh
                    synchronized(adImpl.c) {
                        if (adImpl.a != null) {
                            try {
                                adImpl.a.U1(n.b.b.a.c.b_2(this))
                            } catch (e: RemoteException) {
                                t.k5("#007 Could not call remote method.", e)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        a.d.a("BBB_ onDestroy")

        // Clearing d.e before H6 means the ad no longer refers to the RewardedAdListener built
        // with this activity.
        if (!(d.o(this).getIsShowAdWhenCallDurWinAndPho() && PremiumHelper.hasAnyPaidVersion(applicationContext))) {
            val ad = rewardedVideoAd
            if (ad != null) {
                val adImpl = ad as fh
                synchronized(adImpl.c) {
                    adImpl.d.e = null
                    if (adImpl.a != null) {
                        try {
                            adImpl.a.H6(n.b.b.a.c.b_2(this))
                        } catch (e: RemoteException) {
                            t.k5("#007 Could not call remote method.", e)
                        }
                    }
                }
            }
        }

        val telecomManager = this.getSystemService(TelecomManager::class.java)
        // Leaving the screen while this app is still the default dialer asks the system to give
        // the role back, unless SettingsActivity reports itself open.
        if (telecomManager.defaultDialerPackage == this.packageName && !SettingsActivity.isOpen) {
            requestDefaultDialer()
        }

        // Each receiver is unregistered in its own try, so a failure on the first
        // (unregisterReceiver throws for an unregistered receiver) does not skip the second.
        try {
            val receiver = showAdsReceiver
            if (receiver != null) {
                unregisterReceiver(receiver)
            }
        } catch (e: Exception) {
            a.d.b("BBB_14 e:$e")
        }

        try {
            val receiver = rewardedVideoReceiver
            if (receiver != null) {
                unregisterReceiver(receiver)
            }
        } catch (e: Exception) {
            a.d.b("BBB_15 e:$e")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        a.d.a("BBB_ BBF_ RRT_ onActivityResult requestCode=$requestCode")

        // Code 130 comes from requestDefaultDialer. Once the user accepts handing the role away,
        // the activity finishes; a decline leaves it open.
        if (requestCode == 130) {
            if (resultCode == Activity.RESULT_OK) {
                this.finish()
            }
            return
        }

        // Code 3758 comes from requestOverlayPermission. Both codes go to the tab 0 fragment,
        // found by the "android:switcher:<pager id>:<position>" tag that FragmentPagerAdapter
        // gives its pages.
        if (requestCode == 551 || requestCode == 3758) {
            val fragment = o().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0") as DialerFragment
            fragment.onActivityResult(requestCode, resultCode, data)
            return
        }

        // Result of a default-dialer request started with code 135. On acceptance, dialing resumes
        // in the tab 0 fragment.
        if (requestCode == 135) {
            a.d.a("BBB_ RRT_ checkSetDefaultDialerResult")
            try {
                var message: String? = null
                when (resultCode) {
                    Activity.RESULT_OK -> message = "User accepted request to become default dialer"
                    Activity.RESULT_CANCELED -> message = "User declined request to become default dialer"
                    else -> message = "Unexpected result code $resultCode"
                }

                if (resultCode == Activity.RESULT_CANCELED) {
                    // The counter is shared by codes 135 and 136 and starts at 0 for each activity
                    // instance. For example, declines go 1, 2, 3, and the third and every later
                    // decline show the dialog.
                    this.defaultDialerRequestCount++
                    if (this.defaultDialerRequestCount > 2) {
                        showDefaultDialerDialog(applicationContext, 1)
                    }
                }

                a.d.a("BBB_ RRT_ message=$message")

                if (resultCode == Activity.RESULT_OK) {
                    val dialerFragment = o().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0") as DialerFragment
                    dialerFragment.showNumberOfCalls()
                    dialerFragment.startCallProcedure()
                }
            } catch (e: Exception) {
                a.d.b("BBB_ e:$e")
            }
            return
        } else if (requestCode == 136) {
            try {
                var message: String? = null
                when (resultCode) {
                    Activity.RESULT_OK -> message = "User accepted request to become default dialer"
                    Activity.RESULT_CANCELED -> message = "User declined request to become default dialer"
                    else -> message = "Unexpected result code $resultCode"
                }

                if (resultCode == Activity.RESULT_CANCELED) {
                    this.defaultDialerRequestCount++
                    if (this.defaultDialerRequestCount > 2) {
                        showDefaultDialerDialog(this.applicationContext, 2)
                    }
                }

                a.d.a("BBB_ RRT_ message=$message")

                if (resultCode == Activity.RESULT_OK) {
                    val callListFragment = o().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1") as CallListFragment
                    callListFragment.makeCall()
                }
            } catch (e: Exception) {
                a.d.b("BBB_ e:$e")
            }
        }
    }

    /**
     * Counts declined default-dialer requests across codes 135 and 136; it is never reset while
     * the activity lives.
     */
    private var defaultDialerRequestCount = 0

    /**
     * Builds a non-cancelable dialog explaining why the default dialer role is needed. messageKind
     * 1 or 2 picks the text; any other value leaves the text view empty.
     */
    fun showDefaultDialerDialog(context: Context, messageKind: Int) {
        val relativeLayout = RelativeLayout(this)
        val textView = TextView(this)
        if (messageKind == 1) {
            textView.text = getString(R.string.to_use_this_auto_dialer_method)
        } else if (messageKind == 2) {
            textView.text = getString(R.string.to_use_this_auto_dialer_method_2)
        }
        val layoutParams = RelativeLayout.LayoutParams(50, 50)
        val relativeParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        relativeParams.setMargins(25, 50, 25, 25)
        relativeLayout.layoutParams = layoutParams
        relativeLayout.addView(textView, relativeParams)

        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setView(relativeLayout)
        alertDialog.setCancelable(false)

        // The positive button opens the default-apps settings screen only on API levels above N
        // (25 and up). On N and below it just dismisses.
        alertDialog.setPositiveButton(R.string.go_to, object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                val context = this@MainActivity.applicationContext
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // NEW_TASK is required because the activity is started from the application
                    // context rather than from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    context.startActivity(intent)
                }
                di.dismiss()
            }
        })
        alertDialog.setNegativeButton(android.R.string.cancel, DismissClickListener)

        val dialog: Dialog
        dialog = alertDialog.create()
        dialog.show()
    }

    /**
     * Shared stateless listener that only closes the dialog, so one instance serves every dialog.
     */
    object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    /**
     * Starts the system request to move the default dialer role to another package, with request
     * code 130. The target is recomputed only when none is cached or when the cache holds this
     * app's own package; otherwise the companion's stored name is reused.
     */
    fun requestDefaultDialer() {
        a.d.a("BBF_ offerReplacingToDefaultDialer")
        if (defaultDialerPackage == "" || defaultDialerPackage == packageName) {
            val context: Context? = applicationContext
            val packageNames = ArrayList<String>()
            val dialIntent = Intent()
            dialIntent.action = Intent.ACTION_DIAL
            // The last "com.android" app that resolves a plain DIAL intent, the system dialer, is
            // offered as the new default; without one, the first app other than this one.
            val activities: List<ResolveInfo>? = context?.packageManager?.queryIntentActivities(dialIntent, 0)
            if (activities != null) {
                for (info in activities) {
                    packageNames.add(info.activityInfo.applicationInfo.packageName)
                }
            }
            // If no other app resolves DIAL, no package is named.
            var dialerPackage = packageNames.firstOrNull { it != packageName } ?: ""
            // Example: if DIAL resolves to [this app, com.google.android.dialer,
            // com.android.dialer], the first pick is com.google.android.dialer, but a
            // "com.android" package exists, so the last one, com.android.dialer, wins.
            if (packageNames.any { it.startsWith("com.android") }) {
                dialerPackage = packageNames.last { it.startsWith("com.android") }
            }
            // The result is cached in the companion, so later calls, and other instances, reuse
            // it.
            defaultDialerPackage = dialerPackage
        }
        // The action and extra strings match TelecomManager's CHANGE_DEFAULT_DIALER action and
        // package-name extra.
        val intent: Intent = Intent("android.telecom.action.CHANGE_DEFAULT_DIALER").putExtra(
                "android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME",
                defaultDialerPackage
        )
        startActivityForResult(intent, 130)
    }

    /**
     * While this app is the default dialer, back does not finish directly. The activity finishes
     * only after the user accepts the hand-off, through result code 130.
     */
    override fun onBackPressed() {
        a.d.a("BBB_ onBackPressed")

        val telecomManager = this.getSystemService(TelecomManager::class.java)
        if (telecomManager.defaultDialerPackage == this.packageName) {
            requestDefaultDialer()
        } else {
            ExitHelper.onExit()
            this.finish()
        }
    }

    private fun showBannerAd() {
        try {
            a.d.a("SIC_2 adMobShow")
            // The preference defaults to true, so the banner shows before remote config has ever
            // stored the key.
            val showAd = d.o(this).prefs.getBoolean("REMOTE_IS_ADS_BANNER_ENABLED__", true)
            if (showAd) {
                // A new AdView is built on every call, and the removeAllViews below drops the
                // previous one.
                val mAdView = AdView(this)
                mAdView.setAdSize(AdSize.BANNER)
                mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID")
                val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                mAdView.layoutParams = params
                val layoutAdvertisement: RelativeLayout = findViewById(ViewIds.layoutAdvertisement)
                // Each show-ads broadcast calls this again: the new banner replaces the old one.
                layoutAdvertisement.removeAllViews()
                layoutAdvertisement.addView(mAdView)
                val adRequest = AdRequest.Builder().build()
                mAdView.loadAd(adRequest)
                mAdView.setAdListener(BannerAdListener())
            }
        } catch (e: Exception) {
            a.d.b(e.localizedMessage)
        }
    }

    /**
     * Empties the advertisement container; the purchase item is left untouched.
     */
    fun hideBannerAd() {
        a.d.a("SIC_2 adMobHide")
        try {
            val layoutAdvertisement: RelativeLayout = findViewById(ViewIds.layoutAdvertisement)
            layoutAdvertisement.removeAllViews()
        } catch (e: Exception) {
            a.d.b(e.localizedMessage)
        }
    }

    /**
     * Builds a fresh request and passes it to T5 together with the rewarded ad unit string.
     * Nothing happens if rewardedVideoAd is null or fh.a is absent.
     */
    private fun loadRewardedVideoAd() {
        val ad = rewardedVideoAd
        if (ad != null) {
            val adRequest = AdRequest.Builder().build()
            val adImpl = ad as fh
            val requestData: fk2 = adRequest.a
            synchronized(adImpl.c) {
                if (adImpl.a != null) {
                    try {
                        val adService: qg = adImpl.a
                        val requestParcel: fh2 = jh2.a(adImpl.b, requestData)
                        adService.T5(ch(requestParcel, "YOUR_REWARDED_AD_UNIT_ID"))
                    } catch (e: RemoteException) {
                        t.k5("#007 Could not call remote method.", e)
                    }
                }
            }
        }
    }

    /**
     * Checks V() under the lock and, only if it returns true, calls Z() in a second locked
     * section. The lock is released between the two, and nothing triggers a load when no ad is
     * ready.
     */
    fun showRewardVideoAd() {
        var isLoaded = false
        a.d.a("SIC_2 CCZ_4 showRewardVideoAd")
        val ad = rewardedVideoAd
        if (ad != null) {
            val adImpl = ad as fh
            synchronized(adImpl.c) {
                if (adImpl.a != null) {
                    try {
                        isLoaded = adImpl.a.V()
                    } catch (e: RemoteException) {
                        t.k5("#007 Could not call remote method.", e)
                    }
                }
            }
            if (isLoaded) {
                val loadedAd = rewardedVideoAd
                if (loadedAd != null) {
                    val loadedAdImpl = loadedAd as fh
                    synchronized(loadedAdImpl.c) {
                        if (loadedAdImpl.a != null) {
                            try {
                                loadedAdImpl.a.Z()
                            } catch (e: RemoteException) {
                                t.k5("#007 Could not call remote method.", e)
                            }
                        }
                    }
                }
            }
        } else {
            a.d.a("SIC_2 CCZ_4 mRewardedVideoAd NULL")
        }
    }

    /**
     * Tolerates a missing view, unlike showPurchaseItem, which assigns the lookup to a non-null
     * type.
     */
    private fun hidePurchaseItem() {
        a.d.a("SIC_2 purchaseHide")
        val purchaseItem: TextView? = findViewById(ViewIds.purchaseItem)
        if (purchaseItem != null) {
            purchaseItem.visibility = View.GONE
        }
    }

    /**
     * Each call installs a new click listener that opens the purchase dialog under the tag
     * "make_purchase_fragment_dialog".
     */
    fun showPurchaseItem() {
        a.d.a("SIC_2 purchaseShow")
        val purchaseItem: TextView = findViewById(ViewIds.purchaseItem)
        purchaseItem.visibility = View.VISIBLE
        purchaseItem.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                PurchaseDialogFragment().show(this@MainActivity.o(), "make_purchase_fragment_dialog")
            }
        })
    }

    /**
     * Shows only the purchase item; the banner is not touched.
     */
    fun showAds() = showPurchaseItem()

    /**
     * Hides only the banner; the purchase item stays visible.
     */
    fun hideAds() = hideBannerAd()

    fun showRewardedVideoAd() = showRewardVideoAd()

    /**
     * Logs banner ad events only; no callback changes any state.
     */
    class BannerAdListener : AdListener() {
        override fun onAdClicked() {
            a.d.a("SIC_3 mAdView onAdClicked")
        }

        override fun onAdOpened() {
            a.d.a("SIC_3 mAdView onAdOpened")
        }

        override fun onAdLoaded() {
            a.d.a("SIC_3 mAdView onAdLoaded")
        }

        override fun onAdFailedToLoad(errorCode: Int) {
            a.d.a("SIC_3 mAdView onAdFailedToLoad")
        }

        override fun onAdLeftApplication() {
            a.d.a("SIC_3 mAdView onAdLeftApplication")
        }

        override fun onAdClosed() {
            a.d.a("SIC_3 mAdView onAdClosed")
        }
    }

    companion object {

        /**
         * Shared by all activity instances and kept between requestDefaultDialer calls, so the
         * chosen target survives recreation within the same process.
         */
        @JvmField
        var defaultDialerPackage = ""

        @JvmStatic
        fun applyRemoteConfig(activity: MainActivity, mFirebaseRemoteConfig: n.b.c.o.g) {
            val bannerIsEnabled = mFirebaseRemoteConfig.b("admob_autodialer2_banner_enabled")
            d.o(activity).prefs.edit().putBoolean("REMOTE_IS_ADS_BANNER_ENABLED__", bannerIsEnabled).apply()

            val interstitial1IsEnabled = mFirebaseRemoteConfig.b("admob_autodialer2_interstitial_1_enabled")
            d.o(activity).prefs.edit().putBoolean("REMOTE_IS_ADS_INTERSTITIAL_1_ENABLED", interstitial1IsEnabled).apply()
            val interstitial1ValueAfterTimesShowed = mFirebaseRemoteConfig.c("admob_autodialer2_interstitial_1_value")
            d.o(activity).prefs.edit().putLong("REMOTE_IS_ADS_INTERSTITIAL_1_VALUE_AFTER_TIMES_SHOWED", interstitial1ValueAfterTimesShowed).apply()

            // string value: active config first, then defaults, else empty
            val parameterHandler = mFirebaseRemoteConfig.h
            // A null from the active config falls back to the defaults, then to an empty string,
            // so a non-null value is always stored.
            var badPurchases: String? = l.c(parameterHandler.a, "autodialer2_bad_purchases")
            if (badPurchases == null) {
                badPurchases = l.c(parameterHandler.b, "autodialer2_bad_purchases")
                if (badPurchases == null) {
                    l.d("autodialer2_bad_purchases", "String")
                    badPurchases = ""
                }
            }
            d.o(activity).prefs.edit().putString("COMMON_BAD_PURCHASES___", badPurchases).apply()

            val showTrashAds = mFirebaseRemoteConfig.b("admob_autodialer2_show_trash_ads_for_all")
            d.o(activity).prefs.edit().putBoolean("IS_SHOW_TRASH_ADS___", showTrashAds).apply()

            val showTrashAdsBadPurchaser = mFirebaseRemoteConfig.b("admob_autodialer2_show_trash_ads_for_bad_purchaser")
            d.o(activity).prefs.edit().putBoolean("IS_SHOW_TRASH_ADS_FOR_BAD_PURCHASER__", showTrashAdsBadPurchaser).apply()

            // toInt keeps only the low 32 bits of the long value, so for example 4294967297
            // becomes 1.
            val countOfAdditionalRewardedRows = mFirebaseRemoteConfig.c("admob_count_of_additional_rewarded_rows").toInt()
            d.o(activity).prefs.edit().putInt("NO_PREMIUM_REWARDED_ROWS___", countOfAdditionalRewardedRows).apply()

            val showAdWhenCallDurWinAndPho = mFirebaseRemoteConfig.b("admob_autodialer2_show_ad_when_call_dur_window_and_phone")
            d.o(activity).prefs.edit().putBoolean("IS_SHOW_AD_WHEN_CALL_DUR_WIN_AND_PHO__", showAdWhenCallDurWinAndPho).apply()
        }

        /**
         * Same work as applyRemoteConfig, under the name the remote-config completion path can
         * call.
         */
        @JvmStatic
        fun onTaskCompleted(activity: MainActivity, mFirebaseRemoteConfig: n.b.c.o.g) = applyRemoteConfig(activity, mFirebaseRemoteConfig)

        /**
         * Called after the user closes a rewarded ad, so the next one starts loading right away.
         */
        @JvmStatic
        fun onRewardedAdClosed(activity: MainActivity) {
            activity.loadRewardedVideoAd()
        }

        /**
         * Hides only the purchase item; a banner already shown stays.
         */
        @JvmStatic
        fun onAdsDisabled(activity: MainActivity) {
            activity.hidePurchaseItem()
        }

        /**
         * Shows only the banner; the purchase item's visibility is unchanged.
         */
        @JvmStatic
        fun onAdsEnabled(activity: MainActivity) {
            activity.showBannerAd()
        }

        /**
         * Opens the overlay permission screen only when the permission is missing. The result,
         * code 3758, is forwarded by onActivityResult to the tab 0 DialerFragment, and a failure
         * to start the screen is only logged.
         */
        @JvmStatic
        fun requestOverlayPermission(context: Context, activity: Activity) {
            if (!Settings.canDrawOverlays(context)) {
                try {
                    val mIntent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
                    activity.startActivityForResult(mIntent, 3758)
                } catch (e: Exception) {
                    a.d.b(e.localizedMessage)
                }
            }
        }
    }
}
