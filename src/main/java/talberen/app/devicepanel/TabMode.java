/*
 * Two tab modes, normal and collapsed, with no behaviour of their own.
 */
package talberen.app.devicepanel;

public enum TabMode {

  NORMAL,
  COLLAPSED
}
