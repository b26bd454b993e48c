package com.mivorio.dev184849.app300255;

/**
 * Ways to open an RSS entry.
 */
public enum ContentAction {
    /**
     * Declaration order fixes each constant's ordinal.
     */
    SHOW_RSS_CONTENT
    ,OPEN_LINK_IN_APP
    ,OPEN_LINK_IN_BROWSER
}
