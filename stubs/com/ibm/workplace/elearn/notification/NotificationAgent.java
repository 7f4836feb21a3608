// Stand-in of the learning server's notification agent: delivers mail to an in-memory outbox and logs it.
package com.ibm.workplace.elearn.notification;

import com.ibm.workplace.elearn.email.EmailEngineException;
import com.ibm.workplace.elearn.email.TemplatedEmailMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class NotificationAgent {

    private static final Logger logger = Logger.getLogger( NotificationAgent.class.getName() );

    private final List outbox = new ArrayList();

    /** Refuses the whole message when a recipient has no valid e-mail address. */
    public synchronized void notifyUser( TemplatedEmailMessage message, boolean sendNow, boolean copyToSender ) throws EmailEngineException {
        for ( int i = 0; i < message.getTo().length; i++ ) {
            String address = message.getTo()[i].getEmailAddress();
            if ( null == address || !address.matches( "[^@\\s]+@[^@\\s]+" ) ) {
                throw new EmailEngineException( "Invalid e-mail address: " + address );
            }
        }
        outbox.add( message );
        logger.info( "Delivered " + message );
    }

    public synchronized List getOutbox() {
        return new ArrayList( outbox );
    }
}
