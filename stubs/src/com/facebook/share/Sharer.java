// Stand-in for the Facebook SDK's Sharer (a sign-in service, not rebuilt): a share's result.
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
