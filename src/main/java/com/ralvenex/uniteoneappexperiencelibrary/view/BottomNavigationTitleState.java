package com.ralvenex.uniteoneappexperiencelibrary.view;

/**
 * Only ALWAYS_SHOW displays every title; both active variants show just the selected item's title.
 */
public enum BottomNavigationTitleState {
        /**
         * Shows the titles below icons only when the item is selected.
         */
        SHOW_WHEN_ACTIVE,

        /**
         * Forced variant of {@link #SHOW_WHEN_ACTIVE}.
         */
        SHOW_WHEN_ACTIVE_FORCE,

        /** Always shows the titles below icons. */
        ALWAYS_SHOW,

        /** Never shows the titles below icons. */
        ALWAYS_HIDE;
    }
