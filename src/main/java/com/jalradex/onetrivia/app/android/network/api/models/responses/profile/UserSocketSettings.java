package com.jalradex.onetrivia.app.android.network.api.models.responses.profile;

/**
 * The RabbitMQ account the login reply hands out: user, password, host, port and virtual host,
 * from which GameQueueClient builds amqp://userName:password@host:port followed by virtualHost.
 */
public class UserSocketSettings {

    private String userName;
    private String password;
    private String host;
    private String port;
    private String virtualHost;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getVirtualHost() {
        return virtualHost;
    }

    public void setVirtualHost(String virtualHost) {
        this.virtualHost = virtualHost;
    }

    /**
     * Leaves the password out, so the settings can be logged.
     */
    @Override
    public String toString() {
        return "UserSocketSettings{" +
                "userName='" + userName + '\'' +
                ", host='" + host + '\'' +
                ", port='" + port + '\'' +
                ", virtualHost='" + virtualHost + '\'' +
                '}';
    }
}
