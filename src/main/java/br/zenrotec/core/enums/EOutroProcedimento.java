package br.zenrotec.core.enums;

/**
 * Codes are explicit rather than ordinal and are not in ascending order (42 follows 94), so
 * constant order does not matter. Codes must stay unique because fromCode returns the first match.
 */
public enum EOutroProcedimento {

    /**
     * Permite remover taxa de entrega
     */
    PERMITE_REMOVER_TAXA_ENTREGA(19),

    /**
     * Permite vender pra clientes com credito sem limite
     */
    PERMITE_VD_CRED_SEM_LIMITE(90),

    /**
     * Permite vender pra clientes com credito bloqueado
     */
    PERMITE_VD_CRED_CLI_BLOQ(91),

    /**
     * Permite vender via convênio com limite ultrapassado
     */
    PERMITE_VD_CONVE_LIMITE_UTRAPASSADO(93),

    /**
     * Permite vender via convênio com cliente bloqueado
     */
    PERMITE_VD_CONVE_CLI_BLOQ(94),

    /**
     * Permite vender produto com verba
     */
    PERMITE_VD_DESCONTO_VERBA(42),

    /**
     * Permite vender alterar preço na venda.
     */
    TELE_PERMITIR_ALTERACAO_PRECO(208),

    /**
     * Permite alterar preco para um valor abaixo do custo do produto
     */
    TELE_PERMITIR_ALTERACAO_PRECO_ABAIXO_CUSTO(209),

    /**
     * Consignet - autoriza venda usando senha armazenada
     */
    CONSIGNET_AUTORIZA_VENDA_SENHA_ARMAZENADA(214),


    /**
     * Consignet - prosseguir sem comunicação com a Consignet
     */
    CONSIGNET_PROSSEGUIR_SEM_COMUNICACAO(215),


    /**
     * Merck - Aprova receita eletronica monitorada
     */
    MERCK_APROVA_RECEITA(222);

    private final int code;

    EOutroProcedimento(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Linear search over all constants. An unknown code returns null, so callers must handle that
     * case.
     */
    public static EOutroProcedimento fromCode(int code) {
        for (EOutroProcedimento eOutroProcedimento : EOutroProcedimento.values()) {
            if (eOutroProcedimento.code == code) {
                return eOutroProcedimento;
            }
        }
        return null;
    }

}
