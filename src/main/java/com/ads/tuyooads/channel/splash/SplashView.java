/*
 * Declares an empty type with no fields or methods.
 */
package com.ads.tuyooads.channel.splash;

public class SplashView {
}
