package com.telmero.cs.comment;

/**
 * Owner of a dialog whose buttons are DialogClickHandlers. A handler only keeps its host; no member
 * of the host is read.
 */
final class DialogHost {
}
