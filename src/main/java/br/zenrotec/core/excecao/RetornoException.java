package br.zenrotec.core.excecao;

/**
 * Erro de retorno de uma consulta, com a causa original encadeada.
 */
public class RetornoException extends Exception {

    public RetornoException(String mensagem, Throwable causa) {
        super(mensagem, causa);
    }

}
