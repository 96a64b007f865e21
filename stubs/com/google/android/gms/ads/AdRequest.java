// Stands for com.google.android.gms.ads.AdRequest and its Builder.
package com.google.android.gms.ads;

import n.b.b.a.e.a.fk2;

public final class AdRequest {
    /** The request's data, as a rewarded-video load passes it on. */
    public final fk2 a = new fk2();

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
