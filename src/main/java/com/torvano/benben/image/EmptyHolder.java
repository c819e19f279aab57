/*
 * Declares a package-private class with no members.
 */
package com.torvano.benben.image;

class EmptyHolder {

}
