/* Stand-in for the PubMatic ad-format type that the vendored view cache (common/f/a) names by its decompiler name. */
package com.pubmatic.sdk.common.g;

public interface d_2 {
}
