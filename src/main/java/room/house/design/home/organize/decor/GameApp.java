/*
 * Application class that installs MultiDex right after the base context is attached. Its onCreate
 * logs, calls DexBridge.appClassOnCreateBefore, and then runs the parent onCreate through
 * runOnCreate and superOnCreate.
 */
package room.house.design.home.organize.decor;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class GameApp extends com.common.game.cocosh5.GameApp {

    public static void runOnCreate(GameApp app) {
        app.superOnCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //初始化Dex
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lroom/house/design/home/organize/decor/GameApp;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        runOnCreate(this);
    }

    private void superOnCreate() {
        super.onCreate();
    }
}
