package br.zenrotec.entidades;

/**
 * Cliente de convênio PBM, com a razão social e a regra do valor líquido na NFe.
 */
public class ClienteConvenioPbm extends ClienteConvenio {
	private String rzCli;
	private Boolean imprimirValorLiquidoNaNfe;

	public String getRzCli() {
		return rzCli;
	}

	public void setRzCli(String rzCli) {
		this.rzCli = rzCli;
	}

	public Boolean getImprimirValorLiquidoNaNfe() {
		return imprimirValorLiquidoNaNfe;
	}

	public void setImprimirValorLiquidoNaNfe(Boolean imprimirValorLiquidoNaNfe) {
		this.imprimirValorLiquidoNaNfe = imprimirValorLiquidoNaNfe;
	}
}
