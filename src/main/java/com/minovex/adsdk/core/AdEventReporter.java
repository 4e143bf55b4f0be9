/*
 * Builds analytics events for the ad lifecycle as Bundles and forwards them to a single static
 * EventSender. The lifecycle events are request, fill, fill error, readiness, show, click, close,
 * reward, mediation and show callbacks, banner timing, and adapter, config and core-init failures.
 * Most report methods look up the AdUnit in AdDataRepository and add shared identity fields. They
 * also add the session, request, position and show ids read from AdSessionTracker. Every event
 * that actually goes out passes through sendEvent, which drops it until setEventSender has been
 * called. Request, fill and fill-error events depend on the placement's report flag; when it is
 * off they are at most written to the debug log.
 */
package com.minovex.adsdk.core;

import android.os.Bundle;

import com.minovex.adsdk.AdContext;
import com.minovex.adsdk.common.AdTestMode;
import com.minovex.adsdk.common.AppLifecycleManager;
import com.minovex.adsdk.common.EventSender;
import com.ironsource.environment.threads.ThreadUtils;
import com.minovex.adsdk.common.log.AdError;
import com.minovex.adsdk.common.log.Logger2;
import com.minovex.adsdk.util.CountryUtils;
import com.minovex.adsdk.utils.SampleUtils;
import com.minovex.adsdk.utils.VersionUtils;
import com.minovex.adsdk.core.config.AdConfigManager;

/**
 * The only state held here is eventSender; per-session ids and timestamps are read from the
 * AdSessionTracker singleton on each report.
 */
public class AdEventReporter {

    /**
     * Destination for sent events; while it is null, sendEvent discards every event, so anything
     * reported before setEventSender is lost rather than queued.
     */
    private static EventSender eventSender;

    /**
     * Writes an event to the debug log as its name followed by one line per key with the value and
     * its runtime type, e.g. a duration of 3500.0 prints as "[ duration = 3500.0 ] --> Double";
     * isReal picks the tag so sent events can be told apart from ones held back by the report flag
     * or the SUPPRESSED error.
     */
    private static void logEvent(String eventName, Bundle bundle, boolean isReal) {
        StringBuilder builder =
                new StringBuilder().append(eventName).append(":").append("\n");
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            builder.append("[ ").append(key).append(" = ").append(value)
                    .append(" ]").append(" --> ")
                    .append(value == null ? "null" : value.getClass().getSimpleName())
                    .append("\n");
        }
        Logger2.logDebug(isReal ? "ADEVENT_REAL_SEND" : "ADEVENT_NOT_SEND", builder.toString());
    }

    /**
     * Replaces any earlier sender; the posted send reads this static field when it runs, not when
     * it was posted, so it uses whichever sender is current at that moment.
     */
    public static void setEventSender(EventSender eventSender1) {
        eventSender = eventSender1;
    }

    /**
     * Returns quietly for an unknown ad unit id. Caller extras are copied first, so any caller key
     * that matches a standard field such as placement or ad_request_id is overwritten by the
     * repository or tracker value.
     */
    public static void reportAdClick(String adUnitId, String requestId, Bundle bundle) {
        try {
            AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                return;
            }

            Bundle bundle0 = new Bundle();
            bundle0.putAll(bundle);
            bundle0.putString("config_id", AdDataRepository.getInstance().getAppId());
            bundle0.putString("sdk_version", "4.5.3.5");
            bundle0.putString("primary_network", adUnit.getNetwork().getName());
            bundle0.putString("ad_unit_id", adUnitId);
            bundle0.putString("placement", adUnit.getPlacementId());
            bundle0.putString("ad_session_id", AdSessionTracker.getInstance().getSessionId());
            bundle0.putString("ad_request_id", requestId);
            // Position is looked up by the unit's placement, and the show id by placement plus
            // that same position, so both reflect the last setPositionAndShowId for this
            // placement; either comes back as "void" if none was recorded.
            String position = AdSessionTracker.getInstance().getPosition(adUnit.getPlacementId());
            bundle0.putString("position", position);
            bundle0.putString("ad_show_id",
                    AdSessionTracker.getInstance().getShowId(adUnit.getPlacementId(), position));
            sendEvent("adsdk_ad_click", bundle0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload as a click, plus a duration measured from the moment markShowStart was called
     * for this ad unit.
     */
    public static void reportAdClose(String adUnitId, String requestId, Bundle bundle) {
        try {
            AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                return;
            }

            Bundle bundle0 = new Bundle();
            bundle0.putAll(bundle);
            bundle0.putString("config_id", AdDataRepository.getInstance().getAppId());
            bundle0.putString("sdk_version", "4.5.3.5");
            bundle0.putString("primary_network", adUnit.getNetwork().getName());
            bundle0.putString("ad_unit_id", adUnitId);
            bundle0.putString("placement", adUnit.getPlacementId());
            bundle0.putString("ad_session_id", AdSessionTracker.getInstance().getSessionId());
            bundle0.putString("ad_request_id", requestId);
            String position = AdSessionTracker.getInstance().getPosition(adUnit.getPlacementId());
            bundle0.putString("position", position);
            bundle0.putString("ad_show_id",
                    AdSessionTracker.getInstance().getShowId(adUnit.getPlacementId(), position));
            // getShowStartTime returns -1 when markShowStart was never called for this unit, and
            // the duration then stays -1. Example: a start recorded at 1,000,000 ms and a close at
            // 1,004,250 ms give a duration of 4250.0. The start entry is not cleared here, so a
            // later close without a new markShowStart measures from the earlier start.
            long showTime = AdSessionTracker.getInstance().getShowStartTime(adUnitId);
            double value = -1;
            if (showTime != -1) {
                long duration = System.currentTimeMillis() - showTime;
                value = duration;
            }

            bundle0.putDouble("duration", value);
            sendEvent("adsdk_ad_close", bundle0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The fill duration is taken as given from the caller. The sent form carries identity fields
     * and request id but no position or show id.
     */
    public static void reportAdFill(String adUnitId, String requestId, long duration,
            Bundle bundle) {
        try {
            AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);
            // Placements with reporting disabled never send a fill event; the return after the
            // optional debug log makes sure of that.
            if (!AdDataRepository.getInstance().getPlacement(adUnit.getPlacementId()).isReportEnabled()) {
                // The debug log switch gates this branch, whereas the disabled-report paths of
                // reportAdFillError and reportAdRequest are gated by AdTestMode instead.
                if (Logger2.isDebugEnabled()) {
                    Bundle bundle0 = new Bundle();
                    bundle0.putAll(bundle);
                    bundle0.putString("config_id", AdDataRepository.getInstance().getAppId());
                    bundle0.putString("sdk_version", "4.5.3.5");
                    bundle0.putString("primary_network", adUnit.getNetwork().getName());
                    bundle0.putString("ad_unit_id", adUnitId);
                    bundle0.putString("placement", adUnit.getPlacementId());
                    bundle0.putString("ad_session_id", AdSessionTracker.getInstance().getSessionId());
                    bundle0.putString("ad_request_id", requestId);
                    bundle0.putDouble("duration", duration);
                    logEvent("adsdk_ad_fill", bundle0, false);
                }
                return;
            }

            Bundle bundle0 = new Bundle();
            bundle0.putAll(bundle);
            bundle0.putString("config_id", AdDataRepository.getInstance().getAppId());
            bundle0.putString("sdk_version", "4.5.3.5");
            bundle0.putString("primary_network", adUnit.getNetwork().getName());
            bundle0.putString("ad_unit_id", adUnitId);
            bundle0.putString("placement", adUnit.getPlacementId());
            bundle0.putString("ad_session_id", AdSessionTracker.getInstance().getSessionId());
            bundle0.putString("ad_request_id", requestId);
            bundle0.putDouble("duration", duration);
            sendEvent("adsdk_ad_fill", bundle0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes no caller extras; the error's code, turned into a decimal string (code 3 becomes "3"),
     * and its message are added to the shared identity fields.
     */
    public static void reportAdFillError(String adUnitId, String requestId, AdError e, long duration) {
        try {
            AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);

            if (adUnit == null) {
                return;
            }

            // An error equal to AdError.SUPPRESSED is handled like a disabled placement: it is
            // never sent, and is only logged as not sent when test mode is on.
            if (!AdDataRepository.getInstance().getPlacement(adUnit.getPlacementId()).isReportEnabled()
                    || e == AdError.SUPPRESSED) {
                if (AdTestMode.isEnabled()) {
                    Bundle bundle0 = new Bundle();
                    bundle0.putString("config_id", AdDataRepository.getInstance().getAppId());
                    bundle0.putString("sdk_version", "4.5.3.5");
                    bundle0.putString("primary_network", adUnit.getNetwork().getName());
                    bundle0.putString("ad_unit_id", adUnitId);
                    bundle0.putString("placement", adUnit.getPlacementId());
                    bundle0.putString("ad_session_id", AdSessionTracker.getInstance().getSessionId());
                    bundle0.putString("ad_request_id", requestId);
                    bundle0.putDouble("duration", duration);
                    bundle0.putString("error_code", e.getErrorCode() + "");
                    bundle0.putString("error_message", e.getErrorMessage());
                    logEvent("adsdk_ad_fill_error", bundle0, false);
                }
                return;
            }

            Bundle bundle0 = new Bundle();
            bundle0.putString("config_id", AdDataRepository.getInstance().getAppId());
            bundle0.putString("sdk_version", "4.5.3.5");
            bundle0.putString("primary_network", adUnit.getNetwork().getName());
            bundle0.putString("ad_unit_id", adUnitId);
            bundle0.putString("placement", adUnit.getPlacementId());
            bundle0.putString("ad_session_id", AdSessionTracker.getInstance().getSessionId());
            bundle0.putString("ad_request_id", requestId);
            bundle0.putDouble("duration", duration);
            bundle0.putString("error_code", e.getErrorCode() + "");
            bundle0.putString("error_message", e.getErrorMessage());
            sendEvent("adsdk_ad_fill_error", bundle0);

        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Only a ready result needs an ad unit. A not-ready result reports primary_network, ad_unit_id
     * and ad_request_id as "void", and takes the placement from the argument because there is no
     * unit to read it from.
     */
    public static void reportAdIsReady(String placement, String adUnitId, boolean isReady) {
        try {
            // The unit is looked up only when isReady is true, so a not-ready call with an unknown
            // or null id still reports.
            AdUnit adUnit = isReady ? AdDataRepository.getInstance().getAdUnit(adUnitId) : null;

            if (isReady && adUnit == null) {
                return;
            }

            Bundle bundle0 = new Bundle();
            bundle0.putString("config_id", AdDataRepository.getInstance().getAppId());
            bundle0.putString("sdk_version", "4.5.3.5");
            bundle0.putString("primary_network", adUnit != null ? adUnit.getNetwork().getName() : "void");
            bundle0.putString("ad_unit_id", adUnit != null ? adUnit.getAdUnitId() : "void");
            bundle0.putString("placement", placement);
            bundle0.putString("ad_session_id", AdSessionTracker.getInstance().getSessionId());
            // getRequestId creates and stores a new random id if this unit has none yet, so
            // building this event can change tracker state.
            bundle0.putString("ad_request_id", adUnit != null ?
                    AdSessionTracker.getInstance().getRequestId(adUnit.getAdUnitId()) : "void");
            String position0 = AdSessionTracker.getInstance().getPosition(placement);
            bundle0.putString("position", position0);
            bundle0.putString("ad_show_id",
                    AdSessionTracker.getInstance().getShowId(placement, position0));
            bundle0.putString("ready_status", isReady ? "ready" : "not_ready");
            sendEvent("adsdk_ad_is_ready", bundle0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shared payload as a click, sent under the rewarded-callback event name; caller extras
     * are copied first and overwritten wherever their keys collide with a standard field.
     */
    public static void reportRewardedCallback(String adUnitId, String requestId, Bundle bundle) {
        try {
            AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                return;
            }

            Bundle bundle0 = new Bundle();
            bundle0.putAll(bundle);
            bundle0.putString("config_id", AdDataRepository.getInstance().getAppId());
            bundle0.putString("sdk_version", "4.5.3.5");
            bundle0.putString("primary_network", adUnit.getNetwork().getName());
            bundle0.putString("ad_unit_id", adUnitId);
            bundle0.putString("placement", adUnit.getPlacementId());
            bundle0.putString("ad_session_id", AdSessionTracker.getInstance().getSessionId());
            bundle0.putString("ad_request_id", requestId);
            String position = AdSessionTracker.getInstance().getPosition(adUnit.getPlacementId());
            bundle0.putString("position", position);
            bundle0.putString("ad_show_id",
                    AdSessionTracker.getInstance().getShowId(adUnit.getPlacementId(), position));
            sendEvent("adsdk_rewarded_callback_received", bundle0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries no caller extras. The show id is a real value only if setPositionAndShowId ran for
     * this placement beforehand; otherwise it is "void".
     */
    public static void reportAdShow(String adUnitId, String requestId) {
        try {
            AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                return;
            }

            Bundle bundle0 = new Bundle();
            bundle0.putString("config_id", AdDataRepository.getInstance().getAppId());
            bundle0.putString("sdk_version", "4.5.3.5");
            bundle0.putString("primary_network", adUnit.getNetwork().getName());
            bundle0.putString("ad_unit_id", adUnitId);
            bundle0.putString("placement", adUnit.getPlacementId());
            bundle0.putString("ad_session_id", AdSessionTracker.getInstance().getSessionId());
            bundle0.putString("ad_request_id", requestId);
            String position = AdSessionTracker.getInstance().getPosition(adUnit.getPlacementId());
            bundle0.putString("position", position);
            bundle0.putString("ad_show_id",
                    AdSessionTracker.getInstance().getShowId(adUnit.getPlacementId(), position));
            sendEvent("adsdk_ad_show", bundle0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload shape as a click, sent when the show callback arrives; caller extras are merged
     * and then overwritten on collision.
     */
    public static void reportShowCallback(String adUnitId, String requestId, Bundle bundle) {
        try {
            AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                return;
            }

            Bundle bundle0 = new Bundle();
            bundle0.putAll(bundle);
            bundle0.putString("config_id", AdDataRepository.getInstance().getAppId());
            bundle0.putString("sdk_version", "4.5.3.5");
            bundle0.putString("primary_network", adUnit.getNetwork().getName());
            bundle0.putString("ad_unit_id", adUnitId);
            bundle0.putString("placement", adUnit.getPlacementId());
            bundle0.putString("ad_session_id", AdSessionTracker.getInstance().getSessionId());
            bundle0.putString("ad_request_id", requestId);
            String position = AdSessionTracker.getInstance().getPosition(adUnit.getPlacementId());
            bundle0.putString("position", position);
            bundle0.putString("ad_show_id",
                    AdSessionTracker.getInstance().getShowId(adUnit.getPlacementId(), position));
            sendEvent("adsdk_show_callback_received", bundle0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Error details arrive only through the caller's bundle; this method adds no error_code or
     * error_message fields of its own.
     */
    public static void reportAdShowError(String adUnitId, String requestId, Bundle bundle) {
        try {
            AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);
            if (adUnit == null) {
                return;
            }

            Bundle bundle0 = new Bundle();
            bundle0.putAll(bundle);
            bundle0.putString("config_id", AdDataRepository.getInstance().getAppId());
            bundle0.putString("sdk_version", "4.5.3.5");
            bundle0.putString("primary_network", adUnit.getNetwork().getName());
            bundle0.putString("ad_unit_id", adUnitId);
            bundle0.putString("placement", adUnit.getPlacementId());
            bundle0.putString("ad_session_id", AdSessionTracker.getInstance().getSessionId());
            bundle0.putString("ad_request_id", requestId);
            String position = AdSessionTracker.getInstance().getPosition(adUnit.getPlacementId());
            bundle0.putString("position", position);
            bundle0.putString("ad_show_id",
                    AdSessionTracker.getInstance().getShowId(adUnit.getPlacementId(), position));
            sendEvent("adsdk_ad_show_error", bundle0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Placement-level banner event that needs no ad unit, so it is sent even for placements the
     * repository does not know; placement_type is set to banner on every call.
     */
    public static void reportBannerShowTiming(String placement) {
        try {
            Bundle bundle0 = new Bundle();
            bundle0.putString("config_id", AdDataRepository.getInstance().getAppId());
            bundle0.putString("sdk_version", "4.5.3.5");
            bundle0.putString("placement", placement);
            bundle0.putString("ad_session_id", AdSessionTracker.getInstance().getSessionId());
            String position = AdSessionTracker.getInstance().getPosition(placement);
            bundle0.putString("position", position);
            bundle0.putString("ad_show_id",
                    AdSessionTracker.getInstance().getShowId(placement, position));
            bundle0.putString("placement_type", "banner");
            sendEvent("adsdk_ad_show_timing", bundle0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a network adapter that failed to start, with the adapter name placed in
     * primary_network; the error code and message are passed through unchanged, nulls included.
     */
    public static void reportAdapterInitError(String adapter, String errorCode, String errorMessage) {
        try {
            Bundle bundle0 = new Bundle();
            bundle0.putString("config_id", AdDataRepository.getInstance().getAppId());
            bundle0.putString("sdk_version", "4.5.3.5");
            bundle0.putString("ad_session_id", AdSessionTracker.getInstance().getSessionId());
            bundle0.putString("primary_network", adapter);
            bundle0.putString("error_code", errorCode);
            bundle0.putString("error_message", errorMessage);
            sendEvent("adsdk_adapter_init_error", bundle0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The duration is the caller's value; nothing here computes or checks it, and position and
     * show id are looked up the same way as for banner timing.
     */
    public static void reportBannerDuration(String placement, double duration) {
        try {
            Bundle bundle0 = new Bundle();
            bundle0.putString("config_id", AdDataRepository.getInstance().getAppId());
            bundle0.putString("sdk_version", "4.5.3.5");
            bundle0.putString("placement", placement);
            bundle0.putString("ad_session_id", AdSessionTracker.getInstance().getSessionId());
            String position = AdSessionTracker.getInstance().getPosition(placement);
            bundle0.putString("position", position);
            bundle0.putString("ad_show_id",
                    AdSessionTracker.getInstance().getShowId(placement, position));
            bundle0.putDouble("duration", duration);
            sendEvent("adsdk_banner_duration", bundle0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs no ad unit or placement; only config id, session id and the error pair are sent.
     */
    public static void reportConfigUpdateError(String errorCode, String errorMessage) {
        try {
            Bundle bundle0 = new Bundle();
            bundle0.putString("config_id", AdDataRepository.getInstance().getAppId());
            bundle0.putString("sdk_version", "4.5.3.5");
            bundle0.putString("ad_session_id", AdSessionTracker.getInstance().getSessionId());
            bundle0.putString("error_code", errorCode);
            bundle0.putString("error_message", errorMessage);
            sendEvent("adsdk_config_update_error", bundle0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Device snapshot sent at core start-up: country, total RAM, sample number, and WebView and
     * Play services versions, each read with the context held by AppLifecycleManager. A Throwable
     * from any of these helpers abandons the whole event through the catch.
     */
    public static void reportCoreInit() {
        try {
            Bundle bundle0 = new Bundle();
            bundle0.putString("config_id", AdDataRepository.getInstance().getAppId());
            bundle0.putString("sdk_version", "4.5.3.5");
            bundle0.putString("ad_session_id", AdSessionTracker.getInstance().getSessionId());
            bundle0.putString("country", CountryUtils.getCountry(AppLifecycleManager.getInstance().getContext()));
            bundle0.putInt("sample_number", SampleUtils.getSampleNumber());
            bundle0.putDouble("RAM", CountryUtils.getTotalRam(AppLifecycleManager.getInstance().getContext()));
            bundle0.putString("webview_version", VersionUtils.getWebViewVersion(AppLifecycleManager.getInstance().getContext()));
            bundle0.putString("play_service_version", VersionUtils.getPlayServiceVersion(AppLifecycleManager.getInstance().getContext()));
            sendEvent("adsdk_core_init", bundle0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads device and attribution data from the AdConfigManager context rather than the lifecycle
     * helpers, and sends no config_id. The RAM key here is lowercase ram, while reportCoreInit
     * uses RAM. The int code is sent as a string, so 2 becomes "2".
     */
    public static void reportCoreInitError(int code, String message) {
        try {
            Bundle bundle0 = new Bundle();
            bundle0.putString("sdk_version", "4.5.3.5");
            bundle0.putString("ad_session_id", AdSessionTracker.getInstance().getSessionId());
            AdContext config = AdConfigManager.getInstance().getConfig();
            bundle0.putString("country", config.getCountry());
            bundle0.putString("advertising_id", config.getAdvertisingId());
            bundle0.putDouble("ram", config.getRam());
            bundle0.putDouble("os_version", config.getOsVersion());
            bundle0.putString("version_name", config.getVersionName());
            bundle0.putString("campaign_id", config.getCampaignId());
            bundle0.putString("media_source", config.getMediaSource());
            bundle0.putString("device", config.getDevice());
            bundle0.putDouble("living_day", AdDataRepository.getInstance().getLivingDays());
            bundle0.putInt("sample_number", SampleUtils.getSampleNumber());
            bundle0.putString("error_code", String.valueOf(code));
            bundle0.putString("error_message", message);
            sendEvent("adsdk_core_init_error", bundle0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Every sent event ends here. It returns at once when no sender is set, and logs the full
     * payload as a real send when debug logging is on. It then wraps delivery in a runnable posted
     * through ThreadUtils. The bundle is handed over as is, so it must not be changed after this
     * call; each caller here builds a fresh one.
     */
    private static void sendEvent(final String eventName, final Bundle eventData) {
        if (eventSender == null) {
            return;
        }

        if (Logger2.isDebugEnabled()) {
            logEvent(eventName, eventData, true);
        }

        ThreadUtils.post(() -> {
            eventSender.sendEvent(eventName, eventData);
        });
    }

    /**
     * Unlike the standard fields, secondary_ad_unit_id keeps a value supplied by the caller and is
     * defaulted to "void" only when it is absent.
     */
    public static void reportMediationCallback(String adUnitId, String requestId, Bundle bundle) {
        try {
            AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);

            if (adUnit == null) {
                return;
            }

            Bundle bundle0 = new Bundle();
            bundle0.putAll(bundle);
            bundle0.putString("config_id", AdDataRepository.getInstance().getAppId());
            bundle0.putString("sdk_version", "4.5.3.5");
            bundle0.putString("primary_network", adUnit.getNetwork().getName());
            bundle0.putString("ad_unit_id", adUnitId);
            bundle0.putString("placement", adUnit.getPlacementId());
            bundle0.putString("ad_session_id", AdSessionTracker.getInstance().getSessionId());
            bundle0.putString("ad_request_id", requestId);
            String position = AdSessionTracker.getInstance().getPosition(adUnit.getPlacementId());
            bundle0.putString("position", position);
            bundle0.putString("ad_show_id",
                    AdSessionTracker.getInstance().getShowId(adUnit.getPlacementId(), position));
            if(!bundle0.containsKey("secondary_ad_unit_id")) {
                bundle0.putString("secondary_ad_unit_id", "void");
            }
            sendEvent("adsdk_mediation_callback_received", bundle0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the unit's floor price and current high price to the shared identity fields. When the
     * placement's report flag is off, the event is built only if AdTestMode is enabled, and then
     * merely logged as not sent.
     */
    public static void reportAdRequest(String adUnitId, String requestId) {
        try {
            Bundle bundle = new Bundle();

            AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);

            if (adUnit == null) {
                return;
            }

            boolean reportEnabled =
                    AdDataRepository.getInstance().getPlacement(adUnit.getPlacementId()).isReportEnabled();
            if (!reportEnabled) {

                if (AdTestMode.isEnabled()) {
                    bundle.putString("config_id", AdDataRepository.getInstance().getAppId());
                    bundle.putString("sdk_version", "4.5.3.5");
                    bundle.putString("primary_network", adUnit.getNetwork().getName());
                    bundle.putString("ad_unit_id", adUnitId);
                    bundle.putString("placement", adUnit.getPlacementId());
                    bundle.putString("ad_session_id", AdSessionTracker.getInstance().getSessionId());
                    bundle.putString("ad_request_id", requestId);
                    bundle.putDouble("floor_price", adUnit.getFloorPrice());
                    bundle.putDouble("current_high_price", adUnit.getCurrentHighPrice());
                    logEvent("adsdk_ad_request", bundle, false);
                }

            } else {

                bundle.putString("config_id", AdDataRepository.getInstance().getAppId());
                bundle.putString("sdk_version", "4.5.3.5");
                bundle.putString("primary_network", adUnit.getNetwork().getName());
                bundle.putString("ad_unit_id", adUnitId);
                bundle.putString("placement", adUnit.getPlacementId());
                bundle.putString("ad_session_id", AdSessionTracker.getInstance().getSessionId());
                bundle.putString("ad_request_id", requestId);
                bundle.putDouble("floor_price", adUnit.getFloorPrice());
                bundle.putDouble("current_high_price", adUnit.getCurrentHighPrice());
                sendEvent("adsdk_ad_request", bundle);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
