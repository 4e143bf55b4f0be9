/*
 * Adapts BaseAdEventForwarder's ad-event callbacks to the one BannerAdEventListener given at
 * construction. Each override hands its arguments straight to the listener method of the same
 * name. Overrides that receive the ad as Any cast it to InMobiBanner first, so any other object
 * there throws ClassCastException. IMRAID log messages alone are routed by reflection to a class
 * looked up by name on every call.
 */
package com.inmobi.media

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener

/**
 * listener is a JvmField, so Java code reads it as a plain field.
 */
class BannerEventForwarder(@JvmField val listener: BannerAdEventListener) :
    BaseAdEventForwarder() {

    override fun onAdFetchFailed(imBanner: InMobiBanner, inMobiAdRequestStatus: InMobiAdRequestStatus) {
        listener.onAdFetchFailed(imBanner, inMobiAdRequestStatus)
    }

    override fun onAdDisplayed(imBanner: InMobiBanner) {
        listener.onAdDisplayed(imBanner)
    }

    public override fun onUserLeftApplication(imBanner: InMobiBanner) {
        listener.onUserLeftApplication(imBanner)
    }

    public override fun onAdClicked(imBanner: Any, params: Map<*, *>) {
        listener.onAdClicked(imBanner as InMobiBanner, params as Map<Any?, Any?>)
    }

    public override fun onAdFetchSuccessful(imBanner: Any, adMetaInfo: AdMetaInfo) {
        listener.onAdFetchSuccessful(imBanner as InMobiBanner?, adMetaInfo)
    }

    public override fun onAdImpression(imBanner: Any) {
        listener.onAdImpression(imBanner as InMobiBanner?)
    }

    public override fun onAdLoadFailed(imBanner: Any, inMobiAdRequestStatus: InMobiAdRequestStatus) {
        val tag = BaseAdEventForwarder::class.java.simpleName
        listener.onAdLoadFailed(imBanner as InMobiBanner?, inMobiAdRequestStatus)
    }

    public override fun onAdLoadSucceeded(imBanner: Any, adMetaInfo: AdMetaInfo) {
        listener.onAdLoadSucceeded(imBanner as InMobiBanner?, adMetaInfo)
    }

    override fun onImraidLog(imBanner: Any, message: String) {
        try {
            // The class, the three-argument method and a new instance are resolved on each call,
            // and newInstance needs an accessible no-argument constructor. Any failure, such as a
            // missing class or an imBanner that is not an InMobiBanner, is caught and only
            // printed, so the listener hears nothing.
            val imraidClass = Class.forName("IMraidLog")
            val logMessage = imraidClass.getDeclaredMethod("imraidLog", BannerAdEventListener::class.java,InMobiBanner::class.java, String::class.java)
            val obj = imraidClass.newInstance()
            logMessage.invoke(obj,listener,imBanner, message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRequestPayloadCreated(payload: ByteArray?) {
        listener.onRequestPayloadCreated(payload)
    }

    override fun onRequestPayloadCreationFailed(reason: InMobiAdRequestStatus) {
        listener.onRequestPayloadCreationFailed(reason)
    }

    public override fun onAdDismissed(imBanner: InMobiBanner) {
        listener.onAdDismissed(imBanner)
    }

    override fun onRewardsUnlocked(imBanner: InMobiBanner, rewards: Map<Any, Any>) {
        listener.onRewardsUnlocked(imBanner, rewards)
    }
}
