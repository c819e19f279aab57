/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.torvano.benben.adapter;

class EmptyHolder{
}
