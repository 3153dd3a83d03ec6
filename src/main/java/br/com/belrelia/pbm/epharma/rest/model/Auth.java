/*
 * Immutable holder of three credential strings, set once in the constructor. The getters return
 * them unchanged, and nothing checks them for null or emptiness.
 */
package br.com.belrelia.pbm.epharma.rest.model;

/**
 * Dados de autenticação do usuário ePharma.
 */
public class Auth {

    private final String username;
    private final String password;
    private final String clientId;

    public Auth(String username, String password, String clientId) {
        this.username = username;
        this.password = password;
        this.clientId = clientId;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getClientId() {
        return clientId;
    }

}
