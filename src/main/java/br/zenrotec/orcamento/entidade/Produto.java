/*
 * Product of a budget item, holding its code, whether it is controlled, and either a single recipe
 * or a list of controlled-drug recipes. The setters store what they get with no checks.
 */
package br.zenrotec.orcamento.entidade;

import java.util.List;

/**
 * Produto de um item do orçamento, com a receita única ou as receitas de controlados.
 */
public class Produto {

    private int cdProd;
    private boolean produtoControlado;
    private Receita receita;
    /**
     * Starts null, so a caller must create the list before adding to it, as the persistence test
     * helper does.
     */
    private List<ReceitasControlados> receitasControlados;

    public int getCdProd() {
        return cdProd;
    }

    public void setCdProd(int cdProd) {
        this.cdProd = cdProd;
    }

    public boolean isProdutoControlado() {
        return produtoControlado;
    }

    public void setProdutoControlado(boolean produtoControlado) {
        this.produtoControlado = produtoControlado;
    }

    public Receita getReceita() {
        return receita;
    }

    public void setReceita(Receita receita) {
        this.receita = receita;
    }

    public List<ReceitasControlados> getReceitasControlados() {
        return receitasControlados;
    }

    public void setReceitasControlados(List<ReceitasControlados> receitasControlados) {
        this.receitasControlados = receitasControlados;
    }

}
