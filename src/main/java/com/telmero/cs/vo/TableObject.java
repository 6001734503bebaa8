/*
 * Implemented by objects that report a table name as a string.
 */
package com.telmero.cs.vo;

public interface TableObject
{
	public abstract String tableName();
}
