/*
 * Per-view component for views hosted inside a fragment: it stores references to the full chain of
 * parents, from singleton through retained and activity to fragment, and defines no bindings or
 * builders of its own. Those four references are its only state, set once in the private
 * constructor.
 */
package com.valbeno.app;

import android.view.View;

final class DaggerValbeNoApp_HiltComponents_SingletonC$ViewWithFragmentCImpl extends ValbeNoApp_HiltComponents$ViewWithFragmentC {
  private final DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  private final DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

  private final DaggerValbeNoApp_HiltComponents_SingletonC$ActivityCImpl activityCImpl;

  private final DaggerValbeNoApp_HiltComponents_SingletonC$FragmentCImpl fragmentCImpl;

  private final DaggerValbeNoApp_HiltComponents_SingletonC$ViewWithFragmentCImpl viewWithFragmentCImpl = this;

  public DaggerValbeNoApp_HiltComponents_SingletonC$ViewWithFragmentCImpl(
      DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      DaggerValbeNoApp_HiltComponents_SingletonC$ActivityCImpl activityCImpl,
      DaggerValbeNoApp_HiltComponents_SingletonC$FragmentCImpl fragmentCImpl, View viewParam, int ignored) {
    // The int is not read, and the view argument, though passed through, is not kept by the
    // private constructor.
    this(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, viewParam);
  }

  private DaggerValbeNoApp_HiltComponents_SingletonC$ViewWithFragmentCImpl(
      DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
      DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
      DaggerValbeNoApp_HiltComponents_SingletonC$ActivityCImpl activityCImpl,
      DaggerValbeNoApp_HiltComponents_SingletonC$FragmentCImpl fragmentCImpl, View viewParam) {
    // All four references are final and come from the caller, so this component sees the same
    // singleton, activity and fragment instances as the fragment that hosts the view.
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.activityCImpl = activityCImpl;
    this.fragmentCImpl = fragmentCImpl;


  }
}
