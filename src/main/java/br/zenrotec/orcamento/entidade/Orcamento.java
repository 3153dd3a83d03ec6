/*
 * Mutable budget bean holding company, branch, number, issue date and a list of items, with no
 * checks on any of them.
 */
package br.zenrotec.orcamento.entidade;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Orçamento de uma filial, com os seus itens.
 */
public class Orcamento {

    private int cdEmp;
    private int cdFilial;
    private int cdOrc;
    private Date dtEmi;
    /**
     * Starts as an empty ArrayList, so getItens().add works on a fresh budget. setItens replaces
     * the list and may set it to null.
     */
    private List<OrcamentoItens> itens = new ArrayList<>();

    public int getCdEmp() {
        return cdEmp;
    }

    public void setCdEmp(int cdEmp) {
        this.cdEmp = cdEmp;
    }

    public int getCdFilial() {
        return cdFilial;
    }

    public void setCdFilial(int cdFilial) {
        this.cdFilial = cdFilial;
    }

    public int getCdOrc() {
        return cdOrc;
    }

    public void setCdOrc(int cdOrc) {
        this.cdOrc = cdOrc;
    }

    public Date getDtEmi() {
        return dtEmi;
    }

    public void setDtEmi(Date dtEmi) {
        this.dtEmi = dtEmi;
    }

    /**
     * Returns the live list, not a copy, so changes made through it change this budget.
     */
    public List<OrcamentoItens> getItens() {
        return itens;
    }

    public void setItens(List<OrcamentoItens> itens) {
        this.itens = itens;
    }

}
