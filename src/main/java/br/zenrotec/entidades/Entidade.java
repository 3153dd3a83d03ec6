package br.zenrotec.entidades;

/**
 * Base das entidades do sistema.
 */
public abstract class Entidade {
}
