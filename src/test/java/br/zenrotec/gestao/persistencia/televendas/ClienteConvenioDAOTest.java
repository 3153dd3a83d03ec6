/*
 * Runs ClienteConvenioDAO against a fresh in-memory H2 database built from the schema script and
 * seeded with two clients of convênio 7. It checks lookups by convênio and by the
 * physical/juridical flag, the delivery-fee rule and the PBM client list. The DAO gets a supplier
 * that always hands back the test's single connection.
 */
package br.zenrotec.gestao.persistencia.televendas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.entidades.ClienteConvenio;
import br.zenrotec.entidades.ClienteConvenioPbm;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClienteConvenioDAOTest {

    private Connection con;
    private ClienteConvenioDAO dao;

    @BeforeEach
    void abrirBanco() throws Exception {
        con = DriverManager.getConnection("jdbc:h2:mem:" + UUID.randomUUID() + ";MODE=MSSQLServer;INIT=RUNSCRIPT FROM 'classpath:db/schema.sql'");
        dao = new ClienteConvenioDAO(() -> con);
        // convênio 7: clientes 12 (jurídico) e 10 (físico), gravados fora da ordem de código
        executar("INSERT INTO RC_CLI_CONV (CD_EMP, CD_CLI, CD_CONV, DS_CONV, FLAG_VLR_LIQ_NFE, FLAG_FISICO_JURIDICO) VALUES (?, ?, ?, ?, ?, ?)",
                1, 12, 7, "Convênio Metalúrgica", true, true);
        executar("INSERT INTO RC_CLI_CONV (CD_EMP, CD_CLI, CD_CONV, DS_CONV, FLAG_VLR_LIQ_NFE, FLAG_FISICO_JURIDICO) VALUES (?, ?, ?, ?, ?, ?)",
                1, 10, 7, "Convênio Metalúrgica", true, false);
    }

    @AfterEach
    void fecharBanco() throws Exception {
        con.close();
    }

    /**
     * Binds each value by position with setObject, starting at index 1, and runs the statement as
     * an update.
     */
    private void executar(String sql, Object... valores) throws Exception {
        try (PreparedStatement pst = con.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                pst.setObject(i + 1, valores[i]);
            }
            pst.executeUpdate();
        }
    }

    @Test
    void clienteConvenioByIdDevolveOPrimeiroOuNull() throws Exception {
        // Client 10 comes back although 12 was inserted first, so the first result follows client
        // code; no match gives null or an empty list.
        assertEquals(10, dao.clienteConvenioById(7).getCdCli());
        assertEquals(2, dao.clienteConvenioAllById(7).size());
        assertNull(dao.clienteConvenioById(99));
        assertTrue(dao.clienteConvenioAllById(99).isEmpty());
    }

    @Test
    void fisicoJuridicoFiltraPelaFlag() throws Exception {
        // Flag true selects the juridical client 12 and false the physical client 10; an unknown
        // convênio gives null.
        ClienteConvenio juridico = dao.clienteConvenioById(7, true);
        assertEquals(12, juridico.getCdCli());
        assertEquals("Convênio Metalúrgica", juridico.getDsConv());
        List<ClienteConvenio> fisicos = dao.clienteConvenioAllById(7, false);
        assertEquals(1, fisicos.size());
        assertEquals(10, fisicos.get(0).getCdCli());
        assertNull(dao.clienteConvenioById(8, true));
    }

    @Test
    void removerTaxaEntregaSoComParametro1ELogradouroDoConvenio() throws Exception {
        // Client 12 of convênio 7 gets street code 3550, and the company parameter is set to "1".
        executar("INSERT INTO RC_CLI (CD_EMP, CD_CLI, RZ_CLI) VALUES (?, ?, ?)", 1, 12, "Metalúrgica S/A");
        executar("INSERT INTO RC_CLI_GLB_CID_LOGRA (CD_EMP, CD_CLI, CD_CID_LOGRA) VALUES (?, ?, ?)", 1, 12, 3550);
        executar("INSERT INTO PAR_APLICACAO_EMP (CD_EMP, NM_PARAM, VL_PARAM) VALUES (?, ?, ?)", 1, "CONVENIO_NAO_COBRA_ENTREGA", "1");

        // Returns true only when both the convênio and the street code match a client.
        assertTrue(dao.removerTaxaEntregaConvenio(7, 3550));
        assertFalse(dao.removerTaxaEntregaConvenio(7, 4000));
        assertFalse(dao.removerTaxaEntregaConvenio(8, 3550));

        // sem a tabela de logradouros a consulta falharia: o parâmetro diferente de 1 não a executa
        executar("DROP TABLE RC_CLI_GLB_CID_LOGRA");
        // With the parameter at "1" the query runs, and the SQL failure comes back as a
        // RetornoException.
        assertThrows(RetornoException.class, () -> dao.removerTaxaEntregaConvenio(7, 3550));
        // A value other than "1", and then a missing parameter row, both give false.
        executar("UPDATE PAR_APLICACAO_EMP SET VL_PARAM = ?", "sim");
        assertFalse(dao.removerTaxaEntregaConvenio(7, 3550));
        executar("DELETE FROM PAR_APLICACAO_EMP");
        assertFalse(dao.removerTaxaEntregaConvenio(7, 3550));
    }

    @Test
    void clientesConvenioPbmAtivosDaRotina() throws Exception {
        // Four clients: 12 is active in routine 3 with convênio 7, and 20 is active in routine 3
        // with convênio 55, which has no convênio row. Client 21 is inactive, and 22 belongs to
        // routine 4.
        String sql = "INSERT INTO RC_CLI (CD_EMP, CD_CLI, RZ_CLI, CD_CONV1, STS_CLI, ROT_CONV_EXT) VALUES (?, ?, ?, ?, ?, ?)";
        executar(sql, 1, 12, "Metalúrgica S/A", 7, 0, 3);
        executar(sql, 1, 20, "Sem convênio", 55, 0, 3);
        executar(sql, 1, 21, "Inativo", 7, 1, 3);
        executar(sql, 1, 22, "Outra rotina", 7, 0, 4);
        // Leaves a single convênio row for convênio 7.
        executar("DELETE FROM RC_CLI_CONV WHERE CD_CLI = ?", 10);

        List<ClienteConvenioPbm> clientes = dao.getClienteConvenioPBM(3);

        // Only the active clients of routine 3, 12 and 20, are returned.
        assertEquals(2, clientes.size());
        ClienteConvenioPbm comConvenio = clientes.stream().filter(c -> c.getCdCli() == 12).findFirst().get();
        assertEquals("Metalúrgica S/A", comConvenio.getRzCli());
        assertEquals(7, comConvenio.getCdConv());
        assertEquals("Convênio Metalúrgica", comConvenio.getDsConv());
        assertTrue(comConvenio.getImprimirValorLiquidoNaNfe());
        ClienteConvenioPbm semConvenio = clientes.stream().filter(c -> c.getCdCli() == 20).findFirst().get();
        // With no convênio row, the code reads 0, the description is null and the NF-e flag is
        // false.
        assertEquals(0, semConvenio.getCdConv());
        assertNull(semConvenio.getDsConv());
        assertFalse(semConvenio.getImprimirValorLiquidoNaNfe());
    }

}
