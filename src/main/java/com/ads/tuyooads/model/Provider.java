/*
 * Only the provider name is mapped. Gson skips params, since no field here matches it.
 */
package com.ads.tuyooads.model;

/**
 * Gson model of one provider entry of the adbox answer, e.g. {"provider":"GDT","params":{...}}.
 */
public class Provider {
    private String provider;

    public Provider() {
    }

    public String getProvider() {
        return provider;
    }
}
