package com.ralvenex.personalalarm.receiver;

import dagger.internal.Provider;

import app.preferences.UserStorage;

import injection.Injector;

import util.Logger;

/**
 * Sets userStorage and logger on a PersonalAlarmPullCordReceiver, each read from its provider at
 * injection time.
 */
public final class PersonalAlarmPullCordReceiver_MembersInjector implements Injector {
  private final Provider userStorageProvider;

  private final Provider loggerProvider;

  public void injectMembers(Object instance) {
    injectMembers((PersonalAlarmPullCordReceiver) instance);
  }

  /**
   * userStorage is set first, so if its provider throws, logger is left unassigned.
   */
  public void injectMembers(PersonalAlarmPullCordReceiver instance) {
    injectUserStorage(instance, (UserStorage) userStorageProvider.get());
    injectLogger(instance, (Logger) loggerProvider.get());
  }

  private PersonalAlarmPullCordReceiver_MembersInjector(Provider userStorageProvider,
      Provider loggerProvider) {
    this.userStorageProvider = userStorageProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Both arguments are raw Provider, so swapping them compiles and fails only at the cast.
   */
  public static Injector create(Provider userStorageProvider,
      Provider loggerProvider) {
    return new PersonalAlarmPullCordReceiver_MembersInjector(userStorageProvider, loggerProvider);
  }

  public static void injectUserStorage(PersonalAlarmPullCordReceiver instance,
      UserStorage userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectLogger(PersonalAlarmPullCordReceiver instance, Logger logger) {
    instance.logger = logger;
  }
}
