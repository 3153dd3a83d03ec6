/*
 * Runnable demo that seeds an in-memory database, runs two persistence classes against the same
 * open connection and prints what they read back. It first inserts two RC_CLI clients and one
 * RC_CLI_CONV convênio. It then builds a budget with one controlled-product item that carries a
 * prescription, doctor and patient, saves it through CadastraOrcamentoItemMedico and reads the
 * saved rows back by budget number. Last, it lists PBM convênio clients through
 * ClienteConvenioDAO. Every step must run inside the single outer try block, because an H2
 * in-memory database exists only while its connection is open.
 */
package br.zenrotec.exemplo;

import br.zenrotec.entidades.ClienteConvenioPbm;
import br.zenrotec.entidades.ClienteDaReceita;
import br.zenrotec.gestao.persistencia.orcamento.CadastraOrcamentoItemMedico;
import br.zenrotec.gestao.persistencia.televendas.ClienteConvenioDAO;
import br.zenrotec.orcamento.entidade.Medico;
import br.zenrotec.orcamento.entidade.Orcamento;
import br.zenrotec.orcamento.entidade.OrcamentoItens;
import br.zenrotec.orcamento.entidade.Produto;
import br.zenrotec.orcamento.entidade.Receita;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

/**
 * Exemplo: abre um banco H2 em memória com o esquema db/schema.sql, grava o item médico de um
 * orçamento e lista os clientes de convênio PBM.
 */
public class ExemploOrcamento {

    public static void main(String[] args) throws Exception {
        // MODE=MSSQLServer makes H2 accept SQL Server syntax, and INIT runs the schema script as
        // the connection opens, so the tables exist before the inserts below.
        try (Connection con = DriverManager.getConnection("jdbc:h2:mem:exemplo;MODE=MSSQLServer;INIT=RUNSCRIPT FROM 'classpath:db/schema.sql'")) {
            try (PreparedStatement pst = con.prepareStatement("INSERT INTO RC_CLI (CD_EMP, CD_CLI, RZ_CLI, CD_CONV1, STS_CLI, ROT_CONV_EXT) VALUES (?, ?, ?, ?, ?, ?)")) {
                // Both rows have STS_CLI 0 and ROT_CONV_EXT 3, so both match the listing at the
                // end. Client 10 points CD_CONV1 at convênio 7, while client 11 points at 0, which
                // has no convênio row.
                Object[][] clientes = {{1, 10, "Drogaria Central Ltda", 7, 0, 3}, {1, 11, "Maria Souza", 0, 0, 3}};
                for (Object[] cliente : clientes) {
                    for (int i = 0; i < cliente.length; i++) {
                        // JDBC parameters are 1-based, so array slot i binds to placeholder i + 1,
                        // in the column order of the INSERT.
                        pst.setObject(i + 1, cliente[i]);
                    }
                    pst.executeUpdate();
                }
            }
            try (PreparedStatement pst = con.prepareStatement("INSERT INTO RC_CLI_CONV (CD_EMP, CD_CLI, CD_CONV, DS_CONV, FLAG_VLR_LIQ_NFE) VALUES (?, ?, ?, ?, ?)")) {
                pst.setInt(1, 1);
                pst.setInt(2, 10);
                pst.setInt(3, 7);
                pst.setString(4, "Convênio PBM Saúde");
                pst.setBoolean(5, true);
                pst.executeUpdate();
            }

            Orcamento orcamento = new Orcamento();
            orcamento.setCdEmp(1);
            orcamento.setCdFilial(2);
            orcamento.setCdOrc(500);
            orcamento.setDtEmi(new Date());
            Medico medico = new Medico();
            medico.setCdCtr(123);
            ClienteDaReceita clienteReceita = new ClienteDaReceita();
            clienteReceita.setDtReceita(new Date());
            clienteReceita.setNrReceita(98765);
            clienteReceita.setNmPaciente("João da Silva");
            clienteReceita.setIdade(42);
            clienteReceita.setUfDoc("SP");
            clienteReceita.setNrDocCli("12345678");
            Receita receita = new Receita();
            receita.setMedicoReceita(medico);
            receita.setDataReceita(new Date());
            receita.setTipoCaptacaoReceita("MANUAL");
            receita.setClienteReceita(clienteReceita);
            Produto produto = new Produto();
            produto.setCdProd(4711);
            produto.setProdutoControlado(true);
            produto.setReceita(receita);
            OrcamentoItens item = new OrcamentoItens();
            item.setCdItem(1);
            item.setProduto(produto);
            item.setCdVend(9);
            item.setQt(2);
            // getItens returns the budget's own list, so adding here puts the item into the budget
            // that is saved next.
            orcamento.getItens().add(item);

            // The save must come before the SELECT below, which finds the rows by nr_orc equal to
            // cdOrc, here 500.
            new CadastraOrcamentoItemMedico(con).valOrcItemMedico(orcamento);
            try (PreparedStatement pst = con.prepareStatement("SELECT cd_it, cd_prod, qt_prod, nr_receita, nm_paciente FROM est_orc_glb_medico WHERE nr_orc = ?")) {
                pst.setInt(1, orcamento.getCdOrc());
                try (ResultSet rs = pst.executeQuery()) {
                    while (rs.next()) {
                        System.out.println("Item médico gravado: item " + rs.getInt("cd_it") + ", produto " + rs.getInt("cd_prod") + ", quantidade " + rs.getInt("qt_prod")
                                + ", receita " + rs.getLong("nr_receita") + ", paciente " + rs.getString("nm_paciente"));
                    }
                }
            }

            // The lambda adapts the open Connection to IConexao, and the DAO never closes it.
            // Expected output is client 10 with convênio 7 and flag true, and client 11 with
            // convênio 0, a null description and flag false, since JDBC reads SQL NULL as 0 and
            // false.
            for (ClienteConvenioPbm cliente : new ClienteConvenioDAO(() -> con).getClienteConvenioPBM(3)) {
                System.out.println("Cliente PBM: " + cliente.getCdCli() + " " + cliente.getRzCli() + ", convênio " + cliente.getCdConv() + " " + cliente.getDsConv()
                        + ", valor líquido na NFe: " + cliente.getImprimirValorLiquidoNaNfe());
            }
        }
    }

}
