// Stand-in of the learning server's registered server record.
package com.ibm.workplace.elearn.serverlocator;

public class ServerBean {

    private final String serverId;
    private final String description;
    private final int serverType;
    private final String baseUrl;
    private final String username;
    private final String password;
    private final boolean isServicesSecure;

    public ServerBean( String serverId, String description, int serverType, String baseUrl, String username, String password, boolean isServicesSecure ) {
        this.serverId = serverId;
        this.description = description;
        this.serverType = serverType;
        this.baseUrl = baseUrl;
        this.username = username;
        this.password = password;
        this.isServicesSecure = isServicesSecure;
    }

    public String getServerId() {
        return serverId;
    }

    public String getDescription() {
        return description;
    }

    public int getServerType() {
        return serverType;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public boolean getIsServicesSecure() {
        return isServicesSecure;
    }
}
