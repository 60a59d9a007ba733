/*
 * Fills the two utility fields of a ScreenStateReceiver from Dagger providers, following the
 * MembersInjector contract. The static create factory keeps the providers in a private instance.
 * Each injectMembers call then asks each provider for a value and passes it to a static setter
 * that writes the receiver field directly, sound utility first and vibration helper second.
 */
package com.ralvenex.personalalarm.receiver;

import dagger.internal.Provider;

import dagger.MembersInjector;

import app.alarm3.SoundUtils;
import app.alarm3.VibrationHelper;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ScreenStateReceiver_MembersInjector implements MembersInjector {
  private final Provider<SoundUtils> alertSoundUtilsProvider;

  private final Provider<VibrationHelper> alertVibratorUtilsProvider;

  private ScreenStateReceiver_MembersInjector(Provider<SoundUtils> alertSoundUtilsProvider,
      Provider<VibrationHelper> alertVibratorUtilsProvider) {
    this.alertSoundUtilsProvider = alertSoundUtilsProvider;
    this.alertVibratorUtilsProvider = alertVibratorUtilsProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // The raw MembersInjector interface passes an Object, so an argument that is not a
    // ScreenStateReceiver fails here with ClassCastException.
    injectMembers((ScreenStateReceiver) instance);
  }

  public void injectMembers(ScreenStateReceiver instance) {
    // get() runs on every injection, so whether receivers share one instance depends on how each
    // provider was bound.
    injectAlertSoundUtils(instance, alertSoundUtilsProvider.get());
    injectAlertVibratorUtils(instance, alertVibratorUtilsProvider.get());
  }

  public static MembersInjector create(
      Provider<SoundUtils> alertSoundUtilsProvider,
      Provider<VibrationHelper> alertVibratorUtilsProvider) {
    return new ScreenStateReceiver_MembersInjector(alertSoundUtilsProvider, alertVibratorUtilsProvider);
  }

  public static void injectAlertSoundUtils(ScreenStateReceiver instance,
      SoundUtils alertSoundUtils) {
    instance.alertSoundUtils = alertSoundUtils;
  }

  public static void injectAlertVibratorUtils(ScreenStateReceiver instance,
      VibrationHelper alertVibratorUtils) {
    instance.alertVibratorUtils = alertVibratorUtils;
  }
}
