package br.com.belrelia.pbm.epharma.rest.model;

/**
 * URL de acesso ao servidor e o token de elegibilidade usado nas requisições.
 */
public class BaseUrlToken {

    private final String baseUrl;
    private final String token;

    public BaseUrlToken(String baseUrl, String token) {
        this.baseUrl = baseUrl;
        this.token = token;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getToken() {
        return token;
    }

}
