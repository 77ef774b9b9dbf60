/*
 * Implementers expose a settable token, name and version strings, a readiness check and a long
 * duration (both taken from a GNk argument), and release.
 */
package app.files;

import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.GNk;

/**
 * 外部 SDK 的抽象接口。
 */
public interface SdkBridge {

    void setToken(String token);

    boolean isReady(GNk result);

    long getDuration(GNk result);

    String getToken();

    String getName();

    String getVersion();

    void release();

}
