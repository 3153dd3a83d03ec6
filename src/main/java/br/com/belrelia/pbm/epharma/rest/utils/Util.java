package br.com.belrelia.pbm.epharma.rest.utils;

import br.com.belrelia.pbm.epharma.rest.exception.BadRequestException;
import br.com.belrelia.pbm.epharma.rest.exception.DefaultException;
import br.com.belrelia.pbm.epharma.rest.exception.NotFoundException;
import br.com.belrelia.pbm.epharma.rest.exception.UnauthorizedException;
import br.com.belrelia.pbm.epharma.rest.exception.UnprocessableEntityException;
import br.com.belrelia.pbm.epharma.rest.model.BaseUrlToken;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Classe com métodos auxiliares que são utilizados por toda biblioteca.
 *
 **/
public class Util {

    public static final String AUTHORIZATION = "Authorization";
    public static final String BASE_URL = "base_url";
    public static final String ELEGIBILITY_TOKEN = "elegibilityToken";
    public static final String BEARER_ = "Bearer ";

    /**
     * Verifica se a {@link String} {@code str} é {@code null} ou vazia.
     *
     * @param str é a {@link String} a ser verificada.
     */
    public static boolean isBlank(final String str) {
        // Whitespace-only input such as "  " is blank, the same as null or "".
        return str == null || str.trim().isEmpty();
    }

    /**
     * Verifica se a {@link String} {@code str} não é {@code null} e não está vazia.
     *
     * @param str é a {@link String} a ser verificada.
     */
    public static boolean isNotBlank(final String str) {
        return !isBlank(str);
    }


    /**
     * Valida a resposta da requisição feita no servidor.
     *
     * @param response o objeto repassado do servidor com todos os dados da resposta da requisição.
     * @throws UnauthorizedException      Se o header 'elegibilityToken' esteja expirado ou inválido.
     * @throws UnprocessableEntityException Se algum parâmetro foi passado de forma errado.
     * @throws DefaultException Houve um erro interno do servidor da API.
     */
    public static void validarResponse(JSONObject response) throws NotFoundException, UnprocessableEntityException, UnauthorizedException, DefaultException {
        // isNull is true both when "error" is absent and when it is JSON null, so only a present,
        // non-null "error" is treated as a failure.
        if (!response.isNull("error")) {
            JSONObject error = response.getJSONObject("error");
            // For 404, the error message comes first and each "messages" entry is added on its own
            // line.
            if (error.getInt("code") == 404) {
                StringBuilder msg = new StringBuilder();
                msg.append(error.getString("message"));
                if (!response.isNull("messages")) {
                    JSONArray messages = response.getJSONArray("messages");
                    for (int i = 0; i < messages.length(); i++) {
                        JSONObject json = messages.getJSONObject(i);
                        msg.append("\n").append(json.getString("message"));
                    }
                }
                throw new NotFoundException(msg.toString());
            } else if (error.getInt("code") == 422) {
                // A 422 with exactly this message is always unprocessable. Any other 422 without
                // "messages" is raised as NotFoundException instead.
                if ("Informação não processada".equals(error.getString("message"))) {
                    throwNewUnprocessableEntityException(response, error);
                } else {
                    if (response.isNull("messages")) {
                        throw new NotFoundException(error.getString("message"));
                    } else {
                        throwNewUnprocessableEntityException(response, error);
                    }
                }
            } else if (error.getInt("code") == 402) {
                // A 402 is mapped to UnauthorizedException. Only this exact, case-sensitive
                // message gets the 'elegibilityToken' text.
                if ("Token inválido".equals(error.getString("message"))) {
                    throw new UnauthorizedException("O parâmetro do header 'elegibilityToken' está expirado ou é inválido!");
                } else {
                    throw new UnauthorizedException(error.getString("message"));
                }
            } else if (error.getInt("code") == 500) {
                StringBuilder msg = new StringBuilder();
                if (!response.isNull("messages")) {
                    JSONArray messages = response.getJSONArray("messages");
                    for (int i = 0; i < messages.length(); i++) {
                        JSONObject json = messages.getJSONObject(i);
                        msg.append(json.getString("message")).append("\n");
                    }
                }
                // Each server message is followed by a newline, and there is no separator between
                // the fixed prefix and the first message.
                throw new DefaultException("Ocorreu um erro interno no servidor da API do ePharma!" +
                        msg.toString());
            } else {
                // Any code not handled above keeps the server's own message.
                throw new DefaultException(error.getString("message"));
            }
        }
    }

    private static void throwNewUnprocessableEntityException(JSONObject response, JSONObject error) throws UnprocessableEntityException {
        StringBuilder msgErro = new StringBuilder();
        msgErro.append(error.getString("message")).append("\n");
        if (!response.isNull("messages")) {
            JSONArray messages = response.getJSONArray("messages");
            for (int i = 0; i < messages.length(); i++) {
                JSONObject json = messages.getJSONObject(i);
                // The saleId hint is used only when the sole entry has an empty message. With
                // several entries, empty messages become blank lines.
                if (messages.length() == 1 && "".equals(json.getString("message"))) {
                    msgErro.append("Provavelmente o 'saleId' desta venda já foi Cancelada/Devolvida!");
                } else {
                    msgErro.append(json.getString("message")).append("\n");
                }
            }
        }
        // These case-sensitive substring replacements run on the fully built text, so they apply
        // to the error message and to every entry.
        msgErro = new StringBuilder(msgErro.toString().replace("CUPOM INVALIDO", "Cupom inválido ou já utilizado!(atributo 'fiscalReceipt')")
                .replace("Receita Invalida", "Receita inválida ou já utilizada!(atributo 'authorizationId')")
                .replace("Transacao Invalida", "Informações de 'fiscalDocument', 'storeCnpj' e 'saleId' podem estar erradas!"));
        // This method always throws and never returns normally.
        throw new UnprocessableEntityException(msgErro.toString());
    }

    /**
     * @see Util#validarBaseUrl(java.lang.String)
     * @see Util#validarToken(java.lang.String)
     */
    public static void validarBaseUrlToken(BaseUrlToken baseUrlToken) throws BadRequestException {
        // The URL is checked first, so when both values are blank, only base_url is reported.
        validarBaseUrl(baseUrlToken.getBaseUrl());
        validarToken(baseUrlToken.getToken());
    }


    /**
     * @param baseUrl UR de acesso ao servidor.
     * @throws BadRequestException Se o valor informado for inválido.
     */
    public static void validarBaseUrl(final String baseUrl) throws BadRequestException {
        if (isBlank(baseUrl)) {
            throw new BadRequestException(msgErroHeader(BASE_URL));
        }
    }


    /**
     * @param token o token de elegibilidade para autenticação, validado e gerado pelo servidor.
     * @throws BadRequestException Se o valor informado for inválido.
     */
    public static void validarToken(String token) throws BadRequestException {
        if (isBlank(token)) {
            // A blank token is reported under the header name "Authorization".
            throw new BadRequestException(msgErroHeader(AUTHORIZATION));
        }
    }

    /**
     * @param variavel valor recebido na um Header.
     * @param nomeVariavel nome do Header.
     * @throws IOException Se o valor informado for inválido.
     */
    public static void validarHeaderParam(String variavel, String nomeVariavel) throws IOException {
        if (isBlank(variavel)) {
            throw new IOException(msgErroHeader(nomeVariavel));
        }
    }

    /**
     * @param variavel valor recebido em um PathParam.
     * @param nomeVariavel nome do PathParam.
     * @throws IOException Se o valor informado for inválido.
     */
    public static void validarPathParam(String variavel, String nomeVariavel) throws IOException {
        if (isBlank(variavel)) {
            throw new IOException(msgErroPathParam(nomeVariavel));
        }
    }

    /**
     * @param variavel valor recebido em um RequestParam.
     * @param nomeVariavel nome do RequestParam.
     * @param obrigatorio se o parâmetro passado é obrigatório.
     * @throws IOException Se o valor informado for inválido.
     */
    public static void validarRequestParam(Object variavel, String nomeVariavel, Boolean obrigatorio) throws IOException {
        // obrigatorio must not be null, or equals throws a NullPointerException. Only String
        // values are tested for blankness, so an empty List passes.
        if (obrigatorio.equals(true) && variavel == null) {
            throw new IOException(msgErroRequestParam(nomeVariavel));
        } else if (variavel instanceof String && isBlank((String) variavel)) {
            throw new IOException(msgErroRequestParam(nomeVariavel));
        }
    }

    /**
     * @param variavel valor recebido em um RequestBody.
     * @param nomeVariavel nome do RequestBody.
     * @param obrigatorio se o parâmetro passado é obrigatório.
     * @throws IOException Se o valor informado for inválido.
     */
    public static void validarBodyDTO(Object variavel, String nomeVariavel, Boolean obrigatorio) throws IOException {
        // Only null is rejected. The object's fields are not validated, and a null optional body
        // passes.
        if (obrigatorio.equals(true) && variavel == null) {
            throw new IOException(msgErroBodyDTO(nomeVariavel));
        }
    }


    public static String msgErroHeader(String nomeVariavel) {
        // A null name throws a NullPointerException from String.replace.
        return "Valor da variável '{nomeVariavel}' do header é inválida!".replace("{nomeVariavel}", nomeVariavel);
    }

    public static String msgErroPathParam(String nomeParametro) {
        return "Valor do pathParam '{nomeParametro}' da url é inválido!".replace("{nomeParametro}", nomeParametro);
    }

    public static String msgErroRequestParam(String nomeParametro) {
        return "Valor do requestParam '{nomeParametro}' na url é inválido!".replace("{nomeParametro}", nomeParametro);
    }

    public static String msgErroBodyDTO(String nomeDTO) {
        return "O DTO '{nomeDTO}' passado no body é inválido!".replace("{nomeDTO}", nomeDTO);
    }

    /**
     * Monta a query string "?campo=valor&campo=valor..." a partir da lista de valores.
     */
    public static String obterRequestParamMontado(List<String> parametros, String campo) {
        // Example: ["1","2"] with campo "id" gives "?id=1&id=2". An empty list gives "?". Values
        // are not URL-encoded.
        StringBuilder urlParam = new StringBuilder();
        for (String idProduto : parametros) {
            if (urlParam.length() > 0) {
                urlParam.append("&");
            }
            urlParam.append(campo).append("=").append(idProduto);
        }
        urlParam.insert(0, "?");
        return urlParam.toString();
    }

    /**
     * Concatena o {@code baseUrl} com o {@code complementarUrl}.
     */
    public static String concatenarURL(String baseUrl, String complementarUrl) {
        if (baseUrl.endsWith("/") && complementarUrl.startsWith("/")) {
            return baseUrl + complementarUrl.substring(1);
        } else if (baseUrl.endsWith("/") || complementarUrl.startsWith("/")) {
            return baseUrl + complementarUrl;
        } else {
            return baseUrl + "/" + complementarUrl;
        }
    }

}
