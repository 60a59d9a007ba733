/*
 * Populates a PhoneCallReceiver's logger, soundUtils and valviroManager fields, in that order. The
 * static setters are fed with cast provider results by injectMembers.
 */
package com.ralvenex.personalalarm.receiver;

import dagger.internal.Provider;

import dagger.MembersInjector;

import app.alarm3.LoggerImpl;
import app.alarm3.SoundUtils;
import app.valviro.ValviRoMonitor;

/**
 * Sets logger, soundUtils and valviroManager on a PhoneCallReceiver. The providers are stored
 * at creation and read on every injectMembers call.
 */
public final class PhoneCallReceiver_MembersInjector implements MembersInjector {
  private final Provider loggerProvider;

  private final Provider soundUtilsProvider;

  private final Provider valviroManagerProvider;

  /**
   * Rejects anything that is not a PhoneCallReceiver with ClassCastException before querying
   * providers.
   */
  public void injectMembers(Object instance) {
    injectMembers((PhoneCallReceiver) instance);
  }

  /**
   * A throw from soundUtilsProvider leaves logger set and valviroManager unchanged. Because the
   * providers are raw, a wrong binding appears here as ClassCastException.
   */
  public void injectMembers(PhoneCallReceiver instance) {
    injectLogger(instance, (LoggerImpl) loggerProvider.get());
    injectSoundUtils(instance, (SoundUtils) soundUtilsProvider.get());
    injectValviroManager(instance, (ValviRoMonitor) valviroManagerProvider.get());
  }

  private PhoneCallReceiver_MembersInjector(Provider loggerProvider,
      Provider soundUtilsProvider, Provider valviroManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.soundUtilsProvider = soundUtilsProvider;
    this.valviroManagerProvider = valviroManagerProvider;
  }

  /**
   * There are no null checks on the providers, so a null one fails with NullPointerException at
   * injection time.
   */
  public static MembersInjector create(Provider loggerProvider,
      Provider soundUtilsProvider, Provider valviroManagerProvider) {
    return new PhoneCallReceiver_MembersInjector(loggerProvider, soundUtilsProvider, valviroManagerProvider);
  }

  public static void injectLogger(PhoneCallReceiver instance, LoggerImpl logger) {
    instance.logger = logger;
  }

  /**
   * Plain field write with no null check; it can be used to set soundUtils alone.
   */
  public static void injectSoundUtils(PhoneCallReceiver instance, SoundUtils soundUtils) {
    instance.soundUtils = soundUtils;
  }

  public static void injectValviroManager(PhoneCallReceiver instance,
      ValviRoMonitor valviroManager) {
    instance.valviroManager = valviroManager;
  }
}
