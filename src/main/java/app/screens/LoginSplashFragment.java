/*
 * Runs the start-up sign-in as soon as the view is set up, then either loads initial app data or
 * falls back to the default screen. login picks one of four requests from the stored user. With no
 * user it sends an anonymous login. For an anonymous user it logs in with the refresh token as the
 * password. Other typed users get a token refresh, and users without a type get an access refresh.
 * A flag set in login and cleared in onFinnaly stops a second call from starting while one is in
 * flight.
 */
package app.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bravovex.kodis.virtualcardlib.VirtualCardLib;

import cz.privelor.app.R;
import cz.privelor.app.api.responses.LoginResponse;
import cz.privelor.app.models.LoginParams;
import cz.privelor.app.models.RefreshTokenParams;
import cz.privelor.app.models.User;
import app.ui.Logger;

import app.events.ScreenArgs;
import app.session.AppPreferences;
import app.client.DatabaseHelper;
import app.presenters.LoginPersister;
import app.presenters.RequestExecutor;
import app.presenters.ResultHandler;
import app.virtualcard.VirtualCardLibException;

import retrofit2.Call;

public class LoginSplashFragment extends BaseFragment {
  AppPreferences sessionStore;
  DatabaseHelper userStore;
  /**
   * Passed to the data loader and, after a load error, to the default screen. SplashFragment sets
   * it from the gotoTab argument.
   */
  int retryCount = 0;
  /**
   * Guards against overlapping sign-ins. Only onFinnaly resets it, so a request that never
   * completes blocks every later attempt.
   */
  boolean loginInProgress = false;

  @Override
  protected void setUpViews() {
    super.setUpViews();
    login();
  }


  /**
   * Because the method is synchronized, checking and setting loginInProgress happen as one step,
   * so two concurrent calls cannot both get past the guard.
   */
  private synchronized void login() {
    if (loginInProgress) {
      Logger.log("SplashFragment", "login block");
      return;
    }
    loginInProgress = true;

    User user = userStore.getCurrentUser();
    // A null type covers both the no-user case and a stored user without a type. The success and
    // error paths treat both cases as a new user.
    final String type = user != null ? user.getType() : null;
    Logger.log("SplashFragment", "login type:" + type + " instalationId:" +sessionStore.getDeviceId().getOr(null) );

    Call call = null;
    if (user == null) {
      Logger.log("SplashFragment", "create new anonymous user");
      LoginParams params = new LoginParams()
          .setType("anonymous")
          .setLogin(sessionStore.getDeviceId().get())
          .setInstallationID(sessionStore.getDeviceId().getOr(""));
      call = apiService.login(params);

    } else if (type != null) {//new user type
      Logger.log("SplashFragment", "request new token/refresh token");
      if (type.equals("anonymous")) {
        LoginParams params = new LoginParams()
            .setLogin(sessionStore.getDeviceId().getOr(null))
            .setType(type)
            .setPassword(sessionStore.getRefreshToken().get())
            .setInstallationID(sessionStore.getDeviceId().getOr(""));
        call = apiService.login(params);

      } else {//refresh
        RefreshTokenParams params = new RefreshTokenParams()
            .setRefreshToken(sessionStore.getRefreshToken().get())
            .setInstallationID(sessionStore.getDeviceId().get())
            .setLogin(user.getEmail())
            .setType(type);

        call = apiService.refreshToken(params);
      }

    } else {//old user type
      Logger.log("SplashFragment", "request new token/refresh token based on old access token from old version");
      call = apiService.refreshAccess(sessionStore.getDeviceId().getOr(null));
    }

    apiExecutor.enqueue(call, new RequestExecutor.ResponseCallback<LoginResponse>() {

      @Override
      public void onOk(LoginResponse response) {
        Logger.log("SplashFragment", "login ok " + response.getUser().getUserID());
        onLoginSuccess(response, type == null);
      }

      @Override
      public void onApiError(int statusCode, int errorCode, String message) {
        Logger.log("SplashFragment", "login onApiError " + message);

        // stored credentials were rejected: drop the local session
        if (errorCode == -3002) {
          userStore.clearUsers();
          sessionStore.getToken().remove();
          sessionStore.getRefreshToken().remove();
          apiFactory.refreshToken();
          // A failed library logout is only logged, so the rest of the session clean-up and the
          // navigation below still run.
          try {
            VirtualCardLib.getInstance().logoutUser();
          } catch (VirtualCardLibException vce) {
            Logger.logException(vce);
          }
        }
        // Users from the null-type branches get the retry dialog. Typed users are sent on to the
        // default screen despite the error.
        if (type == null) {
          showInitError();
        } else {
          eventBus.post(ScreenArgs.createDefault());
        }
      }

      @Override
      public void onException(Throwable t) {
        Logger.log("SplashFragment", "login exception " + t);
        if (type == null) {
          showInitError();
        } else {
          eventBus.post(ScreenArgs.createDefault());
        }
      }

      @Override
      public void onFinnaly() {
        Logger.log("SplashFragment", "login finally");
        // Clearing the flag here is what lets the dialog's retry button start a new login.
        loginInProgress = false;
      }
    });
  }

  /**
   * Nothing is saved without getContext(), and no app data loads without getMainActivity().
   */
  void onLoginSuccess(LoginResponse response, boolean isNewUser) {
    if (getContext() != null) {
      LoginPersister.saveLogin(getContext(), response);
    }

    if (getMainActivity() != null) {
      // retryCount goes to the loader. On a load error, new users see the retry dialog, while
      // others go to the default screen at retryCount.
      getMainActivity().loadInitialData(new ResultHandler(retryCount) {

        @Override
        public void onError(String failMessage) {
          if (isNewUser) {
            showInitError();

          } else {
            eventBus.post(ScreenArgs.createDefaultAt(retryCount));
          }
        }

        @Override
        public void onStart() {}
      });
    }
  }

  void showInitError() {
    // No dialog is shown while getContext() is null.
    if (getContext() != null) {
      AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
      builder
          .setMessage(R.string.init_app_error)
          .setPositiveButton(R.string.gen_repeat, (dialog, which) -> onRetryClick(dialog, which))
          .setNegativeButton(R.string.gen_close, (dialog, which) -> onCloseClick(dialog, which));

      builder.show();
    }
  }

  private void onRetryClick(DialogInterface dialog, int which) {
    // Calls login again, which returns straight away if the previous request has not finished.
    login();
  }

  private void onCloseClick(DialogInterface dialog, int which) {
    getMainActivity().finish();
  }
}
