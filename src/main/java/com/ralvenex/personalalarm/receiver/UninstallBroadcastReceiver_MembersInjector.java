package com.ralvenex.personalalarm.receiver;

import dagger.internal.Provider;

import m0.a_2;

import app.alarm3.Logger;
import app.alarm3.UserUtils;

/**
 * Injects the logger and the user utilities into UninstallBroadcastReceiver by direct field
 * assignment.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UninstallBroadcastReceiver_MembersInjector implements a_2 {
  private final Provider<Logger> loggerProvider;

  private final Provider<UserUtils> userUtilsProvider;

  private UninstallBroadcastReceiver_MembersInjector(Provider<Logger> loggerProvider,
      Provider<UserUtils> userUtilsProvider) {
    this.loggerProvider = loggerProvider;
    this.userUtilsProvider = userUtilsProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // Throws ClassCastException for any other receiver type.
    injectMembers((UninstallBroadcastReceiver) instance);
  }

  // The logger is set before the user utilities, and both providers are asked again on each call.
  public void injectMembers(UninstallBroadcastReceiver instance) {
    injectLogger(instance, loggerProvider.get());
    injectUserUtils(instance, userUtilsProvider.get());
  }

  public static a_2 create(
      Provider<Logger> loggerProvider, Provider<UserUtils> userUtilsProvider) {
    return new UninstallBroadcastReceiver_MembersInjector(loggerProvider, userUtilsProvider);
  }

  public static void injectLogger(UninstallBroadcastReceiver instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectUserUtils(UninstallBroadcastReceiver instance, UserUtils userUtils) {
    instance.userUtils = userUtils;
  }
}
