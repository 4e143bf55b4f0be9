/*
 * Plain mutable holder for an event's key, optional price, extras Bundle and list of ids. Each
 * getter returns whatever was set, or null if nothing was set.
 */
package com.drarania.grt.data;

import android.os.Bundle;

import java.util.List;

public class EventPayload {
    private String key;
    /**
     * A boxed Double, so an unset price is null rather than 0.
     */
    private Double price;
    private Bundle extras;
    private List<String> ids;

    public Bundle getExtras() {
        return extras;
    }

    public String getKey() {
        return key;
    }

    public List<String> getIds() {
        return ids;
    }

    public Double getPrice() {
        return price;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public void setPrice(Double price) {
        this.price = price;
    }
}
