package com.common.game.cocosh5;

import com.common.common.AppType;
import com.common.common.UserApp;

/** The Application of a Cocos game that runs on the SDK. */
public class GameApp extends UserApp {

    @Override
    protected AppType appType() {
        return AppType.C_GAME_APP;
    }
}
