/*
 * WebView client that keeps a dead renderer from taking the app down: onRenderProcessGone logs the
 * cause and always returns true, which tells the platform the app has handled the loss.
 */
package app.webview;

import app.device.SdkLogger;

import android.os.Build;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class FixedWebViewClient extends WebViewClient {
    /**
     * Declared final, so subclasses cannot change the handled-return behavior.
     */
    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        SdkLogger.logDebug("FixedWebViewClient","onRenderProcessGone: super");
        super.onRenderProcessGone(view, detail);

        /*webViewRendererCrash*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SdkLogger.logDebug("FixedWebViewClient","onRenderProcessGone: Build.VERSION.SDK_INT >= Build.VERSION_CODES.O");
            if (detail.didCrash()) { // Renderer crash.
                SdkLogger.logDebug("FixedWebViewClient","onRenderProcessGone: detail.didCrash(): true");
            } else {
                SdkLogger.logDebug("FixedWebViewClient","onRenderProcessGone: detail.didCrash(): false");
                // Not crash case.
            }
            // On O and later, the dead WebView is detached from its parent and destroyed because
            // it cannot be reused; below O it is left in place.
            if (view != null) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                view.destroy();
            }

        }
        SdkLogger.logDebug("FixedWebViewClient","onRenderProcessGone: detail.didCrash(): return :true");
        return true;
    }
}
