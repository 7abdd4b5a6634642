package com.google.android.libraries.geo.navcore.service.base;

import com.google.android.libraries.navigation.internal.mi.h_2;

/** Injects the members of a {@link NavigationService}. */
public interface NavigationServiceMembersInjector extends h_2 {
  /** Injects given {@link NavigationService}. */
  void injectService(NavigationService navigationService);
}
