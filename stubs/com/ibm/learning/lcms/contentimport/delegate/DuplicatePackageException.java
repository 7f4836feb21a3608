// Stand-in of the learning server's content import failure for a package that already has a master.
package com.ibm.learning.lcms.contentimport.delegate;

public class DuplicatePackageException extends ImportException {

    private final String masterOid;

    public DuplicatePackageException( String masterOid ) {
        super( "The package is already imported as master " + masterOid );
        this.masterOid = masterOid;
    }

    public String getMasterOid() {
        return masterOid;
    }
}
