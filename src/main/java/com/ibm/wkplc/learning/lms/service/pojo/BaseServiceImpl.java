/*
 * Base class for service implementations that look up server modules by name and act for the
 * signed-in caller. Construction calls initServices, and every lookup goes through locateService,
 * which wraps a ServiceException from ServiceLocator in LmsServiceException. initialiseLmsApiCall
 * turns the user module's authenticated login name into a User by matching it against the common
 * name attribute. A missing or unknown caller ends in LmsSecurityException rather than a null
 * return.
 */
package com.ibm.wkplc.learning.lms.service.pojo;

import com.ibm.workplace.elearn.module.SystemBusinessException;
import com.ibm.workplace.elearn.module.UserModule;
import com.ibm.workplace.elearn.permissions.MethodCheckException;
import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.user.User;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;

public abstract class BaseServiceImpl {

    private static final String USER_MODULE_SERVICE_NAME = "com.ibm.workplace.elearn.module.UserModule";
    private static final String LOGIN_NAME_ATTRIBUTE = "CommonName";

    public BaseServiceImpl() throws LmsServiceException {
        initServices();
    }

    /**
     * Runs inside the base constructor, before the subclass's field initializers and constructor
     * body.
     */
    protected abstract void initServices() throws LmsServiceException;

    protected Object locateService( String serviceName ) throws LmsServiceException {
        try {
            return ServiceLocator.getService( serviceName );
        }
        catch ( ServiceException ex ) {
            throw new LmsServiceException( ex );
        }
    }

    protected UserModule getUserModule() throws LmsServiceException {
        return (UserModule) locateService( USER_MODULE_SERVICE_NAME );
    }

    protected User initialiseLmsApiCall() throws LmsServiceException, LmsSecurityException {

        UserModule userModule = getUserModule();
        String loginName = userModule.getAuthenticatedCaller();

        User user = null;
        // With no login name the lookup is skipped and user stays null, so the check below throws
        // a message that ends in null.
        if ( null != loginName ) {
            try {
                user = userModule.getUserByUniqueAttribute( LOGIN_NAME_ATTRIBUTE, loginName );
            }
            catch ( SystemBusinessException ex ) {
                throw new LmsServiceException( ex.getNLSID(), ex );
            }
            catch ( MethodCheckException ex ) {
                throw new LmsServiceException( ex.getNLSID(), ex );
            }
        }

        if ( null == user ) {
            throw new LmsSecurityException( "Caller is not authenticated: " + loginName );
        }
        return user;
    }
}
