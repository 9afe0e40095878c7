package com.evvolia.util;

import android.app.Activity;

import com.evvolia.slotmachine.SlotmachineKingActivity;
import com.google.android.ump.UserMessagingPlatform;

public class GdprManager {
    //consent given in an earlier run lets the ads start at launch; the game asks for it again through ump_consentRequest
    public void init(Activity activity) {
        if (UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
            ((SlotmachineKingActivity) activity).init_admob();
        }
    }
}
