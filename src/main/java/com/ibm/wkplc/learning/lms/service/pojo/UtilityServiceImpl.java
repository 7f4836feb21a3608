/*
 * Exposes utility operations of the learning management API: listing configured servers by type,
 * importing course packages into the master catalog, editing, moving or deleting masters,
 * accepting or cancelling pending content updates, creating and browsing catalog folders, and
 * emailing import confirmations. Most public methods first call initialiseLmsApiCall to obtain the
 * calling User, then work through the catalog and masters modules kept in static fields that
 * initServices fills from the service locator. FTP imports and upload imports both go through
 * importFile, which turns the import delegate's result or failure into an UploadMasterInfo and,
 * for a new package, registers the master in the caller's default import folder. Private
 * converters translate between ServerBean, MasterHelper and the API's value objects. Module
 * failures are mostly rethrown as LmsServiceException, while applyUpdate and sendImportConfirmMail
 * report them inside their result objects instead.
 */
package com.ibm.wkplc.learning.lms.service.pojo;

import com.ibm.learning.lcms.contentimport.delegate.DuplicatePackageException;
import com.ibm.learning.lcms.contentimport.delegate.ImportException;
import com.ibm.learning.lcms.contentimport.delegate.ImportServiceDelegate;
import com.ibm.learning.lcms.contentimport.delegate.ImportServiceDelegateFactory;
import com.ibm.workplace.db.persist.MappingException;
import com.ibm.workplace.db.persist.PageIterator;
import com.ibm.workplace.db.persist.RowSet;
import com.ibm.workplace.elearn.email.EmailEngineException;
import com.ibm.workplace.elearn.email.TemplatedEmailMessage;
import com.ibm.workplace.elearn.locale.I18nFacade;
import com.ibm.workplace.elearn.model.Folder;
import com.ibm.workplace.elearn.model.MasterBean;
import com.ibm.workplace.elearn.model.MasterHelper;
import com.ibm.workplace.elearn.model.MasterKeywordBean;
import com.ibm.workplace.elearn.model.MasterTreeNodeBean;
import com.ibm.workplace.elearn.model.ModelLogMgr;
import com.ibm.workplace.elearn.module.ApplicationBusinessException;
import com.ibm.workplace.elearn.module.DuplicateException;
import com.ibm.workplace.elearn.module.SystemBusinessException;
import com.ibm.workplace.elearn.notification.NotificationAgent;
import com.ibm.workplace.elearn.permissions.MethodCheckException;
import com.ibm.workplace.elearn.serverlocator.ServerBean;
import com.ibm.workplace.elearn.serverlocator.ServerLocator;
import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.user.User;
import com.ibm.workplace.elearn.user.UserPreferences;
import com.ibm.workplace.elearn.util.LocalTransaction;
import com.ibm.workplace.learning.lms.data.utility.MasterFolder;
import com.ibm.workplace.learning.lms.data.utility.MasterMetaData;
import com.ibm.workplace.learning.lms.data.utility.SendEmailInfo;
import com.ibm.workplace.learning.lms.data.utility.ServerInfo;
import com.ibm.workplace.learning.lms.data.utility.UpdateInfo;
import com.ibm.workplace.learning.lms.data.utility.UploadExceptionStatus;
import com.ibm.workplace.learning.lms.data.utility.UploadMasterInfo;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;
import com.ibm.workplace.learning.lms.service.pojo.UtilityService;
import com.ibm.workplace.util.logging.LogMgr;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.activation.DataHandler;

/**
 * initialiseLmsApiCall, locateService and getUserModule are inherited from the base class, since
 * this class calls them without defining them.
 */
public class UtilityServiceImpl extends BaseServiceImpl implements UtilityService {

    /**
     * Static, so every instance shares the module last located by initServices; the methods below
     * dereference it directly and depend on initServices having run first.
     */
    private static com.ibm.workplace.elearn.module.CatalogModule catalogModule = null;
    /**
     * Located by its literal service name string rather than a SERVICE_NAME constant; shared by
     * all instances in the same way as catalogModule.
     */
    private static com.ibm.workplace.elearn.module.MastersModule mastersModule = null;

    /**
     * Compared with equalsIgnoreCase in applyUpdate, so "cancel" or "Cancel" also selects the
     * cancel path.
     */
    private static final String ACTION_ID_CANCEL = "CANCEL";
    /**
     * Zero-length array used only as the type argument to List.toArray in
     * createMetaDataFromHelper, so that the call returns a String[]; because it has no room,
     * toArray allocates a new array of the right size.
     */
    private static String[] EMPTY_KEYWORD_ARRAY = new String[0];

    /**
     * Name of the notification template used to build the import confirmation message; the keys
     * below fill its parameters.
     */
    private static final String NOTIFICATION_TEMPLATE_NAME = "CourseImportConfirmEmail";
    /**
     * Used as the common, display and last name of the synthetic sender User in
     * sendImportConfirmMail.
     */
    private static final String UTILITY_COURSE_IMPORT = "UtilityCourseImport";

    /*
     * These are the keys associated with the parameters of the configurable
     * email
     */
    private static final String NOTIFICATION_TEMPLATE_TIMESTAMP = "timestamp";
    private static final String NOTIFICATION_TEMPLATE_COURSE_TITLE = "courseTitle";
    private static final String NOTIFICATION_TEMPLATE_COURSE_NUM = "courseNumber";
    private static final String NOTIFICATION_TEMPLATE_LOCALE = "locale";
    private static final String NOTIFICATION_TEMPLATE_PKG_NAME = "packageName";
    private static final String NOTIFICATION_TEMPLATE_KEYWORDS = "keywords";
    private static final String NOTIFICATION_TEMPLATE_DESCRIPTION = "description";
    private static final String NOTIFICATION_TEMPLATE_END_DATE = "endDate";
    private static final String NOTIFICATION_TEMPLATE_FOLDER_NAME = "folderName";

    /**
     * Logger shared by the class; sendImportConfirmMail logs each caught failure through it with
     * the class name and exception message.
     */
    private static LogMgr _logger = ModelLogMgr.get();

    public UtilityServiceImpl() throws LmsServiceException {

    }

    /**
     * Looks up both modules and stores them in the static fields, so a later call on any instance
     * replaces the references seen by all instances.
     */
    protected void initServices() throws LmsServiceException {

        catalogModule = (com.ibm.workplace.elearn.module.CatalogModule) locateService(com.ibm.workplace.elearn.module.CatalogModule.SERVICE_NAME);
        mastersModule = (com.ibm.workplace.elearn.module.MastersModule) locateService("com.ibm.workplace.elearn.module.MastersModule");
    }

    /************************************************************************
     * 
     * @param serverType
     * @return
     ************************************************************************/
    private String convertServerType( int serverType ) {

        String serverTypeName = null;

        switch ( serverType ) {

        case 2:
            serverTypeName = "server-type-learning";
            break;
        case 4:
            serverTypeName = "server-type-lvc";
            break;
        case 6:
            serverTypeName = "server-type-discussion";
            break;
        case 7:
            serverTypeName = "server-type-chat";
            break;
        case 8:
            serverTypeName = "server-type-content";
            break;
        case 9:
            serverTypeName = "server-type-ftp";
            break;
        case 10:
            serverTypeName = "server-type-quickr";
            break;
        case 11:
            serverTypeName = "server-type-sametime";
            break;
        default:
            break;
        }

        return serverTypeName;
    }

    /************************************************************************
     * 
     * @param serverTypeName
     * @return
     ************************************************************************/
    private int convertServerType( String serverTypeName ) {

        int serverType = 1;

        // Matching is exact and case-sensitive because String.equals is used, so "Server-Type-FTP"
        // falls through to 1.
        if ( null != serverTypeName ) {
            if ( serverTypeName.equals( "server-type-ftp" ) ) {
                serverType = 9;
            }
            else if ( serverTypeName.equals( "server-type-content" ) ) {
                serverType = 8;
            }
            else if ( serverTypeName.equals( "server-type-chat" ) ) {
                serverType = 7;
            }
            else if ( serverTypeName.equals( "server-type-discussion" ) ) {
                serverType = 6;
            }
            else if ( serverTypeName.equals( "server-type-learning" ) ) {
                serverType = 2;
            }
            else if ( serverTypeName.equals( "server-type-lvc" ) ) {
                serverType = 4;
            }
            else if ( serverTypeName.equals( "server-type-quickr" ) ) {
                serverType = 10;
            }
            else if ( serverTypeName.equals( "server-type-sametime" ) ) {
                serverType = 11;
            }
        }

        return serverType;
    }

    /************************************************************************
     * 
     * @param servers
     * @return
     ************************************************************************/
    private ServerInfo[] createServerInfosFromServerBeans( List servers ) {

        ServerInfo serverInfo[] = null;

        if ( null != servers ) {

            int serverCount = servers.size();

            // A null or empty list both yield null rather than a zero-length array, so callers
            // must null-check the result.
            if ( serverCount > 0 ) {

                serverInfo = new ServerInfo[serverCount];

                for ( int i = 0; i < serverCount; i++ ) {
                    ServerInfo server = new ServerInfo();

                    ServerBean b = (ServerBean) servers.get( i );

                    server.setName( b.getServerId() );
                    server.setDescription( b.getDescription() );
                    server.setType( this.convertServerType( b.getServerType() ) );
                    server.setBaseUrl( b.getBaseUrl() );
                    server.setUserName( b.getUsername() );
                    server.setPassword( b.getPassword() );
                    // The secure flag is copied from the bean's services-secure setting; name,
                    // description, base URL and credentials are copied field by field.
                    server.setSecure( b.getIsServicesSecure() );

                    serverInfo[i] = server;
                }
            }
        }

        return serverInfo;
    }

    /************************************************************************
     * FIND SERVERS BY TYPE
     ************************************************************************/
    public ServerInfo[] findServersByType( String typeName ) throws LmsServiceException, LmsSecurityException {

        initialiseLmsApiCall();

        ServerLocator locator = null;

        try {
            locator = (ServerLocator) ServiceLocator.getService( ServerLocator.SERVICE_NAME );
            return createServerInfosFromServerBeans( locator.findServersByType( convertServerType( typeName ) ) );
        }
        catch ( ServiceException ex ) {
            throw new LmsServiceException( ex );
        }
    }

    /************************************************************************
     * IMPORT HELPER METHOD
     * 
     * @param serverBaseUrl
     * @param serverUser
     * @param serverPassword
     * @param packageFilenameInServerFileStore
     * @param forceOverWrite
     * @return
     * @throws LmsServiceException
     * @throws LmsSecurityException
     ************************************************************************/
    private UploadMasterInfo importFile( String serverBaseUrl, String serverUser, String serverPassword, String packageFilenameInServerFileStore, boolean forceOverWrite )
            throws LmsServiceException, LmsSecurityException {

        // The returned User is needed later to find the caller's default import folder.
        User lmsUser = initialiseLmsApiCall();

        UploadMasterInfo uploadInfo = null;

        ImportServiceDelegate delegate = ImportServiceDelegateFactory.INSTANCE.create();

        String masterOid = null;

        try {

            // Server URL and credentials may all be null, as uploadFileAndImport passes; the two
            // trailing nulls are passed as given.
            masterOid = delegate.importCoursePackage( serverBaseUrl, serverUser, serverPassword, packageFilenameInServerFileStore, forceOverWrite, null, null );
        }
        catch ( ImportException importEx ) {

            // DuplicatePackageException carries the OID of the master that already holds this
            // package, so the handling below looks at that existing master instead of failing
            // outright.
            if ( importEx instanceof DuplicatePackageException ) {

                DuplicatePackageException dpe = (DuplicatePackageException) importEx;
                masterOid = dpe.getMasterOid();

                try {

                    // Is the master registered in a Folder?
                    MasterHelper helper = mastersModule.findCourseMasterByOidBypassACL( masterOid );
                    // Walks every catalog reference to the existing master; finding one inside the
                    // root folder means the duplicate is already visible in the catalog.
                    java.util.Iterator references = catalogModule.getReferencesToItem( 0, masterOid ).iterator();
                    Folder rootFolder = catalogModule.getRootFolder( 0 );

                    boolean registered = false;
                    while ( references.hasNext() ) {

                        MasterTreeNodeBean node = (MasterTreeNodeBean) references.next();

                        if ( catalogModule.isItemChildOfFolder( node, rootFolder ) ) {
                            registered = true;
                            break;
                        }
                    }

                    // Registered duplicates are returned as DUPLICATE_PACKAGE_EXCEPTION with the
                    // existing OID so the caller can decide whether to overwrite.
                    if ( registered ) {

                        uploadInfo = new UploadMasterInfo();
                        uploadInfo.setExceptionThrown( true );
                        uploadInfo.setExceptionDetails( UploadExceptionStatus.DUPLICATE_PACKAGE_EXCEPTION );
                        uploadInfo.setMasterOid( masterOid );
                        dpe.printStackTrace();
                    }
                    else {

                        // An unregistered duplicate is not treated as an error: metadata is built
                        // here from the existing master, and because uploadInfo is now non-null
                        // the registration block below is skipped.
                        uploadInfo = new UploadMasterInfo();

                        Calendar creationDate = Calendar.getInstance();
                        // Copies only code, delivery medium, dates, description, language, OID and
                        // title; unlike createMetaDataFromHelper, keywords and package details are
                        // not filled.
                        MasterMetaData mmd = new MasterMetaData();
                        mmd.setCourseCode( helper.getCode() );
                        mmd.setDeliveryMedium( helper.getDeliveryMedium() );
                        creationDate.setTimeInMillis( helper.getCreatedate().getTime() );
                        mmd.setCreateDate( creationDate );
                        mmd.setDescription( helper.getDescription() );
                        if ( null != helper.getExpiredate() ) {
                            Calendar expirationDate = Calendar.getInstance();
                            expirationDate.setTimeInMillis( helper.getExpiredate().getTime() );
                            mmd.setExpirationDate( expirationDate );
                        }
                        mmd.setLanguage( helper.getLang() );
                        mmd.setMasterOid( helper.getOid() );
                        mmd.setTitle( helper.getTitle() );
                        uploadInfo.setMasterMetaData( mmd );
                        uploadInfo.setMasterOid( masterOid );
                    }
                }
                catch ( SystemBusinessException ex ) {
                    throw new LmsServiceException( ex.getNLSID(), ex );
                }
                catch ( MethodCheckException ex ) {
                    throw new LmsServiceException( ex.getNLSID(), ex );
                }
            }
            else {
                // Any other import failure leaves masterOid null and returns only the
                // IMPORT_EXCEPTION flag.
                uploadInfo = new UploadMasterInfo();
                uploadInfo.setExceptionThrown( true );
                uploadInfo.setExceptionDetails( UploadExceptionStatus.IMPORT_EXCEPTION );
                importEx.printStackTrace();
            }
        }

        // Reached with uploadInfo still null only when importCoursePackage returned normally, so
        // masterOid is the newly imported master.
        if ( null == uploadInfo ) {

            uploadInfo = new UploadMasterInfo();
            uploadInfo.setMasterOid( masterOid );

            try {

                // A master pending update is a new version of an already known package; its
                // metadata is taken from the current master of the same package id rather than
                // from the new import.
                if ( mastersModule.isMasterPendingUpdate( masterOid ) ) {

                    uploadInfo.setImplicitUpdate( true );

                    // Finds the package id of the newly imported master, then fetches the
                    // MasterBean for that package with argument 2 and uses its OID as the master
                    // whose metadata is reported.
                    String packageid = mastersModule.findMasterByOid( masterOid ).getPackageid();
                    MasterBean mb = mastersModule.getMasterBean( packageid, 2 );
                    String currentMasterOid = mb.getOid();

                    MasterHelper currentMaster = mastersModule.findCourseMasterByOidBypassACL( currentMasterOid );

                    MasterMetaData mmd = createMetaDataFromHelper( currentMaster );
                    uploadInfo.setMasterMetaData( mmd );
                }
                else {

                    uploadInfo.setImplicitUpdate( false );

                    // register the new package in the default import folder and
                    // create meta data from it

                    String folderOid = catalogModule.getDefaultImportFolder( lmsUser ).getOid();
                    uploadInfo.setFolderOid( folderOid );

                    catalogModule.registerMasterBypassAcl( folderOid, masterOid, 1, false );

                    MasterHelper helper = mastersModule.findCourseMasterByOidBypassACL( masterOid );
                    MasterMetaData mmd = createMetaDataFromHelper( helper );

                    uploadInfo.setMasterMetaData( mmd );
                }
            }
            catch ( ApplicationBusinessException ex ) {

                uploadInfo.setExceptionThrown( true );
                uploadInfo.setExceptionDetails( UploadExceptionStatus.DUPLICATE_PACKAGE_EXCEPTION );
                uploadInfo.setMasterOid( masterOid );
                ex.printStackTrace();
            }
            catch ( SystemBusinessException ex ) {
                throw new LmsServiceException( ex.getNLSID(), ex );
            }
            catch ( MethodCheckException ex ) {
                throw new LmsServiceException( ex.getNLSID(), ex );
            }
        }

        return uploadInfo;
    }

    /************************************************************************
     * IMPORT FILE
     * 
     * @param packageFilenameInServerFileStore
     * @param serverInfo
     * @param forceOverWrite
     * @return
     * @throws LmsServiceException
     * @throws LmsSecurityException
     ************************************************************************/
    public UploadMasterInfo importFileFromFtpServer( String packageFilenameInServerFileStore, ServerInfo serverInfo, boolean forceOverWrite )
            throws LmsServiceException, LmsSecurityException {

        // Passes the server's base URL and credentials through to importFile; serverInfo must be
        // non-null.
        return this.importFile( serverInfo.getBaseUrl(), serverInfo.getUserName(), serverInfo.getPassword(), packageFilenameInServerFileStore, forceOverWrite );
    }

    /************************************************************************
     * UPLOAD FILE AND IMPORT
     * 
     * @param packageZipfile
     * @param forceOverWrite
     * @return
     * @throws LmsServiceException
     * @throws LmsSecurityException
     ************************************************************************/
    public UploadMasterInfo uploadFileAndImport( DataHandler packageZipfile, boolean forceOverWrite ) throws LmsServiceException, LmsSecurityException {

        // No server connection details are given; the data source's name is passed as the package
        // filename, so the handler's data source must report a name.
        return this.importFile( null, null, null, packageZipfile.getDataSource().getName(), forceOverWrite );
    }

    /************************************************************************
     * UPDATE AND MOVE MASTER. If the new linked folder is null, the master is
     * unregistered and deleted. Returns TRUE on success, FALSE otherwise.
     * 
     * @param updateInfo
     * @param masterOid
     * @param registerOid
     * @return
     * @throws LmsServiceException
     * @throws LmsSecurityException
     ************************************************************************/
    public boolean updateAndMoveMaster( MasterMetaData updateInfo, String masterOid, String registerOid ) throws LmsServiceException, LmsSecurityException {

        initialiseLmsApiCall();

        boolean success = false;

        MasterHelper helper = null;

        try {

            LocalTransaction.begin();

            helper = mastersModule.findCourseMasterByOidBypassACL( masterOid );

            // An unknown OID still reaches the commit below, and success stays false because
            // helper is null.
            if ( null == helper ) {
                success = false;
            }
            else if ( null != registerOid ) {
                if ( null != updateInfo ) {
                    updateMasterHelper( helper, updateInfo );
                }
                mastersModule.updateMaster( helper );

                // getMetadataTreeOid holds the folder the master is currently registered in; when
                // it already equals registerOid the update above is all that happens.
                if ( !registerOid.equals( helper.getMetadataTreeOid() ) ) {
                    // The master is unregistered from its old folder before registering in the new
                    // one, and the metadata is applied and saved again before registerMaster.
                    catalogModule.unregisterMasterBypassAcl( masterOid );
                    if ( null != updateInfo ) {
                        updateMasterHelper( helper, updateInfo );
                    }

                    mastersModule.updateMaster( helper );
                    catalogModule.registerMaster( registerOid, masterOid, 1, true );
                    // Reloading the helper after re-registration makes the success test below
                    // reflect the master as stored after the move.
                    helper = mastersModule.findCourseMasterByOidBypassACL( masterOid );
                }
            }
            else {
                // With no target folder the master is taken out of the catalog, marked
                // unregistered and deleted.
                catalogModule.unregisterMasterBypassAcl( masterOid );
                helper.setRegistered( false );
                mastersModule.deleteMaster( helper );
            }

            LocalTransaction.commit();

            // True whenever a master was found, including the delete path, because helper is not
            // cleared there.
            success = ( null != helper );

        }
        catch ( DuplicateException ex ) {
            rollback();
            throw new LmsServiceException( ex.getNLSID(), ex );
        }
        catch ( SystemBusinessException ex ) {
            rollback();
            throw new LmsServiceException( ex.getNLSID(), ex );
        }
        catch ( MethodCheckException ex ) {
            rollback();
            throw new LmsServiceException( ex.getNLSID(), ex );
        }
        catch ( ApplicationBusinessException ex ) {
            rollback();
            throw new LmsServiceException( ex.getNLSID(), ex );
        }
        catch ( Exception ex ) {
            rollback();
        }

        return success;
    }

    /************************************************************************
     * CREATE MASTER FOLDER
     * 
     * @param parentFolderOid
     * @param title
     * @param description
     * @throws LmsServiceException
     * @throws LmsSecurityException
     ************************************************************************/
    public void createMasterFolder( String parentFolderOid, String title, String description ) throws LmsServiceException, LmsSecurityException {

        initialiseLmsApiCall();

        try {
            MasterTreeNodeBean node = new MasterTreeNodeBean( title, description );

            // An empty string counts as missing, so "" also places the new folder at the root.
            if ( null == parentFolderOid || parentFolderOid.length() < 1 ) {
                // Create in Root
                Folder rootFolder = catalogModule.getRootFolder( 0 );
                parentFolderOid = rootFolder.getOid();
            }

            catalogModule.createFolder( parentFolderOid, node );
        }
        catch ( SystemBusinessException ex ) {
            // rollback wraps any rollback failure in its own LmsServiceException, which then
            // replaces the original exception.
            rollback();
            throw new LmsServiceException( ex.getNLSID(), ex );
        }
        catch ( ApplicationBusinessException ex ) {
            rollback();
            throw new LmsServiceException( ex.getNLSID(), ex );
        }
        catch ( MethodCheckException ex ) {
            rollback();
            throw new LmsServiceException( ex.getNLSID(), ex );
        }
    }

    /************************************************************************
     * APPLY UPDATE
     * 
     * @param masterOid
     * @param action
     * @param flag
     * @param forFutureUsersOnly
     * @return
     * @throws LmsServiceException
     * @throws LmsSecurityException
     ************************************************************************/
    public UpdateInfo applyUpdate( String masterOid, String action, boolean flag, boolean forFutureUsersOnly ) throws LmsServiceException, LmsSecurityException {

        initialiseLmsApiCall();

        String masterOidToUpdate = masterOid;

        UpdateInfo result = new UpdateInfo();
        // Starts as a failure so that any caught exception below leaves success false, with the
        // exception message stored as update notes.
        result.setSuccess( false );

        try {

            // For a pending master, masterOidToUpdate is switched to the OID of the current master
            // of the same package, fetched with argument 2 just as importFile does.
            if ( mastersModule.isMasterPendingUpdate( masterOid ) ) {

                MasterHelper helper = mastersModule.findMasterByOid( masterOid );
                String packageid = helper.getPackageid();
                MasterBean currentMaster = mastersModule.getMasterBean( packageid, 2 );
                masterOidToUpdate = currentMaster.getOid();

                // Cancelling clears both the content and the structure update flags on the current
                // master, saves it, then sets the pending master's status to 11 and saves that
                // too.
                if ( ACTION_ID_CANCEL != null && ACTION_ID_CANCEL.equalsIgnoreCase( action ) ) {
                    MasterHelper masterHelper = mastersModule.findMasterBypassAcl( masterOidToUpdate );
                    MasterBean mb = masterHelper.getMasterBean();
                    mb.setContentUpdateAvail( false );
                    mb.setStructureUpdateAvail( false );
                    mastersModule.updateMaster( masterHelper );
                    helper.setStatus( 11 );
                    mastersModule.updateMaster( helper );
                    result.setSuccess( true );
                    // Returns early so the accept calls below are not run after a cancel.
                    return result;
                }

                // forFutureUsersOnly chooses acceptPendingUpdateForFuture; otherwise the update is
                // accepted immediately.
                if ( forFutureUsersOnly ) {
                    mastersModule.acceptPendingUpdateForFuture( masterOidToUpdate );
                }
                else {
                    mastersModule.acceptPendingUpdateNow( masterOidToUpdate );
                }
                result.setSuccess( true );
            }
            else {

                // No pending update exists, so action is passed to the module together with
                // masterOid to associate the masters before accepting the update.
                if ( forFutureUsersOnly ) {
                    mastersModule.associateMastersAndAcceptUpdateForFuture( action, masterOidToUpdate );
                }
                else {
                    mastersModule.associateMastersAndAcceptUpdateNow( action, masterOidToUpdate );
                }
                result.setSuccess( true );
            }
        }
        catch ( SystemBusinessException ex ) {
            result.setSuccess( false );
            result.setUpdateNotes( ex.getMessage() );
            ex.printStackTrace();
        }
        catch ( ApplicationBusinessException ex ) {
            result.setSuccess( false );
            result.setUpdateNotes( ex.getMessage() );
            ex.printStackTrace();
        }
        catch ( MethodCheckException ex ) {
            result.setSuccess( false );
            result.setUpdateNotes( ex.getMessage() );
            ex.printStackTrace();
        }

        return result;
    }

    /************************************************************************
     * 
     * @param emailAddress
     * @param locale
     * @param packageName
     * @param title
     * @param description
     * @param code
     * @param keywords
     * @param expirationDate
     * @param folderName
     * @return
     * @throws LmsServiceException
     * @throws LmsSecurityException
     ************************************************************************/
    public SendEmailInfo sendImportConfirmMail( String emailAddress[], String locale, String packageName, String title, String description, String code, String[] keywords,
            Calendar expirationDate, String folderName ) throws LmsServiceException, LmsSecurityException {

        // Authenticate the user
        initialiseLmsApiCall();

        SendEmailInfo info = new SendEmailInfo();
        info.setSuccess( false );
        try {

            User to[] = new User[emailAddress.length];
            for ( int i = 0; i < emailAddress.length; i++ ) {
                to[i] = getUserModule().getUserByUniqueAttribute( "EmailAddress", emailAddress[i] );
                if ( null == to[i] ) {
                    to[i] = new User();
                    to[i].setCommonName( "anonymous" );
                    to[i].setEmailAddress( emailAddress[i] );
                    to[i].setLocale( new Locale( Locale.ENGLISH.getLanguage() ) );
                }
            }

            NotificationAgent notificationAgent = (NotificationAgent) ServiceLocator.getService( "com.ibm.workplace.elearn.notification.NotificationAgent" );
            String subject = "Automated email: Successful Import of Course Package";
            // The sender is a synthetic User named after UTILITY_COURSE_IMPORT and is also the
            // only reply-to entry.
            User from = new User();
            from.setCommonName( UTILITY_COURSE_IMPORT );
            from.setDisplayName( UTILITY_COURSE_IMPORT );
            from.setLastName( UTILITY_COURSE_IMPORT );
            User replyTo[] = { from };
            Timestamp now = new Timestamp( System.currentTimeMillis() );
            Hashtable templateParams = new Hashtable();
            templateParams.put( NOTIFICATION_TEMPLATE_TIMESTAMP, now.toString() );
            templateParams.put( NOTIFICATION_TEMPLATE_COURSE_NUM, code );
            templateParams.put( NOTIFICATION_TEMPLATE_COURSE_TITLE, title );
            // Hashtable cannot hold null values, so a null description is stored as an empty
            // string; folderName and the end date are handled the same way below.
            templateParams.put( NOTIFICATION_TEMPLATE_DESCRIPTION, null != description ? description : "" );

            StringBuffer keywordList = new StringBuffer();
            // Every keyword is followed by "; ", so {"java", "sql"} becomes "java; sql; " and an
            // empty array gives "".
            for ( int i = 0; i < keywords.length; i++ ) {
                keywordList.append( keywords[i] + "; " );
            }
            templateParams.put( NOTIFICATION_TEMPLATE_KEYWORDS, keywordList.toString() );
            templateParams.put( NOTIFICATION_TEMPLATE_LOCALE, locale );

            if ( expirationDate != null ) {
                // The expiration date is rendered with Date.toString in the JVM's default time
                // zone.
                templateParams.put( NOTIFICATION_TEMPLATE_END_DATE, expirationDate.getTime().toString() );
            }
            else {
                templateParams.put( NOTIFICATION_TEMPLATE_END_DATE, "" );
            }
            templateParams.put( NOTIFICATION_TEMPLATE_FOLDER_NAME, null != folderName ? folderName : "" );
            templateParams.put( NOTIFICATION_TEMPLATE_PKG_NAME, packageName );

            TemplatedEmailMessage msg = new TemplatedEmailMessage( subject, from, to, replyTo, NOTIFICATION_TEMPLATE_NAME, templateParams );
            // The message is handed to the notification agent with the flags true and false;
            // success is set only after this call returns.
            notificationAgent.notifyUser( msg, true, false );
            info.setSuccess( true );
            // On success the result message holds the message's toString rather than delivery
            // details.
            info.setResultMessage( msg.toString() );
        }
        catch ( EmailEngineException ex ) {
            info.setSuccess( false );
            info.setResultMessage( ex.getMessage() );
            _logger.error( "err_email_engine", "Feature.NOT AVAILABLE", new Object[] { this.getClass().getName(), ex.getMessage() }, ex );
        }
        catch ( SystemBusinessException ex ) {
            info.setSuccess( false );
            info.setResultMessage( ex.getMessage() );
            _logger.error( "err_sys_bus", "Feature.NOT AVAILABLE", new Object[] { this.getClass().getName(), ex.getMessage() }, ex );
        }
        catch ( MethodCheckException ex ) {
            info.setSuccess( false );
            info.setResultMessage( ex.getMessage() );
            _logger.error( "err_method_check", "Feature.NOT AVAILABLE", new Object[] { this.getClass().getName(), ex.getMessage() }, ex );
        }
        catch ( ServiceException ex ) {
            info.setSuccess( false );
            info.setResultMessage( ex.getMessage() );
            _logger.error( "err_service", "Feature.NOT AVAILABLE", new Object[] { this.getClass().getName(), ex.getMessage() }, ex );
        }
        return info;
    }

    /************************************************************************
     * CREATE META DATA FROM HELPER
     * 
     * @param helper
     * @return
     ************************************************************************/
    private MasterMetaData createMetaDataFromHelper( MasterHelper helper ) {

        MasterMetaData mmd = new MasterMetaData();

        mmd.setCourseCode( helper.getCode() );

        if ( helper.getCreatedate() != null ) {
            // Dates are moved from the helper's Timestamp to a Calendar in the JVM's default time
            // zone via epoch milliseconds.
            Calendar creationDate = Calendar.getInstance();
            creationDate.setTimeInMillis( helper.getCreatedate().getTime() );
            mmd.setCreateDate( creationDate );
        }

        if ( helper.getExpiredate() != null ) {
            Calendar expirationDate = Calendar.getInstance();
            expirationDate.setTimeInMillis( helper.getExpiredate().getTime() );
            mmd.setExpirationDate( expirationDate );
        }

        mmd.setDeliveryMedium( helper.getDeliveryMedium() );
        mmd.setDescription( helper.getDescription() );

        if ( helper.getKeywords() != null ) {
            List keywords = new ArrayList();
            // Keywords arrive as MasterKeywordBean objects and are flattened to their keyword
            // strings in iteration order.
            for ( Iterator iter = helper.getKeywords().iterator(); iter.hasNext(); ) {
                MasterKeywordBean keyword = (MasterKeywordBean) iter.next();
                keywords.add( keyword.getKeyword() );
            }

            mmd.setKeywords( (String[]) keywords.toArray( EMPTY_KEYWORD_ARRAY ) );
        }

        mmd.setLanguage( helper.getLang() );
        mmd.setPackageImportDirectory( helper.getPackageImportDir() );
        mmd.setPackageName( helper.getPackageName() );
        mmd.setPackageSize( helper.getPackageSize() );
        mmd.setRequiresChat( helper.getRequiresChat() );
        mmd.setRequiresDiscussion( helper.getRequiresDiscussion() );
        mmd.setTitle( helper.getTitle() );

        return mmd;
    }

    /************************************************************************
     * COPY META DATA FROM MasterMetaData VALUE OBJECT TO HELPER.
     * 
     * @param helper
     * @param mmd
     ************************************************************************/
    private void updateMasterHelper( MasterHelper helper, MasterMetaData mmd ) {

        // Language is applied first so that the title, description and keywords below are stored
        // under the new language.
        if ( null != mmd.getLanguage() ) {
            helper.setLang( mmd.getLanguage() );
        }

        if ( null != mmd.getTitle() ) {
            helper.setTitle( helper.getLang(), mmd.getTitle() );
        }

        if ( null != mmd.getCourseCode() ) {
            // The course code is stored under the JVM's default locale, not the master's language.
            Locale defaultLocale = Locale.getDefault();
            helper.setCode( mmd.getCourseCode(), defaultLocale );
        }

        if ( null != mmd.getDescription() ) {
            helper.setDescription( helper.getLang(), mmd.getDescription() );
        }

        if ( null != mmd.getExpirationDate() ) {
            helper.setExpiredate( new Timestamp( mmd.getExpirationDate().getTimeInMillis() ) );
        }

        if ( null != mmd.getKeywords() ) {
            List keywords = new ArrayList();
            for ( int i = 0, length = mmd.getKeywords().length; i < length; i++ ) {
                keywords.add( mmd.getKeywords()[i] );
            }
            // The keyword list replaces the master's keywords for its language, so an empty array
            // removes them all.
            helper.replaceKeywords( keywords, helper.getLang() );
        }
    }

    /**
     * Looks up folder entries at the top catalog level and returns the first folder found as a
     * level-0 MasterFolder, or null when there is none.
     */
    public MasterFolder getRootFolderForCurrentUser() throws LmsServiceException, LmsSecurityException {

        User currentUser = initialiseLmsApiCall();
        MasterFolder folder = new MasterFolder();

        try {
            folder.setLevel( 0 );

            ArrayList types = new ArrayList();
            // The types list holds only 0, the folder entry type that the row check below also
            // tests for.
            types.add( new Integer( 0 ) );

            PageIterator folderContents = catalogModule.getFolderContentsPaged( 0, null, types, 200, true, true, currentUser.getLanguagePreference() );

            if ( null != folderContents ) {
                String oid = null;
                String title = null;
                String description = null;

                boolean found = false;
                // Sets the page position to -1 before scanning the pages with getNextPage.
                folderContents.setCurrentPageNum( -1 );

                // Both loops stop at the first row of type 0, so only the first folder listed is
                // returned.
                while ( folderContents.hasNextPage() && !found ) {
                    RowSet rs = folderContents.getNextPage();
                    while ( rs.next() && !found ) {
                        if ( rs.getInt( "TYPE" ) == 0 ) {
                            oid = rs.getString( "OID" );
                            description = rs.getString( "DESCRIPTION" );
                            title = rs.getString( "TITLE" );
                            found = true;
                        }
                    }
                }

                if ( found ) {
                    folder.setFolderOid( oid );
                    folder.setFolderName( title );
                    folder.setDescription( description );
                }
                else {
                    folder = null;
                }
            }
            else {
                folder = null;
            }

        }
        catch ( SystemBusinessException ex ) {
            throw new LmsServiceException( ex.getNLSID(), ex );
        }
        catch ( MethodCheckException ex ) {
            throw new LmsServiceException( ex.getNLSID(), ex );
        }
        catch ( MappingException ex ) {
            throw new LmsServiceException( ex );
        }
        catch ( SQLException ex ) {
            throw new LmsServiceException( ex );
        }

        if ( null != folder ) {
            String title = folder.getFolderName();
            if ( null != title ) {
                // The stored root title is a resource key; when it matches, the title and
                // description are replaced by text from the ApplicationResources bundle in the
                // user's locale, and the description is itself used as a lookup key.
                if ( title != null && title.equals( "MASTER_CATALOG_ROOT_TITLE" ) ) {
                    String nlsFolder = "resources" + com.ibm.workplace.elearn.jsp.CustomizationSet.TEXTPATH;
                    com.ibm.workplace.elearn.locale.I18nFacade nlsResources = new I18nFacade( nlsFolder, "ApplicationResources" );

                    folder.setFolderName( nlsResources.getString( currentUser.getLocale(), title ) );
                    folder.setDescription( nlsResources.getString( currentUser.getLocale(), folder.getDescription() ) );
                }
            }
        }

        return folder;
    }

    /**
     * Lists the folder entries directly under folderOid as MasterFolder objects, or returns null
     * if the catalog returns no page iterator.
     */
    public MasterFolder[] getSubFoldersOfMasterFolder( String folderOid ) throws LmsServiceException, LmsSecurityException {

        User currentUser = initialiseLmsApiCall();

        MasterFolder[] folders = null;

        ArrayList types = new ArrayList();
        types.add( new Integer( 0 ) );

        int position = 0;

        try {
            PageIterator folderContents = catalogModule.getFolderContentsPaged( 0, folderOid, types, 200, true, true, currentUser.getLanguagePreference() );

            if ( null == folderContents ) {
                folders = null;
            }
            else {
                // The array is sized from the iterator's record count and filled in row order,
                // position advancing only for rows of type 0.
                folders = new MasterFolder[folderContents.getNumRecs()];
                while ( folderContents.hasNextPage() ) {
                    RowSet contents = folderContents.getNextPage();

                    while ( contents.next() ) {
                        if ( contents.getInt( "TYPE" ) == 0 ) {
                            folders[position] = new MasterFolder();
                            folders[position].setFolderOid( contents.getString( "OID" ) );
                            folders[position].setFolderName( contents.getString( "TITLE" ) );
                            folders[position].setDescription( contents.getString( "DESCRIPTION" ) );
                            position++;
                        }
                    }
                }
            }

        }
        catch ( SystemBusinessException ex ) {
            throw new LmsServiceException( ex.getNLSID(), ex );
        }
        catch ( MethodCheckException ex ) {
            throw new LmsServiceException( ex.getNLSID(), ex );
        }
        catch ( MappingException ex ) {
            throw new LmsServiceException( ex );
        }
        catch ( SQLException ex ) {
            throw new LmsServiceException( ex );
        }

        return folders;
    }

    /************************************************************************
     * 
     * @throws LmsServiceException
     ************************************************************************/
    private void rollback() throws LmsServiceException {
        try {
            LocalTransaction.rollback();
        }
        catch ( Exception e ) {
            throw new LmsServiceException( e );
        }
    }

    /**
     * Returns the time zone preference of the current user.
     */
    public String getTimeZoneForCurrentUser() throws LmsServiceException, LmsSecurityException {
        // Authenticating first means a caller without a valid API session gets an exception
        // instead of a time zone.
        User currentUser = initialiseLmsApiCall();
        return currentUser.getTimezonePreference();
    }

    /**
     * Unlike most methods here, this and getOfferingEndTime skip initialiseLmsApiCall and return
     * the static UserPreferences values.
     */
    public String getOfferingStartTime() {
        return UserPreferences.getStartTime();
    }

    public String getOfferingEndTime() {
        return UserPreferences.getEndTime();
    }
}
