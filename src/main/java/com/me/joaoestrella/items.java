/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.me.joaoestrella;

class items {
}
