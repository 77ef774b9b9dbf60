/*
 * Launch activity that opens GameAct whether init succeeds or fails. On failure, it does so only
 * if it is not already finishing.
 */
package room.house.design.home.organize.decor;

import launch.BaseStartActivity;

import com.common.common.UserApp;

public class StartAct extends BaseStartActivity {


    @Override
    public void initFail() {
        if (isFinishing()) return;
        UserApp.startActivity(this, GameAct.class, true, null);
    }

    @Override
    public void initSuccess() {
        UserApp.startActivity(this, GameAct.class, true, null);
    }


}
