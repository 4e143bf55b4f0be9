/* Stand-in for Amazon Publisher Services' DTBAdResponse (the app only passes it on). */
package com.amazon.device.ads;

public class DTBAdResponse {
}
