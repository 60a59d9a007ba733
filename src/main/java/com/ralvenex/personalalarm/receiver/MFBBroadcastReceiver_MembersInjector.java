/*
 * Wires an MFBBroadcastReceiver's helper fields from providers. create keeps the providers, and
 * injectMembers fetches and casts one value from each. Three static setters then perform the
 * writes in the order commonUtils, logger, valviroManager.
 */
package com.ralvenex.personalalarm.receiver;

import dagger.internal.Provider;

import dagger.MembersInjector;

import app.alarm3.CommonUtilsImpl;
import app.alarm3.LoggerImpl;
import app.valviro.ValviRoMonitor;

/**
 * Sets commonUtils, logger and valviroManager on an MFBBroadcastReceiver from three providers
 * held for the injector's lifetime.
 */
public final class MFBBroadcastReceiver_MembersInjector implements MembersInjector {
  private final Provider commonUtilsProvider;

  private final Provider loggerProvider;

  private final Provider valviroManagerProvider;

  /**
   * Casting to MFBBroadcastReceiver rejects other objects with ClassCastException before any
   * provider is touched.
   */
  public void injectMembers(Object instance) {
    injectMembers((MFBBroadcastReceiver) instance);
  }

  /**
   * If logger's get() throws, commonUtils has already been set and valviroManager is left as it
   * was.
   */
  public void injectMembers(MFBBroadcastReceiver instance) {
    injectCommonUtils(instance, (CommonUtilsImpl) commonUtilsProvider.get());
    injectLogger(instance, (LoggerImpl) loggerProvider.get());
    injectValviroManager(instance, (ValviRoMonitor) valviroManagerProvider.get());
  }

  private MFBBroadcastReceiver_MembersInjector(Provider commonUtilsProvider,
      Provider loggerProvider, Provider valviroManagerProvider) {
    this.commonUtilsProvider = commonUtilsProvider;
    this.loggerProvider = loggerProvider;
    this.valviroManagerProvider = valviroManagerProvider;
  }

  /**
   * The providers are not validated. A null one fails with NullPointerException only when
   * injectMembers runs.
   */
  public static MembersInjector create(Provider commonUtilsProvider,
      Provider loggerProvider, Provider valviroManagerProvider) {
    return new MFBBroadcastReceiver_MembersInjector(commonUtilsProvider, loggerProvider, valviroManagerProvider);
  }

  public static void injectCommonUtils(MFBBroadcastReceiver instance,
      CommonUtilsImpl commonUtils) {
    instance.commonUtils = commonUtils;
  }

  public static void injectLogger(MFBBroadcastReceiver instance, LoggerImpl logger) {
    instance.logger = logger;
  }

  public static void injectValviroManager(MFBBroadcastReceiver instance,
      ValviRoMonitor valviroManager) {
    instance.valviroManager = valviroManager;
  }
}
