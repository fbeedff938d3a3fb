/*
 * Sits between the singleton component and each activity component. It keeps a reference to the
 * singleton parent, owns one lazily created retained lifecycle object, and builds activity
 * components that receive both itself and the singleton parent.
 */
package com.valbeno.app;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

final class DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl extends ValbeNoApp_HiltComponents$ActivityRetainedC {
   private final DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

   private final DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl = this;

   private Provider provideActivityRetainedLifecycleProvider;

   public DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl(
       DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
       SavedStateHandleHolder savedStateHandleHolderParam, int ignored) {
     this(singletonCImpl, savedStateHandleHolderParam);
   }

   private DaggerValbeNoApp_HiltComponents_SingletonC$ActivityRetainedCImpl(
       DaggerValbeNoApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl,
       SavedStateHandleHolder savedStateHandleHolderParam) {
     this.singletonCImpl = singletonCImpl;

     initialize(savedStateHandleHolderParam);

   }

   @SuppressWarnings("unchecked")
   private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
     // DoubleCheck means the lifecycle object is created on the first getActivityRetainedLifecycle
     // call, and that same object is returned on every later call for this component.
     this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider());
   }

   @Override
   public ActivityComponentBuilder activityComponentBuilder() {
     // Each call returns a new builder, but all of them point back to this same retained component
     // and its single lifecycle object.
     return new ActivityComponentBuilderImpl(singletonCImpl, activityRetainedCImpl);
   }

   @Override
   public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
     return (ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider.get();
   }
 }
