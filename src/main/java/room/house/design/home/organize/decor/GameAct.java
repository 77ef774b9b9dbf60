/*
 * Game activity on the Cocos2dx base. After the parent onCreate, it calls
 * UserApp.curApp().isRestored() and then tells OnlineConfigManager that loading is done.
 */
package room.house.design.home.organize.decor;

import android.os.Bundle;

import com.common.common.UserApp;

import app.onlineconfig.OnlineConfigManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameAct extends Cocos2dxActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserApp.curApp().isRestored();
        OnlineConfigManager.getInstance().notifyLoaded();
    }




}
