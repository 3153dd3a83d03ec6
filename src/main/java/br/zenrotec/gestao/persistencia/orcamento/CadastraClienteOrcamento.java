/*
 * Reads the clients of a convênio from RC_CLI_CONV into ClienteConvenio beans, optionally filtered
 * by FLAG_FISICO_JURIDICO. Both public getConvenios overloads feed one private query method, and
 * the one without a flag passes null to drop the filter. The connection comes from the IConexao
 * given at construction and stays open.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ClienteConvenio;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CadastraClienteOrcamento extends ObjetoDAO {

    /**
     * {acao} is replaced per call to build the error message text.
     */
    String msg = "Não foi possível {acao}";

    public CadastraClienteOrcamento(IConexao conexao) {
        super(conexao);
    }

    /**
     * Clientes do convênio, em ordem de código. Lista vazia quando não há nenhum.
     */
    public List<ClienteConvenio> getConvenios(int cdConvenio) throws RetornoException {
        return consultarConvenios(cdConvenio, null);
    }

    /**
     * Clientes do convênio cujo FLAG_FISICO_JURIDICO é igual a fisicoJuridico.
     */
    public List<ClienteConvenio> getConvenios(int cdConvenio, boolean fisicoJuridico) throws RetornoException {
        return consultarConvenios(cdConvenio, fisicoJuridico);
    }

    /**
     * A null fisicoJuridico means no flag filter. The same null test decides both the extra WHERE
     * clause and the second bind, so the placeholder count always matches. For example, false adds
     * the AND line and binds false to parameter 2.
     */
    private List<ClienteConvenio> consultarConvenios(int cdConvenio, Boolean fisicoJuridico) throws RetornoException {
        PreparedStatement pst = null;
        ResultSet rs = null;

        try {
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT CD_CLI, CD_CONV, DS_CONV ");
            sql.append("FROM   RC_CLI_CONV ");
            sql.append("WHERE  CD_CONV = ? ");
            if (fisicoJuridico != null) {
                sql.append("       AND FLAG_FISICO_JURIDICO = ? ");
            }
            sql.append("ORDER BY CD_CLI ");
            pst = conexao.prepareStatement(sql.toString());
            pst.setInt(1, cdConvenio);
            if (fisicoJuridico != null) {
                pst.setBoolean(2, fisicoJuridico);
            }
            rs = pst.executeQuery();

            // The list is built even when no row matches, so callers get an empty list rather than
            // null.
            List<ClienteConvenio> convenios = new ArrayList<>();
            while (rs.next()) {
                ClienteConvenio clienteConvenio = new ClienteConvenio();
                clienteConvenio.setCdCli(rs.getInt("CD_CLI"));
                clienteConvenio.setCdConv(rs.getInt("CD_CONV"));
                clienteConvenio.setDsConv(rs.getString("DS_CONV"));
                convenios.add(clienteConvenio);
            }
            return convenios;
        } catch (SQLException e) {
            // The message reads "Não foi possível obter clientes do convênio", with the
            // SQLException kept as its cause.
            throw new RetornoException(msg.replace("{acao}", "obter clientes do convênio"), e);
        } finally {
            // Runs on both the return and the throw, closing the result set and statement but not
            // the connection.
            super.fecharCursores(rs, pst);
        }
    }

}
