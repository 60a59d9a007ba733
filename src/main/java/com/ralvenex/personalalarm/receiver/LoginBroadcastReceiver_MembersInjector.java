/*
 * Fills eight fields of a LoginBroadcastReceiver: storage, logging, network, location, user,
 * notification, settings and common helpers. create takes the providers in one fixed order, and
 * the private constructor stores each in its own field. injectMembers then calls get() on every
 * provider and passes the cast result to the matching static setter. The setters only assign a
 * field, so they can also be called alone to replace one dependency.
 */
package com.ralvenex.personalalarm.receiver;

import android.app.NotificationManager;

import dagger.internal.Provider;

import app.preferences.ServerPreferences;

import dagger.MembersInjector;

import app.alarm3.CommonUtilsImpl;
import app.alarm3.LocationClientHolder;
import app.alarm3.LoggerImpl;
import app.alarm3.ValviroSettingsStorageImpl;
import app.alarm3.NetworkUtilsImpl;
import app.alarm3.UserUtilsImpl;

public final class LoginBroadcastReceiver_MembersInjector implements MembersInjector {
  /**
   * All eight provider fields are raw, so every value is cast to its concrete type inside
   * injectMembers. A binding of another type fails there with ClassCastException, not at create.
   */
  private final Provider userStorageProvider;

  private final Provider loggerProvider;

  private final Provider networkUtilsProvider;

  private final Provider locationUtilsProvider;

  private final Provider userUtilsProvider;

  private final Provider notificationManagerProvider;

  private final Provider valviroSettingsStorageProvider;

  private final Provider commonUtilsProvider;

  /**
   * This is the entry point through the MembersInjector interface. An argument that is not a
   * LoginBroadcastReceiver throws ClassCastException before any provider is read.
   */
  public void injectMembers(Object instance) {
    injectMembers((LoginBroadcastReceiver) instance);
  }

  /**
   * Assignments run top to bottom. If any get() or cast throws, fields set earlier keep their new
   * values and later ones keep whatever they held before. Each call fetches anew, so calling it
   * twice may replace the fields with different objects, depending on what the providers return.
   */
  public void injectMembers(LoginBroadcastReceiver instance) {
    injectUserStorage(instance, (ServerPreferences) userStorageProvider.get());
    injectLogger(instance, (LoggerImpl) loggerProvider.get());
    injectNetworkUtils(instance, (NetworkUtilsImpl) networkUtilsProvider.get());
    injectLocationUtils(instance, (LocationClientHolder) locationUtilsProvider.get());
    injectUserUtils(instance, (UserUtilsImpl) userUtilsProvider.get());
    injectNotificationManager(instance, (NotificationManager) notificationManagerProvider.get());
    injectValviroSettingsStorage(instance, (ValviroSettingsStorageImpl) valviroSettingsStorageProvider.get());
    injectCommonUtils(instance, (CommonUtilsImpl) commonUtilsProvider.get());
  }

  /**
   * Parameter order must match create's arguments exactly. All of them share the raw Provider
   * type, so swapping two still compiles but fails with ClassCastException at injection.
   */
  private LoginBroadcastReceiver_MembersInjector(Provider userStorageProvider,
      Provider loggerProvider, Provider networkUtilsProvider,
      Provider locationUtilsProvider, Provider userUtilsProvider,
      Provider notificationManagerProvider,
      Provider valviroSettingsStorageProvider,
      Provider commonUtilsProvider) {
    this.userStorageProvider = userStorageProvider;
    this.loggerProvider = loggerProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.locationUtilsProvider = locationUtilsProvider;
    this.userUtilsProvider = userUtilsProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.valviroSettingsStorageProvider = valviroSettingsStorageProvider;
    this.commonUtilsProvider = commonUtilsProvider;
  }

  /**
   * No provider is checked or queried here. A null one only shows up as a NullPointerException on
   * the first injectMembers call.
   */
  public static MembersInjector create(Provider userStorageProvider,
      Provider loggerProvider, Provider networkUtilsProvider,
      Provider locationUtilsProvider, Provider userUtilsProvider,
      Provider notificationManagerProvider,
      Provider valviroSettingsStorageProvider,
      Provider commonUtilsProvider) {
    return new LoginBroadcastReceiver_MembersInjector(userStorageProvider, loggerProvider, networkUtilsProvider, locationUtilsProvider, userUtilsProvider, notificationManagerProvider, valviroSettingsStorageProvider, commonUtilsProvider);
  }

  /**
   * The static setters write straight to the receiver's fields, so those fields must be visible
   * within this package. None of the setters checks for null.
   */
  public static void injectUserStorage(LoginBroadcastReceiver instance,
      ServerPreferences userStorage) {
    instance.userStorage = userStorage;
  }

  public static void injectLogger(LoginBroadcastReceiver instance, LoggerImpl logger) {
    instance.logger = logger;
  }

  public static void injectNetworkUtils(LoginBroadcastReceiver instance,
      NetworkUtilsImpl networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectLocationUtils(LoginBroadcastReceiver instance,
      LocationClientHolder locationUtils) {
    instance.locationUtils = locationUtils;
  }

  public static void injectUserUtils(LoginBroadcastReceiver instance,
      UserUtilsImpl userUtils) {
    instance.userUtils = userUtils;
  }

  public static void injectNotificationManager(LoginBroadcastReceiver instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectValviroSettingsStorage(LoginBroadcastReceiver instance,
      ValviroSettingsStorageImpl valviroSettingsStorage) {
    instance.valviroSettingsStorage = valviroSettingsStorage;
  }

  public static void injectCommonUtils(LoginBroadcastReceiver instance,
      CommonUtilsImpl commonUtils) {
    instance.commonUtils = commonUtils;
  }
}
