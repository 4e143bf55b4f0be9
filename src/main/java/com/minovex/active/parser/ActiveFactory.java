/*
 * Builds an ActiveInfo from an event's JSON config: only ActiveType.TOWER is handled, by filling
 * an ActiveColorParser from the JSON and returning its bean; any other type yields null.
 */
package com.minovex.active.parser;

import android.content.Context;

import com.minovex.active.bean.ActiveInfo;
import com.minovex.active.manager.ActiveType;

import org.json.JSONObject;

public class ActiveFactory {

    public static ActiveInfo create(ActiveType activeType, Context context, JSONObject jsonObject) {
        if (ActiveType.TOWER == activeType) {
            ActiveParser
                    parser =
                    new ActiveColorParser(context);
            parser.fillFromJson(jsonObject);

            return parser.getBean();
        }
        return null;
    }
}
