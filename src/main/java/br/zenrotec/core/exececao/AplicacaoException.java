package br.zenrotec.core.exececao;

/**
 * Erro de uma ação da aplicação. A mensagem diz a ação que falhou, a causa e o comando
 * (detalhes) que a provocou.
 */
public class AplicacaoException extends Exception {

    public AplicacaoException(String acao, String detalhes, String causa) {
        super("Não foi possível " + acao + "\nCausa: " + causa + "\nComando: " + detalhes);
    }

}
