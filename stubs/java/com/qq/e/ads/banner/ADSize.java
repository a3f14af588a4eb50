/** Stand-in for the GDT ad SDK's banner size (com.qq.e), for builds and runs without the real SDK: only BANNER. */
package com.qq.e.ads.banner;

public final class ADSize {

    public static final ADSize BANNER = new ADSize();

    private ADSize() {
    }
}
