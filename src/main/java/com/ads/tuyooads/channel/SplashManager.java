/*
 * Declares an empty public class in the channel package, holding no members.
 */
package com.ads.tuyooads.channel;

public class SplashManager {
}
