/*
 * Single-method contract for supplying an Activity to callers on demand.
 */
package app.activity2;

import android.app.Activity;

public interface ActivityProvider {
    Activity getAct();
}
