/*
 * Declares a single no-argument callback that callers run through perform.
 */
package com.torrolix.qiyue.ui.widget;

public interface Action {

  void perform();
}
