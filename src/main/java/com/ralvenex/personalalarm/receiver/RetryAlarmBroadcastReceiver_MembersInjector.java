/*
 * Injects a RetryAlarmBroadcastReceiver's monitor and logger. create stores two providers, and
 * injectMembers casts what each returns and writes it through a static setter.
 */
package com.ralvenex.personalalarm.receiver;

import dagger.internal.Provider;

import dagger.MembersInjector;

import app.alarm3.LoggerImpl;
import app.valviro.ValviRoMonitor;

/**
 * Sets valviroManager and logger on a RetryAlarmBroadcastReceiver. A null provider surfaces
 * only at injection, as a NullPointerException.
 */
public final class RetryAlarmBroadcastReceiver_MembersInjector implements MembersInjector {
  /**
   * Raw provider whose result is cast to ValviRoMonitor, so a different bound type fails with
   * ClassCastException during injection.
   */
  private final Provider valviroManagerProvider;

  private final Provider loggerProvider;

  /**
   * The cast throws ClassCastException for any other object before either provider is queried.
   */
  public void injectMembers(Object instance) {
    injectMembers((RetryAlarmBroadcastReceiver) instance);
  }

  /**
   * valviroManager is set before logger, so if its get() throws, logger stays unassigned.
   */
  public void injectMembers(RetryAlarmBroadcastReceiver instance) {
    injectValviroManager(instance, (ValviRoMonitor) valviroManagerProvider.get());
    injectLogger(instance, (LoggerImpl) loggerProvider.get());
  }

  private RetryAlarmBroadcastReceiver_MembersInjector(
      Provider valviroManagerProvider,
      Provider loggerProvider) {
    this.valviroManagerProvider = valviroManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Arguments go to the constructor in the same order. Both are raw Provider, so swapping them
   * compiles but fails at the first cast.
   */
  public static MembersInjector create(
      Provider valviroManagerProvider,
      Provider loggerProvider) {
    return new RetryAlarmBroadcastReceiver_MembersInjector(valviroManagerProvider, loggerProvider);
  }

  public static void injectValviroManager(RetryAlarmBroadcastReceiver instance,
      ValviRoMonitor valviroManager) {
    instance.valviroManager = valviroManager;
  }

  /**
   * Assigns without a null check and can be called alone to replace only the logger.
   */
  public static void injectLogger(RetryAlarmBroadcastReceiver instance, LoggerImpl logger) {
    instance.logger = logger;
  }
}
