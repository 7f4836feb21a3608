/*
 * Describes a remote server that packages can be read from. findServersByType fills it from the
 * server registry, and the FTP import test sets only the base URL and login before passing it in.
 */
package com.ibm.workplace.learning.lms.data.utility;

public class ServerInfo {

    private String name;
    private String description;
    private String type;
    private String baseUrl;
    private String userName;
    /**
     * Kept and returned as plain text, exactly as it was given.
     */
    private String password;
    private boolean secure;

    public String getName() {
        return name;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription( String description ) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType( String type ) {
        this.type = type;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl( String baseUrl ) {
        this.baseUrl = baseUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName( String userName ) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword( String password ) {
        this.password = password;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure( boolean secure ) {
        this.secure = secure;
    }
}
