package com.ralvenex.myco.profile;

public final class ProfileManager {

    /** The Profile extra of the PROFILE_CHANGED broadcast. */
    public static final String EXTRA_PROFILE = "com.ralvenex.myco.profile.extra.PROFILE";

    private ProfileManager() {
    }
}
