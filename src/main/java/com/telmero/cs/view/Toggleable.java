package com.telmero.cs.view;

/**
 * Anything with an on/off state, read through isOn only.
 */
public interface Toggleable {

	/**
	 * Indicates whether the instance is on or off.
	 *
	 * @return True if on, false otherwise.
	 */
	boolean isOn();
}
