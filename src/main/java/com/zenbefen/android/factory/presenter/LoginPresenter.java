/*
 * Connects a login screen to its business layer. The constructor builds a LoginBiz from the given
 * database, request helper and context. Each public method starts a LoginBiz call whose listener
 * forwards the results to the view: platform data sets up the view's platform and config, and each
 * login attempt is wrapped in showing and then hiding the progress indicator.
 */
package com.zenbefen.android.factory.presenter;

import android.content.Context;

import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserConfigBean;
import com.zenbefen.android.factory.model.ILoginBiz;
import com.zenbefen.android.factory.model.LoginBiz;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.view.ILoginView;

import java.util.ArrayList;

import net.tsz.afinal.db.FinalDb;

public class LoginPresenter {

    private ILoginBiz iLoginBiz = null;
    private ILoginView iLoginView = null;

    public LoginPresenter(ILoginView loginView, FinalDb finalDb, DataRequestUtil dataRequestUtil, Context context) {
        iLoginBiz = new LoginBiz(finalDb, dataRequestUtil, context);
        iLoginView = loginView;
    }


    /**
     * Both listener callbacks pass their data to the view unchanged; LoginBiz decides when each
     * one fires.
     */
    public void getPlatDataToShow(){
        iLoginBiz.getPlatData(new LoginBiz.GetPlatListener() {
            @Override
            public void initLoginPlat(String plat) {
                iLoginView.initLoginPlat(plat);
            }

            @Override
            public void handlerPlatConfig(ArrayList<UserConfigBean> userconfigs) {
                iLoginView.handlerPlatConfig(userconfigs);
            }
        });
    }

    public void goLogin(String mSplatForm, String loginPlat, UserBean userBean, String mSpuid,ThirdBean thirdBean){
        iLoginView.showLoginProgress();
        iLoginBiz.onLoginAction(mSplatForm,loginPlat, userBean, mSpuid, thirdBean, new LoginBiz.LoginListener() {
            @Override
            public void loginSuccess(UserBean userBean) {
                iLoginView.hideLoginProgress();
                iLoginView.loginSuccessToView(userBean);
            }

            @Override
            public void loginFailure(String msg) {
                // Hiding the progress here as well as on success keeps the indicator from staying
                // on screen after a failed attempt.
                iLoginView.hideLoginProgress();
            }
        });
    }
}
