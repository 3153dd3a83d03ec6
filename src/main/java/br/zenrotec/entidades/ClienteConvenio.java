/*
 * Mutable bean with plain getters and setters. CadastraClienteOrcamento fills one per result row,
 * and ClienteConvenioPbm extends it with a client name and an NFe flag.
 */
package br.zenrotec.entidades;

/**
 * Cliente ligado a um convênio (RC_CLI_CONV).
 */
public class ClienteConvenio extends Entidade {
	private int cdCli;
	private int cdConv;
	private String dsConv;

	public int getCdCli() {
		return cdCli;
	}

	public void setCdCli(int cdCli) {
		this.cdCli = cdCli;
	}

	public int getCdConv() {
		return cdConv;
	}

	public void setCdConv(int cdConv) {
		this.cdConv = cdConv;
	}

	public String getDsConv() {
		return dsConv;
	}

	public void setDsConv(String dsConv) {
		this.dsConv = dsConv;
	}
}
