/*
 * Checked exception carrying a message alone, with no cause or extra fields.
 */
package br.com.belrelia.pbm.epharma.rest.exception;

public class NotFoundException extends Exception {

    public NotFoundException(String message) {
        super(message);
    }

}
