package com.ralvenex.personalalarm.receiver;

import dagger.internal.Provider;

import app.preferences.UserStorage;

import injection.Injector;

/**
 * Sets userStorage on an IndependentMacAddressReceiver. The field must stay visible to this
 * package because it is assigned directly.
 */
public final class IndependentMacAddressReceiver_MembersInjector implements Injector {
  private final Provider userStorageProvider;

  public void injectMembers(Object instance) {
    injectMembers((IndependentMacAddressReceiver) instance);
  }

  public void injectMembers(IndependentMacAddressReceiver instance) {
    injectUserStorage(instance, (UserStorage) userStorageProvider.get());
  }

  private IndependentMacAddressReceiver_MembersInjector(Provider userStorageProvider) {
    this.userStorageProvider = userStorageProvider;
  }

  public static Injector create(Provider userStorageProvider) {
    return new IndependentMacAddressReceiver_MembersInjector(userStorageProvider);
  }

  public static void injectUserStorage(
      IndependentMacAddressReceiver instance, UserStorage userStorage) {
    // There is no null check, so a null from the provider is stored as is.
    instance.userStorage = userStorage;
  }
}
