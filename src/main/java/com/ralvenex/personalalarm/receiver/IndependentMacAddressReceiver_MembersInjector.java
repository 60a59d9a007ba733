/*
 * Writes a ServerPreferences value into an IndependentMacAddressReceiver's userStorage field. The
 * provider passed to create is kept and queried on every injectMembers call. Its result then goes
 * through the static injectUserStorage setter.
 */
package com.ralvenex.personalalarm.receiver;

import dagger.internal.Provider;

import app.preferences.ServerPreferences;

import dagger.MembersInjector;

public final class IndependentMacAddressReceiver_MembersInjector implements MembersInjector {
  private final Provider userStorageProvider;

  public void injectMembers(Object instance) {
    injectMembers((IndependentMacAddressReceiver) instance);
  }

  public void injectMembers(IndependentMacAddressReceiver instance) {
    // The raw result is cast to ServerPreferences, so a mismatched binding throws
    // ClassCastException here.
    injectUserStorage(instance, (ServerPreferences) userStorageProvider.get());
  }

  private IndependentMacAddressReceiver_MembersInjector(Provider userStorageProvider) {
    this.userStorageProvider = userStorageProvider;
  }

  public static MembersInjector create(Provider userStorageProvider) {
    return new IndependentMacAddressReceiver_MembersInjector(userStorageProvider);
  }

  public static void injectUserStorage(
      IndependentMacAddressReceiver instance, ServerPreferences userStorage) {
    instance.userStorage = userStorage;
  }
}
