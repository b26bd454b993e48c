/*
 * Keeps one shared, static set of ad unit instances and forwards activity lifecycle events to
 * them. Each dispatch method visits the units in the same fixed order, from banner through
 * appWall, and skips any that are null. Every field is static, so all instances of this class
 * share the units and the fallback position. showNextFallbackNetwork advances that position by one
 * per call and scans from it up to the limit. A unit it picks is given a back-reference to this
 * manager and marked loaded, and its hook runs on a matching view inside the container.
 * resetFallbackIndex rewinds the position so the next scan starts again at 1.
 */
package com.mivorio.dev184849.app300255;

public final class AdNetworkManager implements AdNetwork {

    private final static boolean debugMode = false;
    private final static boolean testMode = false;
    /**
     * Evaluates to 7: with debugMode false it is max(0, 7), and with debugMode true it would be
     * max(1, 7), still 7.
     */
    private final static int fallbackLimit = Math.max(debugMode ? 1 : 0, 7);
    private static int firstSlot = -1;
    private static int secondSlot = -1;
    private static int thirdSlot = -1;
    private static int fourthSlot = -1;
    private static int fifthSlot = 0;
    private static int sixthSlot = -1;
    private static int seventhSlot = -1;
    private static int eighthSlot = -1;
    private static int ninthSlot = -1;
    private static int tenthSlot = -1;
    private static int eleventhSlot = -1;
    private static int twelfthSlot = -1;
    private static int thirteenthSlot = -1;
    private static int fourteenthSlot = -1;
    private static int fifteenthSlot = -1;
    private static int sixteenthSlot = -1;
    private static int seventeenthSlot = -1;
    private static int eighteenthSlot = -1;
    private static int nineteenthSlot = -1;
    private static int twentiethSlot = -1;
    private static int twentyFirstSlot = -1;
    private static int twentySecondSlot = -1;
    /**
     * Shared scan position. It is pre-incremented at the start of every showNextFallbackNetwork
     * call that has a non-null container, and only resetFallbackIndex sets it back to 0.
     */
    private static int fallbackIndex = 0;
    private static boolean slotsLoaded = false;
    /**
     * Each unit field stays null until it is assigned, and the dispatch methods test for null
     * before every call.
     */
    private static BannerAdNetwork banner;
    private static InterstitialAdNetwork interstitial;
    private static VideoAdNetwork video;
    private static NullAdBanner nativeAd;
    private static LeadBoltAdNetwork leadBolt;
    private static OfferwallAdNetwork offerwall;
    private static NullInterstitialAd popup;
    private static ExitAdNetwork exit;
    private static NullAdBanner2 nullBanner;
    private static SplashAdNetwork splash;
    private static AppWallAdNetwork appWall;

    static void initialize() {
    }

    static void touchAdNetworks() {
        if (banner != null) {
            final BannerAdNetwork current = banner;
        }
        if (interstitial != null) {
            final InterstitialAdNetwork current = interstitial;
        }
        if (video != null) {
            final VideoAdNetwork current = video;
        }
        if (nativeAd != null) {
            final NullAdBanner current = nativeAd;
        }
        if (leadBolt != null) {
            final LeadBoltAdNetwork current = leadBolt;
        }
        if (offerwall != null) {
            final OfferwallAdNetwork current = offerwall;
        }
        if (popup != null) {
            final NullInterstitialAd current = popup;
        }
        if (exit != null) {
            final ExitAdNetwork current = exit;
        }
        if (nullBanner != null) {
            final NullAdBanner2 current = nullBanner;
        }
        if (splash != null) {
            final SplashAdNetwork current = splash;
        }
        if (appWall != null) {
            final AppWallAdNetwork current = appWall;
        }
    }

    /**
     * Gives the activity to each non-null unit's onActivityAttached, in the order banner,
     * interstitial, video, nativeAd, leadBolt, offerwall, popup, exit, nullBanner, splash,
     * appWall.
     */
    static void dispatchOnCreate(final android.app.Activity activity) {
        if (banner != null) {
            banner.onActivityAttached(activity);
        }
        if (interstitial != null) {
            interstitial.onActivityAttached(activity);
        }
        if (video != null) {
            video.onActivityAttached(activity);
        }
        if (nativeAd != null) {
            nativeAd.onActivityAttached(activity);
        }
        if (leadBolt != null) {
            leadBolt.onActivityAttached(activity);
        }
        if (offerwall != null) {
            offerwall.onActivityAttached(activity);
        }
        if (popup != null) {
            popup.onActivityAttached(activity);
        }
        if (exit != null) {
            exit.onActivityAttached(activity);
        }
        if (nullBanner != null) {
            nullBanner.onActivityAttached(activity);
        }
        if (splash != null) {
            splash.onActivityAttached(activity);
        }
        if (appWall != null) {
            appWall.onActivityAttached(activity);
        }
    }

    /**
     * Forwards onResume to each non-null unit, in the same order as dispatchOnCreate.
     */
    static void dispatchOnResume(final android.app.Activity activity) {
        if (banner != null) {
            banner.onResume(activity);
        }
        if (interstitial != null) {
            interstitial.onResume(activity);
        }
        if (video != null) {
            video.onResume(activity);
        }
        if (nativeAd != null) {
            nativeAd.onResume(activity);
        }
        if (leadBolt != null) {
            leadBolt.onResume(activity);
        }
        if (offerwall != null) {
            offerwall.onResume(activity);
        }
        if (popup != null) {
            popup.onResume(activity);
        }
        if (exit != null) {
            exit.onResume(activity);
        }
        if (nullBanner != null) {
            nullBanner.onResume(activity);
        }
        if (splash != null) {
            splash.onResume(activity);
        }
        if (appWall != null) {
            appWall.onResume(activity);
        }
    }

    /**
     * Forwards onPause to each non-null unit, in the same order as dispatchOnCreate and
     * dispatchOnResume.
     */
    static void dispatchOnPause(final android.app.Activity activity) {
        if (banner != null) {
            banner.onPause(activity);
        }
        if (interstitial != null) {
            interstitial.onPause(activity);
        }
        if (video != null) {
            video.onPause(activity);
        }
        if (nativeAd != null) {
            nativeAd.onPause(activity);
        }
        if (leadBolt != null) {
            leadBolt.onPause(activity);
        }
        if (offerwall != null) {
            offerwall.onPause(activity);
        }
        if (popup != null) {
            popup.onPause(activity);
        }
        if (exit != null) {
            exit.onPause(activity);
        }
        if (nullBanner != null) {
            nullBanner.onPause(activity);
        }
        if (splash != null) {
            splash.onPause(activity);
        }
        if (appWall != null) {
            appWall.onPause(activity);
        }
    }

    @Override
    public void showNextFallbackNetwork(final android.view.View adContainer) {
        // A null container returns at once and leaves fallbackIndex unchanged.
        if (adContainer != null) {
            AdBanner network = null;
            // Only the static field is pre-incremented; the loop variable is a copy of it. The
            // field therefore moves by exactly one per call, however far the loop runs. For
            // example, after a reset the first call sets fallbackIndex to 1 and scans 1 through 7,
            // and the second call scans 2 through 7.
            for (int index = ++fallbackIndex; index <= fallbackLimit; index++) {
                if (debugMode && index == -1) {
                    if (leadBolt == null) {
                        // The LeadBolt unit is created on first use and then reused through the
                        // static field.
                        leadBolt = new LeadBoltAdNetwork();
                    }
                    network = leadBolt;
                    break;
                }
            }
            if (network != null) {
                // The back-reference and loaded flag are set before the view lookup, so they hold
                // even when no matching view is found.
                network.network = this;
                network.loaded = true;
            }
            if (network != null) {
                // Searches adContainer for the view matching the unit's layout id; the unit's hook
                // runs only if a view is found.
                final android.view.View adView = ViewFinder.findAdView(adContainer, network.getLayoutId());
                if (adView != null) {
                    network.onViewAttached(adView);
                }
            }
        }
    }

    @Override
    public void resetFallbackIndex() {
        // The next showNextFallbackNetwork call pre-increments this to 1 and starts its scan
        // there.
        fallbackIndex = 0;
    }
}
