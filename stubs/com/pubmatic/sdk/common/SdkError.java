/* Stand-in for PubMatic OpenWrap's error type, which MRAID commands return (the vendored ones return none). */
package com.pubmatic.sdk.common;

public class SdkError {
}
