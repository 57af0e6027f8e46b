// Stand-in for Google Play services, which is not rebuilt here: an OAuth scope a client asks for.
package com.google.android.gms.common.api;

public final class Scope {

    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }
}
