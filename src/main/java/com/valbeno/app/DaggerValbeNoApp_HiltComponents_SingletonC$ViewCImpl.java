/*
 * Per-view component for views attached directly to an activity: it stores references to the
 * singleton, retained and activity components it was built from and defines no bindings or child
 * builders of its own.
 */
package com.valbeno.app;

import android.view.View;

final class DaggerValbeNoApp_HiltComponents_SingletonC$ViewCImpl extends ValbeNoApp_HiltComponents$ViewC {
  private final DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  private final DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  private final DaggerValbeNoApp_HiltComponents_SingletonC$ActivityCImpl activityCImpl;

  private final DaggerValbeNoApp_HiltComponents_SingletonC$ViewCImpl viewCImpl = this;

  public DaggerValbeNoApp_HiltComponents_SingletonC$ViewCImpl(
      DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      DaggerValbeNoApp_HiltComponents_SingletonC$ActivityCImpl activityCImpl, View viewParam, int ignored) {
    // The int argument is not read; the view argument is forwarded to the private constructor,
    // which does not store it.
    this(singletonCImpl, activityRetainedCImpl, activityCImpl, viewParam);
  }

  private DaggerValbeNoApp_HiltComponents_SingletonC$ViewCImpl(
      DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      DaggerValbeNoApp_HiltComponents_SingletonC$ActivityCImpl activityCImpl, View viewParam) {
    // The three references are final and set once here, so this view component always sees the
    // same parents as the activity component that built it.
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.activityCImpl = activityCImpl;


  }
}
