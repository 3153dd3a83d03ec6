/*
 * Runs CadastraOrcamentoItemMedico against a fresh in-memory H2 database for each test, built from
 * the schema script in SQL Server mode. Each test checks the rows left behind by reading them back
 * as '|'-joined strings. The builders assemble budgets, items, doctors, clients and products with
 * fixed codes, so expected rows can be written literally. The tests cover single and multiple
 * recipes, next-code queries and inserts, updates that remove orphans, deletion and the wrapping
 * of an SQL failure.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.zenrotec.core.exececao.AplicacaoException;
import br.zenrotec.entidades.ClienteDaReceita;
import br.zenrotec.orcamento.entidade.Medico;
import br.zenrotec.orcamento.entidade.Orcamento;
import br.zenrotec.orcamento.entidade.OrcamentoItemMedico;
import br.zenrotec.orcamento.entidade.OrcamentoItens;
import br.zenrotec.orcamento.entidade.OrcamentoItensControlados;
import br.zenrotec.orcamento.entidade.Produto;
import br.zenrotec.orcamento.entidade.Receita;
import br.zenrotec.orcamento.entidade.ReceitasControlados;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CadastraOrcamentoItemMedicoTest {

    /**
     * The two dates differ so a row shows which source its date came from; DATA_CLIENTE serves as
     * both the client's recipe date and the budget date.
     */
    private static final Date DATA_RECEITA = java.sql.Date.valueOf("2026-11-01");
    private static final Date DATA_CLIENTE = java.sql.Date.valueOf("2026-11-20");

    private Connection con;
    private CadastraOrcamentoItemMedico dao;

    @BeforeEach
    void abrirBanco() throws Exception {
        // A random database name keeps tests apart, and the schema runs when the connection opens.
        con = DriverManager.getConnection("jdbc:h2:mem:" + UUID.randomUUID() + ";MODE=MSSQLServer;INIT=RUNSCRIPT FROM 'classpath:db/schema.sql'");
        dao = new CadastraOrcamentoItemMedico(con);
    }

    @AfterEach
    void fecharBanco() throws Exception {
        // Closing the only connection drops the in-memory database.
        con.close();
    }

    /** Linhas da consulta, cada uma com as colunas separadas por '|'. */
    private List<String> linhas(String sql) throws Exception {
        List<String> linhas = new ArrayList<>();
        try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            while (rs.next()) {
                StringBuilder linha = new StringBuilder();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    // A SQL NULL appears as the text "null" because StringBuilder.append prints it
                    // so, while an empty string leaves nothing between two separators.
                    linha.append(i > 1 ? "|" : "").append(rs.getString(i));
                }
                linhas.add(linha.toString());
            }
        }
        return linhas;
    }

    private static Orcamento orcamento(OrcamentoItens... itens) {
        Orcamento orcamento = new Orcamento();
        orcamento.setCdEmp(1);
        orcamento.setCdFilial(2);
        orcamento.setCdOrc(500);
        orcamento.setDtEmi(DATA_CLIENTE);
        orcamento.setItens(List.of(itens));
        return orcamento;
    }

    private static OrcamentoItens item(int cdItem, int qt, Produto produto) {
        OrcamentoItens item = new OrcamentoItens();
        item.setCdItem(cdItem);
        item.setQt(qt);
        item.setCdVend(9);
        item.setProduto(produto);
        return item;
    }

    private static Medico medico() {
        Medico medico = new Medico();
        // Control code 123 is the value the rows show in cd_medico_rec.
        medico.setCdCtr(123);
        return medico;
    }

    private static ClienteDaReceita cliente(String paciente, long nrReceita, int idReceita) {
        ClienteDaReceita cliente = new ClienteDaReceita();
        cliente.setNmPaciente(paciente);
        cliente.setNmComprador("Comprador " + paciente);
        cliente.setNrReceita(nrReceita);
        // cdReceita is idReceita plus 30, so ids 1 and 2 give the 31 and 32 seen in the rows; the
        // buyer name is "Comprador " plus the patient.
        cliente.setCdReceita(idReceita + 30);
        cliente.setIdReceita(idReceita);
        cliente.setDtReceita(DATA_CLIENTE);
        cliente.setCdCidComprador("3550");
        return cliente;
    }

    /** Produto com uma receita só; cliente null deixa o controlado sem dados do cliente. */
    private static Produto produto(boolean controlado, ClienteDaReceita cliente) {
        Receita receita = new Receita();
        receita.setMedicoReceita(medico());
        receita.setDataReceita(DATA_RECEITA);
        receita.setTipoCaptacaoReceita("MANUAL");
        receita.setClienteReceita(cliente);
        Produto produto = new Produto();
        produto.setCdProd(4711);
        produto.setProdutoControlado(controlado);
        produto.setReceita(receita);
        return produto;
    }

    /** Liga o item a uma receita de controlado com a quantidade receitada. */
    private static void receitaControlada(OrcamentoItens item, ClienteDaReceita cliente, int quantidade) {
        OrcamentoItensControlados oic = new OrcamentoItensControlados();
        oic.setOi(item);
        oic.setQtdeReceita(quantidade);
        ReceitasControlados receita = new ReceitasControlados();
        receita.setMedicoReceita(medico());
        receita.setClienteReceitas(cliente);
        receita.getOrcamentoItensControlados().add(oic);
        // Produto starts with a null list, so it is created on first use; each call adds a new
        // recipe, so two calls give one item two recipes.
        if (item.getProduto().getReceitasControlados() == null) {
            item.getProduto().setReceitasControlados(new ArrayList<>());
        }
        item.getProduto().getReceitasControlados().add(receita);
    }

    /**
     * Controlled product with no single recipe, code 8000 plus the item code and quantity 3, so
     * rows must take their quantity from each recipe link.
     */
    private static OrcamentoItens itemControladoMultiplo(int cdItem) {
        Produto produto = new Produto();
        produto.setCdProd(8000 + cdItem);
        produto.setProdutoControlado(true);
        return item(cdItem, 3, produto);
    }

    @Test
    void valOrcItemMedicoGravaControladoENaoControladoEPulaDesconto20() throws Exception {
        OrcamentoItens comDesconto20 = item(3, 1, produto(false, null));
        comDesconto20.setTipoDesconto(20);

        // Item 1 is controlled with client Ana, item 2 is non-controlled with a client, and item 3
        // has discount type 20.
        assertTrue(dao.valOrcItemMedico(orcamento(item(1, 2, produto(true, cliente("Ana", 777, 0))), item(2, 1, produto(false, cliente("Ana", 777, 0))), comDesconto20)));

        // Item 1 stores recipe 777, Ana in both name columns and the later date. Item 2 stores 0,
        // empty names and the recipe's date even though a client was set. Item 3 is absent.
        assertEquals(List.of("1|2|777|Ana|Ana|2026-11-20|123", "2|1|0|||2026-11-01|123"),
                linhas("SELECT cd_it, qt_prod, nr_receita, nm_comprador, nm_paciente, dt_receita, cd_medico_rec FROM est_orc_glb_medico ORDER BY cd_it"));
    }

    @Test
    void valMultipleOrcItemMedicoGravaUmaLinhaPorReceita() throws Exception {
        OrcamentoItens item = itemControladoMultiplo(1);
        receitaControlada(item, cliente("Ana", 1001, 1), 1);
        receitaControlada(item, cliente("Ana", 1002, 2), 2);
        // receita sem dados do cliente: comprador em branco e cidade nula
        OrcamentoItens semCliente = itemControladoMultiplo(3);
        receitaControlada(semCliente, null, 1);

        // The non-controlled item 2 gives no row in this method.
        assertTrue(dao.valMultipleOrcItemMedico(orcamento(item, item(2, 1, produto(false, null)), semCliente)));

        // Item 1 gives one row per recipe, with quantities 1 and 2 taken from the links rather
        // than the item's 3. The recipe without a client stores zeros, an empty buyer and a null
        // city.
        assertEquals(List.of("3|0|1|0|0||null", "1|1|1|1001|31|Comprador Ana|3550", "1|2|2|1002|32|Comprador Ana|3550"),
                linhas("SELECT cd_it, id_receita, qt_prod, nr_receita, cd_receita, nm_comprador, cd_cid_comprador FROM est_orc_glb_medico ORDER BY id_receita"));

        OrcamentoItens outro = itemControladoMultiplo(5);
        receitaControlada(outro, cliente("Bia", 1003, 3), 1);
        // Pointing the link of item 5's recipe at item 1 makes the call return false.
        outro.getProduto().getReceitasControlados().get(0).getOrcamentoItensControlados().get(0).setOi(item);
        assertFalse(dao.valMultipleOrcItemMedico(orcamento(outro)));
    }

    @Test
    void inserirReceitaEDocumentoDevolvemOCodigoGravado() throws Exception {
        // On an empty table the next control code is 1, while the next recipe number and recipe
        // code are 0.
        assertEquals(1, dao.nextCdCtr());
        assertEquals(0, dao.nextNrReceita());
        assertEquals(0, dao.nextCodigoReceita());

        OrcamentoItemMedico receita = new OrcamentoItemMedico();
        receita.setCdItem(1);
        receita.setNrDocCli("123");
        // Each insert returns the control code it stored; the first insert has no recipe number
        // set and stores 1 as both number and code, as the last assertion shows.
        assertEquals(1, dao.inserirReceitaItem(receita));
        receita.setNrReceita(555);
        assertEquals(2, dao.inserirReceitaItem(receita));
        // Both next-value queries give the highest stored value plus one, so 555 becomes 556 and
        // code 2 becomes 3.
        assertEquals(556, dao.nextNrReceita());
        assertEquals(3, dao.nextCodigoReceita());

        OrcamentoItemMedico documento = new OrcamentoItemMedico();
        documento.setTpDocImg(4);
        documento.setImgReceita(new byte[] {1, 2, 3});
        // Documents share the control-code sequence and leave number and code null.
        assertEquals(3, dao.inserirDocumentoItem(documento));

        assertEquals(List.of("1|1|1|0", "2|555|2|0", "3|null|null|4"), linhas("SELECT cd_ctr, nr_receita, cd_receita, tp_doc_img FROM est_orc_receitas ORDER BY cd_ctr"));
    }

    @Test
    void alterarAtualizaInsereEApagaOrfaos() throws Exception {
        OrcamentoItens multiplo = itemControladoMultiplo(4);
        receitaControlada(multiplo, cliente("Ana", 1001, 1), 1);
        dao.valOrcItemMedico(orcamento(item(1, 2, produto(true, cliente("Ana", 777, 0))), item(2, 1, produto(false, null))));
        dao.valMultipleOrcItemMedico(orcamento(multiplo));

        // Changing the link quantity in place is enough for the update to rewrite item 4.
        multiplo.getProduto().getReceitasControlados().get(0).getOrcamentoItensControlados().get(0).setQtdeReceita(2);
        OrcamentoItens semCliente = itemControladoMultiplo(6);
        receitaControlada(semCliente, null, 1);
        Orcamento alterado = orcamento(item(1, 5, produto(true, cliente("Ana", 888, 0))), item(3, 1, produto(false, null)), multiplo, semCliente);
        dao.alterarOrcamentoItensMedico(alterado);

        // Item 1 is updated to quantity 5 and recipe 888, and item 2 is deleted because it is no
        // longer in the budget. Items 3 and 6 are inserted, and item 4 is updated to 2.
        assertEquals(List.of("1|5|888", "3|1|0", "4|2|1001", "6|1|0"), linhas("SELECT cd_it, qt_prod, nr_receita FROM est_orc_glb_medico ORDER BY cd_it"));

        // Deleting removes every row of the budget.
        assertTrue(dao.deletarOrcItemMedico(alterado));
        assertEquals(List.of(), linhas("SELECT cd_it FROM est_orc_glb_medico"));
    }

    @Test
    void alterarItemComReceitaSimplesEMultiplaMantemAsDuasLinhas() throws Exception {
        OrcamentoItens item = item(1, 4, produto(true, cliente("Ana", 777, 0)));
        receitaControlada(item, cliente("Bia", 1001, 1), 2);

        dao.alterarOrcamentoItensMedico(orcamento(item));

        // The single recipe gives a row with null id_receita, the item's quantity and the patient
        // name as buyer; the controlled recipe adds its own row.
        assertEquals(List.of("null|4|777|Ana", "1|2|1001|Comprador Bia"), linhas("SELECT id_receita, qt_prod, nr_receita, nm_comprador FROM est_orc_glb_medico ORDER BY id_receita"));
    }

    @Test
    void erroDeSqlViraAplicacaoException() throws Exception {
        try (Statement st = con.createStatement()) {
            st.execute("DROP TABLE est_orc_receitas");
        }
        // With the recipes table dropped, the next-control-code query fails and comes back as an
        // AplicacaoException whose message names the lookup.
        AplicacaoException erro = assertThrows(AplicacaoException.class, () -> dao.nextCdCtr());
        assertTrue(erro.getMessage().contains("encontrar ultima receita"), erro.getMessage());
    }

}
