/* Stand-in for the PubMatic listener type that the vendored view cache (common/f/a) names by its decompiler name. */
package com.pubmatic.sdk.common.g;

public interface c_2 {
}
