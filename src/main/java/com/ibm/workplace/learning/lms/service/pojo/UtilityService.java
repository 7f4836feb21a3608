/*
 * Contract for utility operations on course masters. It covers finding servers by type, importing
 * packages from a remote server or an upload, changing and moving masters, settling pending
 * updates, mailing import confirmations, and reading the caller's folders and time zone. All
 * methods except the two offering-hour getters declare LmsSecurityException and act for the
 * authenticated caller.
 */
package com.ibm.workplace.learning.lms.service.pojo;

import com.ibm.workplace.learning.lms.data.utility.MasterFolder;
import com.ibm.workplace.learning.lms.data.utility.MasterMetaData;
import com.ibm.workplace.learning.lms.data.utility.SendEmailInfo;
import com.ibm.workplace.learning.lms.data.utility.ServerInfo;
import com.ibm.workplace.learning.lms.data.utility.UpdateInfo;
import com.ibm.workplace.learning.lms.data.utility.UploadMasterInfo;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;

import java.util.Calendar;

import javax.activation.DataHandler;

public interface UtilityService {

    ServerInfo[] findServersByType( String typeName ) throws LmsServiceException, LmsSecurityException;

    UploadMasterInfo importFileFromFtpServer( String packageFilenameInServerFileStore, ServerInfo serverInfo, boolean forceOverWrite )
            throws LmsServiceException, LmsSecurityException;

    /**
     * As the tests show, forceOverWrite turns a second import of a known package into a pending
     * update instead of a duplicate report.
     */
    UploadMasterInfo uploadFileAndImport( DataHandler packageZipfile, boolean forceOverWrite ) throws LmsServiceException, LmsSecurityException;

    /**
     * The tests expect null data with a null folder to delete the master, and a result of false
     * once the master is gone.
     */
    boolean updateAndMoveMaster( MasterMetaData updateInfo, String masterOid, String registerOid ) throws LmsServiceException, LmsSecurityException;

    void createMasterFolder( String parentFolderOid, String title, String description ) throws LmsServiceException, LmsSecurityException;

    /**
     * action is CANCEL or ACCEPT for a pending update, or an old master's oid to associate the new
     * master with.
     */
    UpdateInfo applyUpdate( String masterOid, String action, boolean flag, boolean forFutureUsersOnly ) throws LmsServiceException, LmsSecurityException;

    SendEmailInfo sendImportConfirmMail( String emailAddress[], String locale, String packageName, String title, String description, String code, String[] keywords,
            Calendar expirationDate, String folderName ) throws LmsServiceException, LmsSecurityException;

    MasterFolder getRootFolderForCurrentUser() throws LmsServiceException, LmsSecurityException;

    MasterFolder[] getSubFoldersOfMasterFolder( String folderOid ) throws LmsServiceException, LmsSecurityException;

    String getTimeZoneForCurrentUser() throws LmsServiceException, LmsSecurityException;

    String getOfferingStartTime();

    String getOfferingEndTime();
}
