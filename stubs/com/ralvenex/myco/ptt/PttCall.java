// Stand-in for the device maker's platform: push-to-talk calls. A call (mode 2 = monitoring) is
// placed as a phone call to the number. It prints what it receives.
package com.ralvenex.myco.ptt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class PttCall {

    private final String number;
    private final int mode;
    private final String name;

    public PttCall(String number, int mode, String name) {
        this.number = number;
        this.mode = mode;
        this.name = name;
    }

    public void start(Context context) {
        System.out.println("[myco ptt] start call to " + number + " (" + name + "), mode " + mode);
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
