/*
 * Per-fragment component that stores its three parent components and passes them, with itself, to
 * builders for views placed inside the fragment. It holds no bindings of its own; view model
 * factory requests are answered by the enclosing activity component.
 */
package com.valbeno.app;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

final class DaggerValbeNoApp_HiltComponents_SingletonC$FragmentCImpl extends ValbeNoApp_HiltComponents$FragmentC {
   private final DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

   private final DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl;

   private final DaggerValbeNoApp_HiltComponents_SingletonC$ActivityCImpl activityCImpl;

   private final DaggerValbeNoApp_HiltComponents_SingletonC$FragmentCImpl fragmentCImpl = this;

   public DaggerValbeNoApp_HiltComponents_SingletonC$FragmentCImpl(
       DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
       DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
       DaggerValbeNoApp_HiltComponents_SingletonC$ActivityCImpl activityCImpl,
       Fragment fragmentParam, int ignored) {
     this(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentParam);
   }

   private DaggerValbeNoApp_HiltComponents_SingletonC$FragmentCImpl(
       DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
       DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl,
       DaggerValbeNoApp_HiltComponents_SingletonC$ActivityCImpl activityCImpl,
       Fragment fragmentParam) {
     this.singletonCImpl = singletonCImpl;
     this.activityRetainedCImpl = activityRetainedCImpl;
     this.activityCImpl = activityCImpl;


   }

   @Override
   public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
     // Delegating to the activity means fragment view models are looked up with the same key set
     // and built through the same singleton and retained parents as the activity's.
     return activityCImpl.getHiltInternalFactoryFactory();
   }

   @Override
   public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
     // The new view builder receives the whole chain, so a view inside this fragment gets
     // references to the singleton, retained, activity and fragment components.
     return new ViewWithFragmentComponentBuilderImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
   }
 }
