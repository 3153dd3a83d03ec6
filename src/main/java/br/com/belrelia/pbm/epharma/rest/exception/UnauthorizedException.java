/*
 * Checked exception that stores only its message, passed straight to Exception.
 */
package br.com.belrelia.pbm.epharma.rest.exception;

public class UnauthorizedException extends Exception {

    public UnauthorizedException(String message) {
        super(message);
    }

}
