/*
 * Declares an empty package-private class with no members.
 */
package com.fensatra.tradeinfo.util;

class EmptyHolder {
}
