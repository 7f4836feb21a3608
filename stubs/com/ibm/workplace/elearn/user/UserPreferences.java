// Stand-in of the learning server's preferences: the default offering hours, from system properties.
package com.ibm.workplace.elearn.user;

public class UserPreferences {

    public static String getStartTime() {
        return System.getProperty( "lms.offering.startTime", "08:00" );
    }

    public static String getEndTime() {
        return System.getProperty( "lms.offering.endTime", "17:00" );
    }
}
