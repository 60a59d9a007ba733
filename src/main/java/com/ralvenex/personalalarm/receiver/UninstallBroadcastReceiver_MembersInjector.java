/*
 * Fills the logger and user-utility fields of an UninstallBroadcastReceiver from Dagger providers.
 * create wraps the two providers. injectMembers fetches a value from each, logger first, and
 * writes it through a static setter that assigns the receiver field directly.
 */
package com.ralvenex.personalalarm.receiver;

import dagger.internal.Provider;

import dagger.MembersInjector;

import app.alarm3.LoggerImpl;
import app.alarm3.UserUtilsImpl;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UninstallBroadcastReceiver_MembersInjector implements MembersInjector {
  private final Provider<LoggerImpl> loggerProvider;

  private final Provider<UserUtilsImpl> userUtilsProvider;

  private UninstallBroadcastReceiver_MembersInjector(Provider<LoggerImpl> loggerProvider,
      Provider<UserUtilsImpl> userUtilsProvider) {
    this.loggerProvider = loggerProvider;
    this.userUtilsProvider = userUtilsProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // The Object overload only casts and delegates, so a wrong type fails with ClassCastException
    // and no field is written.
    injectMembers((UninstallBroadcastReceiver) instance);
  }

  public void injectMembers(UninstallBroadcastReceiver instance) {
    injectLogger(instance, loggerProvider.get());
    injectUserUtils(instance, userUtilsProvider.get());
  }

  public static MembersInjector create(
      Provider<LoggerImpl> loggerProvider, Provider<UserUtilsImpl> userUtilsProvider) {
    return new UninstallBroadcastReceiver_MembersInjector(loggerProvider, userUtilsProvider);
  }

  // Static, so the logger alone can be set without building the injector.
  public static void injectLogger(UninstallBroadcastReceiver instance, LoggerImpl logger) {
    instance.logger = logger;
  }

  public static void injectUserUtils(UninstallBroadcastReceiver instance, UserUtilsImpl userUtils) {
    instance.userUtils = userUtils;
  }
}
