/*
 * Sets the seven dependencies an OnDeviceBootReceiver uses: two settings stores, a monitor, server
 * preferences, common utilities, an alarm notifier and a notification configuration manager. The
 * private constructor keeps one provider per field, and create is the only way to build the
 * injector. injectMembers pulls from the providers in declaration order, casts each result and
 * routes it through a static setter. Each setter can also be called on its own to set a single
 * field.
 */
package com.ralvenex.personalalarm.receiver;

import dagger.internal.Provider;

import app.preferences.AlarmPreferences;
import app.preferences.ServerPreferences;

import dagger.MembersInjector;

import app.alarm2.NotificationConfigurationManager;
import app.alarm2.AlarmNotifier;

import app.alarm3.CommonUtilsImpl;
import app.alarm3.ValviroSettingsStorageImpl;
import app.valviro.ValviRoMonitor;

public final class OnDeviceBootReceiver_MembersInjector implements MembersInjector {
  /**
   * All seven providers are raw, so type errors show up as ClassCastException inside
   * injectMembers, not when create is called.
   */
  private final Provider valviroSettingsStorageProvider;

  private final Provider valviroManagerProvider;

  private final Provider userStorageProvider;

  private final Provider commonUtilsProvider;

  private final Provider showNotificationManagerProvider;

  private final Provider alarmConfigurationStorageProvider;

  private final Provider notificationConfigurationManagerProvider;

  /**
   * Bridge for the MembersInjector interface. The cast rejects any other object type before
   * providers are read.
   */
  public void injectMembers(Object instance) {
    injectMembers((OnDeviceBootReceiver) instance);
  }

  /**
   * Each call fetches from every provider again. If one get() or cast throws, for example on
   * alarmConfigurationStorage, the five fields before it are already set and
   * notificationConfigurationManager keeps its old value.
   */
  public void injectMembers(OnDeviceBootReceiver instance) {
    injectValviroSettingsStorage(instance, (ValviroSettingsStorageImpl) valviroSettingsStorageProvider.get());
    injectValviroManager(instance, (ValviRoMonitor) valviroManagerProvider.get());
    injectUserStorage(instance, (ServerPreferences) userStorageProvider.get());
    injectCommonUtils(instance, (CommonUtilsImpl) commonUtilsProvider.get());
    injectShowNotificationManager(instance, (AlarmNotifier) showNotificationManagerProvider.get());
    injectAlarmConfigurationStorage(instance, (AlarmPreferences) alarmConfigurationStorageProvider.get());
    injectNotificationConfigurationManager(instance, (NotificationConfigurationManager) notificationConfigurationManagerProvider.get());
  }

  private OnDeviceBootReceiver_MembersInjector(
      Provider valviroSettingsStorageProvider,
      Provider valviroManagerProvider,
      Provider userStorageProvider,
      Provider commonUtilsProvider,
      Provider showNotificationManagerProvider,
      Provider alarmConfigurationStorageProvider,
      Provider notificationConfigurationManagerProvider) {
    this.valviroSettingsStorageProvider = valviroSettingsStorageProvider;
    this.valviroManagerProvider = valviroManagerProvider;
    this.userStorageProvider = userStorageProvider;
    this.commonUtilsProvider = commonUtilsProvider;
    this.showNotificationManagerProvider = showNotificationManagerProvider;
    this.alarmConfigurationStorageProvider = alarmConfigurationStorageProvider;
    this.notificationConfigurationManagerProvider = notificationConfigurationManagerProvider;
  }

  /**
   * Neither create nor the constructor checks its arguments, so a null provider fails with
   * NullPointerException at its get() during injection. Positions must match the constructor's,
   * since swapped raw providers still compile.
   */
  public static MembersInjector create(
      Provider valviroSettingsStorageProvider,
      Provider valviroManagerProvider,
      Provider userStorageProvider,
      Provider commonUtilsProvider,
      Provider showNotificationManagerProvider,
      Provider alarmConfigurationStorageProvider,
      Provider notificationConfigurationManagerProvider) {
    return new OnDeviceBootReceiver_MembersInjector(valviroSettingsStorageProvider, valviroManagerProvider, userStorageProvider, commonUtilsProvider, showNotificationManagerProvider, alarmConfigurationStorageProvider, notificationConfigurationManagerProvider);
  }

  public static void injectValviroSettingsStorage(OnDeviceBootReceiver instance,
      ValviroSettingsStorageImpl valviroSettingsStorage) {
    instance.valviroSettingsStorage = valviroSettingsStorage;
  }

  public static void injectValviroManager(OnDeviceBootReceiver instance,
      ValviRoMonitor valviroManager) {
    instance.valviroManager = valviroManager;
  }

  /**
   * Setters like this one write directly to the receiver field without null checks, so the field
   * must be reachable from this package.
   */
  public static void injectUserStorage(OnDeviceBootReceiver instance, ServerPreferences userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectCommonUtils(OnDeviceBootReceiver instance, CommonUtilsImpl commonUtils) {
    instance.commonUtils = commonUtils;
  }

  public static void injectShowNotificationManager(OnDeviceBootReceiver instance,
      AlarmNotifier showNotificationManager) {
    instance.showNotificationManager = showNotificationManager;
  }

  /**
   * This field holds AlarmPreferences, a different imported type from the ServerPreferences stored
   * in userStorage.
   */
  public static void injectAlarmConfigurationStorage(OnDeviceBootReceiver instance,
      AlarmPreferences alarmConfigurationStorage) {
    instance.alarmConfigurationStorage = alarmConfigurationStorage;
  }

  public static void injectNotificationConfigurationManager(OnDeviceBootReceiver instance,
      NotificationConfigurationManager notificationConfigurationManager) {
    instance.notificationConfigurationManager = notificationConfigurationManager;
  }
}
