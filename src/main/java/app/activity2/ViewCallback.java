/*
 * Callback contract that receives a view to bind, progress updates and resets.
 */
package app.activity2;

import android.view.View;

public interface ViewCallback {
    void bindView(View view);

    void onProgress(int progress);


    void onReset();
}
