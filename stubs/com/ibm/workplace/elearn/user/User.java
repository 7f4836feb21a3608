// Stand-in of the learning server's user: the fields the web API sets and reads.
package com.ibm.workplace.elearn.user;

import java.util.Locale;

public class User {

    private String commonName;
    private String displayName;
    private String lastName;
    private String emailAddress;
    private Locale locale;
    private String languagePreference;
    private String timezonePreference;

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName( String commonName ) {
        this.commonName = commonName;
    }

    public void setDisplayName( String displayName ) {
        this.displayName = displayName;
    }

    public void setLastName( String lastName ) {
        this.lastName = lastName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress( String emailAddress ) {
        this.emailAddress = emailAddress;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale( Locale locale ) {
        this.locale = locale;
    }

    public String getLanguagePreference() {
        return languagePreference;
    }

    public String getTimezonePreference() {
        return timezonePreference;
    }

    public void setTimezonePreference( String timezonePreference ) {
        this.timezonePreference = timezonePreference;
    }
}
