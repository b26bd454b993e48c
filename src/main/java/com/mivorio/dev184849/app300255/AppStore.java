package com.mivorio.dev184849.app300255;

/**
 * Enum for Current App Store */
public enum AppStore {
    /**
     * Android Application Store, aka Google Play. */
    GOOGLE_PLAY(0),
    /**
     * Amazon Application Store. */
    AMAZON_APP_STORE(1),
    /**
     * Samsung Application Store. */
    SAMSUNG_APP_STORE(2);

    /**
     * The Integer code value for this App Store. */
    private final int code;

    /**
     * AppStore constructor */
    AppStore(final int code) {
        this.code = code;
    }

    /**
     * This method returns the current AppStore.
     * @return the current App Store, Google Play if none matches */
    public static AppStore getCurrent() {
        // Picks the first store whose code is 0. With the codes as declared, this is GOOGLE_PLAY.
        return (GOOGLE_PLAY.code == 0)
                ? GOOGLE_PLAY
                : (AMAZON_APP_STORE.code == 0)
                    ? AMAZON_APP_STORE
                    : (SAMSUNG_APP_STORE.code == 0)
                        ? SAMSUNG_APP_STORE
                        : GOOGLE_PLAY;
    }
}
