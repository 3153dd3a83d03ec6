/*
 * Mutable holder for one line of a budget: item code, product, seller code, quantity, discount
 * type and prescription fields. Each field has a plain getter and setter with no checks, so it
 * keeps its Java default (0 or null) until it is set.
 */
package br.zenrotec.orcamento.entidade;

/**
 * Item de um orçamento. Dois itens só são iguais quando são o mesmo objeto.
 */
public class OrcamentoItens {

    private int cdItem;
    private Produto produto;
    private int cdVend;
    private int qt;
    /**
     * In the persistence tests, valOrcItemMedico writes no prescription row for an item whose
     * discount type is 20.
     */
    private int tipoDesconto;
    private int cdReceitaControlado;
    private String tipoCaptacaoReceita;

    public int getCdItem() {
        return cdItem;
    }

    public void setCdItem(int cdItem) {
        this.cdItem = cdItem;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public int getCdVend() {
        return cdVend;
    }

    public void setCdVend(int cdVend) {
        this.cdVend = cdVend;
    }

    public int getQt() {
        return qt;
    }

    public void setQt(int qt) {
        this.qt = qt;
    }

    public int getTipoDesconto() {
        return tipoDesconto;
    }

    public void setTipoDesconto(int tipoDesconto) {
        this.tipoDesconto = tipoDesconto;
    }

    public int getCdReceitaControlado() {
        return cdReceitaControlado;
    }

    public void setCdReceitaControlado(int cdReceitaControlado) {
        this.cdReceitaControlado = cdReceitaControlado;
    }

    public String getTipoCaptacaoReceita() {
        return tipoCaptacaoReceita;
    }

    public void setTipoCaptacaoReceita(String tipoCaptacaoReceita) {
        this.tipoCaptacaoReceita = tipoCaptacaoReceita;
    }

}
