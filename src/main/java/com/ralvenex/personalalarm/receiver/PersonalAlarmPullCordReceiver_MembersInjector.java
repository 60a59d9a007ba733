/*
 * Assigns userStorage and logger on a PersonalAlarmPullCordReceiver. create keeps both providers.
 * Each injectMembers call reads them in that order, casts the results and passes them to the
 * static setters.
 */
package com.ralvenex.personalalarm.receiver;

import dagger.internal.Provider;

import app.preferences.ServerPreferences;

import dagger.MembersInjector;

import app.alarm3.LoggerImpl;

public final class PersonalAlarmPullCordReceiver_MembersInjector implements MembersInjector {
  private final Provider userStorageProvider;

  private final Provider loggerProvider;

  public void injectMembers(Object instance) {
    injectMembers((PersonalAlarmPullCordReceiver) instance);
  }

  /**
   * If userStorageProvider.get() throws, logger is not touched. If the logger step fails,
   * userStorage has already been replaced.
   */
  public void injectMembers(PersonalAlarmPullCordReceiver instance) {
    injectUserStorage(instance, (ServerPreferences) userStorageProvider.get());
    injectLogger(instance, (LoggerImpl) loggerProvider.get());
  }

  private PersonalAlarmPullCordReceiver_MembersInjector(Provider userStorageProvider,
      Provider loggerProvider) {
    this.userStorageProvider = userStorageProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * The providers are stored unchecked, so a null one causes a NullPointerException only during
   * injectMembers.
   */
  public static MembersInjector create(Provider userStorageProvider,
      Provider loggerProvider) {
    return new PersonalAlarmPullCordReceiver_MembersInjector(userStorageProvider, loggerProvider);
  }

  public static void injectUserStorage(PersonalAlarmPullCordReceiver instance,
      ServerPreferences userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectLogger(PersonalAlarmPullCordReceiver instance, LoggerImpl logger) {
    instance.logger = logger;
  }
}
