// Stands for com.google.android.gms.ads.initialization.InitializationStatus.
package com.google.android.gms.ads.initialization;

/**
 * Lacks the SDK's getAdapterStatusMap.
 */
public final class InitializationStatus {
}
