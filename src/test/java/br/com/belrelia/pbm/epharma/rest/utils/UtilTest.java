/*
 * Checks the static helpers of Util: joining URLs, building a repeated query parameter, validating
 * blank values and mapping an error JSON body to a typed exception. The two private helpers build
 * the error body, then run validarResponse expecting a given exception and return its message, so
 * each case fits in one assertion.
 */
package br.com.belrelia.pbm.epharma.rest.utils;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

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
import org.junit.jupiter.api.Test;

class UtilTest {

    /**
     * Builds {"error":{"code","message"}} and adds a "messages" array of {"message": m} objects
     * only when at least one extra message is passed.
     */
    private static JSONObject erro(int codigo, String mensagem, String... mensagens) {
        JSONObject resposta = new JSONObject().put("error", new JSONObject().put("code", codigo).put("message", mensagem));
        if (mensagens.length > 0) {
            JSONArray lista = new JSONArray();
            for (String m : mensagens) {
                lista.put(new JSONObject().put("message", m));
            }
            resposta.put("messages", lista);
        }
        return resposta;
    }

    private static String falha(Class<? extends Exception> tipo, JSONObject resposta) {
        return assertThrows(tipo, () -> Util.validarResponse(resposta)).getMessage();
    }

    @Test
    void concatenarURLPoeUmaBarraSo() {
        // All four mixes of trailing and leading slash give exactly one slash between the two
        // parts.
        assertEquals("http://h/a/b", Util.concatenarURL("http://h/a/", "/b"));
        assertEquals("http://h/a/b", Util.concatenarURL("http://h/a/", "b"));
        assertEquals("http://h/a/b", Util.concatenarURL("http://h/a", "/b"));
        assertEquals("http://h/a/b", Util.concatenarURL("http://h/a", "b"));
    }

    @Test
    void obterRequestParamMontadoRepeteOCampo() {
        // Each value repeats the field name, joined by '&'; an empty list still yields a lone "?".
        assertEquals("?id=1&id=2", Util.obterRequestParamMontado(List.of("1", "2"), "id"));
        assertEquals("?", Util.obterRequestParamMontado(List.of(), "id"));
    }

    @Test
    void validadoresRecusamValoresEmBranco() {
        assertEquals("Valor da variável 'base_url' do header é inválida!",
                assertThrows(BadRequestException.class, () -> Util.validarBaseUrlToken(new BaseUrlToken(" ", null))).getMessage());
        assertEquals("Valor da variável 'Authorization' do header é inválida!",
                assertThrows(BadRequestException.class, () -> Util.validarBaseUrlToken(new BaseUrlToken("http://h", ""))).getMessage());

        // A null value fails when it is required, while null when optional and an empty list when
        // required both pass.
        assertThrows(IOException.class, () -> Util.validarRequestParam(null, "cpf", true));
        assertEquals("Valor do requestParam 'cpf' na url é inválido!",
                assertThrows(IOException.class, () -> Util.validarRequestParam("  ", "cpf", false)).getMessage());
        assertDoesNotThrow(() -> Util.validarRequestParam(null, "cpf", false));
        assertDoesNotThrow(() -> Util.validarRequestParam(List.of(), "ids", true));

        assertEquals("O DTO 'venda' passado no body é inválido!",
                assertThrows(IOException.class, () -> Util.validarBodyDTO(null, "venda", true)).getMessage());
        assertDoesNotThrow(() -> Util.validarBodyDTO(null, "venda", false));
    }

    @Test
    void validarResponseMapeiaOCorpoDeErro() {
        // Neither a body without "error" nor one whose "error" is JSON null throws.
        assertDoesNotThrow(() -> Util.validarResponse(new JSONObject().put("data", new JSONObject())));
        assertDoesNotThrow(() -> Util.validarResponse(new JSONObject().put("error", JSONObject.NULL)));

        // For 404 the message and each extra message are joined by newlines, with no trailing
        // newline.
        assertEquals("Não encontrado\nprimeira\nsegunda", falha(NotFoundException.class, erro(404, "Não encontrado", "primeira", "segunda")));

        // For 422 the "CUPOM INVALIDO" message is replaced by a fixed text naming the attribute
        // and ending in a newline. Without extra messages, 422 maps to NotFoundException; with one
        // empty message it maps to UnprocessableEntityException and appends a hint about saleId.
        assertEquals("Informação não processada\nCupom inválido ou já utilizado!(atributo 'fiscalReceipt')\n",
                falha(UnprocessableEntityException.class, erro(422, "Informação não processada", "CUPOM INVALIDO")));
        assertEquals("Venda recusada", falha(NotFoundException.class, erro(422, "Venda recusada")));
        assertEquals("Venda recusada\nProvavelmente o 'saleId' desta venda já foi Cancelada/Devolvida!",
                falha(UnprocessableEntityException.class, erro(422, "Venda recusada", "")));

        // For 402, "Token inválido" becomes a fixed text about the elegibilityToken header, while
        // any other message passes through unchanged.
        assertEquals("O parâmetro do header 'elegibilityToken' está expirado ou é inválido!", falha(UnauthorizedException.class, erro(402, "Token inválido")));
        assertEquals("Sem crédito", falha(UnauthorizedException.class, erro(402, "Sem crédito")));

        // For 500 with extra messages, a fixed text is prepended with no separator and each extra
        // message ends in a newline; 503 without extra messages keeps its message as is.
        assertEquals("Ocorreu um erro interno no servidor da API do ePharma!falha no banco\n", falha(DefaultException.class, erro(500, "Erro", "falha no banco")));
        assertEquals("Serviço indisponível", falha(DefaultException.class, erro(503, "Serviço indisponível")));
    }

}
