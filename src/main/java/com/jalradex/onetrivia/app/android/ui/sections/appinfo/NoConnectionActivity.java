/*
 * Shows a no-connection screen that back cannot leave and that closes itself once the network
 * returns. It checks availability on each onStart and also reacts to NetworkStateChangedEvent
 * through the base handler. Both paths clear the shared no-connection-on-foreground flag before
 * finishing. Only the event path closes interrupted matches first.
 */
package com.jalradex.onetrivia.app.android.ui.sections.appinfo;

import android.os.Bundle;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.communication.ConnectionIssueActivitiesStateContainer;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.ui.activities.abs.ToolbarActivity;
import com.jalradex.onetrivia.app.android.utils.bus.events.connection.NetworkStateChangedEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.network.NetworkUtils;

public class NoConnectionActivity extends ToolbarActivity {
  private static Logger logger = Logger.getLogger(NoConnectionActivity.class);
  private ConnectionIssueActivitiesStateContainer connectionStateContainer;

  public NoConnectionActivity() {
    // Fetched in the constructor so the container is ready before any lifecycle callback runs.
    connectionStateContainer = ConnectionIssueActivitiesStateContainer.getInstance();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_no_connection);

    logger.debug("onCreate()");
  }

  @Override protected void onStart() {
    super.onStart();

    // Finishing here does not close interrupted matches, unlike the event path below.
    if(NetworkUtils.isNetworkAvailable(this)) {
      logger.debug("NoConnectionActivity.finish()");
      connectionStateContainer.setNoConnectionScreenOnForeground(false);
      finish();
    }
  }

  @Override public void onBackPressed() {
    // disable back button
  }

  @Override protected void handleNetworkStateChanged(NetworkStateChangedEvent event) {
    super.handleNetworkStateChanged(event);

    logger.debug("onNetworkStateChanged: isNetworkEnabled {" + event.isNetworkEnabled() + "}");

    if(event.isNetworkEnabled()) {
      logger.debug("NoConnectionActivity.finish()");

      // Close all previously opened matches now that the network is back.
      GameManager.get().closeAllInterruptedMatches();

      // The flag is cleared before finish, so it is already false when the activity goes away.
      connectionStateContainer.setNoConnectionScreenOnForeground(false);
      finish();
    }
  }
}
