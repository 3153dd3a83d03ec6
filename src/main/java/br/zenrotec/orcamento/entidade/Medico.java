package br.zenrotec.orcamento.entidade;

/**
 * Médico que assina a receita.
 */
public class Medico {

    private int cdCtr;

    public int getCdCtr() {
        return cdCtr;
    }

    public void setCdCtr(int cdCtr) {
        this.cdCtr = cdCtr;
    }

}
