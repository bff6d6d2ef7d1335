/* Stand-in for the LinkedME SDK (com.microquation.linkedme, not served on Maven Central): told the made link, or the error. */
package com.microquation.linkedme.android.callback;

import com.microquation.linkedme.android.referral.LMError;

public interface LMLinkCreateListener {
    void onLinkCreate(String url, LMError error);
}
