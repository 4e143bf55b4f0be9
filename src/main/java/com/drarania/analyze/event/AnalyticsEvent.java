/*
 * Holds one analytics event: a name, a parameter Bundle, optional targets, an optional numeric
 * value and a sent flag. Subclasses fill params through chained setters, while the nested Builder
 * assembles plain events. Either way, send() passes the event to the dispatcher, which reads it
 * back through the getters.
 */
package com.drarania.analyze.event;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AnalyticsEvent {
    /**
     * Set only by Builder.build(); events made by subclass constructors keep null here.
     */
    private Double value;
    protected String name;
    protected Bundle params;
    private final com.drarania.analyze.target.AnalyticsTarget[] targets;
    private boolean sent;


    /**
     * With no targets passed, the varargs array is empty, not null. An array holding a single null
     * element is turned into null, so getTargets() reports no targets instead of an array with a
     * null entry.
     */
    AnalyticsEvent(@NonNull String name, @Nullable Bundle params, @Nullable com.drarania.analyze.target.AnalyticsTarget... targets) {
        this.name = name;
        this.params = params;
        if (targets != null && targets.length == 1 && targets[0] == null) {
            this.targets = null;
        } else {
            this.targets = targets;
        }
    }

    @Nullable
    public Bundle getParams() {
        return params;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public com.drarania.analyze.target.AnalyticsTarget[] getTargets() {
        return targets;
    }


    public Double getValue() {
        return value;
    }

    public boolean isSent() {
        return sent;
    }

    public void send() {
        com.drarania.analyze.EventDispatcher.dispatch(this);
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    /**
     * Subclass setters write into whatever Bundle is stored here, so they need a non-null bundle
     * after this call.
     */
    public void setParams(Bundle params) {
        this.params = params;
    }


    public static class Builder {
        private final String name;
        private Bundle params;
        private com.drarania.analyze.target.AnalyticsTarget[] targets;
        private Double value;

        public Builder(@NonNull String name) {
            this.name = name;
        }

        public AnalyticsEvent build() {
            AnalyticsEvent event;
            // The two-argument constructor leaves the event with an empty target array when no
            // targets were set.
            if (targets == null) {
                event = new AnalyticsEvent(name, params);
            } else {
                event = new AnalyticsEvent(name, params, targets);
            }
            if (value != null) {
                event.value = value;
            }
            return event;
        }

        public Builder setParams(Bundle params) {
            this.params = params;
            return this;
        }

        public Builder setTargets(com.drarania.analyze.target.AnalyticsTarget... targets) {
            this.targets = targets;
            return this;
        }

        public Builder setValue(Double value) {
            this.value = value;
            return this;
        }
    }
}
