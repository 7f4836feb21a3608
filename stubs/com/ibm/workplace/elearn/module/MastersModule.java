// Stand-in of the learning server's masters module: course masters kept in memory like database rows.
package com.ibm.workplace.elearn.module;

import com.ibm.workplace.elearn.model.MasterBean;
import com.ibm.workplace.elearn.model.MasterHelper;
import com.ibm.workplace.elearn.permissions.MethodCheckException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Every find returns a fresh copy; only updateMaster stores changes. */
public class MastersModule {

    private static final int STATUS_CURRENT = 2;
    private static final int STATUS_PENDING = 3;
    private static final int STATUS_REPLACED = 4;
    private static final int STATUS_REPLACED_FOR_FUTURE_USERS = 5;

    private final Map masters = new HashMap();
    private int lastOid = 0;

    /** Stores a new master; one for a package that has a current master becomes its pending update. */
    public synchronized String createMaster( MasterHelper master ) {
        master.setOid( "master-" + ( ++lastOid ) );
        MasterHelper current = find( master.getPackageid(), STATUS_CURRENT );
        if ( null == current ) {
            master.setStatus( STATUS_CURRENT );
        }
        else {
            master.setStatus( STATUS_PENDING );
            current.setContentUpdateAvail( true );
        }
        masters.put( master.getOid(), master.copy() );
        return master.getOid();
    }

    private MasterHelper find( String packageid, int status ) {
        for ( Iterator iter = masters.values().iterator(); iter.hasNext(); ) {
            MasterHelper master = (MasterHelper) iter.next();
            if ( master.getStatus() == status && master.getPackageid().equals( packageid ) ) {
                return master;
            }
        }
        return null;
    }

    private MasterHelper copyOf( MasterHelper master ) {
        return null == master ? null : master.copy();
    }

    public MasterHelper findCourseMasterByOidBypassACL( String oid ) throws SystemBusinessException, MethodCheckException {
        return findMasterBypassAcl( oid );
    }

    public MasterHelper findMasterByOid( String oid ) throws SystemBusinessException, MethodCheckException {
        return findMasterBypassAcl( oid );
    }

    public synchronized MasterHelper findMasterBypassAcl( String oid ) throws SystemBusinessException {
        return copyOf( (MasterHelper) masters.get( oid ) );
    }

    public synchronized MasterBean getMasterBean( String packageid, int status ) throws SystemBusinessException {
        return copyOf( find( packageid, status ) );
    }

    public synchronized boolean isMasterPendingUpdate( String oid ) throws SystemBusinessException {
        MasterHelper master = (MasterHelper) masters.get( oid );
        return null != master && master.getStatus() == STATUS_PENDING;
    }

    public synchronized void updateMaster( MasterHelper master ) throws SystemBusinessException, ApplicationBusinessException {
        if ( !masters.containsKey( master.getOid() ) ) {
            throw new ApplicationBusinessException( "err_master_not_found" );
        }
        masters.put( master.getOid(), master.copy() );
    }

    public synchronized void deleteMaster( MasterHelper master ) throws SystemBusinessException {
        masters.remove( master.getOid() );
    }

    public void acceptPendingUpdateNow( String currentOid ) throws ApplicationBusinessException {
        acceptPendingUpdate( currentOid, STATUS_REPLACED );
    }

    public void acceptPendingUpdateForFuture( String currentOid ) throws ApplicationBusinessException {
        acceptPendingUpdate( currentOid, STATUS_REPLACED_FOR_FUTURE_USERS );
    }

    private synchronized void acceptPendingUpdate( String currentOid, int replacedStatus ) throws ApplicationBusinessException {
        MasterHelper current = (MasterHelper) masters.get( currentOid );
        MasterHelper pending = null == current ? null : find( current.getPackageid(), STATUS_PENDING );
        if ( null == pending ) {
            throw new ApplicationBusinessException( "err_no_pending_update" );
        }
        pending.setStatus( STATUS_CURRENT );
        current.setStatus( replacedStatus );
        current.setContentUpdateAvail( false );
        current.setStructureUpdateAvail( false );
    }

    /** Makes the new master the accepted update of the old one. */
    public void associateMastersAndAcceptUpdateNow( String oldOid, String newOid ) throws ApplicationBusinessException {
        associateMasters( oldOid, newOid, STATUS_REPLACED );
    }

    public void associateMastersAndAcceptUpdateForFuture( String oldOid, String newOid ) throws ApplicationBusinessException {
        associateMasters( oldOid, newOid, STATUS_REPLACED_FOR_FUTURE_USERS );
    }

    private synchronized void associateMasters( String oldOid, String newOid, int replacedStatus ) throws ApplicationBusinessException {
        MasterHelper oldMaster = (MasterHelper) masters.get( oldOid );
        MasterHelper newMaster = (MasterHelper) masters.get( newOid );
        if ( null == oldMaster || null == newMaster ) {
            throw new ApplicationBusinessException( "err_master_not_found" );
        }
        newMaster.setPackageid( oldMaster.getPackageid() );
        newMaster.setStatus( STATUS_PENDING );
        acceptPendingUpdate( oldOid, replacedStatus );
    }
}
