/* Stand-in for Firebase Cloud Messaging's RemoteMessage: a message's data in a Bundle. */
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    /** The message as an Intent whose extras are its data. */
    public Intent toIntent() {
        return new Intent().putExtras(bundle);
    }
}
