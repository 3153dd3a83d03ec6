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
     * The {acao} placeholder is replaced per method to build the error message, for example "Não
     * foi possível obter clientes de Convênio PBM".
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
        List convenios = new CadastraClienteOrcamento(conexao).getConvenios(codigo);
        // Both a null and an empty list give null. With several convenios, only the first is
        // returned.
        if (convenios != null && !convenios.isEmpty()) {
            return (ClienteConvenio) convenios.get(0);
        }
        return null;
    }
    /**
     * @param codigo
     * @return List<ClienteConvenio>
     * @throws RetornoException
     */
    public List<ClienteConvenio> clienteConvenioAllById(int codigo) throws RetornoException {
    	return new CadastraClienteOrcamento(conexao).getConvenios(codigo);
    }
    
    /**
     * Verifica se a taxa de entrega do convenio deve ser removida: o parametro de empresa CONVENIO_NAO_COBRA_ENTREGA
     * deve estar ativo e o logradouro informado deve ser o logradouro do cliente do convenio
     * @param cdConv  codigo do convenio
     * @param cdLogradouro  codigo do logradouro que está sendo verificado se deverá ser cobrado taxa de entrega ou não
     * @return true se a taxa de entrega não deve ser cobrada
     * @throws RetornoException
     */
    public boolean removerTaxaEntregaConvenio(int cdConv, int cdLogradouro) throws RetornoException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = conexao.getConexaoPrincipal();
            String paramEmpresa = new CadastraParAplicacao(conexao).getParamEmpresa(1, "CONVENIO_NAO_COBRA_ENTREGA");

            // Integer.parseInt throws NumberFormatException for null or non-numeric text, so a
            // missing or malformed parameter leaves valor at 0 and the fee is charged.
            int valor = 0;
            try {
            	valor = Integer.parseInt(paramEmpresa);
            } catch (NumberFormatException e) {
            }
            
            // Only the exact value 1 enables the exemption; the query below runs only in that
            // case.
            if (valor != 1)
            	return false;

            StringBuffer sb = new StringBuffer();
            sb.append("SELECT A.CD_CID_LOGRA ");
            sb.append("FROM   RC_CLI_GLB_CID_LOGRA AS A ");
            sb.append("       INNER JOIN RC_CLI AS B ");
            sb.append("         ON A.CD_EMP = B.CD_EMP ");
            sb.append("            AND A.CD_CLI = B.CD_CLI ");
            sb.append("       INNER JOIN RC_CLI_CONV AS C ");
            sb.append("         ON B.CD_EMP = C.CD_EMP ");
            sb.append("            AND B.CD_CLI = C.CD_CLI ");
            sb.append("WHERE C.CD_CONV = ? ");
            stmt = conn.prepareStatement(sb.toString());
            stmt.setInt(1, cdConv);
            rs = stmt.executeQuery();
            
            // Only the first row returned is compared, and the query has no ORDER BY. No row at
            // all means the fee is charged.
            if (rs.next())
            	return (rs.getInt("CD_CID_LOGRA") == cdLogradouro);
            	
            return false;
        } catch (SQLException e) {
            throw new RetornoException(msg.replace("{acao}", "obter código do logradouro do convênio"), e);
        } finally {
            // Only the result set and statement are closed. The connection belongs to conexao and
            // stays open.
            super.fecharCursores(rs, stmt);
        }

    }
    
    /**
     * Método para consultar os cadastros de clientes Convênios PBM's
     * @param rotConvExt
     * @return List<ClienteConvenioPbm> lista de convênios PBM's
     * @throws RetornoException
     */
    public List<ClienteConvenioPbm> getClienteConvenioPBM(int rotConvExt) throws RetornoException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = conexao.getConexaoPrincipal();
            StringBuffer sb = new StringBuffer();
            sb.append(" SELECT ");
            sb.append("\t  rc.CD_CLI, ");
            sb.append("\t  rc.RZ_CLI, ");
            sb.append("\t  RC_CLI_CONV.CD_CONV, ");
            sb.append("\t  RC_CLI_CONV.DS_CONV ");
            sb.append(" FROM ");
            sb.append("\t  RC_CLI rc ");
            // With the LEFT JOIN, clients whose CD_CONV1 has no matching convenio are still
            // listed. Their convenio columns come back as SQL NULL.
            sb.append(" LEFT JOIN RC_CLI_CONV ON ");
            sb.append("\t  rc.CD_CONV1 = RC_CLI_CONV.CD_CONV ");
            sb.append("\t  AND rc.CD_EMP = RC_CLI_CONV.CD_EMP ");
            sb.append(" WHERE ");
            sb.append("\t  rc.sts_cli = 0 ");
            sb.append("\t  AND rc.rot_conv_ext = ?");

            stmt = conn.prepareStatement(sb.toString());
            stmt.setInt(1, rotConvExt);
            rs = stmt.executeQuery();
            return setObjeto(rs);

        } catch (SQLException e) {
            throw new RetornoException(msg.replace("{acao}", "obter clientes de Convênio PBM"), e);
        } finally {
            super.fecharCursores(rs, stmt);
        }

    }

    /**
     * Método montar objeto
     * @param rs
     * @return List<ClienteConvenioPbm>
     * @throws SQLException
     */
    private List<ClienteConvenioPbm> setObjeto(ResultSet rs) throws SQLException {
        // An empty result gives an empty list, never null.
        List<ClienteConvenioPbm> retorno = new ArrayList<ClienteConvenioPbm>();
        while (rs.next()) {
            ClienteConvenioPbm item = new ClienteConvenioPbm();

            item.setCdCli(rs.getInt("CD_CLI"));
            item.setRzCli(rs.getString("RZ_CLI"));
            // getInt turns a SQL NULL into 0 and getString returns null, so unmatched clients get
            // cdConv 0 and dsConv null.
            item.setCdConv(rs.getInt("CD_CONV"));
            item.setDsConv(rs.getString("DS_CONV"));
            retorno.add(item);
        }
        return retorno;
    }
}
