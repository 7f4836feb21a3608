/*
 * Runs the utility service from a plain main method, outside any server. The user record has to be
 * added and set as the authenticated caller before the service is used, because the time zone and
 * folder calls act for that caller and raise LmsSecurityException when there is none. The program
 * prints the caller's time zone and the offering hours, then the root folder, and then every
 * subfolder of the root after one more folder has been added.
 */
package com.ibm.wkplc.learning.lms.example;

import com.ibm.wkplc.learning.lms.service.pojo.UtilityServiceImpl;
import com.ibm.workplace.elearn.module.UserModule;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.user.User;
import com.ibm.workplace.learning.lms.data.utility.MasterFolder;
import com.ibm.workplace.learning.lms.service.pojo.UtilityService;

import java.util.Locale;

/** Does the host's part: registers a user, signs it in, creates the service and calls a few of its jobs. */
public class UtilityServiceExample {

    public static void main( String[] args ) throws Exception {

        User user = new User();
        user.setCommonName( "ada" );
        user.setLocale( Locale.ENGLISH );
        user.setTimezonePreference( "Europe/London" );
        UserModule userModule = (UserModule) ServiceLocator.getService( "com.ibm.workplace.elearn.module.UserModule" );
        userModule.addUser( user );
        userModule.setAuthenticatedCaller( "ada" );

        UtilityService service = new UtilityServiceImpl();
        System.out.println( "Time zone: " + service.getTimeZoneForCurrentUser() );
        System.out.println( "Offering hours: " + service.getOfferingStartTime() + " - " + service.getOfferingEndTime() );

        MasterFolder root = service.getRootFolderForCurrentUser();
        System.out.println( "Root folder: " + root.getFolderName() + " (" + root.getDescription() + ")" );
        // A null parent puts the new folder under the caller's root, so it shows up in the listing
        // that follows.
        service.createMasterFolder( null, "Compliance", "Courses every employee takes" );
        MasterFolder[] folders = service.getSubFoldersOfMasterFolder( root.getFolderOid() );
        for ( int i = 0; i < folders.length; i++ ) {
            System.out.println( "Subfolder: " + folders[i].getFolderName() + " (" + folders[i].getDescription() + ")" );
        }
    }
}
