/*
 * Stand-in for the pull-to-refresh library (com.stay.pull.lib): asked on Back; true when it took the key.
 */
package com.stay.pull.lib;

public interface OnBackPressedListener {

	boolean onBackPressed();
}
