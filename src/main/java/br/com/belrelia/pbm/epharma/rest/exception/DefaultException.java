/*
 * Checked exception whose only content is the message passed in.
 */
package br.com.belrelia.pbm.epharma.rest.exception;

public class DefaultException extends Exception {

    public DefaultException(String message) {
        super(message);
    }

}
