// Stand-in of the learning server's templated mail: renders its subject, recipients, template name and parameters.
package com.ibm.workplace.elearn.email;

import com.ibm.workplace.elearn.user.User;

import java.util.Hashtable;
import java.util.TreeMap;

public class TemplatedEmailMessage {

    private final String subject;
    private final User[] to;
    private final String templateName;
    private final Hashtable templateParams;

    public TemplatedEmailMessage( String subject, User from, User[] to, User[] replyTo, String templateName, Hashtable templateParams ) {
        this.subject = subject;
        this.to = to;
        this.templateName = templateName;
        this.templateParams = templateParams;
    }

    public User[] getTo() {
        return to;
    }

    public String toString() {
        StringBuffer text = new StringBuffer( "Subject: " ).append( subject ).append( "\nTo:" );
        for ( int i = 0; i < to.length; i++ ) {
            text.append( ' ' ).append( to[i].getEmailAddress() );
        }
        text.append( "\nTemplate: " ).append( templateName );
        text.append( "\nParameters: " ).append( new TreeMap( templateParams ) );
        return text.toString();
    }
}
