/*
 * Looks up one text parameter per company in a single query, closing its cursors and leaving the
 * connection open.
 */
package br.zenrotec.gestao.persistencia.orcamento;

import br.zenrotec.core.excecao.RetornoException;
import br.zenrotec.core.persistencia.IConexao;
import br.zenrotec.core.persistencia.ObjetoDAO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Parâmetros da aplicação por empresa (PAR_APLICACAO_EMP).
 */
public class CadastraParAplicacao extends ObjetoDAO {

    public CadastraParAplicacao(IConexao conexao) {
        super(conexao);
    }

    /**
     * Valor do parâmetro nome da empresa cdEmp, ou null quando a empresa não o tem.
     */
    public String getParamEmpresa(int cdEmp, String nome) throws RetornoException {
        PreparedStatement pst = null;
        ResultSet rs = null;

        try {
            pst = conexao.prepareStatement("SELECT VL_PARAM FROM PAR_APLICACAO_EMP WHERE CD_EMP = ? AND NM_PARAM = ?");
            pst.setInt(1, cdEmp);
            pst.setString(2, nome);
            rs = pst.executeQuery();
            // Only the first matching row is read. Null comes back both when no row matches and
            // when VL_PARAM is SQL NULL.
            return rs.next() ? rs.getString("VL_PARAM") : null;
        } catch (SQLException e) {
            // The parameter name goes into the message, and the SQLException stays chained as the
            // cause.
            throw new RetornoException("Não foi possível obter o parâmetro " + nome + " da empresa", e);
        } finally {
            super.fecharCursores(rs, pst);
        }
    }

}
