/*
 * Runs AuthenticationService.login against a local stub HTTP server that accepts one fixed set of
 * credentials. The server starts once for the whole class and stops after all tests, so every test
 * shares its port and base URL. The tests cover a token returned on success, an
 * UnauthorizedException for a wrong password, and an IOException for a blank, null or empty field
 * raised before anything is sent.
 */
package br.com.belrelia.pbm.epharma.rest.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.com.belrelia.pbm.epharma.rest.exception.UnauthorizedException;
import br.com.belrelia.pbm.epharma.rest.model.Auth;
import br.com.belrelia.pbm.epharma.stub.ServidorEpharma;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AuthenticationServiceTest {

    private static HttpServer servidor;
    private static String baseUrl;

    @BeforeAll
    static void iniciarServidor() throws IOException {
        // Port 0 lets the system pick a free port; the real port is read back from the server
        // address on the next line.
        servidor = ServidorEpharma.iniciar(0, "farmacia", "s3nh@ forte", "cli-01");
        baseUrl = "http://127.0.0.1:" + servidor.getAddress().getPort() + "/";
    }

    @AfterAll
    static void pararServidor() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        servidor.stop(0);
    }

    @Test
    void loginDevolveOTokenDoServidor() throws Exception {
        String token = AuthenticationService.login(baseUrl, new Auth("farmacia", "s3nh@ forte", "cli-01")).getAccessToken();
        // The token has 36 characters, and a second login with the same credentials gets a
        // different token.
        assertEquals(36, token.length());
        assertNotEquals(token, AuthenticationService.login(baseUrl, new Auth("farmacia", "s3nh@ forte", "cli-01")).getAccessToken());
    }

    @Test
    void credenciaisErradasViramAExcecaoMapeada() {
        assertThrows(UnauthorizedException.class, () -> AuthenticationService.login(baseUrl, new Auth("farmacia", "errada", "cli-01")));
    }

    @Test
    void campoEmBrancoFalhaAntesDeEnviar() {
        // Enviado, o pedido voltaria com UnauthorizedException; a IOException vem da validação.
        assertEquals("Valor da variável 'username' do header é inválida!",
                assertThrows(IOException.class, () -> AuthenticationService.login(baseUrl, new Auth(" ", "s3nh@ forte", "cli-01"))).getMessage());
        assertEquals("Valor da variável 'password' do header é inválida!",
                assertThrows(IOException.class, () -> AuthenticationService.login(baseUrl, new Auth("farmacia", null, "cli-01"))).getMessage());
        assertEquals("Valor da variável 'clientId' do header é inválida!",
                assertThrows(IOException.class, () -> AuthenticationService.login(baseUrl, new Auth("farmacia", "s3nh@ forte", ""))).getMessage());
    }

}
