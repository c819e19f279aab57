/*
 * An empty package-private class with only a no-argument constructor; it holds no state.
 */
package com.torvano.benben.adapter;

class EmptyPlaceholder {

	EmptyPlaceholder() {
		super();
	}

}
