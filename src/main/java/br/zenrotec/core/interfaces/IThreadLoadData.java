package br.zenrotec.core.interfaces;

/**
 * Carga de dados executada em segundo plano.
 */
public interface IThreadLoadData {

    void loadData();

}
