// Stand-in (stubs/) do servidor de autenticação do ePharma, que não pode ser obtido aqui.
package br.com.belrelia.pbm.epharma.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in (stubs/) do servidor de autenticação do ePharma, um serviço de login que não pode ser
 * obtido aqui. Escuta só no loopback e responde GET /Authentication/api/v1/OAuth/Authenticate:
 * o usuário, a senha e o client_id com que foi iniciado recebem um token novo; outros recebem o
 * corpo de erro que Util.validarResponse lê.
 *
 * Uso: java ... ServidorEpharma porta usuario senha clientId
 */
public class ServidorEpharma {

    public static void main(String[] args) throws IOException {
        HttpServer servidor = iniciar(Integer.parseInt(args[0]), args[1], args[2], args[3]);
        System.out.println("Stand-in ePharma em http://127.0.0.1:" + servidor.getAddress().getPort());
    }

    /**
     * Inicia o servidor na porta dada (0 escolhe uma livre) e o devolve já escutando.
     */
    public static HttpServer iniciar(int porta, String usuario, String senha, String clientId) throws IOException {
        HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
        servidor.createContext("/Authentication/api/v1/OAuth/Authenticate", troca -> {
            Map<String, String> params = lerQuery(troca.getRequestURI().getRawQuery());
            JSONObject corpo;
            int status;
            if (usuario.equals(params.get("username")) && senha.equals(params.get("password")) && clientId.equals(params.get("client_id"))) {
                status = 200;
                corpo = new JSONObject().put("data", new JSONObject().put("token", new JSONObject().put("accessToken", UUID.randomUUID().toString())));
            } else {
                status = 402;
                corpo = new JSONObject().put("error", new JSONObject().put("code", status).put("message", "Usuário, senha ou client_id inválidos"));
            }
            responder(troca, status, corpo);
        });
        servidor.start();
        return servidor;
    }

    private static Map<String, String> lerQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String par : query.split("&")) {
                int i = par.indexOf('=');
                if (i > 0) {
                    params.put(URLDecoder.decode(par.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(par.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static void responder(HttpExchange troca, int status, JSONObject corpo) throws IOException {
        byte[] bytes = corpo.toString().getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        troca.sendResponseHeaders(status, bytes.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(bytes);
        }
    }

}
