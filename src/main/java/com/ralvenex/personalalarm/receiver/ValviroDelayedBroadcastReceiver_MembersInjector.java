/*
 * Fills a ValviroDelayedBroadcastReceiver's valviroManager and commonUtils fields. Because the
 * constructor is private, create is the only way to build the injector. injectMembers queries both
 * stored providers, casts their results and passes them to the static setters.
 */
package com.ralvenex.personalalarm.receiver;

import dagger.internal.Provider;

import dagger.MembersInjector;

import app.alarm3.CommonUtilsImpl;
import app.valviro.ValviRoMonitor;

/**
 * Supplies valviroManager and commonUtils to a ValviroDelayedBroadcastReceiver. Both
 * providers are read on each injection, not at creation.
 */
public final class ValviroDelayedBroadcastReceiver_MembersInjector implements MembersInjector {
  /**
   * Untyped provider: the value is cast to ValviRoMonitor only inside injectMembers, so a
   * mismatched binding surfaces there as ClassCastException.
   */
  private final Provider valviroManagerProvider;

  private final Provider commonUtilsProvider;

  /**
   * Objects of another class fail this cast before any provider runs.
   */
  public void injectMembers(Object instance) {
    injectMembers((ValviroDelayedBroadcastReceiver) instance);
  }

  /**
   * valviroManager is set first, so if its provider throws, commonUtils is left unassigned.
   */
  public void injectMembers(ValviroDelayedBroadcastReceiver instance) {
    injectValviroManager(instance, (ValviRoMonitor) valviroManagerProvider.get());
    injectCommonUtils(instance, (CommonUtilsImpl) commonUtilsProvider.get());
  }

  private ValviroDelayedBroadcastReceiver_MembersInjector(
      Provider valviroManagerProvider,
      Provider commonUtilsProvider) {
    this.valviroManagerProvider = valviroManagerProvider;
    this.commonUtilsProvider = commonUtilsProvider;
  }

  /**
   * Arguments are unchecked, so a null provider is accepted here and throws NullPointerException
   * on its first get(). Order must mirror the constructor's, as swapped raw providers still
   * compile.
   */
  public static MembersInjector create(
      Provider valviroManagerProvider,
      Provider commonUtilsProvider) {
    return new ValviroDelayedBroadcastReceiver_MembersInjector(valviroManagerProvider, commonUtilsProvider);
  }

  public static void injectValviroManager(ValviroDelayedBroadcastReceiver instance,
      ValviRoMonitor valviroManager) {
    instance.valviroManager = valviroManager;
  }

  /**
   * Direct field write with no null check.
   */
  public static void injectCommonUtils(ValviroDelayedBroadcastReceiver instance,
      CommonUtilsImpl commonUtils) {
    instance.commonUtils = commonUtils;
  }
}
