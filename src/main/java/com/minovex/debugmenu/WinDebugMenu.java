/*
 * Offers two debug entries that call DailyChallengeViewModel.notifyCompleted: the single-win entry
 * passes false and the all-wins entry passes true. The list is created on the first getEntries
 * call and then reused.
 */
package com.minovex.debugmenu;

import android.view.View;

import com.minovex.debug.tools.ActionItem;
import com.minovex.gameviewmodel.DailyChallengeViewModel;
import com.minovex.module.common.debug.BaseDelegate;

import java.util.ArrayList;
import java.util.List;

public class WinDebugMenu implements BaseDelegate {

    private final DailyChallengeViewModel winControl;

    public WinDebugMenu(DailyChallengeViewModel winControl) {
        this.winControl = winControl;
    }

    private List<ActionItem> items;

    @Override
    public List<ActionItem> getEntries() {
        // Cached, so repeated calls return the same two items.
        if (items != null) {
            return items;
        }
        items = new ArrayList<>();
        items.add(new ActionItem() {
            @Override
            public void onClick(View view) {
                winControl.notifyCompleted(false);
            }

            @Override
            public String getTitle() {
                return "DEBUG胜利";
            }
        });
        items.add(new ActionItem() {
            @Override
            public void onClick(View view) {
                winControl.notifyCompleted(true);
            }

            @Override
            public String getTitle() {
                return "DEBUG全部胜利";
            }
        });

        return items;
    }

}
