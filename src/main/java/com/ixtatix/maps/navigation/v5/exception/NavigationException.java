/*
 * Unchecked exception with no message or cause.
 */
package com.ixtatix.maps.navigation.v5.exception;

public class NavigationException extends RuntimeException {
  public NavigationException() {
  }
}
