/*
 * Checks the utility service against the modules from ServiceLocator, a temporary file store and,
 * in one test, an in-process FTP server. Before each test, a new service is built and a new UTC
 * user becomes the authenticated caller. A test that needs another user calls signIn again, which
 * replaces the caller. Helpers build a one-entry package zip, upload it and create folders. No two
 * tests use the same package id or user name.
 */
package com.ibm.wkplc.learning.lms.service.pojo;

import static org.junit.Assert.*;

import com.ibm.learning.lcms.contentimport.delegate.ImportServiceDelegate;
import com.ibm.workplace.elearn.model.MasterHelper;
import com.ibm.workplace.elearn.model.MasterTreeNodeBean;
import com.ibm.workplace.elearn.module.CatalogModule;
import com.ibm.workplace.elearn.module.MastersModule;
import com.ibm.workplace.elearn.module.UserModule;
import com.ibm.workplace.elearn.notification.NotificationAgent;
import com.ibm.workplace.elearn.serverlocator.ServerBean;
import com.ibm.workplace.elearn.serverlocator.ServerLocator;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.user.User;
import com.ibm.workplace.learning.lms.data.utility.*;
import com.ibm.workplace.learning.lms.exception.LmsSecurityException;
import com.ibm.workplace.learning.lms.exception.LmsServiceException;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

public class UtilityServiceImplTest {

    @ClassRule
    public static TemporaryFolder fileStore = new TemporaryFolder();

    /**
     * Static because JUnit makes a new instance for each test. An instance field would restart at
     * user1 every time.
     */
    private static int users = 0;

    private UserModule userModule;
    private MastersModule mastersModule;
    private CatalogModule catalogModule;
    private UtilityServiceImpl service;

    @Before
    public void setUp() throws Exception {
        System.setProperty( ImportServiceDelegate.FILE_STORE_PROPERTY, fileStore.getRoot().getPath() );
        userModule = (UserModule) ServiceLocator.getService( "com.ibm.workplace.elearn.module.UserModule" );
        mastersModule = (MastersModule) ServiceLocator.getService( "com.ibm.workplace.elearn.module.MastersModule" );
        catalogModule = (CatalogModule) ServiceLocator.getService( CatalogModule.SERVICE_NAME );
        service = new UtilityServiceImpl();
        signIn( "UTC" );
    }

    /**
     * Gives the user the English locale, which rootFolderTitleIsTranslated relies on for its
     * expected text.
     */
    private User signIn( String timeZone ) {
        User user = new User();
        user.setCommonName( "user" + ++users );
        user.setEmailAddress( user.getCommonName() + "@example.com" );
        user.setLocale( Locale.ENGLISH );
        user.setTimezonePreference( timeZone );
        userModule.addUser( user );
        userModule.setAuthenticatedCaller( user.getCommonName() );
        return user;
    }

    /**
     * The manifest carries identifier packageId and title "Course " plus the id, so ftp-1 gives
     * "Course ftp-1". Calling it twice with one id overwrites the file. Any other entry name gives
     * a zip without imsmanifest.xml.
     */
    private static File coursePackage( String packageId, String entryName ) throws Exception {
        File file = new File( fileStore.getRoot(), packageId + ".zip" );
        // Closing the stream writes the zip's central directory, so the file is a valid zip only
        // after this block.
        try ( ZipOutputStream zip = new ZipOutputStream( new FileOutputStream( file ) ) ) {
            zip.putNextEntry( new ZipEntry( entryName ) );
            zip.write( ( "<manifest identifier='" + packageId + "'><title>Course " + packageId + "</title></manifest>" ).getBytes() );
        }
        return file;
    }

    private UploadMasterInfo upload( String packageId, boolean force ) throws Exception {
        return service.uploadFileAndImport( new DataHandler( new FileDataSource( coursePackage( packageId, "imsmanifest.xml" ) ) ), force );
    }

    /**
     * Returns the last entry of the parent's subfolder list, with a null parent meaning the root.
     * This holds only while a new folder is listed after its siblings: after French and then
     * German under Languages, German's oid comes back.
     */
    private String subFolder( String parentOid, String title ) throws Exception {
        service.createMasterFolder( parentOid, title, title + " courses" );
        MasterFolder[] folders = service.getSubFoldersOfMasterFolder( null == parentOid ? rootOid() : parentOid );
        return folders[folders.length - 1].getFolderOid();
    }

    private String rootOid() throws Exception {
        return service.getRootFolderForCurrentUser().getFolderOid();
    }

    /**
     * Both an unknown login and no login at all must raise LmsSecurityException. Any other
     * exception errors the test.
     */
    @Test
    public void refusesUnknownOrMissingCaller() throws Exception {
        for ( String login : new String[] { "nobody", null } ) {
            userModule.setAuthenticatedCaller( login );
            try {
                service.getTimeZoneForCurrentUser();
                fail( "admitted " + login );
            }
            catch ( LmsSecurityException expected ) {
            }
        }
    }

    /**
     * The service was built in setUp while the UTC user was the caller, so these results require
     * the caller to be resolved on every call.
     */
    @Test
    public void timeZoneIsTheCallersOwn() throws Exception {
        signIn( "Europe/Berlin" );
        assertEquals( "Europe/Berlin", service.getTimeZoneForCurrentUser() );
        signIn( "America/Chicago" );
        assertEquals( "America/Chicago", service.getTimeZoneForCurrentUser() );
    }

    /**
     * The settings are written after the service exists, so they must be read at call time. They
     * stay set for later tests in the same JVM.
     */
    @Test
    public void offeringHoursComeFromTheSettings() {
        System.setProperty( "lms.offering.startTime", "07:30" );
        System.setProperty( "lms.offering.endTime", "19:45" );
        assertEquals( "07:30-19:45", service.getOfferingStartTime() + "-" + service.getOfferingEndTime() );
    }

    /**
     * Only the first registered server is expected back. Its fields must match the bean's
     * constructor arguments, with the type given by name.
     */
    @Test
    public void findsServersOfOneType() throws Exception {
        ServerLocator locator = (ServerLocator) ServiceLocator.getService( ServerLocator.SERVICE_NAME );
        locator.registerServer( new ServerBean( "drop", "Drop", 9, "ftp://drop/", "importer", "secret", true ) );
        locator.registerServer( new ServerBean( "content", "Content", 8, "http://content/", "reader", "pw", false ) );
        ServerInfo[] found = service.findServersByType( "server-type-ftp" );
        assertEquals( 1, found.length );
        ServerInfo s = found[0];
        assertEquals( "drop Drop server-type-ftp ftp://drop/ importer secret true",
                s.getName() + " " + s.getDescription() + " " + s.getType() + " " + s.getBaseUrl() + " " + s.getUserName() + " " + s.getPassword() + " " + s.isSecure() );
    }

    @Test
    public void mailsImportConfirmationAndReportsBadAddress() throws Exception {
        // The new user becomes both the caller and the first recipient; the second address belongs
        // to no user.
        String[] to = { signIn( "UTC" ).getEmailAddress(), "guest@elsewhere.org" };
        SendEmailInfo info = service.sendImportConfirmMail( to, "en", "f.zip", "Fire Safety", "Drills", "FS-101", new String[] { "fire", "drill" }, null, "Compliance" );
        assertTrue( info.isSuccess() );
        for ( String expected : new String[] { to[0], to[1], "Fire Safety", "FS-101", "fire; drill;", "Compliance" } ) {
            assertTrue( expected, info.getResultMessage().contains( expected ) );
        }
        List outbox = ( (NotificationAgent) ServiceLocator.getService( "com.ibm.workplace.elearn.notification.NotificationAgent" ) ).getOutbox();
        assertEquals( info.getResultMessage(), outbox.get( outbox.size() - 1 ).toString() );
        assertTrue( service.sendImportConfirmMail( to, "en", "f.zip", "Fire Safety", null, "FS-101", new String[0], null, null ).isSuccess() );

        // An entry that is not a mail address gives success false and a message naming it, not an
        // exception.
        info = service.sendImportConfirmMail( new String[] { "no-address" }, "en", "f.zip", "Fire Safety", "", "FS-101", new String[0], null, "Compliance" );
        assertFalse( info.isSuccess() );
        assertTrue( info.getResultMessage().contains( "no-address" ) );
    }

    @Test
    public void rootFolderTitleIsTranslated() throws Exception {
        MasterFolder root = service.getRootFolderForCurrentUser();
        assertEquals( "Master Catalog: All course masters of this server", root.getFolderName() + ": " + root.getDescription() );
    }

    @Test
    public void createsFoldersUnderTheRootOrAParent() throws Exception {
        String compliance = subFolder( null, "Compliance" );
        subFolder( compliance, "Fire" );
        assertEquals( "Fire", service.getSubFoldersOfMasterFolder( compliance )[0].getFolderName() );
        try {
            service.createMasterFolder( "no-such-folder", "Lost", "" );
            fail();
        }
        catch ( LmsServiceException expected ) {
        }
    }

    /**
     * The count of two requires the master moved into Languages to stay out of the folder list.
     * The description order shows creation order, and French, which has nothing under it, gives an
     * empty array.
     */
    @Test
    public void listsTheSubFoldersOfAFolderOnly() throws Exception {
        String parent = subFolder( null, "Languages" );
        String french = subFolder( parent, "French" );
        subFolder( parent, "German" );
        service.updateAndMoveMaster( null, upload( "lang-1", false ).getMasterOid(), parent );

        MasterFolder[] folders = service.getSubFoldersOfMasterFolder( parent );
        assertEquals( 2, folders.length );
        assertEquals( "French courses German courses", folders[0].getDescription() + " " + folders[1].getDescription() );
        assertEquals( 0, service.getSubFoldersOfMasterFolder( french ).length );
    }

    @Test
    public void importsAnUploadedPackageIntoTheDefaultFolder() throws Exception {
        UploadMasterInfo info = upload( "upload-1", false );
        assertEquals( rootOid(), info.getFolderOid() );
        assertEquals( "Course upload-1 upload-1.zip", info.getMasterMetaData().getTitle() + " " + info.getMasterMetaData().getPackageName() );
    }

    /**
     * A second upload of dup-1 without force reports the duplicate along with the first master's
     * oid. A zip with only index.html reports an import failure and sets exceptionThrown.
     */
    @Test
    public void reportsDuplicateAndBrokenPackages() throws Exception {
        String first = upload( "dup-1", false ).getMasterOid();
        UploadMasterInfo info = upload( "dup-1", false );
        assertEquals( UploadExceptionStatus.DUPLICATE_PACKAGE_EXCEPTION, info.getExceptionDetails() );
        assertEquals( first, info.getMasterOid() );

        info = service.uploadFileAndImport( new DataHandler( new FileDataSource( coursePackage( "broken", "index.html" ) ) ), false );
        assertTrue( info.isExceptionThrown() );
        assertEquals( UploadExceptionStatus.IMPORT_EXCEPTION, info.getExceptionDetails() );
    }

    /**
     * Port 0 lets the server pick a free port, and getServerControlPort read after start gives the
     * chosen one. The base URL names /packages, so ftp-1.zip is taken from there. Stopping in
     * finally frees the port even when an assertion fails.
     */
    @Test
    public void importsFromAnFtpServer() throws Exception {
        FakeFtpServer ftpServer = new FakeFtpServer();
        ftpServer.setServerControlPort( 0 );
        ftpServer.addUserAccount( new UserAccount( "importer", "secret", "/" ) );
        ftpServer.setFileSystem( new UnixFakeFileSystem() );
        FileEntry zip = new FileEntry( "/packages/ftp-1.zip" );
        zip.setContents( Files.readAllBytes( coursePackage( "ftp-1", "imsmanifest.xml" ).toPath() ) );
        ftpServer.getFileSystem().add( zip );
        ftpServer.start();
        try {
            ServerInfo server = new ServerInfo();
            server.setBaseUrl( "ftp://127.0.0.1:" + ftpServer.getServerControlPort() + "/packages" );
            server.setUserName( "importer" );
            server.setPassword( "secret" );
            UploadMasterInfo info = service.importFileFromFtpServer( "ftp-1.zip", server, false );
            assertEquals( rootOid(), info.getFolderOid() );
            assertEquals( "Course ftp-1", info.getMasterMetaData().getTitle() );
        }
        finally {
            ftpServer.stop();
        }
    }

    /**
     * With data and a folder, the call changes the master and moves it, as both its tree oid and
     * its catalog reference show. The same folder again only renames it. Null data with a null
     * folder deletes it, and after that a call returns false rather than throwing.
     */
    @Test
    public void updatesMovesAndDeletesAMaster() throws Exception {
        String masterOid = upload( "move-1", false ).getMasterOid();
        String archive = subFolder( null, "Archive" );
        MasterMetaData update = new MasterMetaData();
        update.setTitle( "Moved" );
        update.setDescription( "Archived" );
        update.setKeywords( new String[] { "old" } );
        assertTrue( service.updateAndMoveMaster( update, masterOid, archive ) );
        MasterHelper master = mastersModule.findMasterByOid( masterOid );
        assertEquals( "Moved Archived 1 " + archive, master.getTitle() + " " + master.getDescription() + " " + master.getKeywords().size() + " " + master.getMetadataTreeOid() );
        assertEquals( archive, ( (MasterTreeNodeBean) catalogModule.getReferencesToItem( 0, masterOid ).get( 0 ) ).getParentOid() );

        update.setTitle( "Renamed in place" );
        assertTrue( service.updateAndMoveMaster( update, masterOid, archive ) );
        assertEquals( "Renamed in place", mastersModule.findMasterByOid( masterOid ).getTitle() );

        assertTrue( service.updateAndMoveMaster( null, masterOid, null ) );
        assertNull( mastersModule.findMasterByOid( masterOid ) );
        assertFalse( service.updateAndMoveMaster( update, masterOid, archive ) );
    }

    /**
     * CANCEL leaves the first master current and clears its update flag. A second forced upload
     * followed by ACCEPT makes the new master current for the package id.
     */
    @Test
    public void cancelsOrAcceptsAPendingUpdate() throws Exception {
        String current = upload( "upd-1", false ).getMasterOid();
        UploadMasterInfo pending = upload( "upd-1", true );
        assertTrue( pending.isImplicitUpdate() );
        assertEquals( "Course upd-1", pending.getMasterMetaData().getTitle() );

        assertTrue( service.applyUpdate( pending.getMasterOid(), "CANCEL", false, false ).isSuccess() );
        assertEquals( current, mastersModule.getMasterBean( "upd-1", 2 ).getOid() );
        assertFalse( mastersModule.findMasterByOid( current ).isContentUpdateAvail() );

        String accepted = upload( "upd-1", true ).getMasterOid();
        assertTrue( service.applyUpdate( accepted, "ACCEPT", false, false ).isSuccess() );
        assertEquals( accepted, mastersModule.getMasterBean( "upd-1", 2 ).getOid() );
    }

    /**
     * Passing the old master's oid as the action, with forFutureUsersOnly true, must make the old
     * package id resolve to the new master.
     */
    @Test
    public void associatesANewMasterWithAnOldOne() throws Exception {
        String oldOid = upload( "assoc-old", false ).getMasterOid();
        String newOid = upload( "assoc-new", false ).getMasterOid();
        assertTrue( service.applyUpdate( newOid, oldOid, false, true ).isSuccess() );
        assertEquals( newOid, mastersModule.getMasterBean( "assoc-old", 2 ).getOid() );
    }
}
