/*
 * Shows a server-unavailable screen that retries reachability, then logs the user in again and
 * opens the main screen. A retry shows the progress bar and asks networkStatePresenter to check
 * the server. The base callback showWaitingForOpponent hides the bar, while showGameOver starts a
 * login chosen from the last auth type. The activity observes LoginManager only between onStart
 * and onStop, so login results in between reach openMainScreen. Back is ignored, and onDestroy
 * clears the shared server-disabled-on-foreground flag.
 */
package com.jalradex.onetrivia.app.android.ui.sections.appinfo;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.managers.communication.ConnectionIssueActivitiesStateContainer;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.login.EmailCredentials;
import com.jalradex.onetrivia.app.android.ui.activities.abs.ToolbarActivity;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzButton;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class ServerUnreachableActivity extends ToolbarActivity
    implements View.OnClickListener, LoginManager.LoginManagerObserver {
  private static Logger logger = Logger.getLogger(ServerUnreachableActivity.class);

  @Bind(R.id.retry_button) GroupQuizzButton buttonRetry;
  @Bind(R.id.progress_bar) ProgressBar progressBar;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_server_not_available);
    ButterKnife.bind(this);

    buttonRetry.setOnClickListener(this);

    setupProgressBarStyle();
  }

  @Override protected void onStart() {
    super.onStart();

    // Paired with removeObserver in onStop; adding here rather than in onCreate keeps registration
    // balanced across stop and restart.
    LoginManager.getInstance().addObserver(this);
  }

  private void setupProgressBarStyle() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Tint the rotating bar programmatically; older versions get a custom drawable instead.
      progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimaryDark),
          PorterDuff.Mode.SRC_ATOP);
    } else {
      progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.rotating_pb_bg));
    }
  }

  @Override public void onClick(View view) {
    // Only buttonRetry uses this listener, and it has a layout id, so the resource-name lookup
    // resolves.
    logger.debug("Clicked on view: " + getResources().getResourceName(view.getId()));

    if (view == buttonRetry) {
      retryConnection();
    }
  }

  private void retryConnection() {
    // networkStatePresenter comes from the base class and may be null; then a retry does nothing
    // and the progress bar stays hidden.
    logger.debug("Presenter attached: " + (networkStatePresenter != null));

    if (networkStatePresenter != null) {
      progressBar.setVisibility(View.VISIBLE);

      networkStatePresenter.checkServerReachable();
    }
  }

  @Override public void showWaitingForOpponent() {
    super.showWaitingForOpponent();

    // Hides the bar that retryConnection showed.
    progressBar.setVisibility(View.GONE);
  }

  /**
   * After the base handling, logs in again; a guest, or no last auth type, logs in as guest.
   */
  @Override public void showGameOver() {
    super.showGameOver();

    // Log in again using the last used authorization type.
    if (PreferencesController.get().getLastAuthType() == LoginManager.AuthorizationType.GOOGLE) {
      LoginManager.getInstance().initGoogleLogin(this);
    } else if (PreferencesController.get().getLastAuthType() == LoginManager.AuthorizationType.FACEBOOK) {
      LoginManager.getInstance().initFacebookLogin(this);
    } else if (PreferencesController.get().getLastAuthType() == LoginManager.AuthorizationType.CORPORATE) {
      // Example: a corporate user on a flavor other than the special one, with no saved
      // credentials, ends up in loginAsGuest.
      EmailCredentials emailCredentials = PreferencesController.get().getEmailCredentials();

      // Without stored credentials on this flavor, start with the corporate email input.
      if (Api.isSpecialFlavor() && emailCredentials == null) {
        IntentLauncher.startCorporateInputEmailFromContext(this, false);
      } else if (emailCredentials != null) {
        LoginManager.getInstance().initCorporateLogin(this,
            emailCredentials.getEmail(), emailCredentials.getPassword());
      } else {
        LoginManager.getInstance().loginAsGuest(this);
      }
    } else {
      LoginManager.getInstance().loginAsGuest(this);
    }
  }

  /**
   * Called from both LoginManager observer callbacks; it starts the slide menu but does not finish
   * this activity.
   */
  public void openMainScreen() {
    progressBar.setVisibility(View.GONE);
    IntentLauncher.startSlideMenuActivity(this, null);
  }

  @Override public void loggedInAsGuest() {
    openMainScreen();
  }

  @Override public void loggedInAsAuthorizedUser() {
    openMainScreen();
  }

  @Override public void onBackPressed() {
    // disable back button
  }

  @Override protected void onStop() {
    super.onStop();

    LoginManager.getInstance().removeObserver(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();

    // Cleared in onDestroy rather than onStop, so the flag stays true while the screen is only in
    // the background.
    ConnectionIssueActivitiesStateContainer.getInstance().setServerDisabledScreenOnForeground(false);
  }
}
