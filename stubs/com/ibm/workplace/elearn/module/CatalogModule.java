// Stand-in of the learning server's catalog module: the master catalog as an in-memory tree of folders and registered masters.
package com.ibm.workplace.elearn.module;

import com.ibm.workplace.db.persist.PageIterator;
import com.ibm.workplace.elearn.model.Folder;
import com.ibm.workplace.elearn.model.MasterHelper;
import com.ibm.workplace.elearn.model.MasterTreeNodeBean;
import com.ibm.workplace.elearn.permissions.MethodCheckException;
import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.user.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** One root folder, the default import folder, is the only top-level node. */
public class CatalogModule {

    public static final String SERVICE_NAME = "com.ibm.workplace.elearn.module.CatalogModule";

    private static final int FOLDER = 0;

    private final Map nodes = new LinkedHashMap();
    private final MasterTreeNodeBean root = new MasterTreeNodeBean( "MASTER_CATALOG_ROOT_TITLE", "MASTER_CATALOG_ROOT_DESCRIPTION" );
    private int lastOid = 0;

    public CatalogModule() {
        add( null, root, FOLDER );
    }

    private void add( String parentOid, MasterTreeNodeBean node, int type ) {
        node.setOid( "node-" + ( ++lastOid ) );
        node.setParentOid( parentOid );
        node.setType( type );
        nodes.put( node.getOid(), node );
    }

    private void checkFolder( String folderOid ) throws ApplicationBusinessException {
        MasterTreeNodeBean folder = (MasterTreeNodeBean) nodes.get( folderOid );
        if ( null == folder || folder.getType() != FOLDER ) {
            throw new ApplicationBusinessException( "err_folder_not_found" );
        }
    }

    private MastersModule getMastersModule() throws SystemBusinessException {
        try {
            return (MastersModule) ServiceLocator.getService( "com.ibm.workplace.elearn.module.MastersModule" );
        }
        catch ( ServiceException ex ) {
            throw new SystemBusinessException( "err_service" );
        }
    }

    public Folder getRootFolder( int catalogType ) throws SystemBusinessException, MethodCheckException {
        return new Folder( root.getOid() );
    }

    public Folder getDefaultImportFolder( User user ) throws SystemBusinessException {
        return new Folder( root.getOid() );
    }

    public synchronized void createFolder( String parentOid, MasterTreeNodeBean node ) throws SystemBusinessException, ApplicationBusinessException {
        checkFolder( parentOid );
        add( parentOid, node, FOLDER );
    }

    /** The children of a folder (the top level for null) of the given types, as rows of TYPE, OID, TITLE and DESCRIPTION. */
    public synchronized PageIterator getFolderContentsPaged( int catalogType, String folderOid, List types, int pageSize, boolean includeHidden, boolean sortAscending,
            String language ) throws SystemBusinessException, MethodCheckException {
        List rows = new ArrayList();
        for ( Iterator iter = nodes.values().iterator(); iter.hasNext(); ) {
            MasterTreeNodeBean node = (MasterTreeNodeBean) iter.next();
            if ( Objects.equals( folderOid, node.getParentOid() ) && types.contains( Integer.valueOf( node.getType() ) ) ) {
                Map row = new HashMap();
                row.put( "TYPE", Integer.valueOf( node.getType() ) );
                row.put( "OID", node.getOid() );
                row.put( "TITLE", node.getTitle() );
                row.put( "DESCRIPTION", node.getDescription() );
                rows.add( row );
            }
        }
        return new PageIterator( rows, pageSize );
    }

    public void registerMaster( String folderOid, String masterOid, int type, boolean inheritAcl ) throws SystemBusinessException, ApplicationBusinessException {
        registerMasterBypassAcl( folderOid, masterOid, type, inheritAcl );
    }

    /** Adds a node of the master to the folder and records the folder as the master's metadataTreeOid. */
    public synchronized void registerMasterBypassAcl( String folderOid, String masterOid, int type, boolean inheritAcl )
            throws SystemBusinessException, ApplicationBusinessException {
        checkFolder( folderOid );
        for ( Iterator iter = getReferencesToItem( 0, masterOid ).iterator(); iter.hasNext(); ) {
            if ( folderOid.equals( ( (MasterTreeNodeBean) iter.next() ).getParentOid() ) ) {
                throw new DuplicateException( "err_master_already_registered" );
            }
        }
        MastersModule mastersModule = getMastersModule();
        MasterHelper master = mastersModule.findMasterBypassAcl( masterOid );
        if ( null == master ) {
            throw new ApplicationBusinessException( "err_master_not_found" );
        }
        MasterTreeNodeBean node = new MasterTreeNodeBean( master.getTitle(), master.getDescription() );
        node.setItemOid( masterOid );
        add( folderOid, node, type );
        master.setMetadataTreeOid( folderOid );
        master.setRegistered( true );
        mastersModule.updateMaster( master );
    }

    public synchronized void unregisterMasterBypassAcl( String masterOid ) throws SystemBusinessException, ApplicationBusinessException {
        nodes.values().removeAll( getReferencesToItem( 0, masterOid ) );
        MastersModule mastersModule = getMastersModule();
        MasterHelper master = mastersModule.findMasterBypassAcl( masterOid );
        if ( null != master ) {
            master.setMetadataTreeOid( null );
            master.setRegistered( false );
            mastersModule.updateMaster( master );
        }
    }

    public synchronized List getReferencesToItem( int catalogType, String itemOid ) throws SystemBusinessException {
        List references = new ArrayList();
        for ( Iterator iter = nodes.values().iterator(); iter.hasNext(); ) {
            MasterTreeNodeBean node = (MasterTreeNodeBean) iter.next();
            if ( Objects.equals( itemOid, node.getItemOid() ) ) {
                references.add( node );
            }
        }
        return references;
    }

    public synchronized boolean isItemChildOfFolder( MasterTreeNodeBean node, Folder folder ) throws SystemBusinessException {
        for ( String oid = node.getParentOid(); null != oid; oid = ( (MasterTreeNodeBean) nodes.get( oid ) ).getParentOid() ) {
            if ( oid.equals( folder.getOid() ) ) {
                return true;
            }
        }
        return false;
    }
}
