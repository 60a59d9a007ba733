/*
 * Connects a ValviroEventListener to its monitor, logger and common utilities. The private
 * constructor stores the three providers passed through create. Each injectMembers call takes one
 * value from each provider in the order valviroManager, logger, commonUtils, casts it and stores
 * it with a static setter. Calling injectMembers again fetches again, so fields may be replaced by
 * new objects depending on what the providers return.
 */
package com.ralvenex.personalalarm.receiver;

import dagger.internal.Provider;

import dagger.MembersInjector;

import app.alarm3.CommonUtilsImpl;
import app.alarm3.LoggerImpl;
import app.valviro.ValviRoMonitor;

/**
 * Sets valviroManager, logger and commonUtils on a ValviroEventListener. Nothing is fetched
 * until injectMembers runs.
 */
public final class ValviroEventListener_MembersInjector implements MembersInjector {
  /**
   * Raw provider types mean each result is cast at injection, and a wrong type throws
   * ClassCastException there.
   */
  private final Provider valviroManagerProvider;

  private final Provider loggerProvider;

  private final Provider commonUtilsProvider;

  /**
   * The cast to ValviroEventListener makes any other object fail with ClassCastException before
   * any provider is queried.
   */
  public void injectMembers(Object instance) {
    injectMembers((ValviroEventListener) instance);
  }

  /**
   * If the logger provider throws, valviroManager is already set and commonUtils keeps its
   * previous value.
   */
  public void injectMembers(ValviroEventListener instance) {
    injectValviroManager(instance, (ValviRoMonitor) valviroManagerProvider.get());
    injectLogger(instance, (LoggerImpl) loggerProvider.get());
    injectCommonUtils(instance, (CommonUtilsImpl) commonUtilsProvider.get());
  }

  private ValviroEventListener_MembersInjector(
      Provider valviroManagerProvider,
      Provider loggerProvider, Provider commonUtilsProvider) {
    this.valviroManagerProvider = valviroManagerProvider;
    this.loggerProvider = loggerProvider;
    this.commonUtilsProvider = commonUtilsProvider;
  }

  /**
   * No argument is checked, so a null provider throws NullPointerException only during injection.
   */
  public static MembersInjector create(
      Provider valviroManagerProvider,
      Provider loggerProvider, Provider commonUtilsProvider) {
    return new ValviroEventListener_MembersInjector(valviroManagerProvider, loggerProvider, commonUtilsProvider);
  }

  public static void injectValviroManager(ValviroEventListener instance,
      ValviRoMonitor valviroManager) {
    instance.valviroManager = valviroManager;
  }

  public static void injectLogger(ValviroEventListener instance, LoggerImpl logger) {
    instance.logger = logger;
  }

  /**
   * Assigns commonUtils directly with no null check and can be called on its own.
   */
  public static void injectCommonUtils(ValviroEventListener instance,
      CommonUtilsImpl commonUtils) {
    instance.commonUtils = commonUtils;
  }
}
