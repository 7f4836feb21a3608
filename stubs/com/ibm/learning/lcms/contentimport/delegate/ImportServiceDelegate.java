// Stand-in of the learning server's content import: reads a course package zip, takes the package id and title from its manifest and creates the master.
package com.ibm.learning.lcms.contentimport.delegate;

import com.ibm.workplace.elearn.model.MasterBean;
import com.ibm.workplace.elearn.model.MasterHelper;
import com.ibm.workplace.elearn.module.MastersModule;
import com.ibm.workplace.elearn.module.SystemBusinessException;
import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ImportServiceDelegate {

    /** The setting that names the server's file store folder, where uploaded packages lie. */
    public static final String FILE_STORE_PROPERTY = "lms.filestore.dir";

    private static final String MANIFEST = "imsmanifest.xml";

    /** Reads the package from the server, or the file store for none; a forced import of a current package makes its pending update. */
    public String importCoursePackage( String serverBaseUrl, String user, String password, String fileName, boolean forceOverWrite, String packageImportDir,
            String language ) throws ImportException {

        byte[] zip = read( serverBaseUrl, user, password, fileName );
        Document manifest = readManifest( zip );
        String packageid = manifest.getDocumentElement().getAttribute( "identifier" );
        NodeList titles = manifest.getElementsByTagName( "title" );

        try {
            MastersModule mastersModule = (MastersModule) ServiceLocator.getService( "com.ibm.workplace.elearn.module.MastersModule" );
            MasterBean current = mastersModule.getMasterBean( packageid, 2 );
            if ( null != current && !forceOverWrite ) {
                throw new DuplicatePackageException( current.getOid() );
            }

            MasterHelper master = new MasterHelper();
            master.setPackageid( packageid );
            master.setLang( language );
            master.setTitle( language, titles.getLength() > 0 ? titles.item( 0 ).getTextContent().trim() : null );
            master.setPackageName( fileName );
            master.setPackageSize( zip.length );
            master.setPackageImportDir( packageImportDir );
            master.setCreatedate( new Timestamp( System.currentTimeMillis() ) );
            return mastersModule.createMaster( master );
        }
        catch ( ServiceException | SystemBusinessException ex ) {
            throw new ImportException( ex.getMessage(), ex );
        }
    }

    private byte[] read( String serverBaseUrl, String user, String password, String fileName ) throws ImportException {
        try {
            if ( null == serverBaseUrl ) {
                return Files.readAllBytes( Paths.get( System.getProperty( FILE_STORE_PROPERTY, "filestore" ), fileName ) );
            }
            String base = serverBaseUrl.endsWith( "/" ) ? serverBaseUrl : serverBaseUrl + "/";
            URL url = new URL( base.replaceFirst( "://", "://" + user + ":" + password + "@" ) + fileName );
            try ( InputStream in = url.openStream() ) {
                return in.readAllBytes();
            }
        }
        catch ( IOException ex ) {
            throw new ImportException( "Cannot read the package " + fileName + ": " + ex, ex );
        }
    }

    private Document readManifest( byte[] zip ) throws ImportException {
        try ( ZipInputStream in = new ZipInputStream( new ByteArrayInputStream( zip ) ) ) {
            for ( ZipEntry entry = in.getNextEntry(); null != entry; entry = in.getNextEntry() ) {
                if ( MANIFEST.equals( entry.getName() ) ) {
                    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( new ByteArrayInputStream( in.readAllBytes() ) );
                }
            }
        }
        catch ( IOException | ParserConfigurationException | SAXException ex ) {
            throw new ImportException( "Cannot read the package's manifest: " + ex, ex );
        }
        throw new ImportException( "The package has no " + MANIFEST );
    }
}
