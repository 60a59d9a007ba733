/*
 * Gives a PersonalAlarmPullCordListener its logger. create stores a single provider, and
 * injectMembers casts its result to LoggerImpl and assigns it via injectLogger.
 */
package com.ralvenex.personalalarm.receiver;

import dagger.internal.Provider;

import dagger.MembersInjector;

import app.alarm3.LoggerImpl;

public final class PersonalAlarmPullCordListener_MembersInjector implements MembersInjector {
  private final Provider loggerProvider;

  /**
   * The cast fails with ClassCastException for any other object, before the provider is read.
   */
  public void injectMembers(Object instance) {
    injectMembers((PersonalAlarmPullCordListener) instance);
  }

  public void injectMembers(PersonalAlarmPullCordListener instance) {
    injectLogger(instance, (LoggerImpl) loggerProvider.get());
  }

  private PersonalAlarmPullCordListener_MembersInjector(Provider loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector create(Provider loggerProvider) {
    return new PersonalAlarmPullCordListener_MembersInjector(loggerProvider);
  }

  public static void injectLogger(PersonalAlarmPullCordListener instance, LoggerImpl logger) {
    instance.logger = logger;
  }
}
