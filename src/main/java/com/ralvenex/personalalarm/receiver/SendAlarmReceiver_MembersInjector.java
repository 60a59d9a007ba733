/*
 * Fills three fields of a SendAlarmReceiver from Dagger providers, following the MembersInjector
 * contract: the monitor, the common utilities and the alarm preferences. create stores the
 * providers in a private instance. Each injectMembers call pulls one value from each provider in
 * that order and passes it to a static setter that assigns the receiver's field directly. The
 * static setters can also be called on their own to set a single field without the providers.
 */
package com.ralvenex.personalalarm.receiver;

import dagger.internal.Provider;

import dagger.MembersInjector;

import app.alarm3.CommonUtilsImpl;
import app.valviro.ValviRoMonitor;
import app.preferences.AlarmPreferences;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SendAlarmReceiver_MembersInjector implements MembersInjector {
  private final Provider<ValviRoMonitor> valviroManagerProvider;

  private final Provider<CommonUtilsImpl> commonUtilsProvider;

  private final Provider<AlarmPreferences> alarmConfigurationStorageProvider;

  private SendAlarmReceiver_MembersInjector(Provider<ValviRoMonitor> valviroManagerProvider,
      Provider<CommonUtilsImpl> commonUtilsProvider,
      Provider<AlarmPreferences> alarmConfigurationStorageProvider) {
    this.valviroManagerProvider = valviroManagerProvider;
    this.commonUtilsProvider = commonUtilsProvider;
    this.alarmConfigurationStorageProvider = alarmConfigurationStorageProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // Casts the untyped argument, so anything other than a SendAlarmReceiver throws
    // ClassCastException before any field is set.
    injectMembers((SendAlarmReceiver) instance);
  }

  public void injectMembers(SendAlarmReceiver instance) {
    // Each provider's get() runs on every injection, so repeated calls may hand over new or shared
    // objects depending on the binding.
    injectValviroManager(instance, valviroManagerProvider.get());
    injectCommonUtils(instance, commonUtilsProvider.get());
    injectAlarmConfigurationStorage(instance, alarmConfigurationStorageProvider.get());
  }

  public static MembersInjector create(
      Provider<ValviRoMonitor> valviroManagerProvider,
      Provider<CommonUtilsImpl> commonUtilsProvider,
      Provider<AlarmPreferences> alarmConfigurationStorageProvider) {
    return new SendAlarmReceiver_MembersInjector(valviroManagerProvider, commonUtilsProvider, alarmConfigurationStorageProvider);
  }

  public static void injectValviroManager(SendAlarmReceiver instance,
      ValviRoMonitor valviroManager) {
    instance.valviroManager = valviroManager;
  }

  public static void injectCommonUtils(SendAlarmReceiver instance, CommonUtilsImpl commonUtils) {
    instance.commonUtils = commonUtils;
  }

  public static void injectAlarmConfigurationStorage(SendAlarmReceiver instance,
      AlarmPreferences alarmConfigurationStorage) {
    instance.alarmConfigurationStorage = alarmConfigurationStorage;
  }
}
