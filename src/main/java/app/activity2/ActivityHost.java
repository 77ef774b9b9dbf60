/*
 * Contract for a host that exposes its Activity and can finish it.
 */
package app.activity2;

import android.app.Activity;

public interface ActivityHost {
    void finishAct();

    Activity getAct();
}
