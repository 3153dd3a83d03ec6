package br.zenrotec.orcamento.entidade;

/**
 * Ligação entre uma receita de controlado e um item do orçamento, com a quantidade receitada.
 */
public class OrcamentoItensControlados {

    private OrcamentoItens oi;
    private int qtdeReceita;

    public OrcamentoItens getOi() {
        return oi;
    }

    public void setOi(OrcamentoItens oi) {
        this.oi = oi;
    }

    public int getQtdeReceita() {
        return qtdeReceita;
    }

    public void setQtdeReceita(int qtdeReceita) {
        this.qtdeReceita = qtdeReceita;
    }

}
