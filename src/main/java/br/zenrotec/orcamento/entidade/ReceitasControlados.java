/*
 * Controlled-drug recipe: the prescribing doctor, the client data and the links to each budget
 * item it covers, with every link carrying the prescribed quantity.
 */
package br.zenrotec.orcamento.entidade;

import br.zenrotec.entidades.ClienteDaReceita;
import java.util.ArrayList;
import java.util.List;

/**
 * Receita de controlado, que pode cobrir vários itens do orçamento.
 */
public class ReceitasControlados {

    private Medico medicoReceita;
    private ClienteDaReceita clienteReceitas;
    /**
     * Created empty so callers can add links straight through the getter, which hands out this
     * same list; the setter may replace it, even with null.
     */
    private List<OrcamentoItensControlados> orcamentoItensControlados = new ArrayList<>();

    public Medico getMedicoReceita() {
        return medicoReceita;
    }

    public void setMedicoReceita(Medico medicoReceita) {
        this.medicoReceita = medicoReceita;
    }

    public ClienteDaReceita getClienteReceitas() {
        return clienteReceitas;
    }

    public void setClienteReceitas(ClienteDaReceita clienteReceitas) {
        this.clienteReceitas = clienteReceitas;
    }

    public List<OrcamentoItensControlados> getOrcamentoItensControlados() {
        return orcamentoItensControlados;
    }

    public void setOrcamentoItensControlados(List<OrcamentoItensControlados> orcamentoItensControlados) {
        this.orcamentoItensControlados = orcamentoItensControlados;
    }

}
