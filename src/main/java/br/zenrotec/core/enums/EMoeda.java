/*
 * Lists payment types, each with a display label. A type's numeric code is its declaration
 * position, so getCdMoeda, fromCode and toString all depend on the order of the constants.
 */
package br.zenrotec.core.enums;

public enum EMoeda {

    DINHEIRO("Dinheiro"),
    CHEQUE_AVISTA("Cheque Avista"),
    CHEQUE_APRAZO("Cheque a Prazo"),
    CARTAO("Cartão"),
    CONVENIO("Convênio"),
    CREDIARIO("Crediario"),
    VALE_COMPRA("Vale Compra"),
    DUPLICATA("Duplicata"),
    NCC("NCC"),
    PBM("PBM"),
    OUTRA("Outra"),
    TRANSFER("Transferência Bancária"),
    DEPOSIT("Deposito"),
    CARTAO_LINX_PROMO("Cartão Linx Promo"),
    DEPOSITO_BANCARIO("Depósito Bancário"),
    PIX("Pagamento Instantâneo (PIX)"),
    TRANSF_BANCARIA_CARTEIRA_DIGITAL("Transferência Bancária, Carteira Digital"),
    V_COMPRA_FIDEL_CASHBACK_CRED_VIRT("Programa de fidelidade, Cashback, Crédito Virtual;");

    private final String moeda;

    EMoeda(String moeda) {
        this.moeda = moeda;
    }

    public int getCdMoeda() {
        return this.ordinal();
    }

    /**
     * This is a linear scan, so a code outside 0 to 17 returns null instead of throwing.
     */
    public static EMoeda fromCode(int codigo) {
        for (EMoeda moeda : EMoeda.values()) {
            if (moeda.ordinal() == codigo) {
                return moeda;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // For example, PIX has ordinal 15, which gives "15-Pagamento Instantâneo (PIX)".
        return this.ordinal() + "-" + this.moeda;
    }

}
