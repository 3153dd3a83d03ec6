/*
 * Looks up agreement customers and decides whether an agreement skips the delivery fee. The
 * by-code lookups delegate to CadastraClienteOrcamento and return either the whole list or just
 * its first entry. The two JDBC methods run their SQL on the main connection of the inherited
 * conexao. They close the result set and statement in finally through fecharCursores, and wrap any
 * SQLException in a RetornoException built from msg.
 */
package br.zenrotec.gestao.persistencia.televendas;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;
import br.zenrotec.entidades.ClienteConvenio;
import br.zenrotec.entidades.ClienteConvenioPbm;
import br.zenrotec.gestao.persistencia.orcamento.CadastraClienteOrcamento;
import br.zenrotec.gestao.persistencia.orcamento.CadastraParAplicacao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ClienteConvenioDAO extends ObjetoDAO {

    /**
     * Message template; each catch block replaces {acao} with the action that failed.
     */
    String msg = "Não foi possível {acao}";

    public ClienteConvenioDAO(IConexao conexao) throws RetornoException {
        super(conexao);
    }

    /**
     * @param codigo
     * @return ClienteConvenio
     * @throws RetornoException
     */
    public ClienteConvenio clienteConvenioById(int codigo) throws RetornoException {
        // Yields null when getConvenios returns null or an empty list; otherwise the first
        // element, so the order getConvenios uses decides which agreement is returned.
        List<ClienteConvenio> convenios = new CadastraClienteOrcamento(conexao).getConvenios(codigo);
        if (convenios != null && !convenios.isEmpty()) {
            return convenios.get(0);
        }
        return null;
    }
    /**
     * @param codigo
     * @return List<ClienteConvenio>
     * @throws RetornoException
     */
    public List<ClienteConvenio> clienteConvenioAllById(int codigo) throws RetornoException {
    	// Passes the result of getConvenios through unchanged, so a null from it reaches the
    	// caller as null.
    	return new CadastraClienteOrcamento(conexao).getConvenios(codigo);
    }

    /**
     * Same first-or-null rule as the single-argument overload, with fisicoJuridico passed through
     * to getConvenios as an extra filter.
     */
    public ClienteConvenio clienteConvenioById(int cdConvenio, boolean fisicoJuridico) throws RetornoException {
        List<ClienteConvenio> convenios = new CadastraClienteOrcamento(conexao).getConvenios(cdConvenio, fisicoJuridico);
        if (convenios != null && !convenios.isEmpty()) {
            return convenios.get(0);
        }

        return null;
    }

    public List<ClienteConvenio> clienteConvenioAllById(int cdConvenio, boolean fisicoJuridico) throws RetornoException {
        return new CadastraClienteOrcamento(conexao).getConvenios(cdConvenio, fisicoJuridico);
    }

    /**
     * Returns true only when the company parameter parses to exactly 1 and the first street code
     * found for the agreement's customers equals cdCidLogra.
     */
    public boolean removerTaxaEntregaConvenio(int cdConvenio, int cdCidLogra) throws RetornoException {
        PreparedStatement pst = null;
        ResultSet rs = null;

        try {
            Connection con = conexao.getConexaoPrincipal();

            String convenioNaoCobraEntrega = new CadastraParAplicacao(conexao).getParamEmpresa(1, "CONVENIO_NAO_COBRA_ENTREGA");
            int cobraEntrega = 0;
            try {
                // For example, "1" parses to 1 and the check continues, while a non-numeric value
                // or null makes parseInt throw and leaves 0, which ends in false.
                cobraEntrega = Integer.parseInt(convenioNaoCobraEntrega);
            } catch (NumberFormatException e) {
                // caso nao seja um numero, nao remover a taxa
            }

            if (cobraEntrega != 1) {
                // caso este parametro nao seja informado, a taxa de entrega vai
                // seguir o fluxo
                // de quando esta ativo
                return false;
            }

            StringBuffer sql = new StringBuffer();
            sql.append("SELECT A.CD_CID_LOGRA ");
            sql.append("FROM   RC_CLI_GLB_CID_LOGRA AS A ");
            sql.append("       INNER JOIN RC_CLI AS B ");
            sql.append("         ON A.CD_EMP = B.CD_EMP ");
            sql.append("            AND A.CD_CLI = B.CD_CLI ");
            sql.append("       INNER JOIN RC_CLI_CONV AS C ");
            sql.append("         ON B.CD_EMP = C.CD_EMP ");
            sql.append("            AND B.CD_CLI = C.CD_CLI ");
            sql.append("WHERE C.CD_CONV = ? ");
            pst = con.prepareStatement(sql.toString());
            pst.setInt(1, cdConvenio);
            rs = pst.executeQuery();
            // Only the first row is compared, and the query has no ORDER BY, so with several
            // customers under the agreement the database's row order decides the answer.
            if (rs.next()) {
                return rs.getInt("CD_CID_LOGRA") == cdCidLogra;
            }

        } catch (SQLException e) {
            throw new RetornoException(msg.replace("{acao}", "obter código do logradouro do convênio"), e);
        } finally {
            // Runs on the early returns inside try as well, so the cursors are closed on every
            // path.
            super.fecharCursores(rs, pst);
        }

        // Reached when the agreement has no linked street row.
        return false;
    }

    public List<ClienteConvenioPbm> getClienteConvenioPBM(int rotConvExt) throws RetornoException {
        PreparedStatement pst = null;
        ResultSet rs = null;

        try {
            Connection con = conexao.getConexaoPrincipal();
            StringBuffer sql = new StringBuffer();
            // LEFT JOIN keeps active customers (sts_cli = 0) that have no matching agreement; for
            // those rows getInt reads CD_CONV as 0 and DS_CONV comes back null.
            sql.append(" SELECT \t  rc.CD_CLI, \t  rc.RZ_CLI, \t  RC_CLI_CONV.CD_CONV, \t  RC_CLI_CONV.DS_CONV,      RC_CLI_CONV.FLAG_VLR_LIQ_NFE  FROM \t  RC_CLI rc  LEFT JOIN RC_CLI_CONV ON \t  rc.CD_CONV1 = RC_CLI_CONV.CD_CONV \t  AND rc.CD_EMP = RC_CLI_CONV.CD_EMP  WHERE \t  rc.sts_cli = 0 \t  AND rc.rot_conv_ext = ?");
            pst = con.prepareStatement(sql.toString());
            pst.setInt(1, rotConvExt);

            rs = pst.executeQuery();
            // The rows are mapped before finally closes the cursors, so the returned list is
            // complete and no longer needs the result set.
            return setObjeto(rs);
        } catch (SQLException e) {
            throw new RetornoException(msg.replace("{acao}", "obter clientes de Convênio PBM"), e);
        } finally {
            super.fecharCursores(rs, pst);
        }
    }

    private List<ClienteConvenioPbm> setObjeto(ResultSet result) throws SQLException {
        List<ClienteConvenioPbm> clienteConvenioPbms = new ArrayList<>();
        while (result.next()) {
            ClienteConvenioPbm clienteConvenioPbm = new ClienteConvenioPbm();
            clienteConvenioPbm.setCdCli(result.getInt("CD_CLI"));
            clienteConvenioPbm.setRzCli(result.getString("RZ_CLI"));
            clienteConvenioPbm.setCdConv(result.getInt("CD_CONV"));
            clienteConvenioPbm.setDsConv(result.getString("DS_CONV"));
            // If reading FLAG_VLR_LIQ_NFE fails, that customer defaults to false instead of the
            // whole list being aborted.
            try {
                clienteConvenioPbm.setImprimirValorLiquidoNaNfe(result.getBoolean("FLAG_VLR_LIQ_NFE"));
            } catch (SQLException e) {
                clienteConvenioPbm.setImprimirValorLiquidoNaNfe(Boolean.FALSE);
            }
            clienteConvenioPbms.add(clienteConvenioPbm);
        }

        return clienteConvenioPbms;
    }

}
