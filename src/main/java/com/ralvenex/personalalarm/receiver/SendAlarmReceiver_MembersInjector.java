package com.ralvenex.personalalarm.receiver;

import dagger.internal.Provider;

import m0.a_2;

import app.alarm3.CommonUtils;
import app.valviro.ValviroManager;
import app.preferences.AlarmConfigurationStorage;

/**
 * Fills three fields of SendAlarmReceiver by direct assignment, so those fields cannot be made
 * private.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SendAlarmReceiver_MembersInjector implements a_2 {
  private final Provider<ValviroManager> valviroManagerProvider;

  private final Provider<CommonUtils> commonUtilsProvider;

  private final Provider<AlarmConfigurationStorage> alarmConfigurationStorageProvider;

  private SendAlarmReceiver_MembersInjector(Provider<ValviroManager> valviroManagerProvider,
      Provider<CommonUtils> commonUtilsProvider,
      Provider<AlarmConfigurationStorage> alarmConfigurationStorageProvider) {
    this.valviroManagerProvider = valviroManagerProvider;
    this.commonUtilsProvider = commonUtilsProvider;
    this.alarmConfigurationStorageProvider = alarmConfigurationStorageProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // Any argument that is not a SendAlarmReceiver throws ClassCastException.
    injectMembers((SendAlarmReceiver) instance);
  }

  // Order is lone worker manager, then common utilities, then configuration storage; a provider
  // that throws leaves the earlier fields assigned and the later ones untouched.
  public void injectMembers(SendAlarmReceiver instance) {
    injectValviroManager(instance, valviroManagerProvider.get());
    injectCommonUtils(instance, commonUtilsProvider.get());
    injectAlarmConfigurationStorage(instance, alarmConfigurationStorageProvider.get());
  }

  public static a_2 create(
      Provider<ValviroManager> valviroManagerProvider,
      Provider<CommonUtils> commonUtilsProvider,
      Provider<AlarmConfigurationStorage> alarmConfigurationStorageProvider) {
    return new SendAlarmReceiver_MembersInjector(valviroManagerProvider, commonUtilsProvider, alarmConfigurationStorageProvider);
  }

  // These static setters let a caller replace a single field without going through the providers.
  public static void injectValviroManager(SendAlarmReceiver instance,
      ValviroManager valviroManager) {
    instance.valviroManager = valviroManager;
  }

  public static void injectCommonUtils(SendAlarmReceiver instance, CommonUtils commonUtils) {
    instance.commonUtils = commonUtils;
  }

  public static void injectAlarmConfigurationStorage(SendAlarmReceiver instance,
      AlarmConfigurationStorage alarmConfigurationStorage) {
    instance.alarmConfigurationStorage = alarmConfigurationStorage;
  }
}
