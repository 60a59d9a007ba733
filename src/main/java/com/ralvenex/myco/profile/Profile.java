package com.ralvenex.myco.profile;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Represents a device profile: a name, a list of settings and the actions
 * to perform when the profile is activated or deactivated.
 * <p>
 * Both profile actions and settings use a key-value system for defining their
 * payload. The list of
 * {@link com.ralvenex.myco.profile.ProfileAction.Action known actions} specifies
 * the action codes, the list of
 * {@link com.ralvenex.myco.profile.ProfileSetting.Key known keys} the setting
 * keys.
 * <p>
 * A Profile is parcelable and serializable. Its lists are exposed as
 * unmodifiable views.
 */
public final class Profile implements Parcelable, Serializable {
    /**
     * Declare the version of the serializable contract that this class
     * supports.
     */
    private static final long	serialVersionUID	= 1L;

    /**
     * Profile contents.
     */
    @NonNull
    private final String	                    mName;
    /**
     * All three lists are unmodifiable views and never null; the Parcel constructor substitutes
     * empty lists for missing ones.
     */
    @NonNull
    private final List<ProfileSetting>			mSettings;
    @NonNull
    private final List<ProfileAction>	        mActivateActions;
    @NonNull
    private final List<ProfileAction>	        mDeactivateActions;

    /**
     * Builder for Profile instances.
     */
    public static final class Builder {
        // PRIVATE *************************************************************
        //
        /**
         * Test for a setting key match.
         */
        public static boolean isSettingKeyMatch(final String key, final ProfileSetting setting) {
            return settingKeyMatchesAdd(key, setting);
        }

        /**
         * Test for an activate action code match.
         */
        public static boolean isActivateActionMatch(final int action, final ProfileAction profileAction) {
            return actionMatchesForAddActivate(action, profileAction);
        }

        /**
         * Test for a deactivate action code match.
         */
        public static boolean isDeactivateActionMatch(final int action, final ProfileAction profileAction) {
            return actionMatchesForAddDeactivate(action, profileAction);
        }

        private static boolean actionMatchesForAddActivate(final int action, final ProfileAction profileAction) {
            return profileAction.getAction() == action;
        }

        private static boolean actionMatchesForAddDeactivate(final int action, final ProfileAction profileAction) {
            return profileAction.getAction() == action;
        }

        private static boolean settingKeyMatchesAdd(final String key, final ProfileSetting setting) {
            return setting.getKey().equals(key);
        }

        /**
         * Contents collected for the profile to build.
         */
        private final List<ProfileAction>	        mActivateActions;
        private final List<ProfileAction>	        mDeactivateActions;
        private final String	                    mName;
        private final List<ProfileSetting>			mSettings;

        /**
         * Creates a builder for a named Profile.
         *
         * @param name	profile's name.
         */
        public Builder(@NonNull final String name) {
            // Each builder starts with empty, growable lists. Entries keep the order in which they
            // are added, and equals() and toString() see that order.
            this.mName = name;
            mSettings = new ArrayList<>();
            mActivateActions = new ArrayList<>();
            mDeactivateActions = new ArrayList<>();
        }

        /**
         * Specifies a device action to be executed in the moment of a profile
         * activation.
         *
         * @param action			the action code.
         * @param value				any action's payload.
         * @throws	IllegalArgumentException	if the action is already
         *                                      present in the profile.
         */
        @SuppressWarnings("UnusedReturnValue")
        @NonNull
        public Builder addActivateAction(final int action, @Nullable final Object value) {
            // Ensure not already added
            if (mActivateActions.stream().anyMatch(a -> isActivateActionMatch(action, a))) {
                // Duplicates are found by action code alone, so the same code with a different
                // payload is still rejected. The check is a linear scan of the actions added so
                // far.
                throw new IllegalArgumentException("Activate action " + action + " already added to profile.");
            }
            // ProfileAction checks the payload and may throw IllegalArgumentException. Because
            // this runs after the duplicate check and before add, a rejected call leaves the
            // builder unchanged.
            mActivateActions.add(new ProfileAction(action, value));
            return this;
        }

        /**
         * Specifies a device action to be executed in the moment of a profile
         * deactivation.
         *
         * @param action			the action code.
         * @param value				any action's payload.
         * @throws	IllegalArgumentException	if the action is already
         *                                      present in the profile.
         */
        @SuppressWarnings("UnusedReturnValue")
        @NonNull
        public Builder addDeactivateAction(final int action, @Nullable final Object value) {
            // Ensure not already added
            if (mDeactivateActions.stream().anyMatch(a -> isDeactivateActionMatch(action, a))) {
                // The activate and deactivate lists are checked separately, so one code may appear
                // in both.
                throw new IllegalArgumentException("Deactivate action " + action + " already added to profile.");
            }
            mDeactivateActions.add(new ProfileAction(action, value));
            return this;
        }

        /**
         * Specifies a device setting.
         *
         * @param key				the setting key
         * @param value				the setting value
         * @throws	IllegalArgumentException	if the setting is already
         *                                      present in the profile.
         */
        @SuppressWarnings("UnusedReturnValue")
        @NonNull
        public Builder addSetting(final String key, @NonNull final Object value) {
            // Ensure not already added
            if (mSettings.stream().anyMatch(s -> isSettingKeyMatch(key, s))) {
                // Keys are compared with String.equals, so matching is case-sensitive. A null key
                // matches nothing here and then throws NullPointerException in the ProfileSetting
                // constructor, which switches on the key.
                throw new IllegalArgumentException("Setting with key " + key + " already added to profile.");
            }
            mSettings.add(new ProfileSetting(key, value));
            return this;
        }

        /**
         * Creates and returns built Profile
         */
        public Profile build() {
            // The builder's lists are copied, so anything added through this builder after build()
            // leaves the returned Profile unchanged.
            return new Profile(mName, new ArrayList<>(mSettings),
                    new ArrayList<>(mActivateActions), new ArrayList<>(mDeactivateActions));
        }
    }

    /**
     * Prefixes a parcelled object with its size, so that a reader can skip
     * any trailing data it does not read itself.
     */
    public static final class ParcelSizeRecorder {
        /**
         * Factory methods for readers.
         *
         * @param parcel	Parcel to read from.
         */
        public static ParcelSizeRecorder forReading(@NonNull final Parcel parcel) {
            return new ParcelSizeRecorder(parcel, true);
        }

        /**
         * Factory methods for writers.
         *
         * @param parcel	Parcel to write to.
         */
        public static ParcelSizeRecorder forWriting(@NonNull final Parcel parcel) {
            return new ParcelSizeRecorder(parcel, false);
        }

        // PRIVATE *************************************************************
        //

        /**
         * Object states.
         */
        private int	                mSize;
        private final Parcel        mParcel;
        private final int	        mStartPos;

        /**
         * Records the current Parcel position and prepares it for
         * reading/writing.
         *
         * @param parcel	Parcel to record/reset.
         * @param read      {@code true} to prepare for reading.
         */
        private ParcelSizeRecorder(@NonNull final Parcel parcel, final boolean read) {
            mParcel = parcel;
            // The start is taken before the size int, so the recorded size covers the size int
            // itself.
            mStartPos = parcel.dataPosition();
            if (read) {
                startRead();
            } else {
                startWrite();
            }
        }

        /**
         * Reads the recorded object size.
         */
        private void startRead() {
            mSize = mParcel.readInt();
        }

        /**
         * Writes size placeholder and initializes the size as unknown.
         */
        private void startWrite() {
            // Placeholder that finish() overwrites. A written size always includes these 4 bytes,
            // so it is at least 4; 0 marks a writer.
            mParcel.writeInt(0);
            mSize = 0;
        }

        /**
         * With a known size, moves the Parcel forward to the end of the
         * object; otherwise computes the size from the current position and
         * writes it into the placeholder.
         */
        public void finish() {
            // A positive size means a record was read. Example: start 100 and size 40 give end
            // 140. If the reader stopped at 120, the position jumps to 140 so trailing fields are
            // skipped. A reader already past the end is never moved back. A size of 0 or below
            // read from the Parcel takes the writer branch.
            if (mSize > 0) {
                final int end = mStartPos + mSize;
                if (end > mParcel.dataPosition()) {
                    mParcel.setDataPosition(end);
                }
            } else {
                final int endPos = mParcel.dataPosition();
                // Example: start 100 and position 140 after the fields give size 40.
                mSize = endPos - mStartPos;

                // Seek back to overwrite the placeholder, then restore the position to the end of
                // the record so the next write continues after it.
                mParcel.setDataPosition(mStartPos);
                mParcel.writeInt(mSize);
                mParcel.setDataPosition(mStartPos + mSize);
            }
        }
    }

    /**
     * Used to make Profile a Parcelable class.
     */
    public static final @NonNull Parcelable.Creator<Profile> CREATOR
            = new Parcelable.Creator<Profile>() {

        @Override
        @NonNull
        public Profile createFromParcel(@NonNull Parcel in) {
            return new Profile(in);
        }

        @Override
        @NonNull
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    public static boolean isDeactivateActionOf(final int action, final ProfileAction profileAction) {
        return actionMatchesDeactivateCheck(action, profileAction);
    }

    public static boolean isSettingKeyOf(final String key, final ProfileSetting setting) {
        return settingKeyMatches(key, setting);
    }

    public static void appendSetting(final StringBuilder sb, final ProfileSetting setting) {
        appendSettingLine(sb, setting);
    }

    public static void appendActivateAction(final StringBuilder sb, final ProfileAction profileAction) {
        appendActivateLine(sb, profileAction);
    }

    public static boolean isActivateActionOf(final int action, final ProfileAction profileAction) {
        return actionMatchesForActivate(action, profileAction);
    }

    public static void appendDeactivateAction(final StringBuilder sb, final ProfileAction profileAction) {
        appendDeactivateLine(sb, profileAction);
    }

    public static boolean isDeactivateActionCodeOf(final int action, final ProfileAction profileAction) {
        return actionMatchesForDeactivate(action, profileAction);
    }

    public static boolean isActivateActionCodeOf(final int action, final ProfileAction profileAction) {
        return actionMatchesActivateCheck(action, profileAction);
    }

    // PRIVATE ****************************************************************
    private static boolean actionMatchesForActivate(final int action, final ProfileAction profileAction) {
        return profileAction.getAction() == action;
    }

    private static boolean actionMatchesForDeactivate(final int action, final ProfileAction profileAction) {
        return profileAction.getAction() == action;
    }

    private static boolean settingKeyMatches(final String key, final ProfileSetting setting) {
        return setting.getKey().equals(key);
    }

    private static boolean actionMatchesActivateCheck(final int action, final ProfileAction profileAction) {
        return profileAction.getAction() == action;
    }

    private static boolean actionMatchesDeactivateCheck(final int action, final ProfileAction profileAction) {
        return profileAction.getAction() == action;
    }

    private static void appendSettingLine(final StringBuilder sb, final ProfileSetting setting) {
        sb.append("  ")
                .append(setting)
                .append("\n");
    }

    private static void appendActivateLine(final StringBuilder sb, final ProfileAction profileAction) {
        sb.append("  ")
                .append(profileAction)
                .append("\n");
    }

    private static void appendDeactivateLine(final StringBuilder sb, final ProfileAction profileAction) {
        sb.append("  ")
                .append(profileAction)
                .append("\n");
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (null == other) {
            return false;
        }
        if (Profile.class != other.getClass()) {
            return false;
        }
        final Profile that = (Profile) other;
        // Lists are compared element by element in order, so the same entries added in a different
        // order make two profiles unequal. hashCode() uses the same four fields.
        return (mName.equals(that.getName())
                && mActivateActions.equals(that.getActivateActions())
                && mDeactivateActions.equals(that.getDeactivateActions())
                && mSettings.equals(that.getSettings()));
    }

    /**
     * Returns the activate action looked up by its code if present in the
     * profile.
     *
     * @param action			the action code.
     * @return {@code null} if the action is not contained in the profile.
     */
    @Nullable
    public ProfileAction getActivateAction(final int action) {
        // Returns the first match. Profiles read from a Parcel are not checked for duplicate
        // codes, so any later duplicates are unreachable here.
        return mActivateActions.stream()
                .filter(a -> isActivateActionOf(action, a))
                .findFirst()
                .orElse(null);
    }

    /**
     * Returns the unmodifiable list of activate actions.
     */
    @NonNull
    public List<ProfileAction> getActivateActions() {
        return mActivateActions;
    }

    /**
     * Returns the deactivate action looked up by its code if present in the
     * profile.
     *
     * @param action			the action code.
     * @return {@code null} if the action is not contained in the profile.
     */
    @Nullable
    public ProfileAction getDeactivateAction(final int action) {
        return mDeactivateActions.stream()
                .filter(a -> isDeactivateActionCodeOf(action, a))
                .findFirst()
                .orElse(null);
    }

    /**
     * Returns the unmodifiable list of deactivate actions.
     */
    @NonNull
    public List<ProfileAction> getDeactivateActions() {
        return mDeactivateActions;
    }

    /**
     * A profile read from a Parcel without a name has an empty name.
     *
     * @return the profile's name.
     */
    public @NonNull String getName() {
        return mName;
    }

    /**
     * Returns the setting looked up by its key if present in the profile.
     *
     * @param key				the setting key.
     * @return {@code null} if the setting is not contained in the profile.
     */
    @Nullable
    public ProfileSetting getSetting(final String key) {
        // First match only, as with actions; keys compare case-sensitively.
        return mSettings.stream()
                .filter(s -> isSettingKeyOf(key, s))
                .findFirst()
                .orElse(null);
    }

    /**
     * Returns the unmodifiable list of settings contained in the profile.
     */
    @NonNull
    public List<ProfileSetting> getSettings() {
        return mSettings;
    }

    /**
     * Checks if the action is performed when the profile is activated.
     *
     * @param action			the action code.
     * @return {@code true} if the action is among the activate actions.
     */
    public boolean hasActivateAction(final int action) {
        return mActivateActions.stream()
                .anyMatch(a -> isActivateActionCodeOf(action, a));
    }

    /**
     * Checks if the action is performed when the profile is deactivated.
     *
     * @param action			the action code.
     * @return {@code true} if the action is among the deactivate actions.
     */
    public boolean hasDeactivateAction(final int action) {
        return mDeactivateActions.stream()
                .anyMatch(a -> isDeactivateActionOf(action, a));
    }

    @Override
    public int hashCode() {
        return Objects.hash(mName, mActivateActions, mDeactivateActions, mSettings);
    }

    /**
     * Returns the profile name followed by its settings, activate actions
     * and deactivate actions, one per line.
     */
    @Override
    public @NonNull String toString() {
        final StringBuilder sb = new StringBuilder();

        // The output is a quoted name line, then indented settings, then the "on activate" and "on
        // deactivate" headers, each followed by its indented actions. Empty lists leave only the
        // headers.
        sb.append("profile ")
                .append("\"")
                .append(mName)
                .append("\"\n");
        mSettings.forEach(s -> appendSetting(sb, s));
        sb.append("on activate\n");
        mActivateActions.forEach(a -> appendActivateAction(sb, a));
        sb.append("on deactivate\n");
        mDeactivateActions.forEach(a -> appendDeactivateAction(sb, a));

        return sb.toString();
    }

    /**
     * Writes this profile to the provided Parcel.
     *
     * @param dest  the Parcel to write to.
     * @param flag  additional control flags.
     */
    @Override
    public void writeToParcel(final @NonNull Parcel dest, int flag) {
        // Reserves the size int before any field so finish() can fill in the record length.
        final ParcelSizeRecorder recorder = ParcelSizeRecorder.forWriting(dest);

        // The field order here must match the Parcel constructor. Inside each typed list every
        // element writes its own size prefix.
        dest.writeString(mName);
        dest.writeTypedList(mSettings);
        dest.writeTypedList(mActivateActions);
        dest.writeTypedList(mDeactivateActions);

        recorder.finish();
    }

    // PRIVATE *************************************************************
    //
    /**
     * Recreates a profile from a Parcel.
     */
    private Profile(@NonNull Parcel in) {
        // The size prefix is read before any field. The fields follow in the order writeToParcel
        // writes them: name, settings, activate actions, deactivate actions.
        final ParcelSizeRecorder recorder = ParcelSizeRecorder.forReading(in);
        final String name = in.readString();

        // A null name becomes an empty string to keep getName() non-null.
        mName = name != null ? name : "";
        // Null lists become empty ones. Unlike in the Builder, entries read here are not checked
        // for duplicate keys or codes.
        final List<ProfileSetting> settings
                = in.createTypedArrayList(ProfileSetting.CREATOR);
        mSettings = Collections.unmodifiableList(
                settings != null ? settings : Collections.emptyList());
        final List<ProfileAction> activateActions
                = in.createTypedArrayList(ProfileAction.CREATOR);
        mActivateActions = Collections.unmodifiableList(
                activateActions != null ? activateActions : Collections.emptyList());
        final List<ProfileAction> deactivateActions
                = in.createTypedArrayList(ProfileAction.CREATOR);
        mDeactivateActions = Collections.unmodifiableList(
                deactivateActions != null ? deactivateActions : Collections.emptyList());

        // Skips any bytes the record holds beyond the four fields, leaving the Parcel at the next
        // object.
        recorder.finish();
    }


    /**
     * Builds a new Profile wrapping the given lists in unmodifiable views.
     *
     * @param name          profile's name for identification.
     * @param settings      the profile's list of settings
     * @param activateActions     the profile's list of activate actions
     * @param deactivateActions     the profile's list of deactivate actions
     */
    private Profile(@NonNull final String name,
                                @NonNull final List<ProfileSetting> settings,
                                @NonNull final List<ProfileAction> activateActions,
                                @NonNull final List<ProfileAction> deactivateActions) {
        mName = name;
        mSettings = Collections.unmodifiableList(settings);
        mActivateActions = Collections.unmodifiableList(activateActions);
        mDeactivateActions = Collections.unmodifiableList(deactivateActions);
    }
}
