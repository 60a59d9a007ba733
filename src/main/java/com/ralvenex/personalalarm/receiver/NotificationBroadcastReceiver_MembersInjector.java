/*
 * Supplies a NotificationBroadcastReceiver with six collaborators: a notification configuration
 * manager, an alarm notifier, a timer registry, a broadcast sender, a logger and date utilities.
 * create stores one provider per field through the private constructor. Each injectMembers call
 * draws a value from every provider, casts it to the field's type and hands it to a static setter.
 * Several field names differ from the types they hold (showNotificationManager holds
 * AlarmNotifier, alarmTimeoutManager holds TimerRegistry, localBroadcastManagerWrapper holds
 * BroadcastSender), so match setters by type when changing bindings.
 */
package com.ralvenex.personalalarm.receiver;

import dagger.internal.Provider;

import dagger.MembersInjector;

import app.alarm2.TimerRegistry;
import app.alarm2.NotificationConfigurationManager;
import app.alarm2.AlarmNotifier;

import app.alarm3.DateUtilsImpl;
import app.alarm3.BroadcastSender;
import app.alarm3.LoggerImpl;

public final class NotificationBroadcastReceiver_MembersInjector implements MembersInjector {
  /**
   * The providers are raw and their results are cast at use. A provider bound to the wrong type
   * therefore fails with ClassCastException during injection rather than at create.
   */
  private final Provider configurationManagerProvider;

  private final Provider showNotificationManagerProvider;

  private final Provider alarmTimeoutManagerProvider;

  private final Provider localBroadcastManagerWrapperProvider;

  private final Provider loggerProvider;

  private final Provider dateUtilsProvider;

  /**
   * Arguments that are not a NotificationBroadcastReceiver fail the cast here, before any provider
   * is queried.
   */
  public void injectMembers(Object instance) {
    injectMembers((NotificationBroadcastReceiver) instance);
  }

  /**
   * Order matters only on failure: an exception from one get() leaves fields assigned earlier in
   * place and the rest unchanged. Each call does a fresh get(), so injecting again may install
   * different instances unless the providers return a shared one.
   */
  public void injectMembers(NotificationBroadcastReceiver instance) {
    injectConfigurationManager(instance, (NotificationConfigurationManager) configurationManagerProvider.get());
    injectShowNotificationManager(instance, (AlarmNotifier) showNotificationManagerProvider.get());
    injectAlarmTimeoutManager(instance, (TimerRegistry) alarmTimeoutManagerProvider.get());
    injectLocalBroadcastManagerWrapper(instance, (BroadcastSender) localBroadcastManagerWrapperProvider.get());
    injectLogger(instance, (LoggerImpl) loggerProvider.get());
    injectDateUtils(instance, (DateUtilsImpl) dateUtilsProvider.get());
  }

  private NotificationBroadcastReceiver_MembersInjector(
      Provider configurationManagerProvider,
      Provider showNotificationManagerProvider,
      Provider alarmTimeoutManagerProvider,
      Provider localBroadcastManagerWrapperProvider,
      Provider loggerProvider, Provider dateUtilsProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
    this.showNotificationManagerProvider = showNotificationManagerProvider;
    this.alarmTimeoutManagerProvider = alarmTimeoutManagerProvider;
    this.localBroadcastManagerWrapperProvider = localBroadcastManagerWrapperProvider;
    this.loggerProvider = loggerProvider;
    this.dateUtilsProvider = dateUtilsProvider;
  }

  /**
   * Argument order must line up with the constructor's. All six are raw Provider, so a swap
   * compiles and surfaces later as ClassCastException. A null provider surfaces as
   * NullPointerException on injection.
   */
  public static MembersInjector create(
      Provider configurationManagerProvider,
      Provider showNotificationManagerProvider,
      Provider alarmTimeoutManagerProvider,
      Provider localBroadcastManagerWrapperProvider,
      Provider loggerProvider, Provider dateUtilsProvider) {
    return new NotificationBroadcastReceiver_MembersInjector(configurationManagerProvider, showNotificationManagerProvider, alarmTimeoutManagerProvider, localBroadcastManagerWrapperProvider, loggerProvider, dateUtilsProvider);
  }

  public static void injectConfigurationManager(NotificationBroadcastReceiver instance,
      NotificationConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }

  public static void injectShowNotificationManager(NotificationBroadcastReceiver instance,
      AlarmNotifier showNotificationManager) {
    instance.showNotificationManager = showNotificationManager;
  }

  public static void injectAlarmTimeoutManager(NotificationBroadcastReceiver instance,
      TimerRegistry alarmTimeoutManager) {
    instance.alarmTimeoutManager = alarmTimeoutManager;
  }

  /**
   * Takes a BroadcastSender despite the field's name. The setter just assigns, with no null check.
   */
  public static void injectLocalBroadcastManagerWrapper(NotificationBroadcastReceiver instance,
      BroadcastSender localBroadcastManagerWrapper) {
    instance.localBroadcastManagerWrapper = localBroadcastManagerWrapper;
  }

  public static void injectLogger(NotificationBroadcastReceiver instance, LoggerImpl logger) {
    instance.logger = logger;
  }

  public static void injectDateUtils(NotificationBroadcastReceiver instance,
      DateUtilsImpl dateUtils) {
    instance.dateUtils = dateUtils;
  }
}
