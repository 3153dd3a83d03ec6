package br.com.belrelia.pbm.epharma.rest.model;

/**
 * Token de acesso devolvido pela autenticação.
 */
public class TokenDTO {

    private final String accessToken;

    public TokenDTO(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

}
