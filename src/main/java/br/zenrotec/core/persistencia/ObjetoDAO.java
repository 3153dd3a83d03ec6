package br.zenrotec.core.persistencia;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Base dos DAOs: guarda a conexão recebida e fecha os cursores de cada consulta.
 */
public abstract class ObjetoDAO {

    protected IConexao conexao;

    public ObjetoDAO(IConexao conexao) {
        this.conexao = conexao;
    }

    public ObjetoDAO(Connection conexao) {
        this(() -> conexao);
    }

    /**
     * Fecha o ResultSet e o Statement que não forem nulos. A conexão fica aberta.
     */
    protected void fecharCursores(ResultSet rs, Statement st) {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (SQLException e) {
            // o cursor já está inutilizável
        }
        try {
            if (st != null) {
                st.close();
            }
        } catch (SQLException e) {
            // o comando já está inutilizável
        }
    }

    protected java.sql.Date toSqlDate(java.util.Date data) {
        return data == null ? null : new java.sql.Date(data.getTime());
    }

}
