/*
 * Outcome of one package import. As the tests show, import failures are returned here rather than
 * thrown. It holds either the new master's oid, data and folder, or a failure kind.
 */
package com.ibm.workplace.learning.lms.data.utility;

public class UploadMasterInfo {

    private boolean exceptionThrown;
    /**
     * Null until it is set. The tests read DUPLICATE_PACKAGE_EXCEPTION for a package that is
     * already imported, and IMPORT_EXCEPTION for a package that cannot be imported.
     */
    private UploadExceptionStatus exceptionDetails;
    /**
     * On a duplicate, the tests expect the existing master's oid here.
     */
    private String masterOid;
    private MasterMetaData masterMetaData;
    /**
     * True when a forced re-import of a known package produced a pending update, which applyUpdate
     * then accepts or cancels.
     */
    private boolean implicitUpdate;
    private String folderOid;

    public boolean isExceptionThrown() {
        return exceptionThrown;
    }

    public void setExceptionThrown( boolean exceptionThrown ) {
        this.exceptionThrown = exceptionThrown;
    }

    public UploadExceptionStatus getExceptionDetails() {
        return exceptionDetails;
    }

    public void setExceptionDetails( UploadExceptionStatus exceptionDetails ) {
        this.exceptionDetails = exceptionDetails;
    }

    public String getMasterOid() {
        return masterOid;
    }

    public void setMasterOid( String masterOid ) {
        this.masterOid = masterOid;
    }

    public MasterMetaData getMasterMetaData() {
        return masterMetaData;
    }

    public void setMasterMetaData( MasterMetaData masterMetaData ) {
        this.masterMetaData = masterMetaData;
    }

    public boolean isImplicitUpdate() {
        return implicitUpdate;
    }

    public void setImplicitUpdate( boolean implicitUpdate ) {
        this.implicitUpdate = implicitUpdate;
    }

    public String getFolderOid() {
        return folderOid;
    }

    public void setFolderOid( String folderOid ) {
        this.folderOid = folderOid;
    }
}
