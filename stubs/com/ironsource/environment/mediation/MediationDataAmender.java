/* Stand-in for IronSource's MediationDataAmender: no mediation data is added here, so nothing is amended (null). */
package com.ironsource.environment.mediation;

import org.json.JSONObject;

public final class MediationDataAmender {
    private MediationDataAmender() {
    }

    public static JSONObject amend(JSONObject mediationData) {
        return null;
    }
}
