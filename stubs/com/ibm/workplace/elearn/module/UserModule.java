// Stand-in of the learning server's user module: the users the host knows and the caller it authenticated, in memory.
package com.ibm.workplace.elearn.module;

import com.ibm.workplace.elearn.permissions.MethodCheckException;
import com.ibm.workplace.elearn.user.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserModule {

    private final List users = new ArrayList();
    private final ThreadLocal authenticatedCaller = new ThreadLocal();

    public synchronized void addUser( User user ) {
        users.add( user );
    }

    /** The host's part: the login name it authenticated for this thread. */
    public void setAuthenticatedCaller( String loginName ) {
        authenticatedCaller.set( loginName );
    }

    public String getAuthenticatedCaller() {
        return (String) authenticatedCaller.get();
    }

    public synchronized User getUserByUniqueAttribute( String attribute, String value ) throws SystemBusinessException, MethodCheckException {
        boolean byEmail = "EmailAddress".equals( attribute );
        if ( !byEmail && !"CommonName".equals( attribute ) ) {
            throw new SystemBusinessException( "err_unknown_user_attribute" );
        }
        for ( Iterator iter = users.iterator(); iter.hasNext(); ) {
            User user = (User) iter.next();
            if ( null != value && value.equalsIgnoreCase( byEmail ? user.getEmailAddress() : user.getCommonName() ) ) {
                return user;
            }
        }
        return null;
    }
}
