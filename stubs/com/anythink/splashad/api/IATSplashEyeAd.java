/*
 * Stand-in for AnyThink's IATSplashEyeAd (com.anythink.splashad.api): the small ad a splash can leave behind on
 * dismiss. The placeholder splash leaves none (null).
 */
package com.anythink.splashad.api;

public interface IATSplashEyeAd {
}
