package br.zenrotec.core.persistencia;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Fornece a conexão com o banco. A conexão é de quem chama: os DAOs não a fecham.
 */
public interface IConexao {

    Connection getConexaoPrincipal() throws SQLException;

    default PreparedStatement prepareStatement(String sql) throws SQLException {
        return getConexaoPrincipal().prepareStatement(sql);
    }

}
