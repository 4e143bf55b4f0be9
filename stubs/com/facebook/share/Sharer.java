/* Stand-in for the Facebook SDK's Sharer. */
package com.facebook.share;

public interface Sharer {
    final class Result {
        private Result() {
        }
    }
}
