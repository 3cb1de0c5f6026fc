// Stand-in for Meta Audience Network (not served here): only the members that the app calls.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
