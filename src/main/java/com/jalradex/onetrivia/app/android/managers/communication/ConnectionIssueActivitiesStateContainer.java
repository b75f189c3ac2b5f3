/*
 * Eagerly created singleton holding two flags that record whether the no-connection screen and the
 * server-disabled screen are in the foreground. CommunicationService reads the server-disabled
 * flag before posting ServerUnreachableEvent and sets it afterwards, so at most one event is
 * posted while the flag stays true.
 */
package com.jalradex.onetrivia.app.android.managers.communication;

public class ConnectionIssueActivitiesStateContainer
{
    private static ConnectionIssueActivitiesStateContainer instance = new ConnectionIssueActivitiesStateContainer();

    private boolean serverDisabledScreenOnForeground;
    private boolean noConnectionScreenOnForeground;

    private ConnectionIssueActivitiesStateContainer()
    {

    }

    public static ConnectionIssueActivitiesStateContainer getInstance(){
        return instance;
    }

    public boolean isNoConnectionScreenOnForeground()
    {
        return noConnectionScreenOnForeground;
    }

    public void setNoConnectionScreenOnForeground(boolean noConnectionScreenOnForeground)
    {
        this.noConnectionScreenOnForeground = noConnectionScreenOnForeground;
    }

    public boolean isServerDisabledScreenOnForeground()
    {
        return serverDisabledScreenOnForeground;
    }

    public void setServerDisabledScreenOnForeground(boolean serverDisabledScreenOnForeground)
    {
        this.serverDisabledScreenOnForeground = serverDisabledScreenOnForeground;
    }
}
