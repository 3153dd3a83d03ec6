/*
 * Checked exception with a message-only constructor and nothing else.
 */
package br.com.belrelia.pbm.epharma.rest.exception;

public class UnprocessableEntityException extends Exception {

    public UnprocessableEntityException(String message) {
        super(message);
    }

}
