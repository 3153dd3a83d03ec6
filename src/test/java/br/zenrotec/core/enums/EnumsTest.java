/*
 * Checks that EMoeda gives PIX code 15 both ways, with fromCode returning null for -1 and for
 * values().length. Also checks that EOutroProcedimento maps its explicit codes both ways and
 * returns null for an unknown code.
 */
package br.zenrotec.core.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class EnumsTest {

    @Test
    void eMoedaUsaOrdinalComoCodigo() {
        assertEquals(15, EMoeda.PIX.getCdMoeda());
        assertSame(EMoeda.PIX, EMoeda.fromCode(15));
        // toString joins the code and the description with a dash.
        assertEquals("15-Pagamento Instantâneo (PIX)", EMoeda.PIX.toString());
        assertNull(EMoeda.fromCode(EMoeda.values().length));
        assertNull(EMoeda.fromCode(-1));
    }

    @Test
    void eOutroProcedimentoUsaCodigoExplicito() {
        assertEquals(42, EOutroProcedimento.PERMITE_VD_DESCONTO_VERBA.getCode());
        assertSame(EOutroProcedimento.MERCK_APROVA_RECEITA, EOutroProcedimento.fromCode(222));
        assertNull(EOutroProcedimento.fromCode(5));
    }

}
