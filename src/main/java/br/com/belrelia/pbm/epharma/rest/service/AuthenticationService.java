/*
 * Logs a user in to the remote server and returns its access token. login checks that username,
 * password and client id are non-blank, builds the authenticate URL from the base URL, and sends
 * the three values as parameters of a GET request. It lets Util.validarResponse turn any error
 * object into an exception, then wraps the returned access token in a TokenDTO.
 */
package br.com.belrelia.pbm.epharma.rest.service;

import br.com.belrelia.pbm.epharma.rest.exception.DefaultException;
import br.com.belrelia.pbm.epharma.rest.exception.NotFoundException;
import br.com.belrelia.pbm.epharma.rest.exception.UnauthorizedException;
import br.com.belrelia.pbm.epharma.rest.exception.UnprocessableEntityException;
import br.com.belrelia.pbm.epharma.rest.model.Auth;
import br.com.belrelia.pbm.epharma.rest.model.TokenDTO;
import br.com.belrelia.pbm.epharma.rest.utils.Requests;
import br.com.belrelia.pbm.epharma.rest.utils.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthenticationService {

    /**
     * GET /Authentication/api/v1/OAuth/Authenticate
     *
     * @param baseUrl URL de acesso ao servidor.
     * @param auth    {@link Auth} Dados de autenticação do usuário epharma para gerar o token de elegibilidade.
     * @return o Token.
     */
    public static TokenDTO login(String baseUrl, Auth auth) throws IOException, NotFoundException, UnprocessableEntityException, DefaultException, UnauthorizedException {
        // Credentials are checked before any network call, so a missing one fails with an
        // IOException naming the field rather than with a server error.
        validarDadosHeader(auth);
        // A base URL ending in '/' keeps a single slash before the path instead of doubling it.
        String url = Util.concatenarURL(baseUrl, "/Authentication/api/v1/OAuth/Authenticate");
        Map<String, String> params = new HashMap<>();
        params.put("username", auth.getUsername());
        params.put("password", auth.getPassword());
        params.put("client_id", auth.getClientId());
        JSONObject response = Requests.get(url, params);
        Util.validarResponse(response);
        // This reads data.token.accessToken and only runs when the response has no error object,
        // because validarResponse throws for any error.
        JSONObject jsonToken = response.getJSONObject("data").getJSONObject("token");
        return new TokenDTO(jsonToken.getString("accessToken"));
    }

    /**
     * The fields are checked in the order username, password, clientId, so only the first blank
     * one is reported; values made only of whitespace count as blank.
     */
    private static void validarDadosHeader(Auth auth) throws IOException {
        if (Util.isBlank(auth.getUsername())) {
            throw new IOException(Util.msgErroHeader("username"));
        }
        if (Util.isBlank(auth.getPassword())) {
            throw new IOException(Util.msgErroHeader("password"));
        }
        if (Util.isBlank(auth.getClientId())) {
            throw new IOException(Util.msgErroHeader("clientId"));
        }
    }

}
