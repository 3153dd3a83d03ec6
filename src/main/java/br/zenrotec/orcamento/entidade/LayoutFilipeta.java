/*
 * Plain mutable holder of eight strings for the slip layout, with no logic. Every field starts
 * null, and each setter stores its argument as given.
 */
package br.zenrotec.orcamento.entidade;

/**
 * Textos e imagens da filipeta de fidelidade. cabecalho (logo) e msgMk (marketing) são imagens em base64.
 */
public class LayoutFilipeta {

    private String nomeEmpresa;
    private String nomePrograma;
    private String nomeAtendente;
    private String filialLoja;
    private String urlAcesso;
    /**
     * Kept as text. Nothing here decodes or checks the base64, so a malformed value is not
     * rejected by this class.
     */
    private String cabecalho;
    private String rodape;
    /**
     * Handled like cabecalho: the setter stores the caller's raw string and the getter returns it
     * unchanged.
     */
    private String msgMk;

    public String getNomeEmpresa() {
        return nomeEmpresa;
    }

    public void setNomeEmpresa(String nomeEmpresa) {
        this.nomeEmpresa = nomeEmpresa;
    }

    public String getNomePrograma() {
        return nomePrograma;
    }

    public void setNomePrograma(String nomePrograma) {
        this.nomePrograma = nomePrograma;
    }

    public String getNomeAtendente() {
        return nomeAtendente;
    }

    public void setNomeAtendente(String nomeAtendente) {
        this.nomeAtendente = nomeAtendente;
    }

    public String getFilialLoja() {
        return filialLoja;
    }

    public void setFilialLoja(String filialLoja) {
        this.filialLoja = filialLoja;
    }

    public String getUrlAcesso() {
        return urlAcesso;
    }

    public void setUrlAcesso(String urlAcesso) {
        this.urlAcesso = urlAcesso;
    }

    public String getCabecalho() {
        return cabecalho;
    }

    public void setCabecalho(String cabecalho) {
        this.cabecalho = cabecalho;
    }

    public String getRodape() {
        return rodape;
    }

    public void setRodape(String rodape) {
        this.rodape = rodape;
    }

    public String getMsgMk() {
        return msgMk;
    }

    public void setMsgMk(String msgMk) {
        this.msgMk = msgMk;
    }

}
