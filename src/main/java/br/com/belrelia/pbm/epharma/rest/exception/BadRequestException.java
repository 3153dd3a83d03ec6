/*
 * Checked exception holding only a message text, with no cause chained.
 */
package br.com.belrelia.pbm.epharma.rest.exception;

public class BadRequestException extends Exception {

    public BadRequestException(String message) {
        super(message);
    }

}
