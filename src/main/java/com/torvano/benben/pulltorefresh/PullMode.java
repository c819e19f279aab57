/*
 * Which end of the refreshable view a pull started from: down at the top, or up at the bottom.
 */
package com.torvano.benben.pulltorefresh;

/**
 * The direction of a pull: down at the top (start) or up at the bottom (end).
 */
public enum PullMode {
	PULL_FROM_START, PULL_FROM_END
}
