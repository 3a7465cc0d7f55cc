/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.teltavo.hitechstrip.launcher.bindappactivity;

class EmptyPlaceholder {
}
