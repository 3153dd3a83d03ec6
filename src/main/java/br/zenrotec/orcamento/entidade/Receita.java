/*
 * Single recipe of a product: prescribing doctor, recipe date, capture type and client data, each
 * kept in a field with an unchecked getter and setter.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.ClienteDaReceita;
import java.util.Date;

/**
 * Receita única de um produto.
 */
public class Receita {

    private Medico medicoReceita;
    /**
     * In the persistence tests this date is stored for a non-controlled product, while a
     * controlled one stores a different date.
     */
    private Date dataReceita;
    private String tipoCaptacaoReceita;
    private ClienteDaReceita clienteReceita;

    public Medico getMedicoReceita() {
        return medicoReceita;
    }

    public void setMedicoReceita(Medico medicoReceita) {
        this.medicoReceita = medicoReceita;
    }

    public Date getDataReceita() {
        return dataReceita;
    }

    public void setDataReceita(Date dataReceita) {
        this.dataReceita = dataReceita;
    }

    public String getTipoCaptacaoReceita() {
        return tipoCaptacaoReceita;
    }

    public void setTipoCaptacaoReceita(String tipoCaptacaoReceita) {
        this.tipoCaptacaoReceita = tipoCaptacaoReceita;
    }

    public ClienteDaReceita getClienteReceita() {
        return clienteReceita;
    }

    public void setClienteReceita(ClienteDaReceita clienteReceita) {
        this.clienteReceita = clienteReceita;
    }

}
