package com.ralvenex.myco.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

/**
 * Receiver base class to listen to profile change broadcasts and receive
 * callbacks on profile activation and deactivation.
 * <p>
 * Subclasses implement the callbacks for actions and settings.
 * */

public abstract class ProfileChangeReceiver extends BroadcastReceiver {

    public static void dispatchClearSetting(final ProfileChangeReceiver receiver, final ProfileSetting setting) {
        receiver.clearDeactivateSetting(setting);
    }

    public static void dispatchApplySetting(final ProfileChangeReceiver receiver, final ProfileSetting setting) {
        receiver.applyActivateSetting(setting);
    }

    public static void dispatchDeactivateAction(final ProfileChangeReceiver receiver, final ProfileAction action) {
        receiver.performDeactivateAction(action);
    }

    public static void dispatchActivateAction(final ProfileChangeReceiver receiver, final ProfileAction action) {
        receiver.performActivateAction(action);
    }

    // PRIVATE ****************************************************************
    //
    private Context mContext;
    private Profile mProfile;

    private void performActivateAction(final ProfileAction action) {
        // An Exception from one callback is logged and swallowed, so the remaining actions and
        // settings still run. Errors are not caught.
        try {
            onPerformAction(action);
        } catch (Exception e) {
            Log.e("Profile", "Uncaught exception in onPreformAction", e);
        }
    }

    private void applyActivateSetting(final ProfileSetting setting) {
        try {
            onApplySetting(setting);
        } catch (Exception e) {
            Log.e("Profile", "Uncaught exception in onApplySetting", e);
        }
    }

    private void clearDeactivateSetting(final ProfileSetting setting) {
        try {
            onClearSetting(setting);
        } catch (Exception e) {
            Log.e("Profile", "Uncaught exception in onClearSetting", e);
        }
    }

    /**
     * Deactivate actions reach the same onPerformAction as activate actions. A subclass that must
     * tell them apart has to do it in onActivateProfile or onDeactivateProfile.
     */
    private void performDeactivateAction(final ProfileAction action) {
        try {
            onPerformAction(action);
        } catch (Exception e) {
            Log.e("Profile", "Uncaught exception in onPerformAction", e);
        }
    }

    /**
     * Base constructor for subclasses.
     * */
    public ProfileChangeReceiver() {
    }

    /**
     * Returns the Context of the broadcast being handled.
     * Throws if called outside onReceive.
     * */
    public @NonNull Context getContext() {
        if (mContext != null) {
            return mContext;
        } else {
            throw new IllegalStateException("Context is only available during a broadcast.");
        }
    }

    /**
     * Returns the Profile of the broadcast being handled.
     * Throws if called outside onReceive.
     * */
    public @NonNull Profile getProfile() {
        if (mProfile != null) {
            return mProfile;
        } else {
            throw new IllegalStateException("Profile is only available during a broadcast.");
        }
    }

    /**
     * Processes a Profile activation:
     * <br> 1. Invokes {@link #onPerformAction(ProfileAction)} for every
     * activate action specified in the profile.
     * <br> 2. Invokes {@link #onApplySetting(ProfileSetting)} for every setting
     * specified in the profile.
     * <p>
     * Exceptions thrown by the callbacks are logged and do not stop the
     * processing.
     *
     * @see #onPerformAction(ProfileAction)
     * @see #onApplySetting(ProfileSetting)
     * */
    @CallSuper
    public void onActivateProfile(final @NonNull Profile profile) {
        // Invoke the activated receiver for each performed action and modified setting
        profile.getActivateActions().forEach(a -> dispatchActivateAction(this, a));
        // Settings are applied after the activate actions. Deactivation runs in reverse, clearing
        // settings before its own actions.
        profile.getSettings().forEach(s -> dispatchApplySetting(this, s));
    }

    /**
     * Processes a single setting of a profile that is being activated.
     *
     * @param setting	The setting that is being activated for the user.
     * */
    public abstract void onApplySetting(final @NonNull ProfileSetting setting);

    /**
     * Processes a single setting of a profile that is being deactivated.
     *
     * @param setting	The setting whose user value is being cleared.
     * */
    public abstract void onClearSetting(final @NonNull ProfileSetting setting);

    /**
     * Processes a profile deactivation:
     * <br> 1. Invokes {@link #onClearSetting(ProfileSetting)} for every setting
     * specified in the profile.
     * <br> 2. Invokes {@link #onPerformAction(ProfileAction)} for every
     * deactivate action specified in the profile.
     * <p>
     * Exceptions thrown by the callbacks are logged and do not stop the
     * processing.
     *
     * @see #onClearSetting(ProfileSetting)
     * @see #onPerformAction(ProfileAction)
     * */
    @CallSuper
    public void onDeactivateProfile(final @NonNull Profile profile) {
        // Invoke the deactivated receiver for each cleared setting and performed action.
        profile.getSettings().forEach(s -> dispatchClearSetting(this, s));
        profile.getDeactivateActions().forEach(a -> dispatchDeactivateAction(this, a));
    }

    /**
     * Processes a single action which is to be performed as the profile is
     * activated or deactivated.
     *
     * @param action	The action that is being performed for the user.
     * */
    public abstract void onPerformAction(final @NonNull ProfileAction action);

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action string must match exactly. Other broadcasts are logged and ignored without
        // setting any state.
        if (!"com.ralvenex.myco.profile.action.PROFILE_CHANGED".equals(intent.getAction())) {
            Log.w("Profile", "Received unknown broadcast action: "
                    + intent.getAction());
            return;
        }
        // The typed getParcelableExtra(String, Class) below exists only from API level 33, so
        // older platforms stop here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            Log.w("Profile", "Profiles are not supported.");
            return;
        }

        mProfile = intent.getParcelableExtra(ProfileManager.EXTRA_PROFILE, Profile.class);
        if (mProfile == null) {
            Log.w("Profile", "No profile attached to broadcast. Ignoring.");
            return;
        } else {
            // Context and profile are set only for the length of this call; getContext() and
            // getProfile() throw before and after it. With no profile attached, the context is
            // never set.
            mContext = context;
        }

        // State 1 activates the profile, state 0 deactivates it.
        switch (intent.getIntExtra("state", -1)) {
            case 0:
                onDeactivateProfile(mProfile);
                break;
            case 1:
                onActivateProfile(mProfile);
                break;
            // A missing state extra yields the default -1 and lands here, as does any value other
            // than 0 or 1.
            default:
                Log.w("Profile", "Unknown profile state: "
                        + intent.getIntExtra("state", -1));
                break;
        }

        // Cleared so the accessors throw outside a broadcast instead of returning data from an
        // earlier one.
        mProfile = null;
        mContext = null;
    }
}
