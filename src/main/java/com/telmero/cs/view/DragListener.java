/*
 * Declares no methods, so any class can implement it unchanged.
 */
package com.telmero.cs.view;

public interface DragListener {

}
