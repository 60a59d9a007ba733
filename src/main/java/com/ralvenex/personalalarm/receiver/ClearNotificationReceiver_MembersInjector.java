/*
 * Assigns a NotificationManager to a ClearNotificationReceiver's notificationManager field. create
 * stores the provider, and each injectMembers call asks it for a value, casts it and writes it
 * through the static injectNotificationManager. That setter can also be called directly with an
 * instance the caller already holds.
 */
package com.ralvenex.personalalarm.receiver;

import android.app.NotificationManager;

import dagger.internal.Provider;

import dagger.MembersInjector;

public final class ClearNotificationReceiver_MembersInjector implements MembersInjector {
  /**
   * The provider is raw, so its result is cast to NotificationManager when used. A provider bound
   * to another type fails there with ClassCastException.
   */
  private final Provider notificationManagerProvider;

  public void injectMembers(Object instance) {
    injectMembers((ClearNotificationReceiver) instance);
  }

  public void injectMembers(ClearNotificationReceiver instance) {
    injectNotificationManager(instance, (NotificationManager) notificationManagerProvider.get());
  }

  private ClearNotificationReceiver_MembersInjector(Provider notificationManagerProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public static MembersInjector create(Provider notificationManagerProvider) {
    return new ClearNotificationReceiver_MembersInjector(notificationManagerProvider);
  }

  public static void injectNotificationManager(
      ClearNotificationReceiver instance, NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
