/*
 * Callback interface that receives one long id value.
 */
package com.telmero.cs.comment;

public abstract interface IdCallback  {
	
	public abstract void onIdReceived(long id);
}
